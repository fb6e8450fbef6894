// Stand-in for the photofilters library's SampleFilters (an image-filter library not served
// here): five filters, each a simple colour matrix written from its name.
package com.zomato.photofilters;

import com.zomato.photofilters.imageprocessors.Filter;

public final class SampleFilters {
    private SampleFilters() {
    }

    /** Brighter, with more contrast. */
    public static Filter getStarLitFilter() {
        return colourFilter(1.0f, 1.25f, 1.25f, 1.25f, -10, -10, -10);
    }

    /** Pushed towards blue. */
    public static Filter getBlueMessFilter() {
        return colourFilter(0.9f, 0.8f, 0.9f, 1.15f, 0, 5, 30);
    }

    /** Warmer and more saturated. */
    public static Filter getAweStruckVibeFilter() {
        return colourFilter(1.4f, 1.1f, 1.0f, 0.85f, 15, 5, -10);
    }

    /** Pushed towards lime green. */
    public static Filter getLimeStutterFilter() {
        return colourFilter(1.1f, 0.95f, 1.15f, 0.7f, 10, 25, 0);
    }

    /** Darker, less saturated and cooler. */
    public static Filter getNightWhisperFilter() {
        return colourFilter(0.5f, 0.65f, 0.7f, 0.8f, 0, 0, 15);
    }

    /**
     * Changes saturation first (1 keeps it, 0 makes grey), then scales each channel by its gain
     * and adds its offset.
     */
    private static Filter colourFilter(float saturation, float redGain, float greenGain,
            float blueGain, float redOffset, float greenOffset, float blueOffset) {
        float[] luma = {0.299f, 0.587f, 0.114f};
        float[] gains = {redGain, greenGain, blueGain};
        float[] offsets = {redOffset, greenOffset, blueOffset};
        float[] matrix = new float[12];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                float weight = (1 - saturation) * luma[col] + (row == col ? saturation : 0);
                matrix[row * 4 + col] = gains[row] * weight;
            }
            matrix[row * 4 + 3] = offsets[row];
        }
        return new Filter(matrix);
    }
}
