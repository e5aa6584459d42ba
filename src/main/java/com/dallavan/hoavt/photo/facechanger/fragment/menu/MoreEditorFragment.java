/*
 * Holds the editor's four-tab panel (border, background, ratio, adjust) over a container that
 * shows one menu fragment at a time, plus an expand button that collapses the open menu. On view
 * creation it binds views, builds the tabs, then adds the menu fragments to the container through
 * the activity's fragment manager and opens the border menu. Tab events hide the previous menu and
 * show the new one, and currentTab tracks which one is open. Callbacks from the child menus are
 * passed unchanged to the EditorListener, if one is set. The background and border menus exist
 * only if setBackgrounds was called before the view was created.
 */
package com.dallavan.hoavt.photo.facechanger.fragment.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dallavan.hoavt.photo.facechanger.editor.listener.EditorListener;
import com.google.android.material.tabs.TabLayout;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;

public class MoreEditorFragment extends BaseEditorFragment implements View.OnClickListener,
        TabLayout.OnTabSelectedListener,
        BackgroundMenuFragment.BackgroundListener,
        BorderMenuFragment.BorderListener,
        RatioMenuFragment.RatioListener,
        AdjustMenuFragment.AdjustListener
{
    private final static String TAG = MoreEditorFragment.class.getSimpleName();

    /**
     * A tab's position is used directly as one of these values, so they must follow the order of
     * tabIcons.
     */
    public static final int TAB_BORDER = 0;
    public static final int TAB_BACKGROUND = 1;
    public static final int TAB_RATIO = 2;
    public static final int TAB_ADJUST = 3;

    private ImageView expandButton;

    private TabLayout tabLayout;

    /**
     * One tab is built per icon, in the same order as the TAB_ values.
     */
    private int[] tabIcons = {
        R.drawable.ic_border,
        R.drawable.ic_background,
        R.drawable.ic_ratio,
        R.drawable.ic_adjust,
    };

    private BaseEditorFragment backgroundFragment;
    private BaseEditorFragment borderFragment;
    private BaseEditorFragment ratioFragment;
    private BaseEditorFragment adjustFragment;

    private FragmentManager fragmentManager;

    /**
     * -1 means no tab has been shown yet; selectTab then hides every menu first.
     */
    private int currentTab = -1;
    private EditorListener editorListener = null;

    private ArrayList<String> backgrounds = null;
    /**
     * Set to false when the expand button collapses the panel; only while it is false does
     * reselecting the current tab reopen it.
     */
    private boolean tabChangeEnabled = true;
    /**
     * Passed to RatioMenuFragment as the position it highlights first.
     */
    private int editorMode = 0;

    public MoreEditorFragment() {
        this(0);
    }

    public MoreEditorFragment(int editorMode) {
        this.editorMode = editorMode;
    }

    /**
     * Every add, hide and show is a separate committed transaction; they run later in the order
     * committed, so a hide queued after an add acts on the added fragment.
     */
    private void addFragment(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout_more_editor_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Pops back to and including the first entry, which empties the activity's back stack;
     * getBackStackEntryAt(0) needs at least one entry, so callers check the count first.
     */
    private void popBackStack(FragmentManager fragmentManager) {
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private Fragment findCurrentFragment(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentById(R.id.layout_more_editor_container);
    }

    /**
     * Menus that were never created are skipped by hideFragment.
     */
    private void hideAllFragments() {
        hideFragment(fragmentManager, backgroundFragment);
        hideFragment(fragmentManager, borderFragment);
        hideFragment(fragmentManager, ratioFragment);
        hideFragment(fragmentManager, adjustFragment);
    }

    private void hideFragment(FragmentManager fragmentManager, Fragment fragment) {
        // The border and background menus are null when no backgrounds were set.
        if (fragment == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
    }

    private void bindViews(View view) {
        expandButton = view.findViewById(R.id.btn_expand_more_editor);

        tabLayout = view.findViewById(R.id.tablayout_more_editor);
    }

    /**
     * The listener is attached after the tabs are added, and TabLayout selects the first tab it
     * receives. That selection raises no onTabSelected, so a later tap on the border tab arrives
     * as onTabReselected.
     */
    private void setupTabs() {
        expandButton.setOnClickListener(this);

        for (int i = 0; i < tabIcons.length; i++) {
            // Only the icon view from the inflated custom_tab layout becomes the tab's custom
            // view, with the tab's drawable as its background.
            View customView = activity.getLayoutInflater().inflate(R.layout.custom_tab,null);
            View iconView = customView.findViewById(R.id.icon_tab);
            iconView.setBackgroundResource(tabIcons[i]);
            TabLayout.Tab tab = tabLayout.newTab();

            tabLayout.addTab(tab.setCustomView(iconView));
        }


        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Positions other than the four TAB_ values do nothing, and a menu that was never created is
     * skipped.
     */
    private void showTab(int tab, boolean isSelect) {
        switch (tab) {
            case TAB_BORDER:
                selectFragment(borderFragment, isSelect);
                break;
            case TAB_BACKGROUND:
                selectFragment(backgroundFragment, isSelect);
                break;
            case TAB_RATIO:
                selectFragment(ratioFragment, isSelect);
                break;
            case TAB_ADJUST:
                selectFragment(adjustFragment, isSelect);
                break;
        }
    }

    private void selectFragment(Fragment fragment, boolean isSelect) {
        if (isSelect) {
            showFragment(fragmentManager, fragment);
        } else {
            hideFragment(fragmentManager, fragment);
        }
    }

    private void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Example: going from background (1) to ratio (2) hides the background menu, shows the ratio
     * menu and sets currentTab to 2.
     */
    private void selectTab(int currentTab) {
        // On the first selection every panel is hidden before showing the chosen one
        if (this.currentTab == -1) {
            hideAllFragments();
        } else {
            showTab(this.currentTab, false);
        }
        showTab(currentTab, true);
        this.currentTab = currentTab;
    }

    private int getBackStackCount(FragmentManager fragmentManager) {
        return fragmentManager.getBackStackEntryCount();
    }

    /**
     * This and the other listener callbacks below pass the menus' events straight on to
     * editorListener and are dropped when it is null.
     */
    @Override
    public void onIndexChanged(int effect) {
        if (editorListener != null) {
            editorListener.onIndexChanged(effect);
        }
    }

    @Override
    public void onSizeChanged(int width, int spacing, int corner) {
        if (editorListener != null) {
            editorListener.onSizeChanged(width, spacing, corner);
        }
    }

    @Override
    public void onFontChanged(String font) {
        if (editorListener != null) {
            editorListener.onFontChanged(font);
        }
    }

    @Override
    public void onPositionChanged(int horizontal, int vertical, int rotation) {
        if (editorListener != null) {
            editorListener.onPositionChanged(horizontal, vertical, rotation);
        }
    }

    @Override
    public void onBackgroundColorSelected(int color) {
        if (editorListener != null) {
            editorListener.onBackgroundColorSelected(color);
        }
    }

    @Override
    public void onRatioChanged(int previousRatio, int selectedRatio, float ratio) {
        if (editorListener != null) {
            editorListener.onRatioChanged(previousRatio, selectedRatio, ratio);
        }
    }

    /**
     * Any of the four tabs turns tab changes back on, shows the expand button and swaps the
     * visible menu.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int selectedTab = tab.getPosition();
        if (selectedTab == TAB_BORDER
                || selectedTab == TAB_BACKGROUND
                || selectedTab == TAB_RATIO
                || selectedTab == TAB_ADJUST
        ) {
            tabChangeEnabled = true;
            expandButton.setVisibility(View.VISIBLE);
            selectTab(selectedTab);
        }

    }

    /**
     * Ignored while tabChangeEnabled is true; after a collapse, tapping the same tab reopens its
     * menu as onTabSelected would.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (tabChangeEnabled)
            return;

        int selectedTab = tab.getPosition();
        if (selectedTab == TAB_BORDER
                || selectedTab == TAB_BACKGROUND
                || selectedTab == TAB_RATIO
                || selectedTab == TAB_ADJUST
        ) {
            tabChangeEnabled = true;
            expandButton.setVisibility(View.VISIBLE);
            selectTab(selectedTab);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Uses the activity's fragment manager, not the child one. The ratio and adjust menus are
     * always made, and the background and border menus only with a list. Without a list, the
     * border tab has no menu, so the first panel shown is empty.
     */
    public void initFragments() {
        fragmentManager = activity.getSupportFragmentManager();

        ratioFragment = new RatioMenuFragment(editorMode).setListener(this);
        adjustFragment = new AdjustMenuFragment().setListener(this);

        if (getBackStackCount(fragmentManager) > 0) {
            // Entries left on the activity's back stack are cleared before the menus are added.
            popBackStack(fragmentManager);
        }

        if (backgrounds != null) {
            backgroundFragment = new BackgroundMenuFragment().setListener(this);
            ((BackgroundMenuFragment)backgroundFragment).setBackgrounds(backgrounds);
            addFragment(fragmentManager, backgroundFragment);

            borderFragment = new BorderMenuFragment().setListener(this);
            ((BorderMenuFragment)borderFragment).setBackgrounds(backgrounds);
            addFragment(fragmentManager, borderFragment);
        }

        addFragment(fragmentManager, ratioFragment);
        addFragment(fragmentManager, adjustFragment);

        // currentTab is still -1 on the first run, so all menus are hidden and then the border
        // menu is shown.
        selectTab(TAB_BORDER);
    }

    /**
     * initFragments reads this during onViewCreated, so it has to be set before then.
     */
    public void setBackgrounds(ArrayList<String> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public MoreEditorFragment setEditorListener(EditorListener editorListener) {
        this.editorListener = editorListener;
        return this;
    }

    @Override
    public void onBackgroundSelected(String path) {
        if (editorListener != null) {
            editorListener.onBackgroundSelected(path);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Collapse the current panel
        if (id == R.id.btn_expand_more_editor) {
            tabChangeEnabled = false;
            expandButton.setVisibility(View.INVISIBLE);
            // Hides the open menu but keeps currentTab, so reselecting that tab can show it again.
            showTab(currentTab, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentType = 4;
        return inflater.inflate(R.layout.fragment_more_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order matters: setupTabs needs the bound views, and initFragments comes after the
        // tabs exist.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupTabs();

        initFragments();
    }
}
