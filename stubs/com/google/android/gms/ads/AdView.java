// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner view: c(request) loads and shows a test banner of the set size. */
public class AdView extends FrameLayout {
    private h_2 adSize;
    private String adUnitId;
    private d_2 adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(d_2 adListener) {
        this.adListener = adListener;
    }

    public void c(g_2 request) {
        AdLoadCallback.deliver(adUnitId, new AdLoadCallback<AdView>() {
            @Override
            public void a(m loadAdError) {
                if (adListener != null) adListener.n(loadAdError);
            }

            @Override
            public void b(AdView ad) {
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("Test ad");
                label.setGravity(Gravity.CENTER);
                label.setBackgroundColor(Color.LTGRAY);
                label.setTextColor(Color.BLACK);
                float density = getResources().getDisplayMetrics().density;
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (adSize.height * density)));
                if (adListener != null) adListener.q();
            }
        }, this);
    }
}
