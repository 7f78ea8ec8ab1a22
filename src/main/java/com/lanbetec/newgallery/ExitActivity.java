/*
 * Shows the thank-you text on the splash layout, then closes the activity after a 3000 ms delay.
 */
package com.lanbetec.newgallery;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbetec.base.BaseActivity;

import photography.hdphotogallery.albummaker.R;

public class ExitActivity extends BaseActivity {
    @BindView(R.id.tv_thanks)
    public TextView tvThanks;

    @Override
    public int getLayoutId() {
        // This layout must contain tv_thanks, because the required binding of that view fails if
        // it is missing.
        return R.layout.activity_splash;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        try {
            this.tvThanks.setVisibility(View.VISIBLE);
            // Close the screen after a short thank-you delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExitActivity.this.finish();
                }
            }, 3000);
        } catch (Exception e) {
            // If an exception is thrown before postDelayed, no finish is scheduled and the screen
            // stays open.
            e.printStackTrace();
        }
    }
}
