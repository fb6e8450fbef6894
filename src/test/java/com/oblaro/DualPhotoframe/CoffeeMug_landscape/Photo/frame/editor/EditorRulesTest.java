/*
 * Tests single editor rules directly, without touch input: bitmap scaling, the signed angle
 * between two vectors, auto-resizing text and thumbnail filtering. NATIVE graphics mode is set on
 * the class so bitmaps are really drawn, scaled and filtered, and their sizes and pixels can be
 * compared.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.ThumbnailsManager;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Utils;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Vector2D;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity.DualEditorActivity;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ThumbnailItem;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.views.FestivalAutoResizeTextView;
import com.zomato.photofilters.SampleFilters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A solid-colour bitmap, so every pixel of a scaled copy still carries the same colour.
     */
    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void scaleToMaxSizeFitsTheLongerSideTo960() {
        // The activity is only created, not set up; the scaling method is called on it directly.
        DualEditorActivity editor = Robolectric.buildActivity(DualEditorActivity.class).get();
        // Each row is input width, input height, expected width, expected height. The longer side
        // becomes 960 and the other keeps the ratio, with small images enlarged too: for 300x400
        // the factor is 960/400 = 2.4, giving 720x960, and 50x50 becomes 960x960.
        int[][] cases = {{1000, 500, 960, 480}, {300, 400, 720, 960}, {50, 50, 960, 960}};
        for (int[] c : cases) {
            Bitmap scaled = editor.scaleToMaxSize(filled(c[0], c[1], Color.GRAY));
            assertEquals(c[2], scaled.getWidth());
            assertEquals(c[3], scaled.getHeight());
        }
    }

    private static float angle(float sx, float sy, float ex, float ey) {
        Vector2D s = new Vector2D();
        s.set(sx, sy);
        Vector2D e = new Vector2D();
        e.set(ex, ey);
        return Vector2D.getAngleBetween(s, e);
    }

    @Test
    public void angleBetweenVectorsIsSignedAndUnwrapped() {
        // From the x axis to the y axis gives +90 whatever the lengths (3 and 5); turning from
        // (0,2) back towards x at (1,1) gives -45.
        assertEquals(90, angle(3, 0, 0, 5), 0.01);
        assertEquals(-45, angle(0, 2, 1, 1), 0.01);
        // from 170 degrees to -170 degrees: -340, left for the caller to wrap
        double a = Math.toRadians(170);
        assertEquals(-340, angle((float) Math.cos(a), (float) Math.sin(a), (float) Math.cos(a), (float) -Math.sin(a)), 0.01);
    }

    @Test
    public void autoResizeTextTakesTheLargestSizeThatFitsInItsFont() {
        FestivalAutoResizeTextView view = new FestivalAutoResizeTextView(context);
        // Starts far too large at 500 so the view must shrink the text, but it may not go below
        // 30.
        view.setTextSize(500);
        view.setMinTextSize(30);
        view.setLines(1);
        view.setText("Happy coffee");
        view.setTypeface(Utils.getFestivalFont(context));
        // EXACTLY specs fix the box at 300 by 100 pixels, so the chosen size depends only on the
        // text and the font.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 100);
        float size = view.getTextSize();
        // A copy of the view's paint, so trying other sizes does not change the view itself.
        TextPaint paint = new TextPaint(view.getPaint());
        assertTrue(size > 30 && size < 500);
        paint.setTextSize(size);
        assertTrue(paint.measureText("Happy coffee") <= 300 && paint.getFontSpacing() <= 100);
        paint.setTextSize(size + 1);
        // Together with the check above, this shows the result is the largest whole size that
        // fits: at size both width and line spacing fit, and at size + 1 one of them overflows.
        assertTrue(paint.measureText("Happy coffee") > 300 || paint.getFontSpacing() > 100);
        // null text is shown as empty
        view.setText(null);
        assertEquals("", view.getText().toString());
    }

    @Test
    public void processThumbnailsScalesAndFiltersEachQueuedItem() {
        int colour = Color.rgb(120, 90, 60);
        // The manager is used only through static calls, so its state outlives a test; reset
        // clears it so only the two items added here come back.
        ThumbnailsManager.reset();
        ThumbnailItem plain = new ThumbnailItem();
        plain.bitmap = filled(10, 20, colour);
        ThumbnailItem blue = new ThumbnailItem();
        // Both items share one source bitmap, and the second differs only by its filter.
        blue.bitmap = plain.bitmap;
        blue.filter = SampleFilters.getBlueMessFilter();
        ThumbnailsManager.addThumbnail(plain);
        ThumbnailsManager.addThumbnail(blue);
        List<ThumbnailItem> out = ThumbnailsManager.processThumbnails(context);

        int size = (int) context.getResources().getDimension(R.dimen.thumbnail_size);
        assertEquals(2, out.size());
        // The 10x20 source is turned into a square whose side is the thumbnail_size dimension.
        assertEquals(size, out.get(1).bitmap.getWidth());
        assertEquals(size, out.get(1).bitmap.getHeight());
        // The unfiltered item keeps the source colour right up to the far corner of the square.
        assertEquals(colour, out.get(0).bitmap.getPixel(size - 1, size - 1));
        // The expected colour comes from the same filter run on a 1x1 bitmap of the source colour,
        // which works because the source is one solid colour.
        int expected = SampleFilters.getBlueMessFilter().processFilter(filled(1, 1, colour)).getPixel(0, 0);
        assertEquals(expected, out.get(1).bitmap.getPixel(0, 0));
    }
}
