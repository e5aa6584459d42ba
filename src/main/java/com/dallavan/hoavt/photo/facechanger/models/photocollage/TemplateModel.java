package com.dallavan.hoavt.photo.facechanger.models.photocollage;

/**
 * One layout template: its preview image, as a path under the app's assets.
 */
public class TemplateModel {
    private final String assetPath;

    public TemplateModel(String assetPath) {
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
