package com.dallavan.hoavt.photo.facechanger.util;

import com.dallavan.hoavt.photo.facechanger.models.ItemMyStudio;

import java.io.File;
import java.util.ArrayList;

public class StudioUtils {

    /** Drops the items whose file no longer exists. */
    public static void prepareItems(ArrayList<ItemMyStudio> items) {
        items.removeIf(item -> !new File(item.getPath()).exists());
    }
}
