/*
 * Text sticker: getMainView builds one FestivalAutoResizeTextView on its first call and returns
 * that same view afterwards, and the other methods set its text, color and typeface. The text view
 * picks a size within the bounds set there so the text fits the sticker's area. getText returns
 * null until the view exists, and setText, setColor and setFont use the view, so getMainView must
 * run before them.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Utils;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.listner.OnStickerClickListner;

public class FestivalStickerTextView extends FestivalStickerView {

    private FestivalAutoResizeTextView textView;
    /**
     * Display names of the fonts; setFont compares against them by position, and entry 0 matches
     * no typeface, so it leaves the current one in place.
     */
    String[] fonts = {"Select font", "Circle Of Love", "Evelyns Heart","Filxgirl", "Hearts Normal", "Heather", "Jean Sun Ho Bold", "Kiss Me Quick","Love Letters", "Piny", "Queen Leela", "Romentic", "Times","Valentine", "Vanessas Valentine", "Word Soft Love"};

    public FestivalStickerTextView(Context context, OnStickerClickListner onStickerClickListner) {
        super(context, onStickerClickListner);
    }

    @Override
    protected void onSelectionChanged(boolean selected) {
        super.onSelectionChanged(selected);
    }

    @Override
    public View getMainView() {
        if (textView != null) {
            return textView;
        }
        textView = new FestivalAutoResizeTextView(getContext());
        // Through the auto-resize override this sets the upper bound of the size search to 500
        // pixels and clears its size cache rather than fixing the size; with setMinTextSize(30)
        // the search runs from 30 up to 500.
        textView.setTextSize(500);
        textView.setGravity(Gravity.CENTER);
        textView.setMinTextSize(30);
        // Radius 0 removes the shadow layer.
        textView.setShadowLayer(0,0,0,Color.WHITE);
        // Sets the auto-resize view's maxLines to 1, so each size is tested by measuring one
        // line's width against the available width.
        textView.setLines(1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams .gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        // Text stickers hide the flip control when the sticker has one.
        if(getImageViewFlip() != null) {
            getImageViewFlip().setVisibility(View.GONE);
        }
        return textView;
    }

    public String getText() {
        // Null before getMainView has built the view.
        if (textView != null) {
            return textView.getText().toString();
        }
        return null;
    }

    public void setColor(int color) {
        textView.setTextColor(color);
    }

    public void setFont(String font) {
                // Case-insensitive match on the display name; the names are distinct, so at most
                // one branch applies, and a name not in the list, or "Select font", changes
                // nothing. For example "heather" matches entry 5 and sets getFestivalFont.
                if (font.equalsIgnoreCase(fonts[1])) {
                    textView.setTypeface(Utils.getLoveFont(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[2])) {
                    textView.setTypeface(Utils.getVantileFont(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[3])) {
                    textView.setTypeface(Utils.getVantilesFont(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[4])) {
                    textView.setTypeface(Utils.getDecorationsFont(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[5])) {
                    textView.setTypeface(Utils.getFestivalFont(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[6])) {
                    textView.setTypeface(Utils.getFestivalFont1(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[7])) {
                    textView.setTypeface(Utils.getFestivalFont2(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[8])) {
                    textView.setTypeface(Utils.getFestivalFont3(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[9])) {
                    textView.setTypeface(Utils.getFestivalFont4(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[10])) {
                    textView.setTypeface(Utils.getFestivalFont6(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[11])) {
                    textView.setTypeface(Utils.getPremFont(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[12])) {
                    textView.setTypeface(Utils.getLoveriaFont(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[13])) {
                    textView.setTypeface(Utils.getKalichaudasFont(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[14])) {
                    textView.setTypeface(Utils.getNewYearFont(getContext()));
                }
                if (font.equalsIgnoreCase(fonts[15])) {
                    textView.setTypeface(Utils.getFestivalFont5(getContext()));
                }
    }
    public void setText(String text) {
        if (textView != null) {
            // Setting the text makes the auto-resize view pick a new size for it.
            textView.setText(text);
        }
        // Text that contains a newline is given at least two lines, other text one (as setLines(1)).
        if(text.contains("\n")){
            textView.setMinLines(2);
        } else {
            textView.setMinLines(1);
        }
    }
}
