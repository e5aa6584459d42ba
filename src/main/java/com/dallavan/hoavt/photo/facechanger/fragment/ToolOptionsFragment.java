/*
 * Tool picker panel with three buttons for smudge, GIF and photo editor. bindViews makes this
 * fragment the click listener for all three, and onClick forwards the tapped button to the
 * matching ToolOptionsListener method.
 */
package com.dallavan.hoavt.photo.facechanger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.listener.ToolOptionsListener;
import com.tool.photoblender.facechanger.R;

public class ToolOptionsFragment extends BaseOptionFragment implements View.OnClickListener {

    /**
     * Null until setListener is called; while it is null, the open methods ignore taps.
     */
    private ToolOptionsListener listener = null;
    private ImageView btnGif, btnPhotoEditor, btnSmudge;

    public ToolOptionsFragment() {
        super();
    }

    private void openPhotoEditor() {
        if (listener != null)
            listener.onPhotoEditorSelected();
    }

    private void openGifMaker() {
        if (listener != null)
            listener.onGifSelected();
    }

    private void openSmudge() {
        if (listener != null)
            listener.onSmudgeSelected();
    }


    /**
     * The layout must contain btn_smudge, btn_gif and btn_photoeditor. A missing id leaves a null
     * field, and the setOnClickListener call on it then throws.
     */
    private void bindViews(View view) {
        btnSmudge = view.findViewById(R.id.btn_smudge);
        btnGif = view.findViewById(R.id.btn_gif);
        btnPhotoEditor = view.findViewById(R.id.btn_photoeditor);

        btnSmudge.setOnClickListener(this);
        btnGif.setOnClickListener(this);
        btnPhotoEditor.setOnClickListener(this);

    }

    /**
     * Returns this so the host can chain it with construction.
     */
    public ToolOptionsFragment setListener(ToolOptionsListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gif:
                openGifMaker();
                break;
            case R.id.btn_smudge:
                openSmudge();
                break;
            case R.id.btn_photoeditor:
                openPhotoEditor();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the inherited tabType to TAB_SMUDGE (4) before inflating; until this point it is
        // -1.
        tabType = TAB_SMUDGE;
        return inflater.inflate(R.layout.fragment_face_changer_options, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }
}
