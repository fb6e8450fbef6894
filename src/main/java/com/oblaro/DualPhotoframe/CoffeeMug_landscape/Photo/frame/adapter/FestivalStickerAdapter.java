/*
 * Shows sticker images from a list of resource ids in a RecyclerView and reports which one was
 * tapped. Each item view forwards its click to the StickerCallback registered through setCallback,
 * along with the holder's current adapter position.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;

import java.util.ArrayList;

public class FestivalStickerAdapter extends RecyclerView.Adapter {
    ArrayList<Integer> stickerIds;
    Context context;
    private StickerCallback callback;

    public FestivalStickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    /**
     * The position passed in indexes stickerIds.
     */
    public interface StickerCallback {
        void onStickerClick(int position);
    }
    class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerImage;

        StickerViewHolder(View itemView) {
            super(itemView);
            this.stickerImage = itemView.findViewById(R.id.iv_festival_sticker);
            itemView.setOnClickListener( (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at tap time, so setCallback must have run before the
                    // first tap. getAdapterPosition can be -1 (NO_POSITION) while the list is
                    // changing, and that value is passed on unchanged.
                    FestivalStickerAdapter.this.callback.onStickerClick(StickerViewHolder.this.getAdapterPosition());
                }
            }));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder stickerViewHolder, int position) {
        bindViewHolder((StickerViewHolder) stickerViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createStickerViewHolder(viewGroup, viewType);
    }

    public StickerViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.festival_sticker_item, parent, false);
        return new StickerViewHolder(view);
    }

    public void setCallback(StickerCallback callback) {
        this.callback = callback;
    }

    public void bindViewHolder(StickerViewHolder stickerViewHolder, int position) {
        // Glide treats an Integer model as a resource id and loads that resource into the cell.
        Glide.with(this.context).load(this.stickerIds.get(position)).into(stickerViewHolder.stickerImage);
    }

    @Override
    public int getItemCount() {
        return this.stickerIds.size();
    }
}
