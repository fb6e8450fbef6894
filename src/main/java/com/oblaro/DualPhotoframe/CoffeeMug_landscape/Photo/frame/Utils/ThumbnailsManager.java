/*
 * Collects filter thumbnails in a static list through addThumbnail. processThumbnails then scales
 * each bitmap to a square of R.dimen.thumbnail_size pixels and runs the item's filter on it. Items
 * are changed in place, appended to a second static list, and that same list is returned.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailsManager
{

  private static List<ThumbnailItem> sourceThumbnails = new ArrayList<>(10); //<-- original thumbnail
  
  private static List<ThumbnailItem> processedThumbnails = new ArrayList<>(10); //<-- processed thumbs

  private ThumbnailsManager()
  {  
 
  }
 
  public static List<ThumbnailItem> processThumbnails(Context context)
  {
	  
    for (ThumbnailItem thumbnailItem : sourceThumbnails)
    {
      float thumbnailSize = context.getResources().getDimension(R.dimen.thumbnail_size);
      Bitmap bitmap = thumbnailItem.bitmap;
      // The size is truncated to whole pixels, and filtering starts from the scaled bitmap, not
      // the original one.
      thumbnailItem.bitmap = Bitmap.createScaledBitmap(bitmap, (int)thumbnailSize, (int)thumbnailSize, false);
      thumbnailItem.bitmap = thumbnailItem.filter.processFilter(thumbnailItem.bitmap);
      processedThumbnails.add(thumbnailItem);
    }

    // Calling this again without reset appends every item a second time and filters bitmaps that
    // were already filtered.
    return processedThumbnails;
  }


  public static void reset()
  {
  
    sourceThumbnails = new ArrayList<ThumbnailItem>();
    processedThumbnails = new ArrayList<ThumbnailItem>();
  }

  public static void addThumbnail(ThumbnailItem thumbnailItem)
  {
    sourceThumbnails.add(thumbnailItem);
  }
}
