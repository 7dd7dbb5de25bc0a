/*
 * Shows a checklist of day entries (AddMarketFragment.Holiday items), each with a name and a
 * checkbox mirroring the item's selected flag. A tap on a checkbox reports the position to the
 * RvClickListener as "select_holiday" or "remove_holiday", then updates the item's flag and
 * redraws every row. The listener must be set through setRvClickListener before any checkbox is
 * tapped.
 */
package com.lorvono.kingdoms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdoms.interfaces.RvClickListener;
import com.lorvono.kingdoms.R;
import com.lorvono.kingdoms.fragments.AddMarketFragment;

import java.util.List;

public class HolidaysListAdapter extends RecyclerView.Adapter<HolidaysListAdapter.ViewHolder> {
    private List<AddMarketFragment.Holiday> mList;
    private Context context;
    private View itemView;
    RvClickListener rvClickListener;

    public HolidaysListAdapter(Context context, List<AddMarketFragment.Holiday> list) {
        this.context = context;
        this.mList = list;
    }

    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_weekly_off_list_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTextViewDay.setText(mList.get(position).getName());
        // The checked state is set in both branches because holders are recycled; without the else
        // branch a row could keep the tick of an item shown in it earlier.
        if (mList.get(position).isSelected()) {
            holder.mCheckBoxDay.setChecked(true);
        } else {
            holder.mCheckBoxDay.setChecked(false);
        }
        // By the time the click listener runs the checkbox has already toggled, so isChecked gives
        // the new state. The listener is told before the flag is changed, so during rv_click the
        // item still carries its old selection.
        holder.mCheckBoxDay.setOnClickListener(v -> {
            if (holder.mCheckBoxDay.isChecked()) {
                rvClickListener.rv_click(position, 0, "select_holiday");
                mList.get(position).setSelected(true);
            } else {
                rvClickListener.rv_click(position, 0, "remove_holiday");
                mList.get(position).setSelected(false);
            }
            // A full refresh rebinds each row from the flags, keeping checkboxes and items in
            // step.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewDay;
        private CheckBox mCheckBoxDay;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextViewDay = itemView.findViewById(R.id.textview_day);
            mCheckBoxDay = itemView.findViewById(R.id.checkbox_holiday);
        }
    }
}
