package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.views;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.MultiTouchListener;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.listner.OnStickerClickListner;

/**
 * A sticker on the editing area: the subclass's main view inside a border, with a flip control
 * at the top right corner. One finger moves it and two fingers scale and rotate it
 * (MultiTouchListener). A tap reports onStickerClick(this, getId()) and then performClick, so a
 * click listener set on the sticker fires too. The controls start shown.
 */
public abstract class FestivalStickerView extends FrameLayout {
    private final OnStickerClickListner stickerClickListner;
    private final MultiTouchListener multiTouchListener = new MultiTouchListener();
    private final View imageViewBorder;
    private final ImageView imageViewFlip;
    private final int touchSlop;
    private float downTranslationX;
    private float downTranslationY;
    private boolean tapPossible;

    public FestivalStickerView(Context context, OnStickerClickListner onStickerClickListner) {
        super(context);
        this.stickerClickListner = onStickerClickListner;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int controlSize = getResources().getDimensionPixelSize(R.dimen.sticker_control_size);
        int stickerSize = getResources().getDimensionPixelSize(R.dimen.sticker_size);
        int margin = controlSize / 2;

        this.imageViewBorder = new View(context);
        this.imageViewBorder.setBackgroundResource(R.drawable.sticker_border);
        // The controls exist before getMainView runs: FestivalStickerTextView hides the flip
        // control from its getMainView.
        this.imageViewFlip = new ImageView(context);
        this.imageViewFlip.setImageResource(R.drawable.sticker_flip);
        this.imageViewFlip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the content only; the controls keep their places.
                View mainView = getMainView();
                mainView.setScaleX(-mainView.getScaleX());
            }
        });

        View mainView = getMainView();
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(margin, margin, margin, margin);
        addView(this.imageViewBorder, borderParams);
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(mainView, mainParams);
        addView(this.imageViewFlip, new LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.END));
        // Placed at the middle of the editing area when it is added there.
        setLayoutParams(new LayoutParams(stickerSize, stickerSize, Gravity.CENTER));
    }

    public abstract View getMainView();

    /**
     * Shows the controls when selected and hides them otherwise. A flip control that a subclass
     * has made GONE stays GONE.
     */
    protected void onSelectionChanged(boolean selected) {
        int visibility = selected ? View.VISIBLE : View.INVISIBLE;
        this.imageViewBorder.setVisibility(visibility);
        if (this.imageViewFlip.getVisibility() != View.GONE) {
            this.imageViewFlip.setVisibility(visibility);
        }
    }

    public ImageView getImageViewFlip() {
        return this.imageViewFlip;
    }

    /**
     * Hidden controls are not drawn, so they stay out of a snapshot of the editing area.
     */
    public void setControlItemsHidden(boolean hidden) {
        onSelectionChanged(!hidden);
    }

    /**
     * Touches on the controls are taken by them; the rest move the sticker. A touch that ends
     * with one finger and without moving the sticker farther than the touch slop is a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.multiTouchListener.onTouch(this, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downTranslationX = getTranslationX();
                this.downTranslationY = getTranslationY();
                this.tapPossible = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                this.tapPossible = false;
                break;
            case MotionEvent.ACTION_UP:
                if (this.tapPossible
                        && Math.abs(getTranslationX() - this.downTranslationX) <= this.touchSlop
                        && Math.abs(getTranslationY() - this.downTranslationY) <= this.touchSlop) {
                    this.stickerClickListner.onStickerClick(this, getId());
                    performClick();
                }
                this.tapPossible = false;
                break;
        }
        return true;
    }
}
