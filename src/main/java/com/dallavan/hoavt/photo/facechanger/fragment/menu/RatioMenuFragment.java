/*
 * Lists nine aspect ratios as a horizontal strip of preview shapes with labels, highlights the
 * chosen one and reports each tap to a RatioListener. Adapter positions 0 to 8 map to the RATIO_
 * codes 1 to 9 by adding one. getRatioValue turns a code into width over height for the report,
 * while the previews are drawn from the adapter's own ratioValues in the same order. selectedIndex
 * and previousIndex live on the fragment and hold adapter positions, not codes.
 */
package com.dallavan.hoavt.photo.facechanger.fragment.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.ui.photocollage.MyRatioRectView;
import com.dallavan.hoavt.photo.facechanger.ui.photocollage.MyTextView;
import com.dallavan.hoavt.photo.facechanger.utils.AppLog;
import com.tool.photoblender.facechanger.R;

public class RatioMenuFragment extends BaseEditorFragment {
    private static final String TAG = RatioMenuFragment.class.getSimpleName();

    /**
     * Codes start at 1, so the code for adapter position p is p + 1; 0 and anything above 9 have
     * no ratio.
     */
    public static final int RATIO_1_1 = 1;
    public static final int RATIO_2_3 = 2;
    public static final int RATIO_3_2 = 3;
    public static final int RATIO_3_4 = 4;
    public static final int RATIO_4_3 = 5;
    public static final int RATIO_4_5 = 6;
    public static final int RATIO_5_4 = 7;
    public static final int RATIO_9_16 = 8;
    public static final int RATIO_16_9 = 9;

    private RatioListener listener;
    /**
     * Adapter position of the highlighted item, seeded from editorMode; for example, 4 highlights
     * 4:3.
     */
    private int selectedIndex = 0;
    private int previousIndex = 0;

    private RecyclerView recyclerView;
    private RatioMenuAdapter adapter;

    /**
     * The default starts on position 0, the 1:1 item.
     */
    public RatioMenuFragment() {
        this(0);
    }

    public RatioMenuFragment(int editorMode) {
        this.selectedIndex = editorMode ;
    }

    private void setupRatioList(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RatioMenuAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns width over height for a code; for example, RATIO_3_4 gives 0.75, and an unknown code
     * falls through to 0.
     */
    private float getRatioValue(int selection) {
        float ratio = 0f;

        switch (selection) {
            case RATIO_1_1:
                ratio = 1f;
                break;
            case RATIO_2_3:
                ratio = 2f / 3f;
                break;
            case RATIO_3_2:
                ratio = 3f / 2f;
                break;
            case RATIO_3_4:
                ratio = 3f / 4f;
                break;
            case RATIO_4_3:
                ratio = 4f / 3f;
                break;
            case RATIO_4_5:
                ratio = 4f / 5f;
                break;
            case RATIO_5_4:
                ratio = 5f / 4f;
                break;
            case RATIO_9_16:
                ratio = 9f / 16f;
                break;
            case RATIO_16_9:
                ratio = 16f / 9f;
                break;
        }

        return ratio;
    }

    public RatioMenuFragment setListener(RatioListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRatioList(view);
    }

    public interface RatioListener {
        void onRatioChanged(int previousRatio, int selectedRatio, float ratio);
    }

    private class RatioMenuAdapter extends RecyclerView.Adapter<RatioMenuAdapter.RatioViewHolder> {
        private Context context = null;

        /**
         * The labels, ratioValues and RATIO_ codes must keep the same order: position p shows
         * ratioLabels[p], is drawn with ratioValues[p] and reports code p + 1.
         */
        private String[] ratioLabels = {
                "1:1",
                "2:3",
                "3:2",
                "3:4",
                "4:3",
                "4:5",
                "5:4",
                "9:16",
                "16:9",
        };

        private float[] ratioValues = {
                1f,
                2f / 3f,
                3f / 2f,
                3f / 4f,
                4f / 3f,
                4f / 5f,
                5f / 4f,
                9f / 16f,
                16f / 9f,
        };

        public RatioMenuAdapter(Context context) {
            this.context = context;
        }

        /**
         * A ratio of 0 marks an unknown code, so nothing changes and nothing is sent. Tapping the
         * item that is already selected makes previous and selected the same position, and the
         * listener is still called.
         */
        private void onRatioClicked(int index, View v) {
            int selectedRatio = index + 1;
            float ratio = getRatioValue(selectedRatio);
            AppLog.debug(TAG, "onRatioChanged=" + ratio);
            if (Float.compare(ratio, 0) == 0)
                return;

            previousIndex = selectedIndex;
            selectedIndex = index;

            // Redraw both the newly selected and the previously selected item
            notifyItemChanged(selectedIndex);
            notifyItemChanged(previousIndex);

            if (listener != null) {
                // Sends the previous and the new RATIO_ code; e.g. tapping 4:3 after 1:1 sends
                // (1, 5, 1.333).
                listener.onRatioChanged(previousIndex + 1, selectedRatio, ratio);
            }
        }

        @Override
        public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_ratio, null, false);
            return new RatioViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RatioViewHolder holder, int position) {
            holder.ratioView.setRatio(ratioValues[position]);
            holder.labelView.setText(ratioLabels[position]);

            // The lambda keeps the position this row was bound with.
            holder.itemView.setOnClickListener(v -> {
                onRatioClicked(position, v);
            });

            // Only the selected position gets the primary-dark stroke; every other row is redrawn
            // black.
            if (position == selectedIndex) {
                holder.ratioView.setColorStroke(ContextCompat.getColor(context,
                        R.color.colorPrimaryDark));
            } else {
                holder.ratioView.setColorStroke(ContextCompat.getColor(context,
                        R.color.black));
            }
        }

        @Override
        public int getItemCount() {
            // The fixed count of 9 matches both arrays. Adding a ratio means changing the arrays,
            // the constants, getRatioValue and this count together.
            return 9;
        }

        public class RatioViewHolder extends RecyclerView.ViewHolder {
            private MyRatioRectView ratioView;
            private MyTextView labelView;

            public RatioViewHolder(View itemView) {
                super(itemView);
                ratioView = itemView.findViewById(R.id.parent_ratio_view);
                labelView = itemView.findViewById(R.id.tv_ratio);
            }
        }
    }
}
