/*
 * Facebook ad listener for one layout: a click sets the flag that skips the next app-open ad, and
 * a load error passes the layout to AdLoaderUtils.handleFacebookFailure. Load and impression
 * events are ignored.
 */
package d.j.f.ads.listeners;

import android.widget.FrameLayout;

import shared.helpers.AdLoaderUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;

public class FacebookAdListener implements AdListener {

    public final FrameLayout layout;

    public FacebookAdListener(FrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AppOpenManager.skipNextAd = true;
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdLoaderUtils.handleFacebookFailure(layout);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
