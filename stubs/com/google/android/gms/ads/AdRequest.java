// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK). a = the request's
// parameters as the ad loaders take them.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public final Bundle a = new Bundle();

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
