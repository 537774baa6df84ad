/*
 * Shows a list of AppItem rows, each with a name, a plus-prefixed point count and an icon loaded
 * by Glide. RecyclerView calls onCreateViewHolder to inflate a row and keep its three views in an
 * AppViewHolder, then onBindViewHolder to fill them from the item at that position. The list given
 * to the constructor is read directly, so its size and order are what appear on screen.
 */
package com.cylerel.rewardapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.rewardapp.R;
import com.cylerel.rewardapp.AppUtils;
import com.cylerel.rewardapp.model.AppItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    ArrayList<AppItem> items;

    public AppListAdapter(ArrayList<AppItem> items, Context context) {
        this.items = items;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.title.setText(items.get(position).getName());
        // Points get a leading plus sign, so a value of 25 is shown as "+25".
        holder.points.setText("+" + items.get(position).getPoints());

        // The image address is the AppUtils.decode result, then "/images/", then the item's image
        // name; the placeholder drawable is shown while Glide loads it.
        Glide.with(holder.itemView.getContext())
                .load(AppUtils.decode("DprmiHt7aFILWJFPszA+zIQx3LoyegqXnK1xzCZVXHoIWBo6m0AmSA==") + "/images/" + items.get(position).getImage())
                .placeholder(R.drawable.placdeholder).into(holder.icon);

    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_apps, parent, false);
            return new AppViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView title, points;
        public ImageView icon;

        public AppViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tvTitle);
            points = v.findViewById(R.id.tvPoints);
            icon = v.findViewById(R.id.imgAppIcon);

        }

    }

    @Override
    public int getItemViewType(int position) {

        int VIEW_TYPE_ITEM = 1;

            return VIEW_TYPE_ITEM;
    }
}
