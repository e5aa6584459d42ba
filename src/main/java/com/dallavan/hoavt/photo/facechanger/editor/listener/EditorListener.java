/*
 * Callbacks from the editor menus. The signatures match BorderListener and AdjustListener, so one
 * implementing method serves both.
 */
package com.dallavan.hoavt.photo.facechanger.editor.listener;

/**
 * What the editor menus report to the editor screen.
 */
public interface EditorListener {
    void onIndexChanged(int effect);

    void onSizeChanged(int width, int spacing, int corner);

    void onFontChanged(String font);

    void onPositionChanged(int horizontal, int vertical, int rotation);

    void onBackgroundColorSelected(int color);

    void onRatioChanged(int previousRatio, int selectedRatio, float ratio);

    void onBackgroundSelected(String path);
}
