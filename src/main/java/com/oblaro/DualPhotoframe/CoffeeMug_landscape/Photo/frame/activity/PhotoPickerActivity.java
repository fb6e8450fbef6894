/*
 * Hosts the image pick: it reads the options posted by PhotoPicker, loads albums through a
 * RoboSpice request and swaps fragments as albums and images are chosen. Album data, clicks and
 * picks travel over EventBus. Loaded albums are kept as a sticky event, so fragments and later
 * onStart calls reuse them instead of loading again. The static sCheckedImages list is shared with
 * PhotoPicker, which clears it before each pick, and is kept in step with each image's selected
 * flag.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melnykov.fab.FloatingActionButton;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Events;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.LoadingAlbumsRequest;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.OfflineSpiceService;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.PhotoPicker;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.fragment.AlbumsFragment;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.fragment.ImagesThumbnailFragment;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ImageEntry;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The picker screen: albums, then an album's images, then (from the toolbar) a full-screen pager.
 * The options come from the sticky OnPublishPickOptionsEvent; the fab finishes the pick.
 */
public class PhotoPickerActivity extends AppCompatActivity {

    /**
     * The images checked in the running pick, in the order they were picked.
     */
    public static ArrayList<ImageEntry> sCheckedImages = new ArrayList<>();

    private final SpiceManager spiceManager = new SpiceManager(OfflineSpiceService.class);
    protected PhotoPicker picker;
    protected Toolbar toolbar;
    protected FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so setTheme applies to the views created next; it needs
        // PhotoPicker.startActivity to have posted the sticky event, since getStickyEvent returns
        // null otherwise and this line throws.
        picker = EventBus.getDefault().getStickyEvent(Events.OnPublishPickOptionsEvent.class).picker;
        setTheme(picker.themeResId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPick();
            }
        });
        // Sticky, so subscribers that register sticky later still receive this fab.
        EventBus.getDefault().postSticky(new Events.OnAttachFabEvent(fab));
        if (savedInstanceState == null) {
            // Albums of an earlier pick hold that pick's marks, so this pick loads its own.
            EventBus.getDefault().removeStickyEvent(Events.OnAlbumsLoadedEvent.class);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new AlbumsFragment()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        spiceManager.start(this);
        EventBus.getDefault().register(this);
        // Loads only when no sticky album list exists, so a later onStart reuses the albums loaded
        // before.
        if (EventBus.getDefault().getStickyEvent(Events.OnAlbumsLoadedEvent.class) == null) {
            loadAlbums();
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        spiceManager.shouldStop();
        super.onStop();
    }

    @SuppressWarnings("unchecked")
    private void loadAlbums() {
        // onRequestFailure posts nothing, so on failure the albums grid never gets an adapter.
        spiceManager.execute(new LoadingAlbumsRequest(this, picker), new RequestListener<ArrayList>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
            }

            @Override
            public void onRequestSuccess(ArrayList albums) {
                EventBus.getDefault().postSticky(new Events.OnAlbumsLoadedEvent(albums));
            }
        });
    }

    private void finishPick() {
        picker.pickListener.onPickFinished();
        finish();
    }

    public void onEvent(Events.OnReloadAlbumsEvent event) {
        loadAlbums();
    }

    public void onEvent(Events.OnClickAlbumEvent event) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new ImagesThumbnailFragment())
                .addToBackStack(null).commit();
    }

    /**
     * Runs on the posting thread: the thumbnail adapter repaints from image.selected right after
     * it posts.
     */
    public void onEvent(Events.OnPickImageEvent event) {
        // The limit is checked before marking, so an extra pick leaves the image unselected.
        // Example: with limit 3 and three images checked, a fourth pick returns here.
        if (sCheckedImages.size() >= picker.limit) {
            return;
        }
        event.image.selected = true;
        sCheckedImages.add(event.image);
        // In single mode the first accepted pick ends the screen at once.
        if (picker.pickMode == PhotoPicker.PickMode.SINGLE_IMAGE) {
            finishPick();
        }
    }

    public void onEvent(Events.OnUnpickImageEvent event) {
        event.image.selected = false;
        sCheckedImages.remove(event.image);
    }

    /**
     * onEventMainThread delivers on the main thread, where the action bar and the fab must be
     * touched.
     */
    public void onEventMainThread(Events.OnShowingToolbarEvent event) {
        getSupportActionBar().show();
        fab.show();
    }

    public void onEventMainThread(Events.OnHidingToolbarEvent event) {
        getSupportActionBar().hide();
    }
}
