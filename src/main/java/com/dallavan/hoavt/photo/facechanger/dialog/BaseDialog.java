/*
 * Base for dialog fragments that inflate a subclass layout into a borderless window. onCreateView
 * removes the title and makes the window background transparent before inflating. onViewCreated
 * then calls the three subclass hooks in a fixed order: setupViews, bindListeners, setupAd.
 */
package com.dallavan.hoavt.photo.facechanger.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Keeps the first Context this fragment is attached to; later attaches leave the stored value
     * unchanged.
     */
    protected Context context = null;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this runs ahead of the
        // inflate below.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        bindListeners();
        setupAd();
    }

    /**
     * Works only after onCreateView has returned a view, because requireView throws before then.
     */
    protected View findView(int id) {
        return requireView().findViewById(id);
    }

    protected abstract void setupViews();

    protected abstract void bindListeners();

    protected abstract int getLayoutId();

    protected abstract void setupAd();
}
