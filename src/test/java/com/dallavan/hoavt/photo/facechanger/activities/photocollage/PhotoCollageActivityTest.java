/*
 * Opens the collage editor with type 17 and drives it through its views. Tool buttons swap the
 * panel fragment, and panel taps write to the status line. The bottom tabs' menus change the
 * preview's colour, ratio and alpha. Back asks in an "exit" dialog before finishing.
 */
package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import static com.dallavan.hoavt.photo.facechanger.TestHosts.blackSwatch;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.fragment.GifOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragment.MainOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragment.SmudgeOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragment.menu.BackgroundMenuFragment;
import com.dallavan.hoavt.photo.facechanger.fragment.menu.RatioMenuFragment;
import com.google.android.material.tabs.TabLayout;
import com.tool.photoblender.facechanger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PhotoCollageActivityTest {

    private static PhotoCollageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCollageActivity.class)
                .putExtra("EXTRA_PHOTO_COLLAGE_TYPE", 17);
        PhotoCollageActivity editor = Robolectric.buildActivity(PhotoCollageActivity.class, intent).setup().get();
        // Idle so the initial fragments and layout are in place before the test looks.
        idle();
        return editor;
    }

    /**
     * The first attached fragment of the type; get() throws NoSuchElementException when there is
     * none.
     */
    private static <T extends Fragment> T find(PhotoCollageActivity editor, Class<T> type) {
        return type.cast(editor.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }

    private static void click(PhotoCollageActivity editor, int id) {
        editor.findViewById(id).performClick();
        // Idling after each click lets fragment transactions and redraws finish before the next
        // assertion.
        idle();
    }

    @Test
    public void toolsSwapThePanelAndPanelTapsReachTheStatusLine() {
        PhotoCollageActivity editor = open();
        FragmentManager fragments = editor.getSupportFragmentManager();
        TextView status = editor.findViewById(R.id.tv_status);
        // The main options panel fills the container at start.
        assertTrue(fragments.findFragmentById(R.id.layout_panel_container) instanceof MainOptionsFragment);
        click(editor, R.id.btn_gif);
        assertTrue(fragments.findFragmentById(R.id.layout_panel_container) instanceof GifOptionsFragment);
        click(editor, R.id.btn_speed);
        // A single tap on the speed button is expected to show speed 4.
        assertEquals("GIF speed 4", status.getText().toString());
        click(editor, R.id.btn_smudge);
        assertTrue(fragments.findFragmentById(R.id.layout_panel_container) instanceof SmudgeOptionsFragment);
        click(editor, R.id.btn_photoeditor);
        // The photo editor button brings the main panel back, and its warp button then reports
        // through the status line.
        assertTrue(fragments.findFragmentById(R.id.layout_panel_container) instanceof MainOptionsFragment);
        click(editor, R.id.btn_warp);
        assertEquals("Warp", status.getText().toString());
    }

    /** On a phone's height: Robolectric's default screen is too short to leave the preview any room. */
    @Test
    @Config(qualifiers = "h800dp")
    public void colourRatioAndOpacityChangeThePreview() {
        PhotoCollageActivity editor = open();
        View preview = editor.findViewById(R.id.iv_preview);
        TabLayout tabs = editor.findViewById(R.id.tablayout_more_editor);
        // Tab 1 opens the background menu; its black swatch sets the preview background to opaque
        // black.
        tabs.getTabAt(1).select();
        idle();
        blackSwatch(find(editor, BackgroundMenuFragment.class)).performClick();
        assertEquals(0xFF000000, ((ColorDrawable) preview.getBackground()).getColor());

        tabs.getTabAt(2).select();
        idle();
        RecyclerView ratios = find(editor, RatioMenuFragment.class).requireView().findViewById(R.id.recyclerview);
        // Position 4 in the ratio list is expected to be 4:3; the 0.02 tolerance absorbs pixel
        // rounding.
        ratios.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();
        // A zero width would make the ratio check meaningless, so it is ruled out first.
        assertTrue(preview.getWidth() > 0);
        assertEquals(4f / 3f, (float) preview.getWidth() / preview.getHeight(), 0.02f);

        ((DiscreteSeekBar) editor.findViewById(R.id.layout_opacity).findViewById(R.id.seekbar)).setProgress(51);
        // 0.2 equals 51/255, the progress just set.
        assertEquals(0.2f, preview.getAlpha(), 0.001f);
    }

    @Test
    public void backAsksBeforeLeaving() {
        PhotoCollageActivity editor = open();
        FragmentManager fragments = editor.getSupportFragmentManager();
        // Back goes through the dispatcher and opens the "exit" dialog fragment instead of
        // finishing.
        editor.getOnBackPressedDispatcher().onBackPressed();
        idle();
        fragments.findFragmentByTag("exit").requireView().findViewById(R.id.tv_cancel).performClick();
        idle();
        // Cancel removes the dialog, and the editor keeps running.
        assertNull(fragments.findFragmentByTag("exit"));
        assertFalse(editor.isFinishing());
        // The on-screen back button opens the same dialog, and yes finishes the editor.
        click(editor, R.id.btn_back);
        fragments.findFragmentByTag("exit").requireView().findViewById(R.id.tv_yes).performClick();
        assertTrue(editor.isFinishing());
    }
}
