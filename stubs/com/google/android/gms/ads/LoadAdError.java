// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK); also reached as
// d.l.b.b.a.m. Every load here ends with NO_FILL: no ad is ever filled.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every load reports here. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
