/*
 * Lets the user pick a photo layout. onCreate reads the collage type from the intent, shows a
 * non-cancelable progress dialog and starts a template load. onLayoutsLoaded then wires the views
 * and either builds a three-tab pager of layout pages (type 17) or puts a single layout fragment
 * in the magazine container (type 18). Each page gets both template maps. Picking a layout opens
 * PhotoCollageActivity with the type, the tab index and the position.
 */
package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dallavan.hoavt.photo.facechanger.fragment.menu.PhotoLayoutFragment;
import com.dallavan.hoavt.photo.facechanger.tasks.TemplateLoadTask;
import com.dallavan.hoavt.photo.facechanger.utils.ImageSaver;
import com.dallavan.hoavt.photo.facechanger.utils.ads.AdLoader;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;
import com.google.android.material.tabs.TabLayout;
import com.tool.photoblender.facechanger.R;

import java.util.List;
import java.util.Map;

public class PickPhotolayoutActivity extends AppCompatActivity
    implements View.OnClickListener, TemplateLoadTask.TemplateLoadListener, PhotoLayoutFragment.LayoutPickListener {

  /**
   * Stays -1 when no type was passed; onCreate then stops early, so no templates load and no view
   * is ever wired.
   */
  private int photoCollageType = -1;

  private View magazineContainer;
  private ImageView backButton;
  private ImageView saveButton;
  private TextView titleView;

  private View bottomMenu;
  private TabLayout tabLayout;
  private ViewPager viewPager;

  /**
   * Both maps stay null until onLayoutsLoaded assigns them; every page reads them at creation
   * time, so pages must be built after that.
   */
  private Map<String, List<TemplateModel>> magazineTemplates = null;
  private Map<String, List<TemplateModel>> collageTemplates = null;

  /**
   * Must match the length of tabIcons, because setupTabs reads tabIcons[i] for each tab and the
   * adapter reports this many pages.
   */
  private final int tabCount = 3;
  private final int[] tabIcons = {
      R.drawable.ic_btn_shape, R.drawable.ic_btn_square, R.drawable.ic_btn_circle
  };

  private ProgressDialog progressDialog = null;

  private void closeActivity() {
    finish();
  }

  private void saveCollage() {
    ImageSaver.save(getSupportFragmentManager());
  }

  private void readIntentExtras() {
    if (getIntent() == null) {
      return;
    }
    // A missing extra yields -1, the same result as having no intent at all.
    photoCollageType = getIntent().getIntExtra("EXTRA_PHOTO_COLLAGE_TYPE", -1);
  }

  private void setClickListeners() {
    backButton.setOnClickListener(this);
    saveButton.setOnClickListener(this);
  }

  private void findViews() {
    bottomMenu = findViewById(R.id.bottom_menu);
    tabLayout = findViewById(R.id.tab_layout);
    viewPager = findViewById(R.id.view_pager);
    magazineContainer = findViewById(R.id.layout_magazine_container);

    backButton = findViewById(R.id.btn_back);
    saveButton = findViewById(R.id.btn_save);
    titleView = findViewById(R.id.tv_title);
  }

  private void loadTemplates() {
    // The results come back through onLayoutsLoaded, because this activity registers itself as the
    // listener.
    new TemplateLoadTask(this).setListener(this).execute();
  }

  private void setupTabs() {
    PhotolayoutPagerAdapter photolayoutPagerAdapter =
        new PhotolayoutPagerAdapter(getSupportFragmentManager());
    // The adapter passes the template fields to each page it creates, so this runs only after
    // onLayoutsLoaded has assigned them.
    viewPager.setAdapter(photolayoutPagerAdapter);
    // setupWithViewPager makes one tab per adapter page, so getTabAt(0) to getTabAt(2) line up
    // with tabIcons.
    tabLayout.setupWithViewPager(viewPager);
    for (int i = 0; i < tabCount; i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) {
        tab.setCustomView(R.layout.custom_tab_pick_photolayout);
      }
      tab.setIcon(tabIcons[i]);
    }
  }

  private void configureViews() {
    // 17: collage layouts shown in tabs, 18: magazine layouts shown in a single container
    if (photoCollageType == 17) {
      viewPager.setVisibility(View.VISIBLE);
      bottomMenu.setVisibility(View.VISIBLE);
      magazineContainer.setVisibility(View.GONE);
    } else if (photoCollageType == 18) {
      viewPager.setVisibility(View.GONE);
      bottomMenu.setVisibility(View.GONE);
      magazineContainer.setVisibility(View.VISIBLE);
    }

    titleView.setText(getString(R.string.select_a_layout));

    // The save button is restyled as an icon button: no background, margin_normal padding on all
    // four sides and the ic_info image.
    saveButton.setBackground(null);
    int padding = (int) getResources().getDimension(R.dimen.margin_normal);
    saveButton.setPadding(padding, padding, padding, padding);
    saveButton.setImageResource(R.drawable.ic_info);

    AdLoader.load(this, findViewById(R.id.adParent));
  }

  private void showMagazineFragment() {
    PhotoLayoutFragment photoLayoutFragment = new PhotoLayoutFragment().setListener(this);
    // Unlike the tab pages, which get 258 plus their position, the single magazine page always
    // gets 261.
    photoLayoutFragment.setPhotoLayoutType(261);
    photoLayoutFragment.setMagazineTemplates(magazineTemplates);
    photoLayoutFragment.setCollageTemplates(collageTemplates);

    // replace leaves only this fragment in the container, even if one was already there.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.layout_magazine_container, photoLayoutFragment)
        .commit();
  }

  private void initViews() {
    findViews();
    configureViews();
    setClickListeners();
  }

  @Override public void onLayoutPicked(int tabIndex, int position) {
    Intent intent = new Intent(this, PhotoCollageActivity.class);
    // Uses the same key that readIntentExtras reads. The activity is not finished, so back returns
    // to this picker.
    intent.putExtra("EXTRA_PHOTO_COLLAGE_TYPE", photoCollageType);
    intent.putExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", tabIndex);
    intent.putExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", position);
    startActivity(intent);
  }

  @Override public void onLayoutsLoaded(Map<String, List<TemplateModel>> collageTemplates,
      Map<String, List<TemplateModel>> magazineTemplates) {
    // A load that ends after the screen was left or rotated changes nothing.
    if (isDestroyed()) return;
    dismissProgressDialog();

    // Views are looked up and listeners attached only here, so the back and save buttons do
    // nothing until the load finishes. The maps are assigned before setupTabs or
    // showMagazineFragment, which read them.
    initViews();
    this.collageTemplates = collageTemplates;
    this.magazineTemplates = magazineTemplates;

    if (photoCollageType == 17) {
      setupTabs();
    } else if (photoCollageType == 18) {
      showMagazineFragment();
    }
  }

  public void dismissProgressDialog() {

    // Does nothing when the dialog was never created (type -1) or is already closed, so onDestroy
    // can always call it.
    if(progressDialog!=null && progressDialog.isShowing()) {
      progressDialog.dismiss();

    }
  }

  public void createProgressDialog() {
    // Must run before showProgressDialog, which does nothing while the field is null.
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Please wait!");
    progressDialog.setIndeterminate(true);
    // Not cancelable, so it stays up until onLayoutsLoaded or onDestroy dismisses it.
    progressDialog.setCancelable(false);
  }

  public void showProgressDialog() {
    if(progressDialog!=null) {
      progressDialog.show();
    }
  }

  @Override public void onClick(View view) {
    // Clicks on any other view id fall through and are ignored.
    switch (view.getId()) {
      case R.id.btn_back:
        closeActivity();
        break;
      case R.id.btn_save:
        saveCollage();
        break;
    }
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // No fragment is restored: the layout pages are built again once the templates load.
    super.onCreate(null);
    setContentView(R.layout.activity_pick_photolayout);

    readIntentExtras();
    // Without a type there is no dialog and no load; only the bare layout is shown.
    if (photoCollageType == -1) {
      return;
    }

    createProgressDialog();
    showProgressDialog();

    loadTemplates();
  }

  @Override protected void onDestroy() {
    // The dialog is closed before the activity goes away so its window does not outlive the
    // activity.
    dismissProgressDialog();
    super.onDestroy();
  }

  private class PhotolayoutPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the page most recently made by getItem, which is not necessarily the visible one.
     */
    private PhotoLayoutFragment currentFragment = null;

    public PhotolayoutPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only for a position whose fragment is not yet in the
     * manager. For example, position 1 gets layout type 259.
     */
    @Override public Fragment getItem(int position) {
      currentFragment =
          new PhotoLayoutFragment().setListener(PickPhotolayoutActivity.this);
      // layout types of the tabs start at 258
      currentFragment.setPhotoLayoutType(position + 258);
      currentFragment.setMagazineTemplates(magazineTemplates);
      currentFragment.setCollageTemplates(collageTemplates);
      return currentFragment;
    }

    @Override public int getCount() {
      return tabCount;
    }
  }
}
