package com.dallavan.hoavt.photo.facechanger.fragment.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tool.photoblender.facechanger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Base for the editor menus: the host activity, set on attach, and the menu's type.
 */
public abstract class BaseEditorFragment extends Fragment {

    protected FragmentActivity activity;
    protected int fragmentType = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    /**
     * Sets up the my_seekbar included as barId: its label, its range and start value; every
     * later change runs onChange.
     */
    protected DiscreteSeekBar bindSeekBar(View root, int barId, int labelId, int max, int start, Runnable onChange) {
        View bar = root.findViewById(barId);
        ((TextView) bar.findViewById(R.id.tv_label)).setText(labelId);
        DiscreteSeekBar seekBar = bar.findViewById(R.id.seekbar);
        seekBar.setMax(max);
        seekBar.setMin(0);
        seekBar.setProgress(start);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                onChange.run();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
        return seekBar;
    }
}
