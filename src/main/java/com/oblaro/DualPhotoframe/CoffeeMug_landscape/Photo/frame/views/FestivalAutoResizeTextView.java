package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that picks the largest pixel size between minTextSize and maxTextSize that fits its
 * padded bounds.
 */
public class FestivalAutoResizeTextView extends TextView {

    /**
     * Returns -1 if the text fits availableSpace at suggestedSize, and 1 if it does not. It never
     * returns 0, so the search runs until the range is empty.
     */
    private final SizeTester sizeTester = new SizeTester() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @SuppressWarnings("deprecation")
        @Override
        public int testSize(int suggestedSize, RectF availableSpace) {
            // The typeface may have changed since init copied the paint; measure in the one shown.
            textPaint.setTypeface(getTypeface());
            textPaint.setTextSize(suggestedSize);
            String text = getText().toString();
            int maxLines = getMaxLines();
            // A single line is measured directly: the height is the font spacing and the width is
            // the text advance.
            if (maxLines == 1) {
                textRect.bottom = textPaint.getFontSpacing();
                textRect.right = textPaint.measureText(text);
            } else {
                // Multi-line text wraps at availableWidth with the same spacing values that
                // setLineSpacing stored, so the measurement matches the real rendering.
                StaticLayout layout = new StaticLayout(text, textPaint,
                        availableWidth, Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, true);
                // Return early if we have more lines
                if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }
                textRect.bottom = layout.getHeight();
                int maxWidth = -1;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                textRect.right = maxWidth;
            }

            // Only the size matters, so the rectangle is moved to the origin before the
            // containment test.
            textRect.offsetTo(0, 0);
            if (availableSpace.contains(textRect)) {
                return -1;
            }

            return 1;
        }
    };
    /* Minimum size of the text in pixels */
    private float minTextSize = 20;
    /* Whether to cache the text size so the next time it won't be calculated */
    private boolean useCache = true;
    /* Maximum size of the text in pixels */
    private float maxTextSize = 1000;
    private RectF measuredRect; // The space available for the text
    private TextPaint textPaint; // The paint to calculate the text with
    private int availableWidth;
    private float spacingMult = 1.0f;
    private float spacingAdd = 0.0f;
    /**
     * Texts of equal length share one cached size. A cached value of 0 is read as "not cached".
     */
    private SparseIntArray sizeCache; // Cache of best sizes, keyed by text length
    private RectF textRect = new RectF();
    private boolean autoSizeEnabled;
    private int maxLines;

    public FestivalAutoResizeTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Binary search for the largest text size that fits in the available space
     */
    private static int binarySearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
        // Searches sizes from start to end - 1. For example, start 20 and end 1000 give lo 20, hi
        // 999, and a first mid of 509.
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid = 0;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.testSize(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else {
                return mid;
            }
        }
        // Make sure to return last best
        // This is what should always be returned
        return lastBest;

    }

    private int findBestSize(int start, int end, SizeTester sizeTester, RectF availableSpace) {
        if (!useCache) {
            return binarySearch(start, end, sizeTester, availableSpace);
        }

        final String key = getText().toString();
        final int size = (key == null) ? 0 : key.length();
        // SparseIntArray returns 0 for a missing key, so a stored 0 would be recomputed on every
        // call.
        int bestSize = sizeCache.get(size);

        if (bestSize != 0) {
            return bestSize;
        }

        bestSize = binarySearch(start, end, sizeTester, availableSpace);
        sizeCache.put(size, bestSize);
        return bestSize;
    }

    private void init() {
        textPaint = new TextPaint(getPaint());
        // The size set before init becomes the upper bound of the search.
        maxTextSize = this.getTextSize();
        measuredRect = new RectF();
        sizeCache = new SparseIntArray();
        // A maxLines of 0 means unset; -1 stands for no line limit throughout the class.
        if (maxLines == 0) {
            // no value was assigned during construction
            maxLines = -1;
        }
        // using Auto resize text, so autoSize is always enabled
        autoSizeEnabled = true;

    }

    /**
     * Resize the text size with default width and height
     */
    private void resizeText(String text) {
        if (autoSizeEnabled) {
            final int startSize = (int) minTextSize;
            // The limits come from the measured size, so they are 0 until the view has been
            // measured.
            final int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom()
                    - getCompoundPaddingTop();
            availableWidth = getMeasuredWidth() - getCompoundPaddingLeft()
                    - getCompoundPaddingRight();
            measuredRect.right = availableWidth;
            measuredRect.bottom = heightLimit;
            // Only this call changes the real text size, and it always uses pixels.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, findBestSize(startSize, (int) maxTextSize,
                    sizeTester, measuredRect));
        }
    }

    private void refreshSize() {
        resizeText(getText().toString());
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // The cached sizes depend on the old bounds, so they are cleared before any refresh.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldW, oldH);
        if (w != oldW || h != oldH) {
            refreshSize();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        refreshSize();
    }

    /**
     * Override the set line spacing to set our internal reference values
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored for StaticLayout, because the measurement cannot read them back from this view.
        spacingMult = mult;
        spacingAdd = add;
    }

    /**
     * Override the set number of lines to trigger a text size refresh
     */
    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        this.maxLines = lines;
        refreshSize();
    }

    /**
     * Override the set number of lines to trigger a text size refresh
     */
    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        refreshSize();
    }

    /**
     * Set the lower text size limit and refresh the text size
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        refreshSize();
    }

    /**
     * Override the set to single line to trigger a text size refresh
     */
    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        refreshSize();
    }

    /**
     * Override the set single line to trigger a text size refresh
     */
    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLines = 1;
        } else {
            maxLines = -1;
        }
        refreshSize();
    }

    /**
     * Override the set text to reset the text size
     */
    @Override
    public void setText(final CharSequence text, BufferType type) {
        super.setText(text, type);
        // getText, since the text given may be null (shown as empty)
        resizeText(getText().toString());
    }

    /**
     * Override the set text size to update our internal reference values
     */
    @Override
    public void setTextSize(float size) {
        // The value becomes the search upper bound in raw pixels, with no unit conversion, and
        // super is not called.
        maxTextSize = size;
        sizeCache.clear();
        resizeText(getText().toString());
    }

    /**
     * Override the set text size to update our internal reference values
     */
    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null) {
            // Without a context, the system display metrics convert the unit to pixels.
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

    // The value is converted to pixels and used as the new upper bound, not applied directly.
    maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        sizeCache.clear();
        resizeText(getText().toString());
    }

    private interface SizeTester {
        /**
         * @param suggestedSize Size of text to be tested
         * @param availableSpace available space in which text must fit
         * @return an integer < 0 if after applying {@code suggestedSize} to
         * text, it takes less space than {@code availableSpace}, > 0
         * otherwise
         */
        public int testSize(int suggestedSize, RectF availableSpace);
    }

}
