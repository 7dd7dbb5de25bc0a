/*
 * Shows a list of winning records in a RecyclerView and lets it be narrowed by a text query on the
 * user name. Each row shows the user name, transaction status, game type, bid number, bid points
 * and win points. The adapter keeps two list references: mList is the full source and
 * dataListFiltered is what rows are counted and bound from, and both start as the list passed in.
 * The filter from getFilter builds its result from mList, and publishResults swaps that result
 * into dataListFiltered and refreshes every row, so counting and binding read the latest filtered
 * list.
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

import com.lorvono.kingdoms.Model.WinningData;
import com.lorvono.kingdoms.R;

import java.util.ArrayList;
import java.util.List;

public class GameWinnersListAdapter extends RecyclerView.Adapter<GameWinnersListAdapter.ViewHolder> implements Filterable {
    /**
     * mList is not reassigned after construction, so every filter pass starts from the full set
     * rather than from the previous result.
     */
    private List<WinningData> mList, dataListFiltered;
    private Context context;
    /**
     * Overwritten on every inflation; each holder keeps its own view, so this only ever points at
     * the most recently inflated row.
     */
    private View itemView;

    public GameWinnersListAdapter(Context context, List<WinningData> list) {
        this.context = context;
        this.mList = list;
        this.dataListFiltered = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_winner_list_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception while reading the record or setting text is caught and printed, so a
        // failing record leaves that row showing whatever a recycled holder last held instead of
        // crashing the list.
        try{
            holder.tvName.setText(dataListFiltered.get(position).getUserName());
            holder.tvStatus.setText("Status : "+dataListFiltered.get(position).getTransactionStatus());
            holder.tvGameType.setText("Game Type : "+dataListFiltered.get(position).getGametypeName());
            holder.tvBidNumber.setText("Number : "+dataListFiltered.get(position).getBidNo());
            holder.tvBidPoints.setText("Bid Points : "+dataListFiltered.get(position).getBidPoints());
            holder.tvWinningPoints.setText("Winning Points : "+dataListFiltered.get(position).getWinPoints());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so after a query only the matching rows are laid out.
        return dataListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<WinningData> result;
                Log.e("charString_Farmer", ":" + charString);
                // An empty query gives back the full list itself, not a copy, so clearing the
                // search shows every record again.
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    ArrayList<WinningData> filteredList = new ArrayList<>();
                    for (WinningData row : mList) {
                        Log.e("charString_AdptLog", ":" + charString + ":    " + "FunnelRowName" + "    :" + row.getUserName());
                        // Case-insensitive substring match: the query "RA" matches the names "Raj"
                        // and "Kiran". The user name must be non-null for this test.
                        if (row.getUserName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                            System.out.println("winnnn");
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
                // The filter runs performFiltering off the main thread and publishResults on it,
                // so the list swap and the refresh happen where RecyclerView expects changes.
                dataListFiltered = (ArrayList<WinningData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName,tvStatus,tvGameType,tvBidNumber,tvBidPoints,tvWinningPoints;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvGameType = itemView.findViewById(R.id.tv_game_type);
            tvBidNumber = itemView.findViewById(R.id.tv_bid_number);
            tvBidPoints = itemView.findViewById(R.id.tv_bid_points);
            tvWinningPoints = itemView.findViewById(R.id.tv_winning_points);
        }
    }
}
