// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** What the full-screen formats share: a plain full-screen dialog marked as a test ad. */
public abstract class FullScreenAd {
    protected l callback;
    private boolean shown = false;

    /**
     * Shows the dialog and calls d(); a reward listener gets its item; closing calls a(). An ad
     * that was shown before, or an activity that is finishing, gets b(error) and no dialog.
     */
    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown || activity.isFinishing()) {
            if (callback != null) callback.b(new a(shown ? "The ad has already been shown" : "The activity is finishing"));
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView label = new TextView(activity);
        label.setText("Test ad");
        label.setTextColor(Color.WHITE);
        layout.addView(label);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.a();
        });
        dialog.show();
        if (callback != null) callback.d();
        if (rewardListener != null) rewardListener.onUserEarnedReward(new com.google.android.gms.ads.j0.b());
    }
}
