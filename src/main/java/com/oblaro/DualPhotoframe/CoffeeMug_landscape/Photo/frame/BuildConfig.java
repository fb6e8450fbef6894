package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame;

public final class BuildConfig {
}
