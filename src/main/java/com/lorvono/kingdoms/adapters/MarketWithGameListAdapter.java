/*
 * Renders the home-screen market list, each row showing a market name, a result, open and close
 * times and a status of holiday, closed or open. Every tap goes to the RvClickListener with a
 * string: "openChart" from the chart area, and "holiday", "closed" or "PlayGame" from the whole
 * row, depending on the status chosen at bind time. Records come in two shapes, told apart by
 * which fields are filled, and each shape reads its name and close time from different getters.
 * The listener must be set through setRvClickListener before rows are tapped.
 */
package com.lorvono.kingdoms.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdoms.Model.MarketResultList;
import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.Utils.DTU;
import com.lorvono.kingdoms.interfaces.RvClickListener;

import java.util.List;

public class MarketWithGameListAdapter extends RecyclerView.Adapter<MarketWithGameListAdapter.ViewHolder> {
    private List<MarketResultList> mList;
    private Context context;
    private RvClickListener rvClickListener;

    public MarketWithGameListAdapter(Context context, List<MarketResultList> list) {
        this.context = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context is only used for the open-status
        // colour.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_screen_new_list_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The chart tap is set up the same way for every row, whatever the market status.
        holder.mLayoutChart.setOnClickListener(v -> {
            rvClickListener.rv_click(position, position, "openChart");
        });

        // First shape: an open ank present with closing_time and name both null. Such a record
        // supplies market_name and market_close, while all other records fall through to the
        // branch using name and closing_time.
        if (mList.get(position).getMarket_open_ank() != null && mList.get(position).getClosing_time() == null && mList.get(position).getName() == null) {
            // Holiday is tested before the time, so a holiday market reads "Today is Holiday" even
            // after its close time has passed.
            if ((mList.get(position).getIsHoliday() != null) && (mList.get(position).getIsHoliday().equalsIgnoreCase("Y"))) {
                holder.mTextViewMarketOpenCloseText.setText("Today is Holiday");
                holder.mTextViewMarketOpenCloseText.setTextColor(Color.RED);
                holder.itemView.setOnClickListener(v -> {
                    rvClickListener.rv_click(position, position, "holiday");
                });
            } else if (DTU.compareCurrenTimeWithMarketTime(mList.get(position).getMarket_close()).equalsIgnoreCase("true")) {
                holder.mTextViewMarketOpenCloseText.setText("Market is closed");
                holder.mTextViewMarketOpenCloseText.setTextColor(Color.RED);
                holder.itemView.setOnClickListener(v -> {
                    rvClickListener.rv_click(position, position, "closed");
                });
            } else {
                holder.mTextViewMarketOpenCloseText.setText("Market is Open");
                // The open colour comes from app resources through ContextCompat, unlike the fixed
                // red used for holiday and closed.
                holder.mTextViewMarketOpenCloseText.setTextColor(ContextCompat.getColor(context, R.color.background_color_new));
                holder.itemView.setOnClickListener(v -> {
                    rvClickListener.rv_click(position, position, "PlayGame");
                });
            }
            holder.mTextViewMarketName.setText(mList.get(position).getMarket_name());
            // When both anks are non-empty, they are joined with nothing between, e.g. "A" and "B"
            // give "AB". When only the close ank is empty, the open ank is followed by " * ***".
            // An empty open ank with a set close ank shows the placeholder, as in the other shape.
            if (mList.get(position).getMarket_open_ank().equalsIgnoreCase("") == false && mList.get(position).getMarket_close_ank().equalsIgnoreCase("") == false) {
                holder.mTextViewResult.setText("" + mList.get(position).getMarket_open_ank() + mList.get(position).getMarket_close_ank());
            } else if (mList.get(position).getMarket_close_ank().equalsIgnoreCase("")) {
                holder.mTextViewResult.setText(mList.get(position).getMarket_open_ank() + " * ***");
            } else {
                holder.mTextViewResult.setText("*** ** ***");
            }

            // Both times go through DTU.getTimeWithAmPM, and the close time shown is market_close,
            // the same value the closed test used above.
            holder.mTextViewMarketOpenCloseTime.setText("Market Open " + DTU.getTimeWithAmPM(mList.get(position).getOpening_time()) + " Market Close " + DTU.getTimeWithAmPM(mList.get(position).getMarket_close()));
            // Only logs the comparison for the opening time; it has no effect on the row.
            Log.e("timeComparision", "" + DTU.compareCurrenTimeWithMarketTime(mList.get(position).getOpening_time()));
        } else {
            // Second shape, with the same holiday-then-closed-then-open order, but the closed test
            // reads closing_time.
            if ((mList.get(position).getIsHoliday() != null) && (mList.get(position).getIsHoliday().equalsIgnoreCase("Y"))) {
                holder.mTextViewMarketOpenCloseText.setText("Today is Holiday");
                holder.mTextViewMarketOpenCloseText.setTextColor(Color.RED);
                holder.itemView.setOnClickListener(v -> {
                    rvClickListener.rv_click(position, position, "holiday");
                });
            } else if (DTU.compareCurrenTimeWithMarketTime(mList.get(position).getClosing_time()).equalsIgnoreCase("true")) {
                holder.mTextViewMarketOpenCloseText.setText("Market is closed");
                holder.mTextViewMarketOpenCloseText.setTextColor(Color.RED);
                holder.itemView.setOnClickListener(v -> {
                    rvClickListener.rv_click(position, position, "closed");
                });
            } else {
                holder.mTextViewMarketOpenCloseText.setText("Market is Open");
                holder.mTextViewMarketOpenCloseText.setTextColor(ContextCompat.getColor(context, R.color.background_color_new));
                holder.itemView.setOnClickListener(v -> {
                    rvClickListener.rv_click(position, position, "PlayGame");
                });
            }
            holder.mTextViewMarketName.setText(mList.get(position).getName());
            // This shape always shows the all-placeholder result, because no ank values are read
            // for it.
            holder.mTextViewResult.setText("*** ** ***");
            // Close time here comes from closing_time, matching the field used for the closed test
            // in this branch.
            holder.mTextViewMarketOpenCloseTime.setText("Market Open " + DTU.getTimeWithAmPM(mList.get(position).getOpening_time()) + " Market Close " + DTU.getTimeWithAmPM(mList.get(position).getClosing_time()));
            Log.e("timeComparision", "" + DTU.compareCurrenTimeWithMarketTime(mList.get(position).getOpening_time()));
        }
    }

    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLayoutChart;
        private TextView mTextViewResult;
        private TextView mTextViewMarketName;
        private TextView mTextViewMarketOpenCloseTime;
        private TextView mTextViewMarketOpenCloseText;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayoutChart = itemView.findViewById(R.id.layout_chart);
            mTextViewResult = itemView.findViewById(R.id.textview_market_result);
            mTextViewMarketName = itemView.findViewById(R.id.textview_market_name);
            mTextViewMarketOpenCloseTime = itemView.findViewById(R.id.textview_market_open_close_time);
            mTextViewMarketOpenCloseText = itemView.findViewById(R.id.textview_market_open_close_text);
        }
    }


}
