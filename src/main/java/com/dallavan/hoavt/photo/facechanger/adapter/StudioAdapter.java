/*
 * Binds ItemMyStudio models to rows of a thumbnail, loaded by Glide from the file path, and a
 * checkbox. The selected flag lives on the models, shared with the caller's list. A tap flips the
 * model first, then mirrors it on the checkbox, and only then tells the listener, which can count
 * flags across the whole list.
 */
package com.dallavan.hoavt.photo.facechanger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallavan.hoavt.photo.facechanger.models.ItemMyStudio;
import com.tool.photoblender.facechanger.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of saved pictures with their selected state; a tap flips the selection and reports it.
 */
public class StudioAdapter extends RecyclerView.Adapter<StudioAdapter.StudioHolder> {
    private final Context context;
    /**
     * Kept as the caller's own list, so selection changes here are visible through the caller's
     * reference.
     */
    private final ArrayList<ItemMyStudio> photos;
    private OnStudioSelectedListener listener;

    public StudioAdapter(Context context, FragmentManager fragmentManager, ArrayList<ItemMyStudio> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnStudioSelectedListener(OnStudioSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public StudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudioHolder(LayoutInflater.from(context).inflate(R.layout.item_my_studio, parent, false));
    }

    @Override
    public void onBindViewHolder(StudioHolder holder, int position) {
        ItemMyStudio photo = photos.get(position);
        // Glide cancels the view's earlier request when a row is recycled, so a fast scroll does
        // not leave another row's picture behind.
        Glide.with(context).load(new File(photo.getPath())).into(holder.picture);
        // Setting the checkbox from the model on every bind keeps a recycled row from showing the
        // previous item's state.
        holder.selected.setChecked(photo.isSelected());
        holder.itemView.setOnClickListener(v -> {
            photo.setSelected(!photo.isSelected());
            holder.selected.setChecked(photo.isSelected());
            if (listener != null) listener.onPhotoSelected(photo.isSelected(), position);
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public interface OnStudioSelectedListener {
        void onPhotoSelected(boolean isSelected, int position);
    }

    static class StudioHolder extends RecyclerView.ViewHolder {
        private final ImageView picture;
        private final CheckBox selected;

        StudioHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_photo);
            selected = itemView.findViewById(R.id.cb_selected);
        }
    }
}
