/*
 * Lists filter previews in a RecyclerView, fading each cell in when it is bound and reporting a
 * tapped preview's filter through ThumbnailCallback. A static selected position blocks repeat
 * callbacks for the preview already chosen. The constructor resets it, so the newest adapter sets
 * the starting state for all of them.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.listner.ThumbnailCallback;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ThumbnailItem;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Static, so one selection is shared by every FilterAdapter; a new adapter starts with none
     * (-1).
     */
    private static int selectedPosition = -1;
    private List<ThumbnailItem> items;
    private ThumbnailCallback callback;

    public FilterAdapter(List<ThumbnailItem> items, ThumbnailCallback thumbnailCallback) {
        this.items = items;
        this.callback = thumbnailCallback;
        // Resetting the shared selection means the first tap on any item after a new adapter is
        // built reaches the callback.
        selectedPosition = -1;
    }

    // Animates the item in; only a tap changes the selection.
    private void animateItem(View view, int position) {
        ViewHelper.setAlpha(view, 0.0f);
        // This runs on every bind, so recycled cells fade in again from alpha 0 over 250 ms while
        // scrolling.
        ViewPropertyAnimator.animate(view).alpha(1.0f).setDuration(250L).start();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private final ImageView frameImage;

        public FilterViewHolder(View view) {
            super(view);
            this.frameImage = view.findViewById(R.id.iv_festival_frame);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder filterViewHolder, int position) {
        bindViewHolder((FilterViewHolder) filterViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createFilterViewHolder(viewGroup, viewType);
    }

    public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        return new FilterViewHolder(view);
    }

    public void bindViewHolder(FilterViewHolder filterViewHolder, final int position) {
        final ThumbnailItem thumbnailItem = this.items.get(position);
        filterViewHolder.frameImage.setImageBitmap(thumbnailItem.bitmap);
        // FIT_START scales the bitmap to fit and aligns it to the top left of the cell.
        filterViewHolder.frameImage.setScaleType(ImageView.ScaleType.FIT_START);
        animateItem(filterViewHolder.frameImage, position);
        // Each bind replaces the listener with one that captures this bind's position and item.
        // For example, with selection -1, a tap on position 3 calls onFilterSelected and stores 3,
        // and a second tap on 3 is dropped until another position is tapped.
        filterViewHolder.frameImage.setOnClickListener( (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the selected position does nothing.
                if (FilterAdapter.selectedPosition != position) {
                    FilterAdapter.this.callback.onFilterSelected(thumbnailItem.filter);
                    FilterAdapter.selectedPosition = position;
                }
            }
        }));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
