/*
 * Shows one labelled seek bar for opacity and sends every value it reports to an OpacityListener.
 * The bar runs from 20 to 255 and starts at 255, and setProgress moves it from outside. A separate
 * opacity field, -1 until set, is stored and returned without touching the bar.
 */
package com.dallavan.hoavt.photo.facechanger.fragment.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tool.photoblender.facechanger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class OpacityFragment extends BaseEditorFragment {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_CUSTOM = 1;

    private DiscreteSeekBar seekBar;

    private OpacityListener listener;
    /**
     * -1 until setOpacity is called; getOpacity and setOpacity never read or change the seek bar.
     */
    private int opacity = -1;

    private void setupSeekBar(View view) {
        TextView labelView = view.findViewById(R.id.tv_label);
        labelView.setText(getString(R.string.opacity));

        seekBar = view.findViewById(R.id.seekbar);
        // Values run from 20 to 255, and the bar starts at the top of that range.
        seekBar.setMax(255);
        seekBar.setMin(20);
        seekBar.setProgress(255);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // fromUser is not checked, so every value the bar reports is forwarded, whatever
                // moved it.
                if (listener != null) {
                    listener.onOpacityChanged(value);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // Swallow clicks so they don't reach the views underneath
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * seekBar is only assigned in setupSeekBar, so this works only after onViewCreated.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public interface OpacityListener {
        void onOpacityChanged(int value);
    }

    public OpacityFragment setListener(OpacityListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentType = 8;
        return inflater.inflate(R.layout.my_seekbar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSeekBar(view);
    }
}
