/*
 * Shows an album's images in a swipeable ViewPager and sets the toolbar title to the current page
 * number. It coordinates the toolbar and floating button through EventBus. While resumed, it is
 * registered as a sticky subscriber, so an album click event or fab attach event posted earlier is
 * delivered on registration. The album event installs a fresh pager adapter and shows the first
 * page's title. Page changes post the displayed image and update the title, and taps on an image
 * toggle the toolbar and fab together.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Events;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.adapter.ImagePagerAdapter;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.AlbumEntry;
import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagesPagerFragment extends Fragment implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnViewTapListener {

    public static final String TAG = ImagesPagerFragment.class.getSimpleName();

    protected AlbumEntry album;
    protected ViewPager viewPager;
    protected FloatingActionButton fab;

    /**
     * Posts the image now shown so other subscribers can track it, then sets the title. For
     * example, position 2 in a 10-image album puts 3 and 10 into the template.
     */
    private void showPageTitle(int position) {
        EventBus.getDefault().post(new Events.OnChangingDisplayedImageEvent(album.images.get(position)));
        final String title = getResources().getString(R.string.image_position_in_view_pager);
        // "%" takes the 1-based page number, "$" the total image count
        String pageTitle = title.replace("%", "" + (position + 1)).replace("$", "" + album.images.size());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(pageTitle);
    }

    /**
     * Drops the CoordinatorLayout behavior so the container no longer follows app bar scrolling
     * while the pager is shown. setLayoutParams makes the change take effect.
     */
    private void removeScrollBehavior(ViewGroup vg) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) vg.getLayoutParams();
        params.setBehavior(null);
        vg.setLayoutParams(params);
    }

    /**
     * Puts back the standard app bar scrolling behavior that removeScrollBehavior cleared.
     */
    private void addScrollBehavior(ViewGroup vg) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) vg.getLayoutParams();
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        vg.setLayoutParams(params);
    }

    /**
     * Runs on the main thread because it touches the pager, and it needs viewPager to exist
     * already. It therefore relies on the onResume registration coming after onCreateView.
     */
    public void onEventMainThread(Events.OnClickAlbumEvent event) {
        album = event.album;
        // The adapter's fields are set by an initializer of this anonymous subclass.
        viewPager.setAdapter(new ImagePagerAdapter() {
            {
                album = ImagesPagerFragment.this.album;
                fragment = ImagesPagerFragment.this;
                tapListener = ImagesPagerFragment.this;
            }
        });
        showPageTitle(0);
    }

    /**
     * Stores the fab from the host. onViewTap and onPause both dereference it, so this event must
     * arrive before either of them runs.
     */
    public void onEvent(Events.OnAttachFabEvent event) {
        fab = event.fab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showPageTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // The fab's visibility is used as the toolbar's state, so each tap flips both together.
        if (fab.isVisible()) {
            EventBus.getDefault().post(new Events.OnHidingToolbarEvent());
            fab.hide();
        } else {
            EventBus.getDefault().post(new Events.OnShowingToolbarEvent());
            fab.setVisibility(View.VISIBLE);
            fab.show();
            fab.bringToFront();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().post(new Events.OnShowingToolbarEvent());
        removeScrollBehavior(container);

        viewPager = (ViewPager) inflater.inflate(R.layout.frag_viewpager, container, false);
        viewPager.addOnPageChangeListener(this);

        return viewPager;
    }

    @Override
    public void onDestroyView() {
        // The pager's parent is the container whose behavior was removed in onCreateView, so this
        // restores that container.
        addScrollBehavior((ViewGroup) viewPager.getParent());
        super.onDestroyView();
        EventBus.getDefault().post(new Events.OnShowingToolbarEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerSticky in onResume, so events are received only while the fragment is
        // resumed.
        EventBus.getDefault().unregister(this);
        fab.hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().registerSticky(this);
    }
}
