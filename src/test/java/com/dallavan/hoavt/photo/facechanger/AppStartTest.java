package com.dallavan.hoavt.photo.facechanger;

import static com.dallavan.hoavt.photo.facechanger.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dallavan.hoavt.photo.facechanger.activities.photocollage.PickPhotolayoutActivity;
import com.tool.photoblender.facechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as its host starts it: the manifest's Application, then the layout picking screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsThroughTheManifestApplication() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoApplication);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotolayoutActivity.class)
                .putExtra("EXTRA_PHOTO_COLLAGE_TYPE", 17);
        PickPhotolayoutActivity activity = Robolectric.buildActivity(PickPhotolayoutActivity.class, intent).setup().get();
        View pager = activity.findViewById(R.id.view_pager);
        waitFor(() -> pager.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pager.getVisibility());
    }
}
