/*
 * Lets a view be dragged with one finger, and moved, scaled and rotated with two. onTouch first
 * passes every event to the scale detector and then tracks one active pointer for drags. During a
 * pinch, ScaleGestureListener packs each step into a TransformInfo that transformView applies. All
 * changes go into the view's translation, scale, rotation and pivot properties, so its layout
 * bounds stay the same.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    public boolean rotationEnabled = true;
    public boolean translationEnabled = true;
    public boolean scalingEnabled = true;
    /**
     * Bounds on the view's total scale: transformView clamps the current scale times the step
     * factor into this range, so 8.0 × 1.5 = 12.0 becomes 10.0.
     */
    public float minimumScale = 0.5f;
    public float maximumScale = 10.0f;
    private ScaleGestureDetector scaleDetector = new ScaleGestureDetector(new ScaleGestureListener());
    private Rect initialRect;
    /**
     * -1 means no pointer is tracked; it is set on ACTION_DOWN and reset on ACTION_UP or
     * ACTION_CANCEL.
     */
    private int activePointerId = -1;
    private float lastTouchX;
    private float lastTouchY;

    /**
     * Класс-обработчик изменения масштаба, угла поворота и перемещения вью.
     */
    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float focusX;
        private float focusY;
        private Vector2D previousVector=new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            // Saves the starting span vector and focus; onScale never updates them, so its
            // rotation and deltas are measured from the start of the pinch.
            previousVector.set(detector.getCurrentSpanVector());
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            return true;
        }

        /**
         * Отработка действия.
         * Суть проста - те параметры detector, которые необходимо обработать - используются, иначе берётся фиксированное значение
         */
        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            TransformInfo info = new TransformInfo();
            info.scale = scalingEnabled ? detector.getScaleFactor() : 1.0f;
            info.rotation = rotationEnabled ? Vector2D.getAngleBetween(previousVector, detector.getCurrentSpanVector()) : 0.0f;
            // Focus shift since onScaleBegin; the pivot is kept at the starting focus.
            info.deltaX = translationEnabled ? detector.getFocusX() - focusX : 0.0f;
            info.deltaY = translationEnabled ? detector.getFocusY() - focusY : 0.0f;
            info.pivotX = focusX;
            info.pivotY = focusY;
            info.minScale = minimumScale;
            info.maxScale = maximumScale;
            transformView(view, info);
            return false;
        }
    }

    /**
     * Shifts an angle outside [-180, 180] by one full turn, e.g. 190 becomes -170 and -200 becomes
     * 160.
     */
    private static float normalizeAngle(final float angle) {
        if (angle > 180.0f)
            return angle - 360.0f;
        else if (angle < -180.0f)
            return angle + 360.0f;
        else return angle;
    }

    /**
     * Сдвиг вью на заданный вектор
     */
    private static void moveView(View view, final float newX, final float newY) {
        // mapVectors applies the view's scale and rotation but not its translation, so a local
        // delta becomes a parent offset; at scale 2 a 10-unit local delta moves the view 20
        // pixels.
        final float[] point = new float[]{newX, newY};
        final Matrix viewMatrix = view.getMatrix();
        viewMatrix.mapVectors(point);
        view.setTranslationX(view.getTranslationX() + point[0]);
        view.setTranslationY(view.getTranslationY() + point[1]);
    }

    /**
     * Преобразование вью
     */
    private void transformView(View view, final TransformInfo info) {
        // The pivot is moved to the pinch focus first, so the scaling and rotation below happen
        // around that point.
        adjustPivot(view, info.pivotX, info.pivotY);
        moveView(view, info.deltaX, info.deltaY);
        float newScale = view.getScaleX() * info.scale;
        newScale = Math.max(info.minScale, Math.min(info.maxScale, newScale));
        view.setScaleX(newScale);
        view.setScaleY(newScale);
        final float newRotation = normalizeAngle(view.getRotation() + info.rotation);
        view.setRotation(newRotation);
    }

    /**
     * Отработка касаний
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector gets every event even when translation is off, so pinching still scales and
        // rotates.
        scaleDetector.onTouchEvent(v, event);

        if (translationEnabled) {
            final int action = event.getAction(), actionCode = action & MotionEvent.ACTION_MASK;
            switch (actionCode) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    initialRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // При отпускании активного пальца переключаемся на оставшийся
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // Switches to whichever of the first two pointers did not lift.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastTouchX = event.getX(newPointerIndex);
                        lastTouchY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    final int activePointerIndex = event.findPointerIndex(activePointerId);
                    // Index is -1 when the tracked pointer is missing from this event, for example
                    // after the reset on ACTION_UP; the move is then skipped.
                    if (activePointerIndex != -1) {
                        final float x = event.getX(activePointerIndex);
                        final float y = event.getY(activePointerIndex);
                        // Drags pause while a pinch is in progress, so the view is not moved
                        // twice. lastTouchX/Y stay at the touch-down point because event
                        // coordinates are in the view's own frame, which moves along with the
                        // view.
                        if (!scaleDetector.isInProgress()) {
                            final float deltaX = x - lastTouchX, deltaY = y - lastTouchY;
                            moveView(v, deltaX, deltaY);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    activePointerId = -1;
                    break;
                }
            }
        }
        // Always consumes the event, so the view keeps getting the rest of the gesture.
        return true;
    }

    /**
     * Сохранение инфы о трансформациях
     */
    private class TransformInfo {
        public float deltaX;

        public float deltaY;

        public float scale;

        public float minScale;

        public float maxScale;

        public float rotation;

        public float pivotX;

        public float pivotY;
    }

    public interface OnRotateListner {


    }

    /**
     * Changing only the pivot would make a scaled or rotated view jump. The local origin is mapped
     * through the matrix before and after the change, and the difference is taken off the
     * translation so the view stays put on screen.
     */
    private static void adjustPivot(View view, final float pivotX, final float pivotY) {
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            final float[] prePoint = {0.0f, 0.0f};
            view.getMatrix().mapPoints(prePoint);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            final float[] postPoint = {0.0f, 0.0f};
            view.getMatrix().mapPoints(postPoint);
            final float dx = postPoint[0] - prePoint[0], dy = postPoint[1] - prePoint[1];
            view.setTranslationX(view.getTranslationX() - dx);
            view.setTranslationY(view.getTranslationY() - dy);
        }
    }
}
