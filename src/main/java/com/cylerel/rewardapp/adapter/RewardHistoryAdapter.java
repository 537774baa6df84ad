/*
 * Binds a list of RewardItem to rows of the reward history layout. A RewardViewHolder looks up the
 * four text views once per row. onBindViewHolder copies the item at each position into them, and
 * the row count follows the list size.
 */
package com.cylerel.rewardapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.rewardapp.R;
import com.cylerel.rewardapp.model.RewardItem;

import java.util.List;

/**
 * One row per RewardItem, showing its amount, remarks, date and type.
 */
public class RewardHistoryAdapter extends RecyclerView.Adapter<RewardHistoryAdapter.RewardViewHolder> {

    LayoutInflater inflater;
    List<RewardItem> items;

    public RewardHistoryAdapter(Context context, List<RewardItem> items) {
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list itself, so changes to it show up after the caller notifies the
        // adapter.
        this.items = items;
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.item_reward_history, parent, false);
        return new RewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardViewHolder holder, int position) {
        RewardItem item = items.get(position);
        // The values are shown as stored strings, with no number or date formatting.
        holder.amount.setText(item.getAmount());
        holder.remarks.setText(item.getRemarks());
        // Only the date is shown; RewardItem's time value is not read here.
        holder.date.setText(item.getDate());
        holder.type.setText(item.getType());
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows; a null list would throw here.
        return items.size();
    }

    public class RewardViewHolder extends RecyclerView.ViewHolder {

        /**
         * Cached once in the constructor, so binding never repeats findViewById.
         */
        TextView amount, remarks, date, type;

        RewardViewHolder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.tvAmount);
            remarks = itemView.findViewById(R.id.tvRemarks);
            date = itemView.findViewById(R.id.tvDate);
            type = itemView.findViewById(R.id.tvType);
        }
    }
}
