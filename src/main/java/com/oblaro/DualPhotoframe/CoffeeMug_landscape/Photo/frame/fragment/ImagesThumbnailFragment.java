/*
 * Shows the clicked album's images in a grid, with a menu action that opens the pager. Like the
 * albums grid, it registers sticky only while resumed, so the last OnClickAlbumEvent fills it on
 * each resume. The adapter is then built with the pick options from the sticky
 * OnPublishPickOptionsEvent. OnUpdateImagesThumbnailEvent repaints the current adapter without
 * rebuilding it.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Events;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter.ImagesThumbnailAdapter;

import de.greenrobot.event.EventBus;

/**
 * Grid of the images of the album from the sticky OnClickAlbumEvent. Its toolbar action opens the
 * full-screen pager over the same album.
 */
public class ImagesThumbnailFragment extends Fragment {

    protected RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.frag_grid, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.num_columns_images)));
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Events.OnClickAlbumEvent event) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(event.album.bucketName);
        recyclerView.setAdapter(new ImagesThumbnailAdapter(this, event.album, recyclerView,
                EventBus.getDefault().getStickyEvent(Events.OnPublishPickOptionsEvent.class).picker));
    }

    public void onEventMainThread(Events.OnUpdateImagesThumbnailEvent event) {
        // getAdapter is null until the album event has set one, so this relies on that event
        // arriving first.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_images, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than the pager action go to super, which returns false, so they are not
        // consumed here.
        if (item.getItemId() != R.id.action_view_pager) {
            return super.onOptionsItemSelected(item);
        }
        // The pager replaces the grid and joins the back stack, so Back returns to the thumbnails;
        // the tag lets it be found with findFragmentByTag.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new ImagesPagerFragment(), ImagesPagerFragment.TAG)
                .addToBackStack(null).commit();
        return true;
    }
}
