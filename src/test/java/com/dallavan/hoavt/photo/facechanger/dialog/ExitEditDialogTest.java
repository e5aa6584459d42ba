/*
 * Checks under Robolectric that ExitEditDialog fills its native-ad container from the AdManager's
 * first native ad and hides that container once no ad is left. It also checks that a shown dialog
 * is restored under its "exit" tag when its activity is recreated.
 */
package com.dallavan.hoavt.photo.facechanger.dialog;

import static com.dallavan.hoavt.photo.facechanger.TestHosts.idle;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dallavan.core.ads.AdManager;
import com.tool.photoblender.facechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExitEditDialogTest {

    @Test
    public void theFirstNativeAdShowsAndNoAdHidesItsContainer() throws Exception {
        // startApp gives the AdManager whose native-ad list the dialog binds from. The idle call
        // lets posted main-looper work run first, so that ad is in place before the dialog is
        // shown.
        AdManager ads = startApp();
        idle();
        ExitEditDialog dialog = new ExitEditDialog(null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "exit");
        idle();
        View root = dialog.requireView();

        assertEquals(View.VISIBLE, root.findViewById(R.id.container_ad_native).getVisibility());
        assertEquals(ads.getNativeAd(0).getHeadline(), ((TextView) root.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(ads.getNativeAd(0).getBody(), ((TextView) root.findViewById(R.id.ad_body)).getText().toString());

        // Emptying the list and calling bindNativeAd again on the same root checks the no-ad path:
        // the container must switch to GONE rather than keep the ad bound above.
        ads.getNativeAds().clear();
        ExitEditDialog.bindNativeAd(root, R.id.container_ad_native);
        assertEquals(View.GONE, root.findViewById(R.id.container_ad_native).getVisibility());
    }

    @Test
    public void theDialogComesBackWhenItsActivityIsRecreated() throws Exception {
        startApp();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new ExitEditDialog(null).show(controller.get().getSupportFragmentManager(), "exit");
        idle();
        controller.recreate();
        idle();
        // The lookup goes through the recreated activity's fragment manager, so it finds the
        // restored instance rather than the object created above.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("exit") instanceof ExitEditDialog);
    }
}
