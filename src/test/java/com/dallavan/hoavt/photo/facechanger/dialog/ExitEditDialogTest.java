package com.dallavan.hoavt.photo.facechanger.dialog;

import static com.dallavan.hoavt.photo.facechanger.TestHosts.idle;
import static com.dallavan.hoavt.photo.facechanger.TestHosts.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitEditDialogTest {

    @Test
    public void yesConfirmsCancelDismissesAndTheNativeAdShows() throws Exception {
        AdManager ads = startApp();
        idle();
        List<String> calls = new ArrayList<>();
        ExitEditDialog dialog = new ExitEditDialog(() -> calls.add("confirm"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "exit");
        idle();
        View root = dialog.requireView();

        assertEquals(View.VISIBLE, root.findViewById(R.id.container_ad_native).getVisibility());
        assertEquals(ads.getNativeAd(0).getHeadline(), ((TextView) root.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(ads.getNativeAd(0).getBody(), ((TextView) root.findViewById(R.id.ad_body)).getText().toString());

        root.findViewById(R.id.tv_yes).performClick();
        assertEquals(List.of("confirm"), calls);
        assertTrue(dialog.isAdded());
        root.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(dialog.isAdded());

        ads.getNativeAds().clear();
        ExitEditDialog.bindNativeAd(root, R.id.container_ad_native);
        assertEquals(View.GONE, root.findViewById(R.id.container_ad_native).getVisibility());
    }
}
