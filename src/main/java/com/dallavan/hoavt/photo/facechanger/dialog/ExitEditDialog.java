/*
 * Confirmation dialog shown when leaving the editor, with yes and cancel buttons and a native ad
 * slot. BaseDialog inflates dialog_exit_edit_photo, bindListeners routes both buttons to onClick,
 * and setupAd fills container_ad_native. The yes choice is passed on to the OnExitListener given
 * at construction.
 */
package com.dallavan.hoavt.photo.facechanger.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.dallavan.core.ads.AdManager;
import com.dallavan.core.AdUtils;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tool.photoblender.facechanger.R;

public class ExitEditDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set only by the one-argument constructor and not changed afterwards.
     */
    private OnExitListener listener;

    /** Used when the framework restores the dialog; it then has no listener. */
    public ExitEditDialog() {
        super();
    }

    public ExitEditDialog(OnExitListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * Shows the ad view only when the AdManager list is non-empty and its first entry is non-null.
     * In both other cases the view is set to GONE, so it takes no space. The view with adId must
     * be a NativeAdView, because it is assigned to that type here.
     */
    public static void bindNativeAd(View rootView, int adId) {
        if (!AdManager.getInstance().getNativeAds().isEmpty()) {
            NativeAd nativeAd = AdManager.getInstance().getNativeAd(0);
            NativeAdView nativeAdView = rootView.findViewById(adId);
            if (nativeAd != null) {
                rootView.findViewById(adId).setVisibility(View.VISIBLE);
                AdUtils.populateNativeAdView(nativeAd, nativeAdView, false);
            } else {
                rootView.findViewById(adId).setVisibility(View.GONE);
            }
        }else {
            rootView.findViewById(adId).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // The yes branch only calls the listener and does not call dismiss() as cancel does. A null
            // listener makes yes do nothing.
            case R.id.tv_yes:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the dialog spans the full width while its height follows the
        // content.
        super.onResume();
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void bindListeners() {
        findView(R.id.tv_yes).setOnClickListener(this);
        findView(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exit_edit_photo;
    }

    @Override
    protected void setupAd() {
        bindNativeAd(requireView(), R.id.container_ad_native);
    }

    public interface OnExitListener {
        void onConfirm();
    }
}
