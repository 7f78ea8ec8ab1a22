/*
 * AdMob ad listener for one layout: a click sets the flag that skips the next app-open ad, and a
 * load failure hands the layout to AdLoaderUtils.handleAdmobFailure.
 */
package d.j.f.ads.listeners;

import android.widget.FrameLayout;

import shared.helpers.AdLoaderUtils;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdmobFallbackListener extends AdListener {

    public final FrameLayout layout;

    public AdmobFallbackListener(FrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAdClicked() {
        AppOpenManager.skipNextAd = true;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdLoaderUtils.handleAdmobFailure(layout);
    }
}
