/*
 * Reads template asset paths on AsyncTask's background thread into two folder-keyed maps, then
 * hands both maps to the listener on the main thread. The listener is read only in onPostExecute,
 * so it must be set before the task finishes. templatesOf maps a tab index to one of the lists.
 */
package com.dallavan.hoavt.photo.facechanger.tasks;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the templates from the assets off the main thread: the collage folders under "collage"
 * and the "magazine" folder, each folder's files in name order.
 */
public class TemplateLoadTask extends AsyncTask<Void, Void, Void> {

    /** The collage folders in tab order; tab index 3 stands for the magazine templates. */
    public static final String[] COLLAGE_FOLDERS = {"shape", "square", "circle"};
    /**
     * Both the top-level asset folder and the single key of magazineTemplates.
     */
    public static final String MAGAZINE_FOLDER = "magazine";

    private final AssetManager assets;
    /**
     * May stay null, in which case the loaded maps are not delivered.
     */
    private TemplateLoadListener listener;
    private final Map<String, List<TemplateModel>> collageTemplates = new LinkedHashMap<>();
    private final Map<String, List<TemplateModel>> magazineTemplates = new LinkedHashMap<>();

    public TemplateLoadTask(Context context) {
        assets = context.getAssets();
    }

    public TemplateLoadTask setListener(TemplateLoadListener listener) {
        this.listener = listener;
        return this;
    }

    /** The templates of a tab: a collage folder for 0 to 2, the magazine templates after. */
    public static List<TemplateModel> templatesOf(int tabIndex, Map<String, List<TemplateModel>> collageTemplates,
            Map<String, List<TemplateModel>> magazineTemplates) {
        // For example, 1 gives "square", and 3 or more gives the magazine list. A negative index
        // throws ArrayIndexOutOfBoundsException, and a map lacking the key yields null.
        if (tabIndex < COLLAGE_FOLDERS.length) {
            return collageTemplates.get(COLLAGE_FOLDERS[tabIndex]);
        }
        return magazineTemplates.get(MAGAZINE_FOLDER);
    }

    private List<TemplateModel> readFolder(String folder) throws IOException {
        String[] names = assets.list(folder);
        // Plain String order, so "10.png" sorts before "2.png".
        Arrays.sort(names);
        List<TemplateModel> templates = new ArrayList<>();
        for (String name : names) {
            // folder already holds its prefix, e.g. "collage/shape", so the path is relative to
            // the assets root.
            templates.add(new TemplateModel(folder + "/" + name));
        }
        return templates;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            for (String folder : COLLAGE_FOLDERS) {
                // The map key is the bare folder name, though the read path adds "collage/".
                collageTemplates.put(folder, readFolder("collage/" + folder));
            }
            magazineTemplates.put(MAGAZINE_FOLDER, readFolder(MAGAZINE_FOLDER));
        } catch (IOException e) {
            // An IOException aborts the whole load unchecked, so onPostExecute is not reached with
            // partial maps.
            throw new UncheckedIOException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener != null) listener.onLayoutsLoaded(collageTemplates, magazineTemplates);
    }

    public interface TemplateLoadListener {
        void onLayoutsLoaded(Map<String, List<TemplateModel>> collageTemplates,
                Map<String, List<TemplateModel>> magazineTemplates);
    }
}
