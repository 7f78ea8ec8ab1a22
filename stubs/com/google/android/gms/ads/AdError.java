// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK); also reached as
// d.l.b.b.a.a_2. a = the code, b = the message, c = the domain.
package com.google.android.gms.ads;

public class AdError {

    public final int a;
    public final String b;
    public final String c;

    public AdError(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }

    @Override
    public String toString() {
        return "{ Code: " + a + ", Message: " + b + ", Domain: " + c + " }";
    }
}
