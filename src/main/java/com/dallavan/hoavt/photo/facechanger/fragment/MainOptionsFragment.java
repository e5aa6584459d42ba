/*
 * Main editing panel with mask and warp buttons and a horizontal option list. bindViews sends the
 * two buttons to onClick and fills an OptionAdapter from loadOptions; the adapter reports
 * selections to onOptionSelected as an index. Both paths end in the notify methods, which forward
 * to the MainOptionsListener if one has been set.
 */
package com.dallavan.hoavt.photo.facechanger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.adapter.OptionAdapter;
import com.dallavan.hoavt.photo.facechanger.listener.MainOptionsListener;
import com.dallavan.hoavt.photo.facechanger.models.ItemOption;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

public class MainOptionsFragment extends BaseOptionFragment implements OptionAdapter.OnOptionSelectedListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private OptionAdapter adapter;
    private ImageView btnMask, btnWarp;

    /**
     * Cleared and refilled by loadOptions each time the view is bound, so a recreated view does
     * not collect duplicate entries.
     */
    private List<ItemOption> options = new ArrayList<>();

    /**
     * Index codes that onOptionSelected matches against the position the adapter reports.
     */
    private final int OPTION_0 = 0;
    private final int OPTION_1 = 1;
    private final int OPTION_2 = 2;
    private final int OPTION_3 = 3;
    private final int OPTION_4 = 4;
    private final int OPTION_5 = 5;

    private MainOptionsListener listener = null;

    public MainOptionsFragment() {
        super();
    }

    private void notifyOption5() {
        if (listener != null) listener.onOption5Selected();
    }

    private void notifyOption4() {
        if (listener != null) listener.onOption4Selected();
    }

    private void notifyMask() {
        if (listener != null) listener.onMaskSelected();
    }

    private void notifyWarp() {
        if (listener != null) listener.onWarpSelected();
    }

    private void notifyOption2() {
        if (listener != null) listener.onOption2Selected();
    }

    private void notifyOption3() {
        if (listener != null) listener.onOption3Selected();
    }

    /**
     * Adds two items in order: morph at position 0 and reshape at position 1.
     */
    private void loadOptions() {
        options.clear();
        options.add(new ItemOption(R.drawable.ic_warp, getString(R.string.morph), false));
        options.add(new ItemOption(R.drawable.ic_smudge, getString(R.string.reshape), false));
    }

    /**
     * The layout must contain btn_mask, btn_warp and the option list. Otherwise the
     * setOnClickListener calls throw.
     */
    private void bindViews(View view) {

        btnMask = view.findViewById(R.id.btn_mask);
        btnWarp = view.findViewById(R.id.btn_warp);

        btnMask.setOnClickListener(this);
        btnWarp.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerview);
        // Uses the activity stored by BaseOptionFragment.onAttach as the layout manager's context,
        // so this must run after attach.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        loadOptions();
        adapter = new OptionAdapter(activity, options, false).setOnOptionSelectedListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onOptionSelected(int index) {
        // Index 0 calls onMaskSelected and 1 calls onWarpSelected, the same callbacks as the
        // btn_mask and btn_warp buttons. Indexes 2 to 5 call the numbered option callbacks, and
        // any other index is ignored. With the two items from loadOptions, tapping morph (index 0)
        // therefore calls onMaskSelected.
        switch (index) {
            case OPTION_0:
                notifyMask();
                break;
            case OPTION_1:
                notifyWarp();
                break;
            case OPTION_2:
                notifyOption2();
                break;
            case OPTION_3:
                notifyOption3();
                break;
            case OPTION_4:
                notifyOption4();
                break;
            case OPTION_5:
                notifyOption5();
                break;
        }
    }

    /**
     * Returns this so it can be chained after construction. It may be called before or after the
     * view exists, since each notify method reads the field at click time.
     */
    public MainOptionsFragment setListener(MainOptionsListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mask:
                notifyMask();
                break;
            case R.id.btn_warp:
                notifyWarp();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tabType = TAB_MAIN;
        return inflater.inflate(R.layout.fragment_main_options, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }
}
