package com.dallavan.hoavt.photo.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.dallavan.hoavt.photo.facechanger.activities.photocollage.PickPhotolayoutActivity;
import com.tool.photoblender.facechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsThroughManifestApplication() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoApplication);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotolayoutActivity.class)
                .putExtra("EXTRA_PHOTO_COLLAGE_TYPE", 17);
        PickPhotolayoutActivity activity = Robolectric.buildActivity(PickPhotolayoutActivity.class, intent).setup().get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_pager).getVisibility());
    }
}
