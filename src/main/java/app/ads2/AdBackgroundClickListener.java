/*
 * Handles a tap on an ad background: it swaps the view to a randomly chosen drawable, opens
 * AdConfig.customLink in any activity that can view it, and sets the flag that skips the next
 * app-open ad.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.AdConfig;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;

import java.util.Random;

public class AdBackgroundClickListener implements View.OnClickListener {

    public final FrameLayout backgroundView;
    public final int[] backgrounds;
    public final Random random;
    public final Context context;

    public AdBackgroundClickListener(FrameLayout backgroundView, int[] backgrounds, Random random, Context context) {
        this.backgroundView = backgroundView;
        this.backgrounds = backgrounds;
        this.random = random;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // nextInt(length) gives an index from 0 to length-1, so with three drawables it picks 0, 1
        // or 2. An empty array makes nextInt throw.
        backgroundView.setBackgroundResource(backgrounds[random.nextInt(backgrounds.length)]);


        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.customLink));
        if (webIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(webIntent);
        }

        // Set after the browser launch so that coming back to the app does not show an app-open
        // ad.
        AppOpenManager.skipNextAd = true;
    }
}
