/*
 * Checks the layout picker for each type extra. 17 gives three collage tabs of three layouts each,
 * 18 gives only the magazine list, and no extra loads nothing. Loading runs behind a progress
 * dialog, so tests wait for it to hide. Other tests leave mid-load, rotate after loading, and
 * follow a pick into the editor.
 */
package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import static com.dallavan.hoavt.photo.facechanger.TestHosts.idle;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tool.photoblender.facechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class PickPhotolayoutActivityTest {

    /**
     * A type of -1 means the intent carries no type extra.
     */
    private static PickPhotolayoutActivity start(int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotolayoutActivity.class);
        if (type != -1) intent.putExtra("EXTRA_PHOTO_COLLAGE_TYPE", type);
        PickPhotolayoutActivity activity = Robolectric.buildActivity(PickPhotolayoutActivity.class, intent).setup().get();
        // Taken right after setup, so it is the dialog the picker raised while loading.
        Dialog progress = ShadowDialog.getLatestDialog();
        if (type != -1) {
            assertTrue(progress instanceof ProgressDialog);
            // waitFor sleeps and idles until the load's result has reached the main thread and
            // hidden the dialog.
            waitFor(() -> !progress.isShowing());
            assertFalse(progress.isShowing());
        }
        return activity;
    }

    private static RecyclerView list(Fragment page) {
        return page.requireView().findViewById(R.id.recyclerview);
    }

    @Test
    public void collageTypeShowsThreeTabsOfLayouts() throws Exception {
        PickPhotolayoutActivity activity = start(17);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // Icons in the order of the shape, square and circle tabs.
        int[] icons = {R.drawable.ic_btn_shape, R.drawable.ic_btn_square, R.drawable.ic_btn_circle};
        for (int i = 0; i < 3; i++) {
            ImageView icon = tabs.getTabAt(i).getCustomView().findViewById(android.R.id.icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // By the time the last page is shown and idled, all three pages have been created.
        pager.setCurrentItem(2);
        idle();
        // Every page with a view holds three layouts, and three such pages exist.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && list(f).getAdapter().getItemCount() == 3).count());
        // The magazine container stays hidden for the collage type.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_magazine_container).getVisibility());
    }

    @Test
    public void magazineTypeShowsTheMagazineLayoutsOnly() throws Exception {
        PickPhotolayoutActivity activity = start(18);
        assertEquals(View.GONE, activity.findViewById(R.id.view_pager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_menu).getVisibility());
        Fragment magazine = activity.getSupportFragmentManager().findFragmentById(R.id.layout_magazine_container);
        assertEquals(3, list(magazine).getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeTheLoadEndsAndRotatingAfterItKeepThePickerWhole() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotolayoutActivity.class)
                .putExtra("EXTRA_PHOTO_COLLAGE_TYPE", 18);
        // Destroyed right after create, so its load may answer after the activity is gone.
        Robolectric.buildActivity(PickPhotolayoutActivity.class, intent).create().destroy();
        ActivityController<PickPhotolayoutActivity> controller =
                Robolectric.buildActivity(PickPhotolayoutActivity.class, intent).setup();
        Supplier<Fragment> magazine = () ->
                controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_magazine_container);
        // The second activity must still get its magazine page despite the first activity's late
        // answer.
        waitFor(() -> magazine.get() != null);
        // Recreate runs the rotation path; the new instance must again show a full three-item
        // list.
        controller.recreate();
        waitFor(() -> magazine.get() != null);
        assertEquals(3, list(magazine.get()).getAdapter().getItemCount());
    }

    @Test
    public void withoutTypeNothingLoads() throws Exception {
        PickPhotolayoutActivity activity = start(-1);
        // Without a type, no progress dialog appears, the title stays empty, and no fragment is
        // added.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void pickingALayoutOpensItsEditor() throws Exception {
        PickPhotolayoutActivity activity = start(17);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        Fragment page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isMenuVisible).findFirst().get();
        list(page).findViewHolderForAdapterPosition(2).itemView.performClick();

        // The started intent carries type 17, tab index 1 and position 2.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoCollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(17, next.getIntExtra("EXTRA_PHOTO_COLLAGE_TYPE", -1));
        assertEquals(1, next.getIntExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", -1));
        assertEquals(2, next.getIntExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", -1));

        PhotoCollageActivity collage = Robolectric.buildActivity(PhotoCollageActivity.class, next).setup().get();
        ImageView preview = collage.findViewById(R.id.iv_preview);
        // The preview may get its drawable after setup, so the test waits for it.
        waitFor(() -> preview.getDrawable() != null);
        assertNotNull(preview.getDrawable());
    }
}
