/*
 * Shows the loaded albums as a grid. The fragment registers with EventBus only while resumed, and
 * registerSticky hands it the last OnAlbumsLoadedEvent at once, so a grid rebuilt after returning
 * from an album fills without a new load; a later post, such as after a reload, swaps in a new
 * adapter.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Events;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter.AlbumsAdapter;

import de.greenrobot.event.EventBus;

/**
 * Grid of the albums from the sticky OnAlbumsLoadedEvent.
 */
public class AlbumsFragment extends Fragment {

    protected RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.frag_grid, container, false);
        // The column count comes from resources, so it can differ by screen configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.num_columns_albums)));
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.gallery);
        // Registration comes after onCreateView has created recyclerView, which the sticky
        // delivery needs.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Events.OnAlbumsLoadedEvent event) {
        recyclerView.setAdapter(new AlbumsAdapter(this, event.albums, recyclerView));
    }
}
