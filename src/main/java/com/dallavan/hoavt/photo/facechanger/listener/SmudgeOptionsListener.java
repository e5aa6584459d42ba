/*
 * Callbacks for smudge choices: three arrow modes, a left or right twirl, and delete.
 */
package com.dallavan.hoavt.photo.facechanger.listener;

public interface SmudgeOptionsListener {
    void onArrowAll();

    void onArrowWide();

    void onArrowNarrow();

    void onTwirlLeft();

    void onTwirlRight();

    void onDeleteSelected();
}
