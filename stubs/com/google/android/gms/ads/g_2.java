// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads;

/** An ad request. */
public class g_2 {
    public static class a {
        public g_2 e() {
            return new g_2();
        }
    }
}
