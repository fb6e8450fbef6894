/*
 * Binds a list of photo albums into a RecyclerView grid and reports album taps through EventBus.
 * The picker options come from a sticky OnPublishPickOptionsEvent that the constructor reads once,
 * and they set the text and background colors of every cell. Each holder forwards its click to the
 * adapter, which maps the view back to a list index and posts a sticky OnClickAlbumEvent for that
 * album. Cell height comes from the RecyclerView's measured width and a column-count resource.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Events;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.PhotoPicker;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Util;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.AlbumEntry;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AlbumsAdapter extends RecyclerView.Adapter implements Util.OnClickAlbum {

    protected final ArrayList<AlbumEntry> albums;
    public final RecyclerView recyclerView;
    protected final PhotoPicker photoPicker;
    private final Fragment fragment;

    public AlbumsAdapter(Fragment fragment, ArrayList<AlbumEntry> albums, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.albums = albums;
        this.recyclerView = recyclerView;
        // The sticky options event must already be posted. Otherwise getStickyEvent returns null
        // and reading picker throws.
        this.photoPicker = EventBus.getDefault().getStickyEvent(Events.OnPublishPickOptionsEvent.class).picker;
    }

    /**
     * Holds the views of one album cell. Its listener is the adapter itself, so the holder keeps
     * no position of its own.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {

        protected final ImageView thumbnail;
        protected final TextView nameText;
        protected final TextView countText;
        protected final RelativeLayout infoLayout;

        public AlbumViewHolder(final View itemView, final Util.OnClickAlbum listener) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.album_thumb);
            this.countText = itemView.findViewById(R.id.tv_album_count);
            this.nameText = itemView.findViewById(R.id.tv_album_name);
            this.infoLayout = itemView.findViewById(R.id.rl_album_info);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(itemView);
                }
            });

        }
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.element_album;
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, parent, false);
        return new AlbumViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((AlbumViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    /**
     * getChildAdapterPosition turns the tapped item view back into an index into albums. The event
     * is posted sticky, so a subscriber that registers later still receives the last clicked
     * album.
     */
    @Override
    public void onClick(View v) {
        int position = recyclerView.getChildAdapterPosition(v);
        AlbumEntry album = albums.get(position);
        EventBus.getDefault().postSticky(new Events.OnClickAlbumEvent(album));
    }

    public void bindViewHolder(AlbumViewHolder viewHolder, int position) {
        AlbumEntry album = albums.get(position);
        setItemSize(viewHolder.itemView);
        populateAlbum(viewHolder, album);
    }

    public void populateAlbum(AlbumViewHolder viewHolder, AlbumEntry album) {
        viewHolder.nameText.setTextColor(photoPicker.albumNameTextColor);
        viewHolder.countText.setTextColor(photoPicker.albumImagesCountTextColor);
        viewHolder.nameText.setText(album.bucketName);
        // Appending an empty string turns the count into text; setText with a bare int would treat
        // it as a string resource id.
        viewHolder.countText.setText(album.images.size() + "");
        viewHolder.infoLayout.setBackgroundColor(photoPicker.albumBackgroundColor);

        // Binding Glide to the fragment ties the load to the fragment's lifecycle. The thumbnail
        // is the album's latest image, cropped to fill the cell.
        Glide.with(fragment).load(album.latestImage.path).asBitmap().centerCrop().into(viewHolder.thumbnail);
    }

    /**
     * Height is the width divided by the columns: 1080 px over 2 columns gives 540 px rows. Before
     * the list is measured the width is 0, so the height is 0 too.
     */
    public void setItemSize(View view) {
        int columns = recyclerView.getResources().getInteger(R.integer.num_columns_albums);
        int width = recyclerView.getMeasuredWidth();
        int size = width / columns;
        AbsListView.LayoutParams sizeLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        view.setLayoutParams(sizeLayoutParams);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
