/*
 * Follows a layout from the picker into the studio list. MainActivity starts empty and the
 * magazine picker saves its layout. On return the list shows one item, which a tap selects.
 */
package com.dallavan.hoavt.photo.facechanger.activities;

import static com.dallavan.hoavt.photo.facechanger.TestHosts.idle;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.activities.photocollage.PickPhotolayoutActivity;
import com.tool.photoblender.facechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aLayoutSavedInThePickerShowsInMyStudioAfterReturning() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        // An empty studio shows the no-picture text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_picture).getVisibility());

        main.findViewById(R.id.btn_magazine).performClick();
        // Paused and stopped as when the picker covers it, so the later restart and resume run the
        // return path.
        controller.pause().stop();
        PickPhotolayoutActivity picker = Robolectric.buildActivity(PickPhotolayoutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog hides once the templates have loaded and there is a page to save.
        waitFor(() -> !progress.isShowing());
        // Save before back, since back finishes the picker.
        picker.findViewById(R.id.btn_save).performClick();
        picker.findViewById(R.id.btn_back).performClick();
        assertTrue(picker.isFinishing());
        controller.restart().resume();
        idle();

        RecyclerView list = main.findViewById(R.id.recycle_view);
        // The saved PNG appears as the only studio item, and the empty text hides.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_no_picture).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the item selects it, and the title counts the selection.
        assertEquals("1 selected", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }
}
