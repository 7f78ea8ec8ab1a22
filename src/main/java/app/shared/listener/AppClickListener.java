/*
 * On a tap, records the promoted app's package through the store screen's Prefs, opens the app's
 * store listing in whatever app handles that link, and sets AppOpenManager.skipNextAd; any
 * exception is printed and the rest of the tap is dropped.
 */
package app.shared.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.model.CustomAds;
import com.lanbetec.newgallery.AppsStoreActivity;

/**
 * A tap on a promoted app opens its store page and keeps its package in the saved list.
 */
public class AppClickListener implements View.OnClickListener {

    public final AppsStoreActivity.AppsAdapter adapter;
    public final CustomAds customAds;

    public AppClickListener(AppsStoreActivity.AppsAdapter adapter, CustomAds customAds) {
        this.adapter = adapter;
        this.customAds = customAds;
    }

    @Override
    public void onClick(View view) {
        try {
            // The adapter's context must be the store screen; otherwise the cast throws and the
            // catch swallows the whole tap, so nothing is saved or opened.
            AppsStoreActivity activity = (AppsStoreActivity) adapter.context;
            if (activity.prefs != null) {
                activity.prefs.savePackage(customAds.getPkg());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + customAds.getPkg()));
            // When no installed app can show the link, nothing opens, but the package stays saved
            // and skipNextAd is still set.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
            AppOpenManager.skipNextAd = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
