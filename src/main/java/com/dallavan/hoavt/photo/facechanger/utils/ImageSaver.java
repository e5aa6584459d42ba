package com.dallavan.hoavt.photo.facechanger.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    /** The folder, under the app's files, that holds the saved layouts. */
    public static final String STUDIO_FOLDER = "studio";

    /**
     * Draws the fragment on screen in fragmentManager (the pager's current page, or the magazine
     * fragment) into a new PNG in the app's "studio" folder.
     */
    public static void save(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            View view = fragment.getView();
            if (view == null || !fragment.isVisible() || !fragment.isMenuVisible()) continue;
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File folder = new File(fragment.requireContext().getFilesDir(), STUDIO_FOLDER);
            folder.mkdirs();
            try {
                File file = File.createTempFile("collage_", ".png", folder);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (IOException e) {
                AppLog.debug("ImageSaver", "Save failed: " + e.getMessage());
            }
            return;
        }
    }
}
