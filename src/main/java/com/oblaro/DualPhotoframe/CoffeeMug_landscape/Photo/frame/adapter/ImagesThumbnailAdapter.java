/*
 * Shows the images of one album as a grid of thumbnails and toggles an image's pick state when its
 * cell is tapped. The constructor receives the picker options, which supply all colors, the pick
 * mode and whether videos are on; the check and play icons are tinted from them once. A tap goes
 * from the holder's listener to onClick, which finds the position, posts a pick or unpick event on
 * EventBus and redraws the cell through updateCheckState. Binding sizes the cell from the list's
 * width, loads the thumbnail and applies the same check state.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Events;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.PhotoPicker;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Util;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.AlbumEntry;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ImageEntry;

import de.greenrobot.event.EventBus;

public class ImagesThumbnailAdapter extends RecyclerView.Adapter
        implements Util.OnClickImage {

    protected final PhotoPicker photoPicker;
    protected final AlbumEntry album;
    protected final RecyclerView recyclerView;
    /**
     * Built once and shared by every cell. videoIcon is null when the picker has videos turned
     * off.
     */
    protected final Drawable checkIcon;
    protected final Drawable videoIcon;
    protected final Fragment fragment;

    /**
     * As a static nested class it holds no adapter reference, so clicks reach the adapter only
     * through the listener passed in.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        private final ImageView checkView;
        private final ImageView videoIconView;

        public ImageViewHolder(final View itemView, final Util.OnClickImage listener) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image_thumbnail);
            checkView = itemView.findViewById(R.id.image_check);
            videoIconView = itemView.findViewById(R.id.image_video_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onClick(itemView, thumbnail, checkView);
                }
            });
        }
    }

    public ImagesThumbnailAdapter(Fragment fragment, AlbumEntry album, RecyclerView recyclerView, PhotoPicker photoPicker) {
        this.fragment = fragment;
        this.album = album;
        this.recyclerView = recyclerView;
        this.photoPicker = photoPicker;
        this.checkIcon = createCheckIcon();
        this.videoIcon = createVideoIcon();
    }

    private Drawable createCheckIcon() {
        Drawable drawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_action_done_white);
        // Wrapping lets setTint take effect on platform versions where the plain drawable ignores
        // tints.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, photoPicker.checkIconTintColor);
        return drawable;
    }

    private Drawable createVideoIcon() {
        if (!photoPicker.videosEnabled) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_play_arrow);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, photoPicker.videoIconTintColor);
        return drawable;
    }

    public ImagesThumbnailAdapter.ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.element_image;
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, parent, false);
        return new ImagesThumbnailAdapter.ImageViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ImageViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    public void setItemSize(View view) {
        int columns = recyclerView.getResources().getInteger(R.integer.num_columns_images);
        int width = recyclerView.getMeasuredWidth();
        // Height is the width divided by the columns: 1080 px over 3 columns gives 360 px. The
        // width is 0 until the list has been measured.
        int size = width / columns;
        AbsListView.LayoutParams sizeLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        view.setLayoutParams(sizeLayoutParams);
    }

    @Override
    public void onClick(View v, ImageView thumbnail, ImageView check) {
        // The position comes from Util.getAdapterPositionOfAncestor with the image_layout id.
        // Because v is the item view itself, getChildViewHolder can read its holder directly.
        int position = Util.getAdapterPositionOfAncestor(v, R.id.image_layout, recyclerView);
        ImagesThumbnailAdapter.ImageViewHolder viewHolder = (ImageViewHolder)
                recyclerView.getChildViewHolder(v);
        ImageEntry image = album.images.get(position);
        toggleImage(viewHolder, image);
    }

    public void bindViewHolder(ImageViewHolder viewHolder, int position) {
        ImageEntry image = album.images.get(position);
        setItemSize(viewHolder.itemView);
        loadThumbnail(viewHolder, image);
        updateCheckState(viewHolder, image);
    }

    public void loadThumbnail(ImageViewHolder viewHolder, ImageEntry image) {
        Glide.with(fragment).load(image.path).asBitmap().centerCrop().into(viewHolder.thumbnail);
    }

    public void updateCheckState(ImageViewHolder viewHolder, ImageEntry image) {
        // Holders are recycled, so the icon and video badge are reset here and both branches below
        // set every color and padding. Otherwise a cell could keep the state of the image it
        // showed before.
        viewHolder.checkView.setImageDrawable(checkIcon);
        viewHolder.videoIconView.setVisibility(View.GONE);
        if (image.selected) {
            viewHolder.itemView.setBackgroundColor(photoPicker.imageBackgroundColorWhenChecked);
            viewHolder.checkView.setBackgroundColor(photoPicker.imageBackgroundColorWhenChecked);
            viewHolder.thumbnail.setColorFilter(photoPicker.checkedImageOverlayColor);

            // The padding shrinks the thumbnail inside the highlight background, so the checked
            // color shows as a frame around it.
            int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_checked_padding);
            viewHolder.itemView.setPadding(padding, padding, padding, padding);
        } else {
            viewHolder.checkView.setBackgroundColor(photoPicker.imageCheckColor);
            viewHolder.itemView.setBackgroundColor(photoPicker.imageBackgroundColor);
            viewHolder.thumbnail.setColorFilter(Color.TRANSPARENT);
            viewHolder.itemView.setPadding(0, 0, 0, 0);
        }
        // In single-image mode the check mark is hidden whatever the selection.
        if (photoPicker.pickMode == PhotoPicker.PickMode.SINGLE_IMAGE) {
            viewHolder.checkView.setVisibility(View.GONE);
        }
        // setColorFilter replaces the filter set above, so a checked image shows the multiply
        // overlay instead of the selection overlay.
        if (image.checked) {
            viewHolder.thumbnail.setColorFilter(photoPicker.videoThumbnailOverlayColor, PorterDuff.Mode.MULTIPLY);
            viewHolder.videoIconView.setImageDrawable(videoIcon);
            viewHolder.videoIconView.setVisibility(View.VISIBLE);
        }
    }

    public void toggleImage(ImageViewHolder viewHolder, ImageEntry image) {
        // Unpick is posted as a plain event while pick is sticky, so only the last pick remains
        // available to subscribers that register later.
        if (image.selected) {
            EventBus.getDefault().post(new Events.OnUnpickImageEvent(image));
        } else {
            EventBus.getDefault().postSticky(new Events.OnPickImageEvent(image));
        }
        // This reads image.selected right after the post, so the cell shows the new state only if
        // a subscriber changed the flag during the post.
        updateCheckState(viewHolder, image);
    }

    @Override
    public int getItemCount() {
        return album.images.size();
    }
}
