/*
 * Starts the app the way a launcher does. Checks that each of MainActivity's two buttons starts
 * the layout picker with a type extra.
 */
package com.dallavan.hoavt.photo.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dallavan.hoavt.photo.facechanger.activities.MainActivity;
import com.dallavan.hoavt.photo.facechanger.activities.photocollage.PickPhotolayoutActivity;
import com.tool.photoblender.facechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as a launcher starts it: the manifest's Application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainWhoseButtonsOpenThePicker() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's Application class is the one Robolectric created.
        assertTrue(app instanceof PhotoApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must name MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        int[] buttons = {R.id.btn_collage, R.id.btn_magazine};
        for (int i = 0; i < 2; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads its own
            // click's intent.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(PickPhotolayoutActivity.class.getName(), next.getComponent().getClassName());
            // The collage button, at i = 0, sends 17; the magazine button, at i = 1, sends 18.
            assertEquals(17 + i, next.getIntExtra("EXTRA_PHOTO_COLLAGE_TYPE", -1));
        }
    }
}
