// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads;

/** Full-screen callback: d() shown, a() dismissed, b(error) failed to show. */
public class l {
    public void a() {
    }

    public void b(a adError) {
    }

    public void d() {
    }
}
