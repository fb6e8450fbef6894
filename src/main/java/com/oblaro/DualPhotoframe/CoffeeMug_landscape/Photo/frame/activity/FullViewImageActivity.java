package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;

/**
 * Shows one saved picture full screen. MyWorkActivity starts it with the file's "path" (and its
 * grid position as "POS").
 */
public class FullViewImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view_image);
        ImageView imageView = findViewById(R.id.iv_full_view);
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
