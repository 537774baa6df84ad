/*
 * Lists LinkItem entries by title and plus-prefixed points, and opens WebviewActivity when one is
 * tapped. The inflater is built once from the constructor's context and reused for every row. Each
 * LinkViewHolder sets its own click listener, which reads the tapped link from the shared list and
 * passes its url, timer, points and id to the new screen as intent extras.
 */
package com.cylerel.rewardapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerel.rewardapp.R;
import com.cylerel.rewardapp.WebviewActivity;
import com.cylerel.rewardapp.model.LinkItem;

import java.util.List;

public class LinkListAdapter extends RecyclerView.Adapter<LinkListAdapter.LinkViewHolder> {

    LayoutInflater inflater;
    List<LinkItem> links;

    public LinkListAdapter(Context context, List<LinkItem> links) {
        this.inflater = LayoutInflater.from(context);
        this.links = links;
    }

    @Override
    public void onBindViewHolder(LinkViewHolder holder, int position) {

        holder.title.setText(links.get(position).getTitle());
        holder.point.setText("+"+links.get(position).getPoints());

    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_weblist, parent, false);
        return new LinkViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    /**
     * Every position reports id 0; RecyclerView reads item ids only when stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class LinkViewHolder extends RecyclerView.ViewHolder {

        TextView title, point;

        LinkViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            point = itemView.findViewById(R.id.point);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's index at click time, so the listener, set
                    // once per holder, still finds the right link after the holder is rebound to
                    // another position.
                    int pos = getAdapterPosition();
                    Intent intent = new Intent(itemView.getContext(), WebviewActivity.class);
                    intent.putExtra("url", links.get(pos).getUrl());
                    intent.putExtra("timer", links.get(pos).getTimer());
                    intent.putExtra("point", links.get(pos).getPoints());
                    intent.putExtra("id", links.get(pos).getId());
                    itemView.getContext().startActivity(intent);
                }
            });

        }

    }

}
