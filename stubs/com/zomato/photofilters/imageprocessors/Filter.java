// Stand-in for the photofilters library's Filter (an image-filter library not served here; its
// native part cannot run on a desktop JVM): a colour matrix applied pixel by pixel in Java.
// The no-arg constructor gives the identity filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    /**
     * Three rows (red, green, blue) of four numbers: the weights of the input red, green and
     * blue, then an offset. Alpha is kept as it is.
     */
    private final float[] matrix;

    public Filter() {
        this(new float[] {
                1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0});
    }

    public Filter(float[] matrix) {
        this.matrix = matrix.clone();
    }

    /** Returns a filtered copy; the input bitmap is never changed. */
    public Bitmap processFilter(Bitmap input) {
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = transform(pixels[i]);
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    private int transform(int argb) {
        int a = (argb >>> 24) & 0xff;
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = argb & 0xff;
        return (a << 24) | (channel(0, r, g, b) << 16) | (channel(4, r, g, b) << 8) | channel(8, r, g, b);
    }

    private int channel(int row, int r, int g, int b) {
        float value = matrix[row] * r + matrix[row + 1] * g + matrix[row + 2] * b + matrix[row + 3];
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
