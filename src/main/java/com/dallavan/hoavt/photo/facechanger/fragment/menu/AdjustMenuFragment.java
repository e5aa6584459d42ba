/*
 * Builds the adjust panel from fragment_menu_sliders: three seek bars bound through bindSeekBar
 * and a horizontal list of font family names, each drawn in its own family. A change on any bar
 * sends the current values of all three together; a font tap sends the family name. The bars exist
 * only after onViewCreated, and so do the callbacks that read them.
 */
package com.dallavan.hoavt.photo.facechanger.fragment.menu;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tool.photoblender.facechanger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Adjust menu: the machine's font families, a tap going out through onFontChanged, and seek bars
 * for horizontal and vertical position and rotation, reported together through onPositionChanged.
 */
public class AdjustMenuFragment extends BaseEditorFragment {

    /**
     * Generic family names that Typeface.create resolves to system fonts; rows appear in this
     * order.
     */
    private static final String[] FONTS = {"sans-serif", "serif", "monospace"};

    private AdjustListener listener;
    private DiscreteSeekBar horizontalBar, verticalBar, rotationBar;

    public AdjustMenuFragment setListener(AdjustListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Reads all three bars whenever any one changes: moving rotation to 90 with the others
     * untouched sends (50, 50, 90).
     */
    private void notifyPosition() {
        if (listener != null) {
            listener.onPositionChanged(horizontalBar.getProgress(), verticalBar.getProgress(), rotationBar.getProgress());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_sliders, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Position bars run from 0 to 100 and start at 50, the middle; rotation runs from 0 to 360
        // and starts at 0. Start values are set before the change listener is attached, so they
        // send nothing.
        horizontalBar = bindSeekBar(view, R.id.seekbar_first, R.string.horizontal, 100, 50, this::notifyPosition);
        verticalBar = bindSeekBar(view, R.id.seekbar_second, R.string.vertical, 100, 50, this::notifyPosition);
        rotationBar = bindSeekBar(view, R.id.seekbar_third, R.string.rotation, 360, 0, this::notifyPosition);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a plain TextView padded by margin_normal; RecyclerView.ViewHolder is
                // abstract, hence the empty subclass.
                TextView fontView = new TextView(activity);
                int padding = (int) getResources().getDimension(R.dimen.margin_normal);
                fontView.setPadding(padding, padding, padding, padding);
                return new RecyclerView.ViewHolder(fontView) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView fontView = (TextView) holder.itemView;
                fontView.setText(FONTS[position]);
                fontView.setTypeface(Typeface.create(FONTS[position], Typeface.NORMAL));
                fontView.setOnClickListener(v -> {
                    if (listener != null) listener.onFontChanged(FONTS[position]);
                });
            }

            @Override
            public int getItemCount() {
                return FONTS.length;
            }
        });
    }

    public interface AdjustListener {
        void onPositionChanged(int horizontal, int vertical, int rotation);

        void onFontChanged(String font);
    }
}
