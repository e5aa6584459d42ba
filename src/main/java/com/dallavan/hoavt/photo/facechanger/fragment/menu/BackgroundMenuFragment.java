/*
 * Shows a horizontal strip of background images from the app's bg asset folder, with a color
 * picker below it, and reports either choice to a BackgroundListener. The owner must call
 * setBackgrounds with the asset file names before the view is created. onViewCreated then finds
 * the RecyclerView, builds the adapter and embeds a ColorPickerFragment as a child of this
 * fragment. A tapped row sends its file name through onBackgroundSelected. If no list was set,
 * neither the strip nor the color picker is set up.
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

public class BackgroundMenuFragment extends BaseEditorFragment implements ColorPickerListener {
    private static final String TAG = BackgroundMenuFragment.class.getSimpleName();

    /**
     * Receives both image and color selections; while it is null, taps and picks are dropped.
     */
    private BackgroundListener listener;

    private RecyclerView recyclerView;
    private BackgroundMenuAdapter adapter;

    /**
     * Asset file names relative to bg/, stays null until setBackgrounds is called.
     */
    private ArrayList<String> backgrounds = null;

    private void bindRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.rv_list_background);
    }

    /**
     * Builds a new picker with a previous color of 0 and the transparent option turned on. It goes
     * through the child fragment manager, so it lives and dies with this fragment.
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
            // popBackStack only queues the pop, so the count in the loop condition does not change
            // while looping and one pop is queued for each entry found.
            fragmentManager.popBackStack();
        }

        // replace swaps out any picker already in the container instead of stacking a second one,
        // and the transaction is not put on the back stack.
        fragmentManager.beginTransaction()
                .replace(R.id.layout_color_picker_container, colorPickerFragment)
                .commit();
    }

    /**
     * Runs from onViewCreated after bindRecyclerView, so recyclerView is already set; the color
     * picker is only built once a list exists.
     */
    private void setupBackgroundList() {
        if (backgrounds == null)
            return;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BackgroundMenuAdapter(activity, backgrounds);
        recyclerView.setAdapter(adapter);

        setupColorPicker();
    }

    /**
     * A picked color goes out through onBackgroundColorSelected.
     */
    @Override
    public void onColorSelected(int color) {
        if (listener != null) {
            listener.onBackgroundColorSelected(color);
        }
    }

    /**
     * Only read when the view is created, so it has to be called before the fragment is shown; a
     * later call does not reach an existing adapter.
     */
    public void setBackgrounds(ArrayList<String> backgrounds) {
        this.backgrounds = backgrounds;
    }

    /**
     * Returns this so creation and wiring can be chained in one expression.
     */
    public BackgroundMenuFragment setListener(BackgroundListener listener) {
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
        // The RecyclerView must be bound first because setupBackgroundList uses it.
        setupBackgroundList();
    }

    public interface BackgroundListener {
        void onBackgroundSelected(String path);

        void onBackgroundColorSelected(int color);
    }

    /**
     * An inner, non-static class, so its click handlers read the fragment's listener at click time
     * rather than a copy.
     */
    private class BackgroundMenuAdapter extends RecyclerView.Adapter<BackgroundMenuAdapter.BackgroundMenuHolder> {
        private List<String> items;
        private Context context = null;

        private int iconSize;

        public BackgroundMenuAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
            // getDimension gives pixels as a float, and the cast truncates it.
            iconSize = (int) context.getResources().getDimension(R.dimen.icon_size_standard);

            AppLog.log("onTabSelectedEditor len " + iconSize);
        }

        @Override
        public BackgroundMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent the item root's layout attributes have nothing to resolve
            // against, so RecyclerView supplies default layout params.
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_more_background, null, false);
            return new BackgroundMenuHolder(rootView);
        }

        @Override
        public void onBindViewHolder(BackgroundMenuHolder holder, int position) {
            Glide.with(context).load(Uri.parse("file:///android_asset/bg/"
                    + items.get(position)))
                    .into(holder.thumbnail);

            // The whole row is clickable, and it reports the name at the position captured when
            // the row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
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

        public class BackgroundMenuHolder extends RecyclerView.ViewHolder {
            private CustomRoundImage thumbnail;
            private CustomRoundImage overlay;

            public BackgroundMenuHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.iv_background_editor);
                overlay = itemView.findViewById(R.id.iv_inside);
                // The overlay image is hidden on every row of this list.
                overlay.setVisibility(View.GONE);
            }
        }
    }
}
