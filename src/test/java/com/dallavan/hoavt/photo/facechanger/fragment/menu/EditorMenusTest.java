/*
 * Tests under Robolectric the four menus that MoreEditorFragment switches between with its tab
 * layout (border, background, ratio and adjust), plus the background list, background picker,
 * opacity and ratio menus on their own. find looks menus up among the activity's fragment
 * manager's fragments, so MoreEditorFragment is expected to add them there and show only the
 * selected one. Listeners are recorders that log into calls, and each test compares the logged
 * strings in order. The tab tests also cover collapsing, hosting with no backgrounds and activity
 * recreation.
 */
package com.dallavan.hoavt.photo.facechanger.fragment.menu;

import static com.dallavan.hoavt.photo.facechanger.TestHosts.blackSwatch;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.host;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.idle;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.editor.listener.EditorListener;
import com.dallavan.hoavt.photo.facechanger.ui.photocollage.MyRatioRectView;
import com.google.android.material.tabs.TabLayout;
import com.tool.photoblender.facechanger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorMenusTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Positions 0 and 1 of the lists built from this show up in the logs as bg_1.png and bg_2.png.
     */
    private final ArrayList<String> backgrounds = new ArrayList<>(List.of("bg_1.png", "bg_2.png"));

    private static View row(Fragment fragment, int listId, int position) {
        RecyclerView list = fragment.requireView().findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The ids name containers; the DiscreteSeekBar itself is the R.id.seekbar view inside each
     * one.
     */
    private static DiscreteSeekBar seekBar(Fragment fragment, int barId) {
        return fragment.requireView().findViewById(barId).findViewById(R.id.seekbar);
    }

    /**
     * Takes the first fragment of the type in list order; get() throws when none is added, which
     * fails the test at this call.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }

    private MoreEditorFragment hostMoreEditor() {
        MoreEditorFragment more = new MoreEditorFragment(0).setEditorListener(recorder(EditorListener.class, calls));
        more.setBackgrounds(backgrounds);
        host(more);
        return more;
    }

    private static void selectTab(MoreEditorFragment more, int tab) {
        ((TabLayout) more.requireView().findViewById(R.id.tablayout_more_editor)).getTabAt(tab).select();
        // Lets posted work run so the show and hide that follow the selection have taken effect
        // before isHidden is read.
        idle();
    }

    @Test
    public void eachTabShowsItsOwnMenuAndCollapses() {
        MoreEditorFragment more = hostMoreEditor();
        FragmentActivity activity = more.requireActivity();
        assertEquals(4, ((TabLayout) more.requireView().findViewById(R.id.tablayout_more_editor)).getTabCount());
        Fragment[] menus = {find(activity, BorderMenuFragment.class), find(activity, BackgroundMenuFragment.class),
            find(activity, RatioMenuFragment.class), find(activity, AdjustMenuFragment.class)};
        for (int tab = 0; tab < 4; tab++) {
            selectTab(more, tab);
            // Menu i should be hidden exactly when i differs from the tab. For tab 2, the ratio
            // menu shows and the border, background and adjust menus are hidden.
            for (int i = 0; i < 4; i++) assertEquals("tab " + tab + " menu " + i, i != tab, menus[i].isHidden());
        }
        View expand = more.requireView().findViewById(R.id.btn_expand_more_editor);
        // Tab 3 is still selected here, so the expand button collapses the adjust menu and hides
        // itself.
        expand.performClick();
        idle();
        assertTrue(menus[3].isHidden());
        assertEquals(View.INVISIBLE, expand.getVisibility());
        // Selecting the tab that is already selected makes TabLayout report a reselection, so the
        // menu is expected to reopen on that as well.
        selectTab(more, 3);
        assertFalse(menus[3].isHidden());
        assertEquals(View.VISIBLE, expand.getVisibility());
    }

    @Test
    public void withoutBackgroundsAndAfterRecreationTheOtherMenusStillShow() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // No listener and no backgrounds are set here, and the fragment is added straight to the
        // content view.
        MoreEditorFragment more = new MoreEditorFragment(0);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        idle();
        selectTab(more, 2);
        assertFalse(find(controller.get(), RatioMenuFragment.class).isHidden());
        // After recreation both fragments are looked up again in the new activity, since the
        // restored instances are different objects.
        controller.recreate();
        idle();
        assertTrue(find(controller.get(), MoreEditorFragment.class).isAdded());
        assertTrue(find(controller.get(), RatioMenuFragment.class).isAdded());
    }

    @Test
    public void everyMenuCallbackReachesTheEditorListener() {
        MoreEditorFragment more = hostMoreEditor();
        FragmentActivity activity = more.requireActivity();
        selectTab(more, 1);
        row(find(activity, BackgroundMenuFragment.class), R.id.rv_list_background, 1).performClick();
        blackSwatch(find(activity, BackgroundMenuFragment.class)).performClick();
        selectTab(more, 0);
        BorderMenuFragment border = find(activity, BorderMenuFragment.class);
        // Setting only the first bar to 20 is expected to log onSizeChanged(20, 10, 0), with the
        // other two values coming from state this test does not touch.
        seekBar(border, R.id.seekbar_first).setProgress(20);
        row(border, R.id.recyclerview, 1).performClick();
        selectTab(more, 2);
        // Row 4 logs 5 and 1.3333334 here, as in the standalone ratio test. The first value is 1
        // here, where the host is built with 0, and 3 there, where the menu starts at 2.
        row(find(activity, RatioMenuFragment.class), R.id.recyclerview, 4).performClick();
        selectTab(more, 3);
        AdjustMenuFragment adjust = find(activity, AdjustMenuFragment.class);
        seekBar(adjust, R.id.seekbar_third).setProgress(90);
        row(adjust, R.id.recyclerview, 1).performClick();
        // -16777216 is Color.BLACK, 0xFF000000, printed as a signed int.
        assertEquals(List.of("onBackgroundSelected(bg_2.png)", "onBackgroundColorSelected(-16777216)",
                "onSizeChanged(20, 10, 0)", "onIndexChanged(1)", "onRatioChanged(1, 5, 1.3333334)",
                "onPositionChanged(50, 50, 90)", "onFontChanged(serif)"), calls);
    }

    @Test
    public void backgroundMenusReportPicksAndNeedBackgrounds() {
        BackgroundMenuFragment menu = new BackgroundMenuFragment()
                .setListener(recorder(BackgroundMenuFragment.BackgroundListener.class, calls));
        menu.setBackgrounds(backgrounds);
        host(menu);
        assertEquals(2, ((RecyclerView) menu.requireView().findViewById(R.id.rv_list_background)).getAdapter().getItemCount());
        row(menu, R.id.rv_list_background, 0).performClick();
        blackSwatch(menu).performClick();

        BackgroundPickerFragment picker = new BackgroundPickerFragment()
                .setListener(recorder(BackgroundPickerFragment.BackgroundPickerListener.class, calls));
        picker.setBackgrounds(backgrounds);
        host(picker);
        View pickerRow = row(picker, R.id.rv_list_background, 1);
        pickerRow.performClick();
        // The row and its image are both tapped, yet only one onBackgroundSelected(bg_2.png) is
        // expected between the two black-swatch entries.
        pickerRow.findViewById(R.id.iv_background_editor).performClick();
        blackSwatch(picker).performClick();
        assertEquals(List.of("onBackgroundSelected(bg_1.png)", "onBackgroundColorSelected(-16777216)",
                "onBackgroundSelected(bg_2.png)", "onBackgroundColorSelected(-16777216)"), calls);

        // Hosted with no backgrounds, the menu is expected to leave its list without an adapter
        // and add no child fragments at all.
        BackgroundMenuFragment empty = new BackgroundMenuFragment();
        host(empty);
        assertNull(((RecyclerView) empty.requireView().findViewById(R.id.rv_list_background)).getAdapter());
        assertTrue(empty.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void opacityRunsFrom20To255AndReportsChanges() {
        OpacityFragment opacity = new OpacityFragment().setListener(value -> calls.add("" + value));
        host(opacity);
        DiscreteSeekBar bar = opacity.requireView().findViewById(R.id.seekbar);
        assertEquals(20, bar.getMin());
        assertEquals(255, bar.getMax());
        assertEquals(255, bar.getProgress());
        opacity.setProgress(100);
        // 5 lies below the minimum of 20, and the listener is expected to get 20, so the value is
        // brought into range before it is reported.
        bar.setProgress(5);
        assertEquals(List.of("100", "20"), calls);
    }

    @Test
    public void ratioTapMovesTheHighlightAndReportsCodes() {
        RatioMenuFragment ratio = new RatioMenuFragment(2)
                .setListener(recorder(RatioMenuFragment.RatioListener.class, calls));
        host(ratio);
        // The chosen row's ratio view is stroked in colorPrimaryDark; the others use 0xFF000000,
        // opaque black.
        int highlight = ContextCompat.getColor(ratio.requireContext(), R.color.colorPrimaryDark);
        RecyclerView list = ratio.requireView().findViewById(R.id.recyclerview);
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(highlight, ((MyRatioRectView) row(ratio, R.id.recyclerview, 2).findViewById(R.id.parent_ratio_view)).getColorStroke());
        // The tap should move the stroke from row 2 to row 4 and log exactly one change.
        row(ratio, R.id.recyclerview, 4).performClick();
        idle();
        assertEquals(highlight, ((MyRatioRectView) row(ratio, R.id.recyclerview, 4).findViewById(R.id.parent_ratio_view)).getColorStroke());
        assertEquals(0xFF000000, ((MyRatioRectView) row(ratio, R.id.recyclerview, 2).findViewById(R.id.parent_ratio_view)).getColorStroke());
        assertEquals(List.of("onRatioChanged(3, 5, 1.3333334)"), calls);
    }
}
