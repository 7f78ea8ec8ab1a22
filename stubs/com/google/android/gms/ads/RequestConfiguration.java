// Stand-in for com.google.android.gms.ads.RequestConfiguration (Google Mobile Ads SDK); also
// reached as d.l.b.b.a.p. a and b are the two child-directed / under-age settings, -1 = unset.
package com.google.android.gms.ads;

public class RequestConfiguration {

    public int a = -1;
    public int b = -1;
}
