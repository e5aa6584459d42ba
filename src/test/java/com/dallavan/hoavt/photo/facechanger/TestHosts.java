package com.dallavan.hoavt.photo.facechanger;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallavan.core.ads.AdManager;
import com.dallavan.core.ads.AppOpenAdManager;
import com.tool.photoblender.facechanger.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: hosting fragments, waiting on the main looper, recording listener calls. */
public class TestHosts {

    /** Runs the main looper's tasks and the next frames (layout after a data change). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper until done holds, for work that runs on a background thread first. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    /** The second swatch of a background menu's colour picker, black after the transparent one. */
    public static View blackSwatch(Fragment menu) {
        Fragment picker = menu.getChildFragmentManager().findFragmentById(R.id.layout_color_picker_container);
        return ((ViewGroup) ((ViewGroup) picker.requireView()).getChildAt(0)).getChildAt(1);
    }

    /** A listener that writes each call as "method(arg, ...)" into calls. */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String text = args == null ? "" : Arrays.toString(args);
            calls.add(method.getName() + "(" + (text.isEmpty() ? "" : text.substring(1, text.length() - 1)) + ")");
            return null;
        }));
    }

    /**
     * Runs the app's start again with no AdManager kept from an earlier test (the singleton is
     * static and outlives each test's Application); the ad loads answer at the next idle().
     */
    public static AdManager startApp() throws Exception {
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppOpenAdManager.isShowingAd = false;
        RuntimeEnvironment.getApplication().onCreate();
        return AdManager.getInstance();
    }
}
