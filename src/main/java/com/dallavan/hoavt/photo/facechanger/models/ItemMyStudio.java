package com.dallavan.hoavt.photo.facechanger.models;

/**
 * One saved picture: its file path and whether it is selected.
 */
public class ItemMyStudio {
    private final String path;
    private boolean selected;

    public ItemMyStudio(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
