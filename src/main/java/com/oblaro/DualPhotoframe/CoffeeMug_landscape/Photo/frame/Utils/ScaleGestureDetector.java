package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger gesture detector for MultiTouchListener. It follows the first two pointers of the
 * events it is given: their span (the vector from pointer 0 to pointer 1), the focus between them
 * and the scale factor (current span length over previous span length).
 */
public class ScaleGestureDetector {

    /**
     * onScaleBegin decides whether the gesture starts; onScale reports each move and returns
     * whether the detector should take the current span as the new previous span.
     */
    public interface OnScaleGestureListener {
        boolean onScale(View view, ScaleGestureDetector detector);

        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

    private final OnScaleGestureListener listener;
    private boolean gestureInProgress;
    private float focusX;
    private float focusY;
    private float currSpanX;
    private float currSpanY;
    private float prevSpanX;
    private float prevSpanY;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        this.listener = listener;
    }

    // As in android.view's detector, the previous span moves on only when onScale returns true; MultiTouchListener returns false, right for its view-local events (they follow each applied transform).
    public boolean onTouchEvent(View view, MotionEvent event) {
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            gestureInProgress = false;
        }
        if (!gestureInProgress) {
            if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() >= 2) {
                setContext(event);
                prevSpanX = currSpanX;
                prevSpanY = currSpanY;
                gestureInProgress = listener.onScaleBegin(view, this);
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                setContext(event);
                if (listener.onScale(view, this)) {
                    prevSpanX = currSpanX;
                    prevSpanY = currSpanY;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture; a new finger going down starts another.
                if (event.getPointerCount() >= 2) {
                    setContext(event);
                }
                listener.onScaleEnd(view, this);
                gestureInProgress = false;
                break;
        }
        return true;
    }

    private void setContext(MotionEvent event) {
        final float x0 = event.getX(0);
        final float y0 = event.getY(0);
        final float x1 = event.getX(1);
        final float y1 = event.getY(1);
        currSpanX = x1 - x0;
        currSpanY = y1 - y0;
        focusX = (x0 + x1) / 2.0f;
        focusY = (y0 + y1) / 2.0f;
    }

    public boolean isInProgress() {
        return gestureInProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * Current span length over previous span length; 1 when the previous span is empty.
     */
    public float getScaleFactor() {
        final float prevSpan = (float) Math.hypot(prevSpanX, prevSpanY);
        if (prevSpan == 0.0f) {
            return 1.0f;
        }
        return (float) Math.hypot(currSpanX, currSpanY) / prevSpan;
    }

    /**
     * A new vector each call, so callers may normalize it (Vector2D.getAngleBetween does).
     */
    public Vector2D getCurrentSpanVector() {
        Vector2D vector = new Vector2D();
        vector.set(currSpanX, currSpanY);
        return vector;
    }
}
