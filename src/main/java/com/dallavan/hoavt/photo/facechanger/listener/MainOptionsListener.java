/*
 * Callbacks for choosing mask, warp, or one of the four numbered options two to five.
 */
package com.dallavan.hoavt.photo.facechanger.listener;

public interface MainOptionsListener {
    void onMaskSelected();

    void onWarpSelected();

    void onOption2Selected();

    void onOption3Selected();

    void onOption4Selected();

    void onOption5Selected();
}
