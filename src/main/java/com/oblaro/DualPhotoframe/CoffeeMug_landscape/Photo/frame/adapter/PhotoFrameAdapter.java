/*
 * Lists photo frame thumbnails in a RecyclerView and reports which one was tapped. Each row is
 * inflated from the shared frame item layout. Binding loads the model's thumbnail resource into
 * the row image through Glide, which does the loading asynchronously. Taps go to the
 * PhotoFrameCallback set with setCallback along with the row's adapter position, so the callback
 * must be set before any row is clicked.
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
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.PhotoFrameModel;

import java.util.ArrayList;

public class PhotoFrameAdapter extends RecyclerView.Adapter<PhotoFrameAdapter.PhotoFrameViewHolder> {
    private LayoutInflater inflater;
    Context context;
    ArrayList<PhotoFrameModel> models;

    public PhotoFrameAdapter(Context context, ArrayList<PhotoFrameModel> models) {
        this.context = context;
        this.models = models;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public PhotoFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        PhotoFrameViewHolder holder = new PhotoFrameViewHolder(view);
        return holder;
    }

    private PhotoFrameCallback callback;

    public void setCallback(PhotoFrameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(PhotoFrameViewHolder holder, final int position) {
        // Glide is tied to the adapter's context, so the load follows that context's lifecycle.
        // Loading into a recycled ImageView replaces whatever request that view had before.
        Glide.with(context)
                .load(models.get(position).getThumbnailResId())
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface PhotoFrameCallback {
        void onFrameClick(int pos);
    }

    class PhotoFrameViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        PhotoFrameViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_festival_frame);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the click happens, so it matches the item on
                    // screen even after rows have moved.
                    callback.onFrameClick(getAdapterPosition());
                }
            });
        }
    }

}
