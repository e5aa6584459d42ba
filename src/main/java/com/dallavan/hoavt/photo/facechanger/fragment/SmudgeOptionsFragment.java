/*
 * Smudge tool panel offering six brush modes as a horizontal icon list. setupRecyclerView builds
 * the list and an OptionAdapter when the view is created. The adapter reports the tapped position
 * to onOptionSelected, which maps it to one SmudgeOptionsListener callback. resetOptions lets the
 * host clear the adapter selection and scroll back to the start.
 */
package com.dallavan.hoavt.photo.facechanger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.adapter.OptionAdapter;
import com.dallavan.hoavt.photo.facechanger.listener.SmudgeOptionsListener;
import com.dallavan.hoavt.photo.facechanger.models.ItemOption;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

public class SmudgeOptionsFragment extends BaseOptionFragment implements OptionAdapter.OnOptionSelectedListener {

    private RecyclerView recyclerView;
    private OptionAdapter adapter;
    private List<ItemOption> options = new ArrayList<>();

    /**
     * Each value equals the position of the matching icon in loadOptions, so a position from the
     * adapter selects the mode directly.
     */
    private final int MODE_ALL = 0;
    private final int MODE_WIDE = 1;
    private final int MODE_NARROW = 2;
    private final int MODE_TWIRL_LEFT = 3;
    private final int MODE_TWIRL_RIGHT = 4;
    private final int MODE_DELETE = 5;

    private SmudgeOptionsListener listener = null;

    public SmudgeOptionsFragment() {
        super();
    }

    private void notifyWide() {
        if (listener != null) listener.onArrowWide();
    }

    private void notifyNarrow() {
        if (listener != null) listener.onArrowNarrow();
    }

    private void notifySmudgeAll() {
        if (listener != null) listener.onArrowAll();
    }

    private void notifyTwirlRight() {
        if (listener != null) listener.onTwirlRight();
    }

    private void notifyTwirlLeft() {
        if (listener != null) listener.onTwirlLeft();
    }

    private void notifyDelete() {
        if (listener != null) listener.onDeleteSelected();
    }

    /**
     * The order is fixed: all, wide, narrow, twirl left, twirl right and delete, at positions 0 to
     * 5. Only the first item gets true as the third argument, and every label is an empty string.
     */
    private void loadOptions() {
        options.clear();
        options.add(new ItemOption(R.drawable.menu_smudge_arrow_all, "", true));
        options.add(new ItemOption(R.drawable.menu_smudge_arrow_wide, "", false));
        options.add(new ItemOption(R.drawable.menu_smudge_arrow_narrow, "", false));
        options.add(new ItemOption(R.drawable.menu_smudge_twirl_left, "", false));
        options.add(new ItemOption(R.drawable.menu_smudge_twirl_right, "", false));
        options.add(new ItemOption(R.drawable.menu_smudge_delete, "", false));
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layout = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layout);

        loadOptions();

        adapter = new OptionAdapter(activity, options, true).setOnOptionSelectedListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onOptionSelected(int index) {
        // For example, tapping the fourth icon gives index 3, MODE_TWIRL_LEFT, and calls
        // onTwirlLeft. Indexes outside 0 to 5 match no case and do nothing.
        switch (index) {
            case MODE_WIDE:
                notifyWide();
                break;
            case MODE_ALL:
                notifySmudgeAll();
                break;
            case MODE_TWIRL_LEFT:
                notifyTwirlLeft();
                break;
            case MODE_TWIRL_RIGHT:
                notifyTwirlRight();
                break;
            case MODE_NARROW:
                notifyNarrow();
                break;
            case MODE_DELETE:
                notifyDelete();
                break;
        }
    }


    /**
     * Does nothing until onViewCreated has built the adapter and list, so the host may call it
     * before the panel has been shown.
     */
    public void resetOptions() {
        if (adapter != null
                && recyclerView != null) {
            adapter.resetSelection();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Each notify method checks the listener at tap time, so taps are ignored while none is set.
     */
    public SmudgeOptionsFragment setListener(SmudgeOptionsListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses TAB_LIST, the same code MyStudioFragment sets, so tabType alone does not tell these
        // two panels apart.
        tabType = TAB_LIST;
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
    }
}
