/*
 * Groups immutable event objects that carry one payload, or none, between parts of the picker UI.
 * Each constructor stores its argument as a public final field without copying it, so receivers
 * get the very object the sender holds. For OnAlbumsLoadedEvent this means the sender's list
 * itself, so later changes to it show through to every receiver. The private constructor keeps
 * Events a namespace that is never instantiated.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.AlbumEntry;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ImageEntry;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

final public class Events {

    private Events() {
    }

    public static final class OnClickAlbumEvent {
        final public AlbumEntry album;

        public OnClickAlbumEvent(final AlbumEntry album) {
            this.album = album;
        }
    }

    public static final class OnPickImageEvent {
        final public ImageEntry image;

        public OnPickImageEvent(final ImageEntry image) {
            this.image = image;
        }
    }

    public static final class OnUnpickImageEvent {
        final public ImageEntry image;

        public OnUnpickImageEvent(final ImageEntry image) {
            this.image = image;
        }
    }

    public static final class OnAttachFabEvent {
        final public FloatingActionButton fab;

        public OnAttachFabEvent(final FloatingActionButton fab) {
            this.fab = fab;
        }
    }

    public static final class OnPublishPickOptionsEvent {
        final public PhotoPicker picker;

        public OnPublishPickOptionsEvent(final PhotoPicker picker) {
            this.picker = picker;
        }
    }
	
	/**
	 * Holds the list by reference; it is not a snapshot taken when the event is created.
	 */
	public static final class OnAlbumsLoadedEvent {
        final public ArrayList<AlbumEntry> albums;

        public OnAlbumsLoadedEvent(final ArrayList<AlbumEntry> albums) {
            this.albums = albums;
        }
    }

    public static final class OnChangingDisplayedImageEvent {
        final public ImageEntry image;

        public OnChangingDisplayedImageEvent(final ImageEntry image) {
            this.image = image;
        }
    }

    /**
     * Marker events with no payload: receivers act on the event type alone.
     */
    public static final class OnUpdateImagesThumbnailEvent {
        public OnUpdateImagesThumbnailEvent() {

        }
    }

    public static final class OnShowingToolbarEvent {
        public OnShowingToolbarEvent() {

        }
    }

    public static final class OnHidingToolbarEvent {
        public OnHidingToolbarEvent() {

        }
    }

    public static final class OnReloadAlbumsEvent {
        public OnReloadAlbumsEvent() {

        }
    }
}
