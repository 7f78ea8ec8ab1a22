// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK); also reached as
// d.l.b.b.a.e_2. It hands the request to the loader its builder made (a = load), which reports
// that no ad was filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import d.l.b.b.a.a0.a.b3;
import d.l.b.b.a.a0.a.z3;

public class AdLoader {

    public final Context context;
    public final b3 loader;
    public final z3 converter;

    public AdLoader(Context context, b3 loader, z3 converter) {
        this.context = context;
        this.loader = loader;
        this.converter = converter;
    }

    public void a(Bundle request) {
        loader.load(request);
    }
}
