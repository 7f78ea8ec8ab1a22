/*
 * Runs the settings screen. init sets the title, shows the saved language name, hides the done
 * icon and fills a native ad frame chosen by AdConfig.bigNativeNetworkType. Taps on the bound rows
 * reach onViewClicked, which closes the screen, opens the language screen or the privacy policy,
 * or starts the feedback email, store page or share intents. It sets AppOpenManager flags around
 * the intents that leave the app. showLanguage runs again in onRestart, so a language picked on
 * the other screen shows on return.
 */
package com.lanbetec.newgallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.y.Helpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.material.appbar.MaterialToolbar;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import com.lanbetec.base.BaseActivity;
import app.util.AppUtils;
import app.util.ContextPreferences;

import photography.hdphotogallery.albummaker.R;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.mIvBack)
    public ImageView mIvBack;

    @BindView(R.id.mIvDone)
    public ImageView mIvDone;

    @BindView(R.id.mLLRateUs)
    public LinearLayout mLLRateUs;

    @BindView(R.id.mLLFeedback)
    public LinearLayout mLLFeedback;

    @BindView(R.id.mLLLanguage)
    public LinearLayout mLLLanguage;

    @BindView(R.id.mLLPolicy)
    public LinearLayout mLLPolicy;

    @BindView(R.id.mLLShare)
    public LinearLayout mLLShare;

    @BindView(R.id.mToolBar)
    public MaterialToolbar mToolBar;

    @BindView(R.id.mTvAppLanguage)
    public TextView mTvAppLanguage;

    @BindView(R.id.mTxtName)
    public TextView mTxtName;

    /**
     * mIvDone is not in this list. init hides it.
     */
    @OnClick({R.id.mIvBack, R.id.mLLRateUs, R.id.mLLFeedback, R.id.mLLPolicy, R.id.mLLShare, R.id.mLLLanguage})
    public void onViewClicked(View view) {
        // Shared by the three catch blocks. Each one only prints the stack trace and returns, so a
        // failed launch leaves the screen as it was.
        Exception e;
        // Every case returns, so none falls through; any other id reaches default and does
        // nothing.
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                return;
            case R.id.mLLFeedback:
                try {
                    // isStartingAd is set before the chooser opens and skipNextAd only after
                    // startActivityForResult returns, so if that call throws, only isStartingAd
                    // stays set.
                    AppOpenManager.isStartingAd = true;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                    // message/rfc822 limits the chooser to apps that accept email messages.
                    intent.setType("message/rfc822");
                    startActivityForResult(Intent.createChooser(intent, "Choose an Email client :"), 123);
                    AppOpenManager.skipNextAd = true;
                    return;
                } catch (Exception e2) {
                    e = e2;
                    e.printStackTrace();
                    return;
                }
            case R.id.mLLLanguage:
                launchActivity(LanguageActivity.class);
                return;
            case R.id.mLLPolicy:
                AppUtils.openPrivacyPolicy(this);
                return;
            case R.id.mLLRateUs:
                try {
                    // The store link is built from the running package name, so it matches
                    // whichever package is installed.
                    Uri parse = Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    Intent intent2 = new Intent("android.intent.action.VIEW", parse);
                    // resolveActivity returns null when no app can open the URL. startActivity is
                    // then skipped, but skipNextAd is still set.
                    if (intent2.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent2);
                    }
                    AppOpenManager.skipNextAd = true;
                    return;
                } catch (Exception e3) {
                    e = e3;
                    e.printStackTrace();
                    return;
                }
            case R.id.mLLShare:
                try {
                    Intent intent3 = new Intent("android.intent.action.SEND");
                    intent3.setType("text/plain");
                    intent3.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                    // Uses the same package-based store URL as the rate row, with blank lines
                    // around the link.
                    intent3.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "\n\n");
                    startActivity(Intent.createChooser(intent3, getString(R.string.choose_one)));
                    AppOpenManager.skipNextAd = true;
                    return;
                } catch (Exception e4) {
                    e = e4;
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void init(Bundle bundle) {
        mTxtName.setText(getResources().getString(R.string.settings));
        showLanguage();

        // INVISIBLE rather than GONE hides the icon but keeps its space in the layout.
        mIvDone.setVisibility(View.INVISIBLE);
        FrameLayout native_frame_layout = findViewById(R.id.mFlBgNative);
        // bigNativeNetworkType picks the ad source by one letter, compared case-insensitively. An
        // empty or unknown value hides the frame.
        if (AdUtils.isEmpty(AdConfig.bigNativeNetworkType)) {
            native_frame_layout.setVisibility(View.GONE);
        } else {
            // For example, "G" matches the "g" case and calls AdmobNativeInflater.show. Each
            // matched case receives the frame to fill, and only the empty or unmatched values hide
            // it.
            if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                Helpers.showBigNative(AdConfig.interstitialClickCount, this, native_frame_layout);
            } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                AdmobNativeInflater.show(this, native_frame_layout);
            } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                FacebookNativeLoader.loadNativeAd(this, native_frame_layout);
            } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                Helpers.showBigNativeBacklink(this, native_frame_layout);
            } else {
                native_frame_layout.setVisibility(View.GONE);
            }
        }
    }

    /** Shows the saved language, also on coming back from the language screen. */
    public void showLanguage() {
        // prefs is inherited from BaseActivity. Its preferences field holds the stored values, and
        // appContext supplies the string resources.
        ContextPreferences preferences = prefs;
        // An unset key gives "", which matches no case. The default branch then looks up a key
        // named "" and, when none is stored, shows English.
        String language = preferences.preferences.getString("languageToLoad", "");
        String languageName;
        // Seven codes map to fixed string resources; for example, a stored "fr" shows
        // R.string.lang_french.
        switch (language) {
            case "hi":
                languageName = preferences.appContext.getResources().getString(R.string.lang_hindi);
                break;
            case "en":
                languageName = preferences.appContext.getResources().getString(R.string.lang_english);
                break;
            case "af":
                languageName = preferences.appContext.getResources().getString(R.string.lang_afrikaans);
                break;
            case "pt":
                languageName = preferences.appContext.getResources().getString(R.string.lang_portuguese);
                break;
            case "es":
                languageName = preferences.appContext.getResources().getString(R.string.lang_spanish);
                break;
            case "fr":
                languageName = preferences.appContext.getResources().getString(R.string.lang_french);
                break;
            case "ar":
                languageName = preferences.appContext.getResources().getString(R.string.lang_arabic);
                break;
            default:
                // Other codes: a name stored under the code itself, else English
                languageName = preferences.preferences.getString(language, preferences.appContext.getString(R.string.lang_english));
                break;
        }
        mTvAppLanguage.setText(languageName);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        showLanguage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
