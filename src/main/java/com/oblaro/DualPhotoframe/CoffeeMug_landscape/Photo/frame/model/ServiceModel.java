package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.model;

/**
 * One app of the "more apps" grid, as the apps server lists it.
 */
public class ServiceModel {
    private final String name;
    private final String logoUrl;
    private final String url;

    public ServiceModel(String name, String logoUrl, String url) {
        this.name = name;
        this.logoUrl = logoUrl;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getUrl() {
        return url;
    }
}
