package com.dallavan.hoavt.photo.facechanger.editor.listener;

/**
 * What the editor menus report to the editor screen.
 */
public interface EditorListener {
    void onIndexChanged(int effect);

    void onSizeChanged(int value1, int value2, int value3);

    void onFontChanged(String font);

    void onPositionChanged(int value1, int value2, int value3);

    void onBackgroundColorSelected(int color);

    void onRatioChanged(int previousRatio, int selectedRatio, float ratio);

    void onBackgroundSelected(String path);
}
