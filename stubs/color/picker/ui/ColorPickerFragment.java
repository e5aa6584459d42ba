// Replacement for the color.picker.ui library, which is not served here: a row of colour swatches,
// built in code. A transparent swatch comes first when EXTRA_HAS_TRANSPARENT_COLOR is true, and the
// EXTRA_PREV_BORDER_COLOR colour is marked as chosen; a tap marks its colour and reports it.
package color.picker.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class ColorPickerFragment extends Fragment {
    private static final int[] COLORS = {
        Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW,
        Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA
    };

    private ColorPickerListener listener;
    private LinearLayout row;

    public ColorPickerFragment setListener(ColorPickerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int chosen = args.getInt("EXTRA_PREV_BORDER_COLOR", Color.BLACK);
        row = new LinearLayout(getContext());
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        if (args.getBoolean("EXTRA_HAS_TRANSPARENT_COLOR", false)) {
            addSwatch(Color.TRANSPARENT, chosen, size);
        }
        for (int color : COLORS) {
            addSwatch(color, chosen, size);
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.addView(row);
        return scrollView;
    }

    private void addSwatch(int color, int chosen, int size) {
        View swatch = new View(getContext());
        mark(swatch, color, color == chosen);
        swatch.setOnClickListener(v -> {
            for (int i = 0; i < row.getChildCount(); i++) {
                mark(row.getChildAt(i), (Integer) row.getChildAt(i).getTag(), false);
            }
            mark(v, color, true);
            if (listener != null) listener.onColorSelected(color);
        });
        row.addView(swatch, new LinearLayout.LayoutParams(size, size));
    }

    /** A chosen swatch gets a thick dark frame, the others a thin grey one. */
    private void mark(View swatch, int color, boolean isChosen) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(isChosen ? 6 : 2, isChosen ? Color.DKGRAY : Color.LTGRAY);
        swatch.setBackground(drawable);
        swatch.setTag(color);
        swatch.setSelected(isChosen);
    }
}
