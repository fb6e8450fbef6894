package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity;

import android.support.v7.app.AppCompatActivity;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model.ImageEntry;

import java.util.ArrayList;

// TEMPORARY SKELETON - to be replaced by the real implementation
public class PhotoPickerActivity extends AppCompatActivity {
    public static ArrayList<ImageEntry> sCheckedImages = new ArrayList<>();
}
