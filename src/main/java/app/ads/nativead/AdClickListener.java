/*
 * Click handler for a custom ad slot. It paints the FrameLayout with a background resource picked
 * at random from colors, opens AdConfig.customLink through a VIEW intent, and sets
 * AppOpenManager.skipNextAd.
 */
package app.ads.nativead;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;

import java.util.Random;

import app.ads.AdConfig;

public class AdClickListener implements View.OnClickListener {
    public final FrameLayout layout;
    public final int[] colors;
    public final Random random;
    public final Context context;

    public AdClickListener(FrameLayout fl, int[] colors, Random random, Context context) {
        this.layout = fl;
        this.colors = colors;
        this.random = random;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // nextInt(length) picks an index from 0 to length-1, so an empty colors array makes this
        // throw.
        this.layout.setBackgroundResource((this.colors[this.random.nextInt(this.colors.length)]));
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AdConfig.customLink));
        if (intent.resolveActivity(this.context.getPackageManager()) != null)
            this.context.startActivity(intent);

        // This is set after every click, whether or not an activity opened the link.
        AppOpenManager.skipNextAd = true;
    }
}
