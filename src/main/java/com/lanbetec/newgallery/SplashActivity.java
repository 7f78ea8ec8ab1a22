/*
 * Runs the launch screen. init stamps the current time in preferences and shows a loading panel.
 * Online, it hands adListener to AdStartup. Offline, it shows a toast and calls
 * navigateOrShowPolicy after three seconds. navigateOrShowPolicy reads the is_policy_seen flag:
 * when the flag is set it opens MainActivity or PermissionActivity, depending on runtime
 * permissions; otherwise it shows the policy panel with a tappable link. The flag is set by the
 * continue button's handler in the view binding. The view fields are filled by ButterKnife in
 * onCreate.
 */
package com.lanbetec.newgallery;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.material.button.MaterialButton;

import app.ads.AdConfig;
import app.ads.AdStartup;
import com.lanbetec.base.BaseActivity;
import app.util.AppUtils;
import app.util.ContextPreferences;
import app.lib.startup.trace.StartupTracker;
import d.b.a.a.StringUtils;

import androidx.core.content.ContextCompat;

import photography.hdphotogallery.albummaker.R;

public class SplashActivity extends BaseActivity {
   @BindView(R.id.btn_continue)
   public MaterialButton btnContinue;
   @BindView(R.id.iv_logo)
   public ImageView ivLogo;
   @BindView(R.id.mLLLoading)
   public LinearLayout mLLLoading;
   @BindView(R.id.mLLPolicy)
   public LinearLayout mLLPolicy;
   @BindView(R.id.mTvAction)
   public TextView mTvAction;
   @BindView(R.id.mTvPolicy)
   public TextView mTvPolicy;
   @BindView(R.id.title)
   public TextView title;

   /**
    * Callback handed to AdStartup.initAds. It wraps this activity, so ad startup can refer back to
    * the screen.
    */
   public AdStartup.StartupCallback adListener;

   public SplashActivity() {
      // Runs at construction, before onCreate or any other lifecycle call.
      StartupTracker.record();
      this.adListener = new ActivityHolder(this);
   }

   /**
    * The else branch uses bound views, so it must not run before onCreate has bound them.
    */
   public final void navigateOrShowPolicy() {
      if (this.prefs.preferences.getBoolean("is_policy_seen", false)) {
         // Policy accepted: open the main screen when all needed permissions are granted, else ask for them
         boolean granted;
         // The required permissions depend on API level. Level 33 and up needs camera, the three
         // media-read permissions and notifications. Levels 30 to 32 need storage read and camera.
         // Below 30, it needs camera plus storage read and write. A check returns 0 only when the
         // permission is granted, and every check must pass.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            granted = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0 &&
               ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO") == 0 &&
               ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == 0 &&
               ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == 0 &&
               ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == 0;
         } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            granted = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0 &&
               ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0;
         } else {
            granted = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0 &&
               ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 &&
               ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0;
         }
         Intent intent;
         // If any required permission is missing, the user is sent to PermissionActivity instead
         // of the main screen.
         if (granted) {
            intent = new Intent(this, MainActivity.class);
         } else {
            intent = new Intent(this, PermissionActivity.class);
         }
         this.startActivity(intent.addFlags(335577088));
         this.overridePendingTransition(17432576, 17432577);
      } else {
         // The policy has not been accepted yet, so the loading panel is swapped for the policy
         // panel.
         this.mLLLoading.setVisibility(View.GONE);
         this.mLLPolicy.setVisibility(View.VISIBLE);
         String policy = this.getResources().getString(R.string.read_policy);
         String policyText = this.getResources().getString(R.string.privacy_policy_u);
         // The offsets assume the joined text is the first string, then one separator character,
         // then the second string. For example, a 10-character first string and a 14-character
         // second string give 25 characters of text, with the link covering offsets 11 to 25,
         // which is exactly the second string.
         int firstOffset = policy.length() + 1;
         int secondOffset = policyText.length() + firstOffset;
         policy = StringUtils.join(policy, " ", policyText);
         SpannableString ss = new SpannableString(policy);
         // SPAN_EXCLUSIVE_EXCLUSIVE stops the clickable range from growing when text is inserted
         // at its edges.
         ss.setSpan(
            new ClickableSpan() {
               @Override
               public void onClick(View view) {
                  AppUtils.openPrivacyPolicy(SplashActivity.this);
               }

               @Override
               public void updateDrawState(TextPaint ds) {
                  // Link styling is applied by the spans below
               }
            },
            firstOffset,
            secondOffset,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
         );
         // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan, and
         // the link would do nothing.
         this.mTvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
         // The colour, underline and style spans cover the same range as the clickable span, so
         // the visible link matches the area that can be tapped.
         ss.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.colorLink)), firstOffset, secondOffset, 0);
         ss.setSpan(new UnderlineSpan(), firstOffset, secondOffset, 0);
         ss.setSpan(new StyleSpan(1), firstOffset, secondOffset, 0);
         this.mTvPolicy.setText(ss);
      }
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_splash;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Binding against the decor view fills the @BindView fields, and anything that uses them
      // depends on this call having run.
      ButterKnife.bind(this, this.getWindow().getDecorView());
   }

   @Override
   public void onRestart() {
      super.onRestart();
      // The screen moves on after a restart only when AdConfig.bannerEnabled is set. The flag is
      // cleared first so a later restart does not navigate again, and AppOpenManager.skipNextAd is
      // raised before leaving.
      if (AdConfig.bannerEnabled) {
         AdConfig.bannerEnabled = false;
         AppOpenManager.skipNextAd = true;
         this.navigateOrShowPolicy();
      }

   }

   @Override
   public void init(Bundle savedInstanceState) {
      ContextPreferences contextPrefs = this.prefs;
      long now = System.currentTimeMillis();
      // Stores the current time under lastSeenIntrAdTime, and commit writes it synchronously
      // before ads start.
      contextPrefs.editor.putLong("lastSeenIntrAdTime", now);
      this.prefs.editor.commit();
      this.getSharedPreferences(this.getPackageName(), 0).edit();
      this.prefs.preferences.getBoolean("is_policy_seen", false);
      // The screen starts in the loading state, and navigateOrShowPolicy swaps to the policy panel
      // when needed.
      this.mTvAction.setVisibility(View.GONE);
      this.mLLLoading.setVisibility(View.VISIBLE);
      this.mLLPolicy.setVisibility(View.GONE);
      // With a network connection, ads start and adListener gets the outcome. This branch itself
      // calls no navigation.
      if (AppUtils.isNetworkConnected(this)) AdStartup.initAds(this, this.adListener);
      else {
         Toast.makeText(this, "No Internet Connection ! Please Turn On Internet", Toast.LENGTH_SHORT).show();
         (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
               // The isFinishing check keeps a closed splash from launching the next screen when
               // the 3000 ms delay ends.
               if (!SplashActivity.this.isFinishing()) {
                  navigateOrShowPolicy();
               }
            }
         }, 3000L);
      }
   }

   /**
    * Static entry point that lets other classes holding the activity run the same navigation step.
    */
   public static void retryNavigation(SplashActivity activity) {
      activity.navigateOrShowPolicy();
   }
}
