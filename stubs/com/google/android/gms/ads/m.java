// Stand-in for the Google Mobile Ads SDK, which is not served here: only the names and members this
// app calls, so its ad logic runs. Loads answer on the main looper; shows put up a plain test ad.
package com.google.android.gms.ads;

/** A load error; b() is its code. */
public class m extends a {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private final int code;

    public m(int code, String message) {
        super(message);
        this.code = code;
    }

    public int b() {
        return code;
    }
}
