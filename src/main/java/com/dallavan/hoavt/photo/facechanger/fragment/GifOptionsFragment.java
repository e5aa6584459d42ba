/*
 * Panel for GIF output settings, with a loop-mode toggle, a speed button and a create button.
 * bindViews sets the starting state (loop mode and SPEED_1) and sends clicks to onClick, which
 * dispatches to toggleLoopMode, cycleSpeed or notifyCreate. The two mode setters update both the
 * field and the button icon. The toggle methods then turn the new mode into the numeric code
 * passed to the GifOptionsListener.
 */
package com.dallavan.hoavt.photo.facechanger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.listener.GifOptionsListener;
import com.tool.photoblender.facechanger.R;

public class GifOptionsFragment extends BaseOptionFragment implements View.OnClickListener {

    private ImageView btnLoop, btnSpeed, btnCreate;
    private TextView tvLoop;

    /**
     * Internal mode codes that are only compared with each other and never reach the listener,
     * which receives 0 or 1 for loop and 0, 2 or 4 for speed.
     */
    private final int MODE_LOOP = 32;
    private final int MODE_BOOMERANG = 33;
    private final int SPEED_1 = 34;
    private final int SPEED_2 = 35;
    private final int SPEED_3 = 36;
    /**
     * Both stay 0 until bindViews runs. A toggle or cycle that starts from 0 matches no branch, so
     * nothing changes and no listener call is made.
     */
    private int loopMode;
    private int speedMode;

    private GifOptionsListener listener = null;

    public GifOptionsFragment() {
        super();
    }

    private void notifyCreate() {
        if (listener != null) listener.onCreateGif();
    }

    /**
     * Flips between loop and boomerang and reports the new mode, loop as 0 and boomerang as 1. For
     * example, starting from loop, one tap sets boomerang and calls onLoopModeChanged(1).
     */
    private void toggleLoopMode() {
        if (loopMode == MODE_LOOP) {
            setLoopMode(MODE_BOOMERANG);
        } else if (loopMode == MODE_BOOMERANG) {
            setLoopMode(MODE_LOOP);
        }
        if (listener != null) {
            if (loopMode == MODE_LOOP) {
                listener.onLoopModeChanged(0);
            } else if (loopMode == MODE_BOOMERANG) {
                listener.onLoopModeChanged(1);
            }
        }
    }

    /**
     * Steps backwards through the speeds: SPEED_1 to SPEED_3, then SPEED_2, then back to SPEED_1.
     * Starting at SPEED_1, the first tap reports 4, the second reports 2 and the third reports 0.
     */
    private void cycleSpeed() {
        if (speedMode == SPEED_1) {
            setSpeedMode(SPEED_3);
        } else if (speedMode == SPEED_2) {
            setSpeedMode(SPEED_1);
        } else if (speedMode == SPEED_3) {
            setSpeedMode(SPEED_2);
        }
        if (listener != null) {
            if (speedMode == SPEED_1) {
                listener.onSpeedChanged(0);
            } else if (speedMode == SPEED_2) {
                listener.onSpeedChanged(2);
            } else if (speedMode == SPEED_3) {
                listener.onSpeedChanged(4);
            }
        }
    }

    private void bindViews(View view) {

        btnLoop = view.findViewById(R.id.btn_loop);
        btnSpeed = view.findViewById(R.id.btn_speed);
        btnCreate = view.findViewById(R.id.btn_create);
        tvLoop = view.findViewById(R.id.tv_loop);

        // The setters write to btnLoop, tvLoop and btnSpeed, so the views must be looked up before
        // these calls.
        setLoopMode(MODE_LOOP);
        setSpeedMode(SPEED_1);

        btnLoop.setOnClickListener(this);
        btnSpeed.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
    }

    private void setLoopMode(int mode) {
        this.loopMode = mode;
        if (loopMode == MODE_LOOP) {
            btnLoop.setImageResource(R.drawable.ic_loop);
            tvLoop.setText(getString(R.string.loop));
        } else if (loopMode == MODE_BOOMERANG) {
            btnLoop.setImageResource(R.drawable.ic_boomerang);
            tvLoop.setText(getString(R.string.boomerang));
        }
    }

    private void setSpeedMode(int speed) {
        this.speedMode = speed;
        if (speedMode == SPEED_1) {
            btnSpeed.setImageResource(R.drawable.ic_speed_1);
        } else if (speedMode == SPEED_2) {
            btnSpeed.setImageResource(R.drawable.ic_speed_2);
        } else if (speedMode == SPEED_3) {
            btnSpeed.setImageResource(R.drawable.ic_speed_3);
        }
    }

    public GifOptionsFragment setListener(GifOptionsListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loop:
                toggleLoopMode();
                break;
            case R.id.btn_speed:
                cycleSpeed();
                break;
            case R.id.btn_create:
                notifyCreate();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tabType = TAB_GIF;
        return inflater.inflate(R.layout.fragment_gif_option, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }
}
