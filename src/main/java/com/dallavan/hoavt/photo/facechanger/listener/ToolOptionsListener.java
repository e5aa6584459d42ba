/*
 * Callbacks for switching between the photo editor, GIF and smudge tools.
 */
package com.dallavan.hoavt.photo.facechanger.listener;

public interface ToolOptionsListener {
    void onPhotoEditorSelected();

    void onGifSelected();

    void onSmudgeSelected();
}
