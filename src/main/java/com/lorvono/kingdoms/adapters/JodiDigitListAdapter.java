/*
 * Shows jodi bids in a RecyclerView, each row giving "Bid = " with the bid number, "Points = "
 * with its points, and a delete icon. A tap on the icon passes the row position and
 * Constants.DELETE to the RvClickListener, which must be set through setRvClickListener before any
 * tap. The listener does the actual removal and refresh, since this adapter only reads the list it
 * was given.
 */
package com.lorvono.kingdoms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdoms.Model.BidData;
import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.Utils.Constants;
import com.lorvono.kingdoms.interfaces.RvClickListener;

import java.util.List;

public class JodiDigitListAdapter extends RecyclerView.Adapter<JodiDigitListAdapter.ViewHolder> {
    private List<BidData> mList;
    private Context context;
    private View itemView;
    private RvClickListener rvClickListener;

    public JodiDigitListAdapter(Context context, List<BidData> list) {
        this.context = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_single_digit_updated, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mList != null) {
            holder.mImageViewDelete.setOnClickListener(v -> {
                // The position is the one captured when the row was bound and is sent as both
                // arguments. The owner must refresh after removing, or later taps would report
                // stale positions.
                rvClickListener.rv_click(position, position, Constants.DELETE);
            });
            holder.mTextViewDigit.setText("Bid = " + mList.get(position).getBid_no());
            holder.mTextViewPoints.setText("Points = " + mList.get(position).getBid_points());
        }
    }

    private void removeBid(int position) {
        mList.remove(position);
        notifyItemChanged(position);
    }

    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }

    @Override
    public int getItemCount() {
        // mList is the constructor's list object itself, so edits by the owner appear here once it
        // notifies the adapter.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewDigit;
        private TextView mTextViewPoints;
        private ImageView mImageViewDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextViewDigit = itemView.findViewById(R.id.textview_digit);
            mTextViewPoints = itemView.findViewById(R.id.textview_points);
            mImageViewDelete = itemView.findViewById(R.id.imageview_delete);
        }
    }
}
