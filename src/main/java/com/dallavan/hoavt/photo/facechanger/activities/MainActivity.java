/*
 * Shows the launcher screen and the My Studio list. Each onResume rescans the studio folder for
 * PNG files, wraps each path in an ItemMyStudio and swaps in a new MyStudioFragment that reports
 * selection taps back here. Each tap recounts that fragment's list to update the title. The two
 * buttons start PickPhotolayoutActivity with a type extra: 18 for Magazine and 17 otherwise, under
 * the same key that PhotoCollageActivity later reads.
 */
package com.dallavan.hoavt.photo.facechanger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dallavan.hoavt.photo.facechanger.activities.photocollage.PickPhotolayoutActivity;
import com.dallavan.hoavt.photo.facechanger.fragment.MyStudioFragment;
import com.dallavan.hoavt.photo.facechanger.models.ItemMyStudio;
import com.dallavan.hoavt.photo.facechanger.utils.ImageSaver;
import com.tool.photoblender.facechanger.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The launcher screen: Collage and Magazine open the layout picker, and My Studio lists the layouts
 * saved in files/studio.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        MyStudioFragment.OnPhotoSelectedListener {

    private TextView titleView;
    private MyStudioFragment studioFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // No fragment is restored: My Studio is built again in onResume.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.btn_collage).setOnClickListener(this);
        findViewById(R.id.btn_magazine).setOnClickListener(this);
    }

    /** Built again on each return, so that a layout saved in the picker shows. */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<ItemMyStudio> photos = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet or cannot be read, so a first
        // run with nothing saved gives an empty list rather than an error. The files come in
        // whatever order the file system returns.
        File[] files = new File(getFilesDir(), ImageSaver.STUDIO_FOLDER).listFiles((folder, name) -> name.endsWith(".png"));
        if (files != null) {
            for (File file : files) {
                photos.add(new ItemMyStudio(file.getPath()));
            }
        }
        // replace swaps out the fragment from the previous resume, so only one My Studio list is
        // shown. studioFragment is kept because onPhotoSelected counts through its photos.
        studioFragment = new MyStudioFragment(photos).setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_studio_container, studioFragment).commit();
        // The title goes back to the plain heading on each resume, and the selection count shows
        // again only after the next tap.
        titleView.setText(R.string.my_studio);
    }

    @Override
    public void onClick(View v) {
        int type = v.getId() == R.id.btn_magazine ? 18 : 17;
        startActivity(new Intent(this, PickPhotolayoutActivity.class).putExtra("EXTRA_PHOTO_COLLAGE_TYPE", type));
    }

    @Override
    public void onPhotoSelected(boolean isSelected, int position) {
        // The arguments are not used; the whole list is counted again, so with three of five
        // photos checked the title shows studio_selected with 3.
        int count = 0;
        for (ItemMyStudio photo : studioFragment.getPhotos()) {
            if (photo.isSelected()) count++;
        }
        titleView.setText(getString(R.string.studio_selected, count));
    }
}
