package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;
import com.dallavan.hoavt.photo.facechanger.tasks.TemplateLoadTask;
import com.dallavan.hoavt.photo.facechanger.utils.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Opened by a layout pick: shows the preview of the picked template.
 */
public class PhotoCollageActivity extends AppCompatActivity implements TemplateLoadTask.TemplateLoadListener {

    private ImageView previewView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewView = new ImageView(this);
        setContentView(previewView);
        new TemplateLoadTask(this).setListener(this).execute();
    }

    @Override
    public void onLayoutsLoaded(Map<String, List<TemplateModel>> collageTemplates,
            Map<String, List<TemplateModel>> magazineTemplates) {
        int type = getIntent().getIntExtra("EXTRA_PHOTO_COLLAGE_TYPE", 17);
        int tabIndex = type == 18 ? TemplateLoadTask.COLLAGE_FOLDERS.length
                : getIntent().getIntExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", 0);
        int position = getIntent().getIntExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", 0);
        TemplateModel template =
                TemplateLoadTask.templatesOf(tabIndex, collageTemplates, magazineTemplates).get(position);
        try (InputStream in = getAssets().open(template.getAssetPath())) {
            previewView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            AppLog.debug("PhotoCollageActivity", "No preview " + template.getAssetPath());
        }
    }
}
