package com.dallavan.hoavt.photo.facechanger.models;

/**
 * One entry of an option list: its icon, its name and whether it is highlighted.
 */
public class ItemOption {
    private final int iconId;
    private final String name;
    private boolean selected;

    public ItemOption(int iconId, String name, boolean selected) {
        this.iconId = iconId;
        this.name = name;
        this.selected = selected;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
