package com.lanbetec.newgallery;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import photography.hdphotogallery.albummaker.R;

public class ExitActivity extends common.ui.base.BaseActivity {
    @BindView
    public TextView tvThanks;

    @Override
    public int getLayoutId() {
        // Reuses the splash layout, which must contain tv_thanks for the binding.
        return R.layout.activity_splash;
    }

    @Override
    public void showThanksThenExit() {
        // new Handler() needs the calling thread's Looper; if anything here throws, the screen is
        // not closed.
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
            e.printStackTrace();
        }
    }
}
