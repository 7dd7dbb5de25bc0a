/*
 * Shows bid rows with a number and points, where an item with a non-zero total is drawn as a
 * summary row labelled "Total Amount" with that total in place of its own number and points.
 */
package com.lorvono.kingdoms.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdoms.Model.BitData;
import com.lorvono.kingdoms.R;

import java.util.List;

public class InnerBidsListAdapter extends RecyclerView.Adapter<InnerBidsListAdapter.ViewHolder> {
    private List<BitData> mList;
    private Context context;
    private View itemView;

    public InnerBidsListAdapter(Context context, List<BitData> list) {
        this.context = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_bit_list_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // The null test comes first so the comparison with 0 never reads a missing total; both
            // null and 0 mean an ordinary bid row.
            if (mList.get(position).getTotalBidPoints() != null && mList.get(position).getTotalBidPoints() != 0) {
                Log.e("TotalBidPointsLog", " : pos : " + position + "  :  " + mList.get(position).getTotalBidPoints());
                holder.tvNumber.setText("Total Amount");
                // The empty-string prefix turns the numeric total into text for setText.
                holder.tvPoints.setText("" + mList.get(position).getTotalBidPoints());
            } else {
                holder.tvNumber.setText(mList.get(position).getBidNo());
                holder.tvPoints.setText(mList.get(position).getBidPoints());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber, tvPoints;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvPoints = itemView.findViewById(R.id.tv_points);
        }
    }
}
