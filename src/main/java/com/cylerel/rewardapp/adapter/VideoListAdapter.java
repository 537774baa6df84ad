/*
 * Lists VideoItem entries by title and plus-prefixed points, and opens YTVideoActivity when one is
 * tapped. The inflater is created once from the constructor's context and reused for every row.
 * Each VideoViewHolder sets its own click listener in its constructor. That listener looks up the
 * tapped video in the shared list and forwards its fields to the player screen as intent extras.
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
import com.cylerel.rewardapp.YTVideoActivity;
import com.cylerel.rewardapp.model.VideoItem;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    LayoutInflater inflater;
    List<VideoItem> videos;

    public VideoListAdapter(Context context, List<VideoItem> videos) {
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {

        holder.title.setText(videos.get(position).getTitle());
        // Points get a leading plus sign, so a value of 10 is shown as "+10".
        holder.points.setText("+"+videos.get(position).getPoints());

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.item_video, parent, false);
            return new VideoViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Every position reports id 0, which RecyclerView consults only when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView title, points;

        VideoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            points = itemView.findViewById(R.id.tvPoints);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition reads the row's current index at click time, so the
                    // listener set once in the constructor still picks the video now bound to this
                    // row.
                    int pos = getAdapterPosition();
                    Intent intent = new Intent(itemView.getContext(), YTVideoActivity.class);
                    // The video id, timer, points and item id travel as extras under the keys
                    // video_id, timer, point and id.
                    intent.putExtra("video_id", videos.get(pos).getVideoId());
                    intent.putExtra("timer", videos.get(pos).getTimer());
                    intent.putExtra("point", videos.get(pos).getPoints());
                    intent.putExtra("id", videos.get(pos).getId());
                    itemView.getContext().startActivity(intent);
                }
            });

        }

    }

}
