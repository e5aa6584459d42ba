/*
 * Shows a horizontal strip of background images taken from the bg asset folder, with a color
 * picker underneath, and passes either choice to a BackgroundPickerListener. setBackgrounds must
 * be given the asset file names before the view exists. onViewCreated then binds the RecyclerView,
 * attaches the adapter and places a ColorPickerFragment as a child fragment. Tapping a thumbnail
 * reports its file name through onBackgroundSelected. With no list set, the strip and the color
 * picker are both skipped.
 */
package com.dallavan.hoavt.photo.facechanger.fragment.menu;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.ui.photocollage.CustomRoundImage;
import com.dallavan.hoavt.photo.facechanger.utils.AppLog;
import com.bumptech.glide.Glide;
import com.tool.photoblender.facechanger.R;

import color.picker.ui.ColorPickerFragment;
import color.picker.ui.ColorPickerListener;

import java.util.ArrayList;
import java.util.List;

public class BackgroundPickerFragment extends BaseEditorFragment implements ColorPickerListener {
    private static final String TAG = BackgroundPickerFragment.class.getSimpleName();

    /**
     * Gets image and color choices; if it is null, both kinds of choice are ignored.
     */
    private BackgroundPickerListener listener;

    private RecyclerView recyclerView;
    private BackgroundPickerAdapter adapter;

    /**
     * Asset file names under bg/, null until setBackgrounds runs.
     */
    private ArrayList<String> backgrounds = null;

    private void bindRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.rv_list_background);
    }

    /**
     * Creates a fresh picker with a previous color of 0 and a transparent choice. It is hosted by
     * the child fragment manager, so its lifetime follows this fragment.
     */
    private void setupColorPicker() {
        Fragment colorPickerFragment = new ColorPickerFragment().setListener(this);
        Bundle args = new Bundle();
        args.putInt("EXTRA_PREV_BORDER_COLOR", 0);
        args.putBoolean("EXTRA_HAS_TRANSPARENT_COLOR", true);
        colorPickerFragment.setArguments(args);

        FragmentManager fragmentManager = getChildFragmentManager();

        // Clear whatever is left on the child back stack before adding the picker
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            AppLog.debug(TAG, "Found fragment: " + fragmentManager.getBackStackEntryAt(i).getId());
            // The pop is only queued, so getBackStackEntryCount stays the same during the loop and
            // one pop is queued per entry.
            fragmentManager.popBackStack();
        }

        // replace removes any picker already in the container instead of adding a second, and
        // nothing is pushed on the back stack.
        fragmentManager.beginTransaction()
                .replace(R.id.layout_color_picker_container, colorPickerFragment)
                .commit();
    }

    /**
     * Called from onViewCreated once recyclerView is bound; the color picker is set up only when a
     * list is present.
     */
    private void setupBackgroundList() {
        if (backgrounds == null)
            return;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BackgroundPickerAdapter(activity, backgrounds);
        recyclerView.setAdapter(adapter);

        setupColorPicker();
    }

    /**
     * The picked color is passed on through onBackgroundColorSelected.
     */
    @Override
    public void onColorSelected(int color) {
        if (listener != null) {
            listener.onBackgroundColorSelected(color);
        }
    }

    /**
     * The list is read only at view creation, so set it before the fragment is shown; later
     * changes do not reach the adapter.
     */
    public void setBackgrounds(ArrayList<String> backgrounds) {
        this.backgrounds = backgrounds;
    }

    /**
     * Returns this to allow chained creation and wiring.
     */
    public BackgroundPickerFragment setListener(BackgroundPickerListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_background, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindRecyclerView(view);
        // Binding has to come first since setupBackgroundList uses recyclerView.
        setupBackgroundList();
    }

    public interface BackgroundPickerListener {
        void onBackgroundColorSelected(int color);

        void onBackgroundSelected(String path);
    }

    /**
     * Inner class, so click handlers use the fragment's listener as it is when the click happens.
     */
    private class BackgroundPickerAdapter extends RecyclerView.Adapter<BackgroundPickerAdapter.BackgroundPickerHolder> {
        private List<String> items;
        private Context context = null;

        private int iconSize;

        public BackgroundPickerAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
            // The pixel size from getDimension is truncated to an int.
            iconSize = (int) context.getResources().getDimension(R.dimen.icon_size_standard);

            AppLog.log("onTabSelectedEditor len " + iconSize);
        }

        @Override
        public BackgroundPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so RecyclerView fills in default layout params for the
            // item root.
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_more_background, null, false);
            return new BackgroundPickerHolder(rootView);
        }

        @Override
        public void onBindViewHolder(BackgroundPickerHolder holder, int position) {
            Glide.with(context).load(Uri.parse("file:///android_asset/bg/"
                    + items.get(position)))
                    .into(holder.thumbnail);

            // Only the thumbnail reacts to taps, not the whole row, and it reports the name at the
            // position bound here.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBackgroundSelected(items.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class BackgroundPickerHolder extends RecyclerView.ViewHolder {
            private CustomRoundImage thumbnail;
            private CustomRoundImage overlay;

            public BackgroundPickerHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.iv_background_editor);
                overlay = itemView.findViewById(R.id.iv_inside);
                // The overlay image is kept hidden on every row.
                overlay.setVisibility(View.GONE);
            }
        }
    }
}
