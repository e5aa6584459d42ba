/*
 * Drives three option panels (main, GIF and smudge) under Robolectric. Each panel gets a recorder
 * listener that logs into calls and is worked through button clicks, list-row taps and direct
 * onOptionSelected calls. The logged call strings are then compared in order. The smudge test also
 * checks that one highlighted row moves with taps and is put back on row 0 by resetOptions.
 */
package com.dallavan.hoavt.photo.facechanger.fragment;

import static com.dallavan.hoavt.photo.facechanger.TestHosts.host;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.idle;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.listener.GifOptionsListener;
import com.dallavan.hoavt.photo.facechanger.listener.MainOptionsListener;
import com.dallavan.hoavt.photo.facechanger.listener.SmudgeOptionsListener;
import com.tool.photoblender.facechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionPanelsTest {
    /**
     * JUnit makes a new test object for each test, so each test starts with an empty log.
     */
    private final List<String> calls = new ArrayList<>();

    private static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the position
     * must be on screen after hosting or reading itemView throws.
     */
    private static View row(Fragment fragment, int listId, int position) {
        RecyclerView list = fragment.requireView().findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only a ColorDrawable with a non-zero colour counts; a fully transparent colour or any other
     * background type reads as not highlighted.
     */
    private static boolean highlighted(View row) {
        return row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor() != 0;
    }

    @Test
    public void mainButtonsAndOptionsReachTheirMethods() {
        MainOptionsFragment main = new MainOptionsFragment().setListener(recorder(MainOptionsListener.class, calls));
        host(main);
        click(main, R.id.btn_mask);
        click(main, R.id.btn_warp);
        row(main, R.id.recyclerview, 1).performClick();
        // Three clicks and seven onOptionSelected calls, 0 through 6, are expected to log only
        // nine entries, so one of these ten events must log nothing.
        for (int i = 0; i <= 6; i++) main.onOptionSelected(i);
        assertEquals(List.of("onMaskSelected()", "onWarpSelected()", "onWarpSelected()",
                "onMaskSelected()", "onWarpSelected()", "onOption2Selected()", "onOption3Selected()",
                "onOption4Selected()", "onOption5Selected()"), calls);
    }

    @Test
    public void gifLoopSpeedAndCreate() {
        GifOptionsFragment gif = new GifOptionsFragment().setListener(recorder(GifOptionsListener.class, calls));
        host(gif);
        ImageView loop = gif.requireView().findViewById(R.id.btn_loop);
        TextView loopText = gif.requireView().findViewById(R.id.tv_loop);
        assertEquals("Loop", loopText.getText().toString());
        click(gif, R.id.btn_loop);
        assertEquals("Boomerang", loopText.getText().toString());
        // Robolectric's drawable shadow reports which resource the ImageView's current drawable
        // was loaded from, so this checks the icon swap and not just the label.
        assertEquals(R.drawable.ic_boomerang, shadowOf(loop.getDrawable()).getCreatedFromResId());
        click(gif, R.id.btn_loop);
        assertEquals(R.drawable.ic_loop, shadowOf(loop.getDrawable()).getCreatedFromResId());
        // Three speed taps are expected to report 4, then 2, then 0, each tap going on from the
        // value the last one left.
        for (int i = 0; i < 3; i++) click(gif, R.id.btn_speed);
        click(gif, R.id.btn_create);
        assertEquals(List.of("onLoopModeChanged(1)", "onLoopModeChanged(0)", "onSpeedChanged(4)",
                "onSpeedChanged(2)", "onSpeedChanged(0)", "onCreateGif()"), calls);
    }

    @Test
    public void smudgeHighlightFollowsTapsAndResets() {
        SmudgeOptionsFragment smudge = new SmudgeOptionsFragment().setListener(recorder(SmudgeOptionsListener.class, calls));
        host(smudge);
        RecyclerView list = smudge.requireView().findViewById(R.id.recyclerview);
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(highlighted(row(smudge, R.id.recyclerview, 0)));
        row(smudge, R.id.recyclerview, 3).performClick();
        // Runs posted work so the rows are read after the list has redrawn for the tap.
        idle();
        assertTrue(highlighted(row(smudge, R.id.recyclerview, 3)));
        assertFalse(highlighted(row(smudge, R.id.recyclerview, 0)));
        // Index 3 is left out because the tap above already chose it. Read as one call per event,
        // that tap logs onTwirlLeft() and indexes 0, 1, 2, 4 and 5 log the next five entries.
        for (int i : new int[] {0, 1, 2, 4, 5}) smudge.onOptionSelected(i);
        assertEquals(List.of("onTwirlLeft()", "onArrowAll()", "onArrowWide()", "onArrowNarrow()",
                "onTwirlRight()", "onDeleteSelected()"), calls);
        smudge.resetOptions();
        idle();
        assertTrue(highlighted(row(smudge, R.id.recyclerview, 0)));
        assertFalse(highlighted(row(smudge, R.id.recyclerview, 3)));
    }
}
