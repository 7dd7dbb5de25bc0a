/*
 * Shows holiday records in a RecyclerView with their date range, reason and market name, and
 * filters them by a text query on the holiday reason. mList holds the full source and
 * dataListFiltered holds what is counted and bound, and both start as the list passed in. The
 * filter from getFilter builds a result from mList, and publishResults swaps it into
 * dataListFiltered before refreshing all rows.
 */
package com.lorvono.kingdoms.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdoms.Model.HolidayData;
import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.Utils.DTU;

import java.util.ArrayList;
import java.util.List;

public class HolidaysDetailListAdapter extends RecyclerView.Adapter<HolidaysDetailListAdapter.ViewHolder> implements Filterable {
    /**
     * mList stays the full set so that each new query filters from everything, not from the last
     * result.
     */
    private List<HolidayData> mList, dataListFiltered;
    private Context context;
    private View itemView;

    public HolidaysDetailListAdapter(Context context, List<HolidayData> list) {
        this.context = context;
        this.mList = list;
        this.dataListFiltered = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_holidays_detail_list_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both ends of the range go through DTU.getDD_Month_Year and are joined with " To ",
        // giving one line such as "<from> To <to>".
        holder.tvHolidayDates.setText(DTU.getDD_Month_Year(dataListFiltered.get(position).getHolidayFrom())+" To "+DTU.getDD_Month_Year(dataListFiltered.get(position).getHolidayTo()));
        holder.tvHolidayName.setText(dataListFiltered.get(position).getHolidayReason());
        holder.tvMarketName.setText("Market :"+dataListFiltered.get(position).getMarket_name());
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, which is the whole list until a non-empty query is applied.
        return dataListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<HolidayData> result;
                Log.e("charString_Farmer", ":" + charString);
                // An empty query restores the full list object itself, so clearing the search
                // shows every holiday again.
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    ArrayList<HolidayData> filteredList = new ArrayList<>();
                    for (HolidayData row : mList) {
                        Log.e("charString_AdptLog", ":" + charString + ":    " + "FunnelRowName" + "    :" + row.getHolidayReason());
                        // Case-insensitive substring match on the reason: the query "fest" matches
                        // a reason "Festival Day". The reason must be non-null for this test.
                        if (row.getHolidayReason().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after filtering finishes, so replacing the list and
                // calling notifyDataSetChanged happen where the view reads them.
                dataListFiltered = (ArrayList<HolidayData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHolidayDates,tvDiscription,tvMarketName,tvHolidayName;
        public ViewHolder(View itemView) {
            super(itemView);
            tvHolidayDates = itemView.findViewById(R.id.tv_holiday_dates);
            tvDiscription = itemView.findViewById(R.id.tv_discription);
            tvMarketName = itemView.findViewById(R.id.tv_market_name);
            tvHolidayName = itemView.findViewById(R.id.tv_holiday_name);
        }
    }
}
