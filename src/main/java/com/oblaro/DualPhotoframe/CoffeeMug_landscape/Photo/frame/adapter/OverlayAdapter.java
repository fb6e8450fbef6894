/*
 * Shows a list of drawable resource ids as images in a RecyclerView and reports taps by position.
 * Each bound row sets its ImageView from the id at that position. Each row's click handler passes
 * getAdapterPosition() to the listener given through setClickListener, so that listener must be
 * set before any row is tapped.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;

import java.util.ArrayList;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {
    /**
     * Held by reference from the constructor, so the row count follows this list's current size.
     */
    private ArrayList<Integer> imageIds;
    Context context;

    public OverlayAdapter(Context context, ArrayList<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;

    }

    @Override
    public OverlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.frame_item, parent, false);
        OverlayViewHolder holder = new OverlayViewHolder(view);
        return holder;
    }

    OverlayClickLisner clickListener;

    public void setClickListener(OverlayClickLisner clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(OverlayViewHolder holder, final int position) {
        holder.image.setImageResource(imageIds.get(position));

    }

    @Override
    public int getItemCount() {
        return imageIds.size();
    }


    public class OverlayViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public OverlayViewHolder(View itemView) {
            super(itemView);

            this.image = itemView.findViewById(R.id.iv_festival_frame);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at click time rather than bind time, so a
                    // recycled holder reports the item it shows now.
                    clickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public interface OverlayClickLisner {
        void onItemClick(int pos);
    }
}
