// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads.k0;

import com.google.android.gms.ads.AdLoadCallback;

/** Rewarded interstitial load callback. */
public abstract class b extends AdLoadCallback<a> {
}
