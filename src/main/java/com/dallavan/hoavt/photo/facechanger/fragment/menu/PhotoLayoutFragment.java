/*
 * Shows one tab of layout templates as a three-column grid of previews that Glide loads from the
 * app's assets. The tab index is the layout type minus 258 and picks the list through
 * TemplateLoadTask.templatesOf, the same lookup PhotoCollageActivity does with a tab index and
 * position. The type and both template maps must be set before the view is created, because the
 * list is fetched once in onViewCreated.
 */
package com.dallavan.hoavt.photo.facechanger.fragment.menu;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;
import com.dallavan.hoavt.photo.facechanger.tasks.TemplateLoadTask;
import com.tool.photoblender.facechanger.R;

import java.util.List;
import java.util.Map;

/**
 * Grid of layout previews. Types 258 to 260 show the collage tabs shape, square and circle, 261 the
 * magazine templates; a tap reports (type - 258, position).
 */
public class PhotoLayoutFragment extends Fragment {

    private LayoutPickListener listener;
    /**
     * Must be set before the view is built; 261 gives tab index 3.
     */
    private int photoLayoutType;
    private Map<String, List<TemplateModel>> collageTemplates;
    private Map<String, List<TemplateModel>> magazineTemplates;

    public PhotoLayoutFragment setListener(LayoutPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setPhotoLayoutType(int photoLayoutType) {
        this.photoLayoutType = photoLayoutType;
    }

    public void setCollageTemplates(Map<String, List<TemplateModel>> collageTemplates) {
        this.collageTemplates = collageTemplates;
    }

    public void setMagazineTemplates(Map<String, List<TemplateModel>> magazineTemplates) {
        this.magazineTemplates = magazineTemplates;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Type 260 gives tabIndex 2. The list is captured once here, so later setter calls do not
        // reach this grid.
        int tabIndex = photoLayoutType - 258;
        List<TemplateModel> templates =
                TemplateLoadTask.templatesOf(tabIndex, collageTemplates, magazineTemplates);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // The three columns share the width; each cell fills its column at the fixed height
        // template_preview_size.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView preview = new ImageView(parent.getContext());
                int size = (int) getResources().getDimension(R.dimen.template_preview_size);
                preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return new RecyclerView.ViewHolder(preview) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Glide.with(holder.itemView)
                        .load(Uri.parse("file:///android_asset/" + templates.get(position).getAssetPath()))
                        .into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> {
                    // Sends the tab index rather than the raw type, together with the position in
                    // that tab's list: the pair templatesOf needs to find the same template again.
                    if (listener != null) listener.onLayoutPicked(tabIndex, position);
                });
            }

            @Override
            public int getItemCount() {
                return templates.size();
            }
        });
    }

    public interface LayoutPickListener {
        void onLayoutPicked(int tabIndex, int position);
    }
}
