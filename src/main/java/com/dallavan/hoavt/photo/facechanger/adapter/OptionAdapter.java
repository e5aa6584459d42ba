/*
 * Binds ItemOption models to icon-and-name rows. The models' own selected flags decide the
 * highlight, so select() rewrites every flag and rebinds all rows; resetSelection is the outside
 * way in. A tap first moves the highlight, if enabled, and then calls the listener with the row's
 * position.
 */
package com.dallavan.hoavt.photo.facechanger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.models.ItemOption;
import com.tool.photoblender.facechanger.R;

import java.util.List;

/**
 * Rows of icon and name, the selected one highlighted. A tap reports its position; when
 * moveSelection is set the tap also moves the highlight there.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
    private final Context context;
    private final List<ItemOption> options;
    /**
     * When false, taps still report their position, but the highlight moves only through
     * resetSelection or flags set on the models.
     */
    private final boolean moveSelection;
    private OnOptionSelectedListener listener;

    public OptionAdapter(Context context, List<ItemOption> options, boolean moveSelection) {
        this.context = context;
        this.options = options;
        this.moveSelection = moveSelection;
    }

    public OptionAdapter setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Puts the highlight back on the first item. */
    public void resetSelection() {
        select(0);
    }

    /**
     * One row ends up flagged when position is in range: select(2) on four items sets false,
     * false, true, false. On an empty list only the rebind happens.
     */
    private void select(int position) {
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(context).inflate(R.layout.item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        ItemOption option = options.get(position);
        holder.icon.setImageResource(option.getIconId());
        holder.name.setText(option.getName());
        // Color 0 is fully transparent. Both branches repaint, so a recycled row never keeps an
        // old highlight.
        holder.itemView.setBackgroundColor(option.isSelected()
                ? ContextCompat.getColor(context, R.color.option_selected) : 0);
        holder.itemView.setOnClickListener(v -> {
            // The highlight moves before the listener is called, so the listener already sees the
            // new selection in the models.
            if (moveSelection) select(position);
            if (listener != null) listener.onOptionSelected(position);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int index);
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        OptionHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_option);
            name = itemView.findViewById(R.id.tv_option);
        }
    }
}
