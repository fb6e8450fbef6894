package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.view.MotionEvent;
import android.view.View;

// TEMPORARY SKELETON - to be replaced by the real implementation
public class ScaleGestureDetector {
    public interface OnScaleGestureListener {
        boolean onScale(View view, ScaleGestureDetector detector);
        boolean onScaleBegin(View view, ScaleGestureDetector detector);
        void onScaleEnd(View view, ScaleGestureDetector detector);
    }
    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        public boolean onScale(View view, ScaleGestureDetector detector) { return false; }
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) { return true; }
        public void onScaleEnd(View view, ScaleGestureDetector detector) { }
    }
    public ScaleGestureDetector(OnScaleGestureListener listener) { }
    public boolean onTouchEvent(View view, MotionEvent event) { return true; }
    public boolean isInProgress() { return false; }
    public float getFocusX() { return 0; }
    public float getFocusY() { return 0; }
    public float getScaleFactor() { return 1; }
    public Vector2D getCurrentSpanVector() { return new Vector2D(); }
}
