/*
 * Runs the template editor. onCreate stacks the opacity, more-editor, main-options and
 * tool-options panels in their containers and starts a TemplateLoadTask, whose onLayoutsLoaded
 * callback decodes the picked template into the preview. Menu callbacks then change only the
 * preview's view properties: padding, translation, rotation, layout size, alpha and background.
 * Tool taps either swap the lower panel through showPanel or write their name and values to the
 * status line through render. Back, by button or system gesture, opens ExitEditDialog, whose
 * onConfirm finishes the activity.
 */
package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dallavan.hoavt.photo.facechanger.dialog.ExitEditDialog;
import com.dallavan.hoavt.photo.facechanger.editor.listener.EditorListener;
import com.dallavan.hoavt.photo.facechanger.fragment.GifOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragment.MainOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragment.SmudgeOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragment.ToolOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.fragment.menu.MoreEditorFragment;
import com.dallavan.hoavt.photo.facechanger.fragment.menu.OpacityFragment;
import com.dallavan.hoavt.photo.facechanger.listener.GifOptionsListener;
import com.dallavan.hoavt.photo.facechanger.listener.MainOptionsListener;
import com.dallavan.hoavt.photo.facechanger.listener.SmudgeOptionsListener;
import com.dallavan.hoavt.photo.facechanger.listener.ToolOptionsListener;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;
import com.dallavan.hoavt.photo.facechanger.tasks.TemplateLoadTask;
import com.dallavan.hoavt.photo.facechanger.utils.AppLog;
import com.tool.photoblender.facechanger.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Opened by a layout pick: the editor of the picked template, hosting the tool, option and editor
 * panels. The menus act on the preview's view properties. The face-changing renderer (mask, warp,
 * morph, reshape, smudge, twirl, GIF making) is not part of this project: the status line is its
 * plain stand-in and shows each call that reaches it, with its values.
 */
public class PhotoCollageActivity extends AppCompatActivity implements TemplateLoadTask.TemplateLoadListener,
        ToolOptionsListener, MainOptionsListener, GifOptionsListener, SmudgeOptionsListener, EditorListener,
        OpacityFragment.OpacityListener, ExitEditDialog.OnExitListener {

    private ImageView previewView;
    private TextView statusView;
    /**
     * Names of the files under assets/bg, empty if the listing fails. The same list is passed to
     * the more-editor panel, and onIndexChanged reads strip positions against it.
     */
    private ArrayList<String> backgrounds = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // No fragment is restored: the panels are built again from the intent.
        super.onCreate(null);
        setContentView(R.layout.activity_photo_collage);
        previewView = findViewById(R.id.iv_preview);
        statusView = findViewById(R.id.tv_status);
        findViewById(R.id.btn_back).setOnClickListener(v -> showExitDialog());
        // Enabled from the start and tied to this activity's lifecycle, so a system back never
        // closes the screen directly; it opens the same dialog as the back button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitDialog();
            }
        });
        // If assets/bg cannot be listed the list stays empty, so there is no background to pick by
        // index.
        try {
            backgrounds = new ArrayList<>(Arrays.asList(getAssets().list("bg")));
        } catch (IOException e) {
            AppLog.debug("PhotoCollageActivity", "No backgrounds");
        }
        MoreEditorFragment moreEditor = new MoreEditorFragment(0).setEditorListener(this);
        moreEditor.setBackgrounds(backgrounds);
        // All four panels go in one transaction. The main options panel fills
        // layout_panel_container at start, and showPanel later replaces it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_opacity, new OpacityFragment().setListener(this))
                .add(R.id.layout_more_editor, moreEditor)
                .add(R.id.layout_panel_container, new MainOptionsFragment().setListener(this))
                .add(R.id.layout_tool_options, new ToolOptionsFragment().setListener(this))
                .commit();
        // The preview stays empty until the task reports through onLayoutsLoaded; this activity is
        // both its context and its listener.
        new TemplateLoadTask(this).setListener(this).execute();
    }

    @Override
    public void onLayoutsLoaded(Map<String, List<TemplateModel>> collageTemplates,
            Map<String, List<TemplateModel>> magazineTemplates) {
        // Type 18 means magazine: its tab index is the count of collage folders, the first index
        // past them, and the tab extra is ignored. Any other type, including a missing extra (17),
        // takes the tab extra, default 0. For example, type 17 with tab 2 and position 5 opens the
        // sixth template of tab 2.
        int type = getIntent().getIntExtra("EXTRA_PHOTO_COLLAGE_TYPE", 17);
        int tabIndex = type == 18 ? TemplateLoadTask.COLLAGE_FOLDERS.length
                : getIntent().getIntExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", 0);
        int position = getIntent().getIntExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", 0);
        TemplateModel template =
                TemplateLoadTask.templatesOf(tabIndex, collageTemplates, magazineTemplates).get(position);
        // try-with-resources closes the asset stream whether decoding works or not; a missing
        // asset is only logged.
        try (InputStream in = getAssets().open(template.getAssetPath())) {
            previewView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            AppLog.debug("PhotoCollageActivity", "No preview " + template.getAssetPath());
        }
    }

    private void showExitDialog() {
        new ExitEditDialog(this).show(getSupportFragmentManager(), "exit");
    }

    /**
     * replace removes whatever panel is in the container, so only one of the main, GIF or smudge
     * panels shows at a time.
     */
    private void showPanel(Fragment panel) {
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_panel_container, panel).commit();
    }

    /**
     * Each call overwrites the previous text; for example, onSpeedChanged(3) shows "GIF speed 3".
     */
    private void render(String call) {
        statusView.setText(call);
    }

    /**
     * Converts dp to pixels by screen density and truncates: 10 dp at density 2.75 is 27.5, which
     * becomes 27 pixels.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onConfirm() {
        finish();
    }

    @Override
    public void onPhotoEditorSelected() {
        showPanel(new MainOptionsFragment().setListener(this));
    }

    @Override
    public void onGifSelected() {
        showPanel(new GifOptionsFragment().setListener(this));
    }

    @Override
    public void onSmudgeSelected() {
        showPanel(new SmudgeOptionsFragment().setListener(this));
    }

    @Override
    public void onMaskSelected() {
        render("Mask");
    }

    @Override
    public void onWarpSelected() {
        render("Warp");
    }

    @Override
    public void onOption2Selected() {
        render("Option 2");
    }

    @Override
    public void onOption3Selected() {
        render("Option 3");
    }

    @Override
    public void onOption4Selected() {
        render("Option 4");
    }

    @Override
    public void onOption5Selected() {
        render("Option 5");
    }

    @Override
    public void onCreateGif() {
        render("Create GIF");
    }

    @Override
    public void onLoopModeChanged(int mode) {
        render("GIF loop mode " + mode);
    }

    @Override
    public void onSpeedChanged(int speed) {
        render("GIF speed " + speed);
    }

    @Override
    public void onArrowAll() {
        render("Arrow all");
    }

    @Override
    public void onArrowWide() {
        render("Arrow wide");
    }

    @Override
    public void onArrowNarrow() {
        render("Arrow narrow");
    }

    @Override
    public void onTwirlLeft() {
        render("Twirl left");
    }

    @Override
    public void onTwirlRight() {
        render("Twirl right");
    }

    @Override
    public void onDeleteSelected() {
        render("Delete");
    }

    @Override
    public void onFontChanged(String font) {
        render("Font " + font);
    }

    /** The border strip's index into the backgrounds. */
    @Override
    public void onIndexChanged(int effect) {
        // For example, index 2 with the list a.png, b.png, c.png loads bg/c.png.
        onBackgroundSelected(backgrounds.get(effect));
    }

    @Override
    public void onBackgroundSelected(String path) {
        // Names are relative to assets/bg, as listed in onCreate. The drawable replaces any
        // earlier background image or color.
        try (InputStream in = getAssets().open("bg/" + path)) {
            previewView.setBackground(Drawable.createFromStream(in, path));
        } catch (IOException e) {
            AppLog.debug("PhotoCollageActivity", "No background " + path);
        }
    }

    @Override
    public void onBackgroundColorSelected(int color) {
        previewView.setBackgroundColor(color);
    }

    /** The border width, in dp, around the template. */
    @Override
    public void onSizeChanged(int width, int spacing, int corner) {
        // The width becomes padding on all four sides; the bar's start value of 10 at density 2
        // gives 20 px.
        int border = dp(width);
        previewView.setPadding(border, border, border, border);
    }

    /** Horizontal and vertical position from -50 to 50 dp, and rotation in degrees. */
    @Override
    public void onPositionChanged(int horizontal, int vertical, int rotation) {
        // The adjust bars run from 0 to 100 and start at 50, so subtracting 50 centres them: 50
        // leaves the preview in place, 0 moves it 50 dp left or up, and 100 moves it 50 dp right
        // or down.
        previewView.setTranslationX(dp(horizontal - 50));
        previewView.setTranslationY(dp(vertical - 50));
        previewView.setRotation(rotation);
    }

    /** The largest frame of the given width to height that fits the preview area. */
    @Override
    public void onRatioChanged(int previousRatio, int selectedRatio, float ratio) {
        // Uses the smaller of the area's width and the width its height allows at this ratio. An
        // area of 1080 by 1500 with ratio 0.5 gives min(1080, 750) = 750 wide and 1500 high; ratio
        // 2 gives 1080 wide and 540 high.
        View area = findViewById(R.id.layout_preview_area);
        int width = (int) Math.min(area.getWidth(), area.getHeight() * ratio);
        // New FrameLayout params replace any earlier size and centre the frame in its parent.
        previewView.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (width / ratio), Gravity.CENTER));
    }

    @Override
    public void onOpacityChanged(int value) {
        // Maps 0 to 255 onto alpha 0 to 1: 255 is fully opaque, 128 about half, 0 invisible.
        previewView.setAlpha(value / 255f);
    }
}
