/*
 * Builds the border panel from the same slider layout as the adjust panel: three seek bars through
 * bindSeekBar and a horizontal strip of background thumbnails that Glide loads from assets/bg. A
 * change on any bar sends all three current values at once. A thumbnail tap sends only its
 * position, so the receiver must index the same list. The list has to be set before the view is
 * built.
 */
package com.dallavan.hoavt.photo.facechanger.fragment.menu;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallavan.hoavt.photo.facechanger.ui.photocollage.CustomRoundImage;
import com.tool.photoblender.facechanger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.util.ArrayList;

/**
 * Border menu: a strip of the backgrounds, whose tapped position goes out through onIndexChanged,
 * and seek bars for border width, inner spacing and corner, reported together through
 * onSizeChanged.
 */
public class BorderMenuFragment extends BaseEditorFragment {

    private BorderListener listener;
    /**
     * Starts empty, so the strip has no items if setBackgrounds is never called. The given list is
     * stored as is.
     */
    private ArrayList<String> backgrounds = new ArrayList<>();
    private DiscreteSeekBar widthBar, spacingBar, cornerBar;

    public BorderMenuFragment setListener(BorderListener listener) {
        this.listener = listener;
        return this;
    }

    public void setBackgrounds(ArrayList<String> backgrounds) {
        this.backgrounds = backgrounds;
    }

    private void notifySize() {
        if (listener != null) {
            listener.onSizeChanged(widthBar.getProgress(), spacingBar.getProgress(), cornerBar.getProgress());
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
        // Width and spacing run from 0 to 50 and start at 10; corner runs from 0 to 100 and starts
        // at 0. Moving width to 20 sends (20, 10, 0).
        widthBar = bindSeekBar(view, R.id.seekbar_first, R.string.border_width, 50, 10, this::notifySize);
        spacingBar = bindSeekBar(view, R.id.seekbar_second, R.string.border_spacing, 50, 10, this::notifySize);
        cornerBar = bindSeekBar(view, R.id.seekbar_third, R.string.border_corner, 100, 0, this::notifySize);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.item_more_background, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CustomRoundImage thumbnail = holder.itemView.findViewById(R.id.iv_background_editor);
                Glide.with(activity).load(Uri.parse("file:///android_asset/bg/" + backgrounds.get(position)))
                        .into(thumbnail);
                holder.itemView.setOnClickListener(v -> {
                    // The third thumbnail sends 2, which the receiver must resolve against the
                    // same backgrounds list.
                    if (listener != null) listener.onIndexChanged(position);
                });
            }

            @Override
            public int getItemCount() {
                return backgrounds.size();
            }
        });
    }

    public interface BorderListener {
        void onSizeChanged(int width, int spacing, int corner);

        void onIndexChanged(int effect);
    }
}
