/*
 * Callbacks for GIF actions: a create request and new loop-mode or speed values.
 */
package com.dallavan.hoavt.photo.facechanger.listener;

public interface GifOptionsListener {
    void onCreateGif();

    void onLoopModeChanged(int mode);

    void onSpeedChanged(int speed);
}
