/*
 * Drives an explore screen where taps on two feature cards may pass through an interstitial,
 * app-open or custom-link step before their activity opens, next to a strip of camera-folder
 * images grouped by whole weeks since they were added. The ad step is chosen from static AdConfig
 * fields, and both cards read and advance the same counters, so their taps share one rotation. The
 * strip follows one chain: setupViews starts loader 101, q builds its CursorLoader, p hands the
 * cursor to loadMemories, and MemoriesTask sorts, groups and filters rows off the main thread
 * before onPostExecute binds a new MemoryAdapter.
 */
package com.lanbetec.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gallery.album.MemoryAdapter;
import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import com.lanbetec.base.BaseFragment;
import app.util.AppUtils;
import app.core.util.DateHelper;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.loader.app.LoaderManager;
import b.y.Helpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetec.collage.activity.SelectImageActivity;
import com.lanbetec.model.AllMediaModel;
import com.lanbetec.model.MemoryItem;
import com.lanbetec.utils.NpaLinearLayoutManager;
import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import photography.hdphotogallery.albummaker.R;

/**
 * Explore screen. It has two feature cards that can route through an ad step before opening their
 * activity, and a horizontal strip of past-week photo groups taken from the camera folder. q, p
 * and s below implement LoaderManager.LoaderCallbacks.
 */
public class ExploreFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Set in setupViews to the fragment whose view was built last. It is static, so it keeps
     * pointing at that fragment until another setupViews call replaces it.
     */
    public static ExploreFragment instance;
    @BindView(R.id.mCardPhotoCollage)
    public MaterialCardView mCardPhotoCollage;
    /**
     * Horizontal strip of week groups. Each onPostExecute run that has groups gives it a new
     * layout manager and a new adapter, and nothing else in this class touches it.
     */
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    /**
     * Wrapper around the strip. onPostExecute shows it when memories has entries and hides it when
     * memories is empty, and skips both steps if the binding left the field null.
     */
    @BindView(R.id.lnr_memories)
    public LinearLayout lnrMemories;
    @BindView(R.id.mCardVideoStatus)
    public MaterialCardView mCardVideoStatus;
    /**
     * Built in MemoriesTask.doInBackground, set here in onPostExecute and passed as is to
     * MemoryAdapter, so the adapter and this field share one list. A run that finds rows replaces
     * it with a new list.
     */
    public ArrayList<MemoryItem> memories = new ArrayList<>();
    public boolean loading;
    /**
     * Handed over by loadMemories and read by MemoriesTask.doInBackground on the worker thread.
     * The task reads this field when it runs, not a value captured when it was started, so it
     * walks whichever cursor is stored at that moment.
     */
    public Cursor cursor;
    /**
     * Replaced by a new MemoryAdapter on each onPostExecute that finds groups and never reused
     * across runs, so the adapter always wraps the list that memories held at that moment.
     */
    public MemoryAdapter memoriesAdapter;

    /**
     * Turns a numeric epoch string into a Date and scales seconds to milliseconds. Values below
     * 10^12 count as seconds, so 1600000000 becomes 1600000000000 ms, while 1600000000000 is kept
     * as it is. A zero value, and any string for which isNullOrEmpty is true, fall through to the
     * current time. A non-numeric string makes Long.parseLong throw NumberFormatException, which
     * is not caught here. The returned java.sql.Date is a java.util.Date subclass, so compareTo
     * and Calendar.setTime accept it.
     */
    public static Date parseDate(String dateString) {
        if (!isNullOrEmpty(dateString)) {
            long l = Long.parseLong(dateString);
            // The 10^12 cut-off separates the two scales by digit count. Present-day second counts
            // have ten digits and millisecond counts have thirteen, so a value of 1000000000000 or
            // more is taken as milliseconds already.
            if (l < 1000000000000L) {
                l = l * 1000L;
            }
            // Zero stays zero after scaling, so this check sends an epoch value of 0 to the
            // current-time fallback. Negative values pass the check and give dates before the
            // epoch.
            if (l != 0) {
                java.sql.Date date = new java.sql.Date(l);
                return date;

            }
        }
        // Fallback for empty input and for zero. WeekDateComparator and the grouping loop then
        // treat such rows as dated now, which puts them after rows with past dates in the same
        // week.
        return Calendar.getInstance().getTime();
    }

    /**
     * Both cards use one decision tree and differ only in where it ends. The collage card ends in
     * openSelectImage and sets bigNativeEnabled before a custom tab; the video card ends in
     * openVideoStatusMain and sets interstitialEnabled instead. Every counter read or written here
     * is a static AdConfig field, so a tap on one card changes which ad route the next tap on the
     * other card takes.
     */
    @OnClick({R.id.mCardPhotoCollage, R.id.mCardVideoStatus})
    public void onViewClicked(View view) {
        // Each case ends in break, so a tap runs exactly one of the two trees. Any other view id
        // passes through the switch and does nothing.
        switch (view.getId()) {
            case R.id.mCardPhotoCollage:
                // A tap that AppUtils.isRapidClick flags returns before any counter is read or
                // changed. It neither opens the activity nor counts toward the next ad step.
                if (AppUtils.isRapidClick())
                    return;
                // Click gating: the ad route runs only when this counter equals
                // interstitialClickCounterAlt, after which the counter resets to 0. Every other
                // tap increments it and opens the activity directly. With
                // interstitialClickCounterAlt at 2, the first tap opens directly (counter 0 to 1),
                // the second opens directly (1 to 2), and the third takes the ad route and resets
                // to 0. The test is equality, so the ad route is reached only when the counter
                // lands exactly on that value.
                if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
                    // With no network connection, or with an empty interstitialNetworkType, the
                    // tap opens the activity directly. The counter is still reset below, so the
                    // next ad route is again a full cycle of taps away.
                    if (AppUtils.isNetworkConnected(getActivity()) && !AdUtils.isEmpty(AdConfig.interstitialNetworkType)) {
                        // Type "a" mixes sources. Which ones take part depends on which of the
                        // three interstitial ids are non-empty, checked from the full set of three
                        // down to each pair. equalsIgnoreCase lets "A" match too.
                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                            // With all three ids present, bannerClickCount picks the source and is
                            // advanced after the dispatch: 0 uses AppOpenLoader, 1 uses
                            // InterstitialLoader, 2 uses the custom link. Starting from 0, three
                            // ad-route taps go AppOpenLoader, InterstitialLoader, custom link, and
                            // then back to AppOpenLoader.
                            if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                // Cycles through both loaders and the custom link on each counted click
                                if (AdConfig.bannerClickCount == 1) {
                                    // Counter value 1. The callback, not this method, opens the
                                    // activity, so navigation happens whenever the loader reports
                                    // back, after bannerClickCount has already been advanced
                                    // below.
                                    InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // On success the activity opens only while
                                            // interstitialFailBacklink is false. When the flag is
                                            // true, this success path opens the custom link in
                                            // place of the activity.
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openSelectImage();
                                            } else {
                                                // Before any custom tab on this card, bannerEnabled
                                                // and bigNativeEnabled are set true. openSelectImage
                                                // is what sets bigNativeEnabled back to false, so
                                                // taking the link route instead of the activity
                                                // leaves it true.
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.bigNativeEnabled = true;
                                                // The VIEW intent is put together by hand with the
                                                // extras that the androidx CustomTabsIntent builder
                                                // writes: a session key, the instant-apps flag, the
                                                // toolbar colour and the share state. It is then
                                                // wrapped in CustomTabsIntent and passed, with the
                                                // parsed customLink, to AdUtils.openCustomTab.
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                // OR-ing with 0xff000000 forces the alpha byte to
                                                // fully opaque, so a colorPrimary resource with
                                                // transparency still gives a solid toolbar colour.
                                                // An already opaque colour is unchanged.
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                // The intent was just created, so this test is
                                                // always true and the session bundle is always
                                                // added. The key must be present, even when it holds
                                                // a null binder, for a browser to treat the VIEW
                                                // intent as a Custom Tabs request with no session.
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                // Setting the instant-apps flag true lets the
                                                // browser hand the link to an instant app when one
                                                // exists for it.
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                // toolbarColor was assigned just above from an int
                                                // expression, so it is never null here and the
                                                // colour always goes into the bundle.
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                // putExtras merges this bundle into the intent's
                                                // existing extras, so the session key added earlier
                                                // stays in place.
                                                intent.putExtras(bundle);
                                                // 0 is the library's default share state.
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                // Uri.parse builds the Uri without checking the
                                                // link, so customLink reaches openCustomTab exactly
                                                // as configured.
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            // Interstitial failure always falls back to the
                                            // activity, whatever interstitialFailBacklink holds.
                                            // Only this loader's success path and AppOpenLoader's
                                            // failure path check that flag.
                                            ExploreFragment.this.openSelectImage();
                                        }
                                    });
                                } else if (AdConfig.bannerClickCount == 2) {
                                    // Counter value 2. The custom link opens at once, with no
                                    // loader, when customLinkInterstitialEnabled is set; otherwise
                                    // the tap just opens the activity. In both cases the counter
                                    // still wraps to 0 below.
                                    if (AdConfig.customLinkInterstitialEnabled) {
                                        // Same flag pair as in the loader callbacks, set here
                                        // synchronously because no ad call comes before this link
                                        // launch.
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.bigNativeEnabled = true;
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimary) | 0xff000000;
                                        Context context = getContext();
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle sessionBundle = new Bundle();
                                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            intent.putExtras(sessionBundle);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorParams.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        openSelectImage();
                                    }
                                } else {
                                    // Any other counter value, which is 0 at the start of a cycle,
                                    // goes to AppOpenLoader. Both onShown and onDismissed open the
                                    // activity, so navigation follows whichever of them the loader
                                    // calls. Only onFailure checks interstitialFailBacklink.
                                    AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onShown() {
                                            ExploreFragment.this.openSelectImage();
                                        }

                                        @Override
                                        public void onDismissed() {
                                            ExploreFragment.this.openSelectImage();
                                        }

                                        @Override
                                        public void onFailure() {
                                            // A failed show opens the activity unless
                                            // interstitialFailBacklink is set. When it is set, the
                                            // custom link opens instead and the activity is not
                                            // started.
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openSelectImage();
                                            } else {
                                                // Same link launch as in the InterstitialLoader
                                                // success path above, reached here when
                                                // AppOpenLoader fails while interstitialFailBacklink
                                                // is true.
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.bigNativeEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }
                                    });
                                }

                                // Advances the three-way rotation: 0 to 1, 1 to 2, 2 back to 0. It
                                // runs right after the loader call returns and does not wait for
                                // the ad outcome. A value above 2 keeps being incremented and
                                // keeps selecting AppOpenLoader.
                                if (AdConfig.bannerClickCount == 2) {
                                    AdConfig.bannerClickCount = 0;
                                } else {
                                    ++AdConfig.bannerClickCount;
                                }
                            } else if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId)) {
                                if (AdConfig.nativeShow) {
                                    AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onShown() {
                                            ExploreFragment.this.openSelectImage();
                                        }

                                        @Override
                                        public void onDismissed() {
                                            ExploreFragment.this.openSelectImage();
                                        }

                                        @Override
                                        public void onFailure() {
                                            // Same failure rule as in the three-way rotation: the
                                            // activity opens unless interstitialFailBacklink is
                                            // set, and then the link opens instead.
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openSelectImage();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.bigNativeEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }
                                    });
                                    // The toggle is written as soon as show is called, before the
                                    // listener fires. The next ad-route tap therefore already uses
                                    // the other loader even while this one is pending.
                                    AdConfig.nativeShow = false;
                                } else {
                                    InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // Success with interstitialFailBacklink false opens
                                            // the activity; with the flag true, the link below
                                            // replaces it.
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openSelectImage();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.bigNativeEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            ExploreFragment.this.openSelectImage();
                                        }
                                    });
                                    // Flips back, so the next ad-route tap in this branch uses
                                    // AppOpenLoader again.
                                    AdConfig.nativeShow = true;
                                }
                            } else if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                if (AdConfig.nativeShow) {
                                    AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onShown() {
                                            ExploreFragment.this.openSelectImage();
                                        }

                                        @Override
                                        public void onDismissed() {
                                            ExploreFragment.this.openSelectImage();
                                        }

                                        @Override
                                        public void onFailure() {
                                            // As elsewhere, an AppOpenLoader failure opens the
                                            // activity unless interstitialFailBacklink redirects
                                            // it to the link.
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openSelectImage();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.bigNativeEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }
                                    });
                                    AdConfig.nativeShow = false;
                                } else {
                                    // The link half of this alternation opens the link only when
                                    // customLinkInterstitialEnabled is true; otherwise the tap
                                    // opens the activity. nativeShow still flips to true either
                                    // way, so the next ad-route tap returns to AppOpenLoader.
                                    if (AdConfig.customLinkInterstitialEnabled) {
                                        // The link is opened right here, with no ad call before
                                        // it, so both flags are set before the tab starts.
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.bigNativeEnabled = true;
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimary) | 0xff000000;
                                        Context context = getContext();
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle sessionBundle = new Bundle();
                                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            intent.putExtras(sessionBundle);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorParams.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        openSelectImage();
                                    }
                                    // Written after the link or activity has already been started,
                                    // so it affects only the following ad-route tap.
                                    AdConfig.nativeShow = true;
                                }
                            } else if (!AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                if (AdConfig.nativeShow) {
                                    InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // The success path checks interstitialFailBacklink;
                                            // the failure path just below always opens the
                                            // activity.
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openSelectImage();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.bigNativeEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            ExploreFragment.this.openSelectImage();
                                        }
                                    });
                                    // Flipped before the loader reports back, so a quick second
                                    // ad-route tap already goes to the link side.
                                    AdConfig.nativeShow = false;
                                } else {
                                    // Link side of the fbInterstitialId/customInterstitialId
                                    // alternation. When customLinkInterstitialEnabled is false,
                                    // the tap opens the activity and the alternation continues
                                    // anyway.
                                    if (AdConfig.customLinkInterstitialEnabled) {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.bigNativeEnabled = true;
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimary) | 0xff000000;
                                        Context context = getContext();
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle sessionBundle = new Bundle();
                                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            intent.putExtras(sessionBundle);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorParams.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        openSelectImage();
                                    }
                                    // Next ad-route tap in this branch returns to
                                    // InterstitialLoader.
                                    AdConfig.nativeShow = true;
                                }
                            } else {
                                openSelectImage();
                            }
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                            AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                                @Override
                                public void onShown() {
                                    ExploreFragment.this.openSelectImage();
                                }

                                @Override
                                public void onDismissed() {
                                    ExploreFragment.this.openSelectImage();
                                }

                                @Override
                                public void onFailure() {
                                    // Same failure rule as in the "a" branches: the activity opens
                                    // unless interstitialFailBacklink sends the user to the link.
                                    if (!AdConfig.interstitialFailBacklink) {
                                        ExploreFragment.this.openSelectImage();
                                    } else {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.bigNativeEnabled = true;
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                        Context context = ExploreFragment.this.getContext();
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle sessionBundle = new Bundle();
                                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            intent.putExtras(sessionBundle);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorParams.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    }
                                }
                            });
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                            InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                                @Override
                                public void onSuccess() {
                                    // With interstitialFailBacklink true, a successful load ends
                                    // at the custom link and this card's activity is not started.
                                    if (!AdConfig.interstitialFailBacklink) {
                                        ExploreFragment.this.openSelectImage();
                                    } else {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.bigNativeEnabled = true;
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                        Context context = ExploreFragment.this.getContext();
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle sessionBundle = new Bundle();
                                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            intent.putExtras(sessionBundle);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorParams.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    ExploreFragment.this.openSelectImage();
                                }
                            });
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c") && AdConfig.customLinkInterstitialEnabled) {
                            // Set synchronously because the link starts immediately.
                            // openSelectImage is not called on this route, so bigNativeEnabled
                            // stays true afterwards.
                            AdConfig.bannerEnabled = true;
                            AdConfig.bigNativeEnabled = true;
                            Intent intent = new Intent("android.intent.action.VIEW");
                            androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                            colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimary) | 0xff000000;
                            Context context = getContext();
                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                Bundle sessionBundle = new Bundle();
                                sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                intent.putExtras(sessionBundle);
                            }
                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            Integer toolbarColor = colorParams.toolbarColor;
                            Bundle bundle = new Bundle();
                            if (toolbarColor != null) {
                                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                            }
                            intent.putExtras(bundle);
                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                            AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                        } else {
                            // Catch-all for an unrecognised interstitialNetworkType, and for "c"
                            // while customLinkInterstitialEnabled is false.
                            openSelectImage();
                        }
                    } else {
                        openSelectImage();
                    }
                    // The reset happens for every outcome of the ad route, including the offline
                    // and no-type fallbacks, and before any loader callback runs.
                    AdConfig.interstitialMiddleClickCounter = 0;
                } else {
                    // Below the threshold the counter grows by one per tap on either card, and the
                    // activity opens at once.
                    ++AdConfig.interstitialMiddleClickCounter;
                    openSelectImage();
                }
                break;

            // The video-status card repeats the same tree step for step. Its destination is
            // openVideoStatusMain, and it sets interstitialEnabled, not bigNativeEnabled, true
            // before every custom-tab launch.
            case R.id.mCardVideoStatus:
                if (AppUtils.isRapidClick())
                    return;
                // Same shared counter as the collage card, so a tap here counts toward, and may
                // use up, the ad route the other card was approaching.
                if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
                    if (AppUtils.isNetworkConnected(getActivity()) && !AdUtils.isEmpty(AdConfig.interstitialNetworkType)) {
                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                            // bannerClickCount is shared with the collage card, so taps on the two
                            // cards continue one cycle. If the collage card's last ad-route tap
                            // used AppOpenLoader (0 to 1), the next ad-route tap here uses
                            // InterstitialLoader.
                            if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                // Cycles through both loaders and the custom link on each counted click
                                if (AdConfig.bannerClickCount == 1) {
                                    InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openVideoStatusMain();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                // interstitialEnabled is set true here as the
                                                // counterpart of openVideoStatusMain setting it
                                                // false. This card does not touch bigNativeEnabled.
                                                AdConfig.interstitialEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            // As on the collage card, an InterstitialLoader
                                            // failure ignores interstitialFailBacklink and always
                                            // opens the activity.
                                            ExploreFragment.this.openVideoStatusMain();
                                        }
                                    });
                                } else if (AdConfig.bannerClickCount == 2) {
                                    // Counter value 2 on this card. The link opens only with
                                    // customLinkInterstitialEnabled; otherwise the video-status
                                    // activity opens, and the counter wraps to 0 either way.
                                    if (AdConfig.customLinkInterstitialEnabled) {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.interstitialEnabled = true;
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimary) | 0xff000000;
                                        Context context = getContext();
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle sessionBundle = new Bundle();
                                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            intent.putExtras(sessionBundle);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorParams.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        openVideoStatusMain();
                                    }
                                } else {
                                    // Default slot of the rotation. The shown and the dismissed
                                    // callbacks both open the video-status activity.
                                    AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onShown() {
                                            ExploreFragment.this.openVideoStatusMain();
                                        }

                                        @Override
                                        public void onDismissed() {
                                            ExploreFragment.this.openVideoStatusMain();
                                        }

                                        @Override
                                        public void onFailure() {
                                            // A failed show falls back to the activity unless
                                            // interstitialFailBacklink is true, in which case only
                                            // the link opens.
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openVideoStatusMain();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.interstitialEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }
                                    });
                                }

                                // Same wrap rule as on the collage card: 2 resets to 0, and any
                                // other value increments.
                                if (AdConfig.bannerClickCount == 2) {
                                    AdConfig.bannerClickCount = 0;
                                } else {
                                    ++AdConfig.bannerClickCount;
                                }
                            } else if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId)) {
                                // nativeShow is the same static toggle the collage card flips, so
                                // the two cards share one alternation between AppOpenLoader and
                                // InterstitialLoader.
                                if (AdConfig.nativeShow) {
                                    AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onShown() {
                                            ExploreFragment.this.openVideoStatusMain();
                                        }

                                        @Override
                                        public void onDismissed() {
                                            ExploreFragment.this.openVideoStatusMain();
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openVideoStatusMain();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.interstitialEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }
                                    });
                                    // Flipped right after show is called, without waiting for any
                                    // listener callback.
                                    AdConfig.nativeShow = false;
                                } else {
                                    InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // With interstitialFailBacklink true, this success
                                            // path opens the link and the video-status activity is
                                            // not started.
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openVideoStatusMain();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.interstitialEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            ExploreFragment.this.openVideoStatusMain();
                                        }
                                    });
                                    // The next ad-route tap on either card, in this branch, uses
                                    // AppOpenLoader.
                                    AdConfig.nativeShow = true;
                                }
                            } else if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                // admobInterstitialId with customInterstitialId and no
                                // fbInterstitialId: nativeShow alternates between AppOpenLoader
                                // and the custom link, as on the collage card.
                                if (AdConfig.nativeShow) {
                                    AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onShown() {
                                            ExploreFragment.this.openVideoStatusMain();
                                        }

                                        @Override
                                        public void onDismissed() {
                                            ExploreFragment.this.openVideoStatusMain();
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openVideoStatusMain();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.interstitialEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }
                                    });
                                    AdConfig.nativeShow = false;
                                } else {
                                    // Link side of this alternation. When
                                    // customLinkInterstitialEnabled is false the tap opens the
                                    // activity, and nativeShow still flips to true.
                                    if (AdConfig.customLinkInterstitialEnabled) {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.interstitialEnabled = true;
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimary) | 0xff000000;
                                        Context context = getContext();
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle sessionBundle = new Bundle();
                                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            intent.putExtras(sessionBundle);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorParams.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        openVideoStatusMain();
                                    }
                                    AdConfig.nativeShow = true;
                                }
                            } else if (!AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                // fbInterstitialId with customInterstitialId only: nativeShow
                                // alternates between InterstitialLoader (true) and the custom link
                                // (false).
                                if (AdConfig.nativeShow) {
                                    InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (!AdConfig.interstitialFailBacklink) {
                                                ExploreFragment.this.openVideoStatusMain();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.interstitialEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                                Context context = ExploreFragment.this.getContext();
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle sessionBundle = new Bundle();
                                                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(sessionBundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            ExploreFragment.this.openVideoStatusMain();
                                        }
                                    });
                                    // Written before the load result arrives, so a second ad-route
                                    // tap goes to the link side even while this load is pending.
                                    AdConfig.nativeShow = false;
                                } else {
                                    // When customLinkInterstitialEnabled is false, this half of
                                    // the alternation opens the activity with no ad step.
                                    if (AdConfig.customLinkInterstitialEnabled) {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.interstitialEnabled = true;
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimary) | 0xff000000;
                                        Context context = getContext();
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle sessionBundle = new Bundle();
                                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            intent.putExtras(sessionBundle);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorParams.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        openVideoStatusMain();
                                    }
                                    AdConfig.nativeShow = true;
                                }
                            } else {
                                // Type "a" with fewer than two ids set opens the activity with no
                                // ad step.
                                openVideoStatusMain();
                            }
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                            // Type "g" on this card: AppOpenLoader only, with no change to
                            // nativeShow or bannerClickCount.
                            AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                                @Override
                                public void onShown() {
                                    ExploreFragment.this.openVideoStatusMain();
                                }

                                @Override
                                public void onDismissed() {
                                    ExploreFragment.this.openVideoStatusMain();
                                }

                                @Override
                                public void onFailure() {
                                    // Failure leads to the activity, or to the link when
                                    // interstitialFailBacklink is true.
                                    if (!AdConfig.interstitialFailBacklink) {
                                        ExploreFragment.this.openVideoStatusMain();
                                    } else {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.interstitialEnabled = true;
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                        Context context = ExploreFragment.this.getContext();
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle sessionBundle = new Bundle();
                                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            intent.putExtras(sessionBundle);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorParams.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    }
                                }
                            });
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                            // Type "f" on this card: InterstitialLoader only. Success checks
                            // interstitialFailBacklink and failure always opens the activity.
                            InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                                @Override
                                public void onSuccess() {
                                    if (!AdConfig.interstitialFailBacklink) {
                                        ExploreFragment.this.openVideoStatusMain();
                                    } else {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.interstitialEnabled = true;
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(ExploreFragment.this.getContext(), R.color.colorPrimary) | 0xff000000;
                                        Context context = ExploreFragment.this.getContext();
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle sessionBundle = new Bundle();
                                            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            intent.putExtras(sessionBundle);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorParams.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    ExploreFragment.this.openVideoStatusMain();
                                }
                            });
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c") && AdConfig.customLinkInterstitialEnabled) {
                            AdConfig.bannerEnabled = true;
                            AdConfig.interstitialEnabled = true;
                            Intent intent = new Intent("android.intent.action.VIEW");
                            androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                            colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimary) | 0xff000000;
                            Context context = getContext();
                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                Bundle sessionBundle = new Bundle();
                                sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                intent.putExtras(sessionBundle);
                            }
                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            Integer toolbarColor = colorParams.toolbarColor;
                            Bundle bundle = new Bundle();
                            if (toolbarColor != null) {
                                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                            }
                            intent.putExtras(bundle);
                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                            AdUtils.openCustomTab(context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                        } else {
                            // Catch-all for unknown types, and for "c" while the custom link is
                            // disabled.
                            openVideoStatusMain();
                        }
                    } else {
                        openVideoStatusMain();
                    }
                    // Reset for every ad-route outcome on this card, exactly as on the collage
                    // card.
                    AdConfig.interstitialMiddleClickCounter = 0;
                } else {
                    // Counts this tap toward the shared threshold and opens the video-status
                    // activity at once.
                    ++AdConfig.interstitialMiddleClickCounter;
                    openVideoStatusMain();
                }
                break;
        }
    }

    /**
     * Override that gives BaseFragment the layout resource for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Records this fragment in instance, fills or hides the native ad container, and then starts
     * loader 101, whose cursor feeds the strip through q, p and loadMemories. It returns the same
     * rootView it was given.
     */
    @Override
    public View setupViews(View rootView) {
        instance = this;
        // Looked up directly rather than through ButterKnife. The ad setup below uses it without a
        // null check, so the layout is expected to contain it.
        FrameLayout frmNative = rootView.findViewById(R.id.mFlBgNative);
        // bigNativeNetworkType picks one filler, matched case-insensitively: "a" calls
        // Helpers.showBigNative with AdConfig.interstitialClickCount, "g" calls
        // AdmobNativeInflater.show, "f" calls FacebookNativeLoader.loadNativeAd, and "c" calls
        // Helpers.showBigNativeBacklink. Any other value, or an empty one, hides the container
        // with GONE so it takes no space.
        if (!AdUtils.isEmpty(AdConfig.bigNativeNetworkType)) {
            if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                Helpers.showBigNative(AdConfig.interstitialClickCount, getContext(), frmNative);
            } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                AdmobNativeInflater.show(getContext(), frmNative);
            } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                FacebookNativeLoader.loadNativeAd(getContext(), frmNative);
            } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                Helpers.showBigNativeBacklink(getContext(), frmNative);
            } else {
                frmNative.setVisibility(View.GONE);
            }
        } else {
            frmNative.setVisibility(View.GONE);
        }
        // Loader id 101 must match the id that q checks; for any other id q returns null.
        // initLoader reuses an existing loader with the same id, so a rebuilt view gets the last
        // cursor again through p rather than a new query. An exception here is printed and
        // swallowed, leaving the strip without data.
        try {
            getLoaderManager().initLoader(101, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Loader factory. For id 101 it returns a CursorLoader over AppUtils.getImageContentUri with
     * four columns (file path, date taken, date added, date modified) for images in the camera
     * folder, newest DATE_TAKEN first. Any other id gets null.
     */
    @Override
    public androidx.loader.content.Loader<Cursor> q(int id, Bundle args) {
        if (id == 101) {
            // Images.Media.DATE_TAKEN here and the MediaColumns.DATE_TAKEN that MemoriesTask looks
            // up resolve to the same column name, so the index lookup there finds this projection
            // entry.
            String[] projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED};


            // MediaStore derives a folder's BUCKET_ID from the hash code of its lowercased path.
            // Hashing the lowercased external-storage DCIM/Camera path therefore selects images
            // stored directly in that folder, and both the lowercasing and String.hashCode must be
            // kept for the value to match. Images in sub-folders or other folders have other
            // bucket ids.
            final String[] selectionArgs = {
                    String.valueOf((Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera").toLowerCase().hashCode())};//folder directory
            // The selection has one ? placeholder, filled from selectionArgs, so the hash is bound
            // as an argument rather than written into the SQL. The DESC sort by date taken is
            // later replaced by MemoriesTask's own sort.
            return new androidx.loader.content.CursorLoader(getActivity(),
                    AppUtils.getImageContentUri(),
                    projection,
                    MediaStore.Images.Media.BUCKET_ID + " = ?",
                    selectionArgs,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");

        }
        return null;
    }

    /**
     * Load-finished callback. It hands the result to loadMemories, and the cast to Cursor matches
     * the CursorLoader that q builds for id 101.
     */
    @Override
    public void p(androidx.loader.content.Loader loader, Object data) {
        loadMemories((Cursor) data);
    }

    /**
     * Reset callback with an empty body: the cursor field, memories and the adapter are left as
     * they are.
     */
    @Override
    public void s(androidx.loader.content.Loader loader) {
    }

    /**
     * Clears bigNativeEnabled and then calls launchActivity with SelectImageActivity. The ad
     * routes on the collage card call this from their callbacks or directly.
     */
    public void openSelectImage() {
        AdConfig.bigNativeEnabled = false;
        launchActivity(SelectImageActivity.class);
    }

    /**
     * Clears interstitialEnabled and then calls launchActivity with VideoStatusMainActivity. This
     * is the video card's counterpart of openSelectImage.
     */
    public void openVideoStatusMain() {
        AdConfig.interstitialEnabled = false;
        launchActivity(VideoStatusMainActivity.class);
    }

    /**
     * Ignores a null or closed cursor and leaves the strip as it is. Otherwise it stores the
     * cursor and starts a new MemoriesTask. Each call starts its own task, and an exception thrown
     * while starting it is printed and dropped.
     */
    public void loadMemories(Cursor c) {
        try {
            if (c != null && !c.isClosed()) {
                cursor = c;
                new MemoriesTask().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders media by whole-week index, smallest first, then by parseDate of getFinalDate,
     * earliest first. For example, indexes 0 and 3 compare as 0 - 3 = -3, so the week-0 row comes
     * first, and two rows both at index 2 are ordered by their dates. A non-numeric date makes
     * parseDate throw out of compare and so out of Collections.sort. The class is static, so it
     * holds no fragment reference.
     */
    public static class WeekDateComparator implements Comparator<AllMediaModel> {

        @Override
        public int compare(AllMediaModel v1, AllMediaModel v2) {
            int v = v1.getGetWeekFromToday() - v2.getGetWeekFromToday();
            if (v == 0) {
                Date d1 = ExploreFragment.parseDate(v1.getFinalDate());
                Date d2 = ExploreFragment.parseDate(v2.getFinalDate());
                // A row whose date string is empty or zero parses to the current time, so within
                // its week it sorts after rows with past dates.
                v = d1.compareTo(d2);
            }
            return v;
        }
    }

    /**
     * Inner, not static, so it reads the fragment's cursor field and writes memories,
     * memoriesAdapter and the views. doInBackground builds the groups into result on the worker
     * thread, and onPostExecute publishes them on the main thread.
     */
    public class MemoriesTask extends AsyncTask<Void, Void, String> {
        /**
         * Stays null when the cursor had no rows, or when an exception stopped doInBackground
         * before the assignment. A null value tells onPostExecute to keep the previous memories.
         */
        private ArrayList<MemoryItem> result;

        @Override
        public String doInBackground(Void... params) {
            try {
            // A null, closed or empty cursor skips all work and leaves result null. The whole body
            // is inside one try, so an exception from parseDate, sorting or a column lookup ends
            // the run with result unset.
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                // Initial capacity equals the row count, one model per row.
                ArrayList<AllMediaModel> originalList = new ArrayList<>(cursor.getCount());
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException for a column missing
                    // from the cursor, so these four names must stay in step with the projection
                    // built in q.
                    int imgPathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    int dateTakenIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN);
                    int dateModifiedIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
                    int dateAddedIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED);
                    String imgPath;
                    String dateTaken;
                    String dateModified;
                    String dateAdded;
                    do {
                        // Each value is read as a string, whatever its stored type, because
                        // parseDate and the AllMediaModel constructor take strings.
                        imgPath = cursor.getString(imgPathIndex);
                        dateTaken = cursor.getString(dateTakenIndex);
                        dateModified = cursor.getString(dateModifiedIndex);
                        dateAdded = cursor.getString(dateAddedIndex);
                        // DATE_ADDED is stored by MediaStore in seconds, which parseDate scales to
                        // milliseconds before DateHelper.daysSince sees it. Integer division by 7
                        // then turns a day count into whole weeks: 6 gives 0, 7 and 13 give 1, 28
                        // gives 4. DATE_TAKEN and DATE_MODIFIED are only stored in the model here.
                        int weekOfYear = DateHelper.daysSince(parseDate(dateAdded)) / 7;
                        originalList.add(new AllMediaModel(imgPath, dateTaken, dateModified, dateAdded, weekOfYear));
                    } while (cursor.moveToNext());
                }
                // The list can be empty here only if moveToFirst failed despite a positive count.
                // In that case no groups are built and result stays null.
                if (originalList.size() > 0) {
                    ArrayList<MemoryItem> tempMemories = new ArrayList<>();
                    // -1 makes the first row open a group, as long as no row has week index -1.
                    int lastWeek = -1;
                    MemoryItem item = null;
                    ArrayList<AllMediaModel> mediaModels = null;
                    // Sorting by week index first puts the rows of one week next to each other,
                    // which the single pass below relies on: each run of equal indexes becomes
                    // exactly one MemoryItem.
                    Collections.sort(originalList, new WeekDateComparator());
                    for (AllMediaModel mm : originalList) {
                        // A change of week index closes the current group and opens a new one. A
                        // group is appended to tempMemories when the next group starts, the last
                        // one after the loop.
                        if (lastWeek != mm.getGetWeekFromToday()) {
                            lastWeek = mm.getGetWeekFromToday();
                            if (item != null) {
                                // The same list object is set again on each add, so the item ends
                                // up holding every row of its week.
                                item.setImg_path(mediaModels);
                                tempMemories.add(item);
                            }
                            item = new MemoryItem();
                            mediaModels = new ArrayList<>();
                            mediaModels.add(mm);
                            item.setImg_path(mediaModels);
                            // The item's calendar week comes from the group's first row, which
                            // after the sort has the earliest parsed date for that index.
                            // Calendar.getInstance uses the default time zone and locale, so
                            // WEEK_OF_YEAR follows the device's week rules.
                            Date d = parseDate(mm.getFinalDate());
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(d);
                            item.setWeekOfYear(cal.get(Calendar.WEEK_OF_YEAR));
                            item.setGetWeekFromToday(lastWeek);
                        } else {
                            mediaModels.add(mm);
                            item.setImg_path(mediaModels);
                        }
                    }
                    // Appends the last open group. item is non-null here because originalList had
                    // at least one row, so the loop opened at least one group.
                    tempMemories.add(item);
                    // Filled in a new list, handed to memories on the main thread, so a run whose
                    // cursor had no rows never empties it.
                    ArrayList<MemoryItem> kept = new ArrayList<>();
                    // Filter over the groups in ascending week order: indexes 1 and 4 are always
                    // kept, and any other group is kept when its index is at least 52 * inc, with
                    // inc starting at 1 and rising after each such keep. Trace with indexes 0, 1,
                    // 3, 4, 53, 60, 110: 0 and 3 are dropped, 1 and 4 kept, 53 >= 52 kept (inc 2),
                    // 60 < 104 dropped, 110 >= 104 kept (inc 3).
                    int inc = 1;
                    for (int i = 0; i < tempMemories.size(); i++) {
                        MemoryItem memoryItem = tempMemories.get(i);
                        if (memoryItem != null) {
                            // Index 0 never matches either test, so groups added less than seven
                            // days ago by daysSince never reach the strip.
                            if (memoryItem.getGetWeekFromToday() == 1 || memoryItem.getGetWeekFromToday() == 4) {
                                kept.add(memoryItem);
                            } else if (memoryItem.getGetWeekFromToday() >= 52 * inc) {
                                kept.add(memoryItem);
                                inc++;
                            }
                        }
                    }
                    // If every group fails the filter, kept is empty; onPostExecute then replaces
                    // memories with that empty list and hides the strip. AsyncTask makes this
                    // assignment visible to onPostExecute, which runs after doInBackground
                    // returns.
                    result = kept;
                }
                loading = false;
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The String result is always null; onPostExecute reads the result field instead.
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            if (result != null) {
                memories = result;
            }
            // Logs the count at error level under the tag "memories" on every run.
            Log.e("memories", "" + memories.size());

            try {
                if (memories != null && memories.size() > 0) {
                    Log.e("memories", "--if" + memories.size());
                    if (lnrMemories != null) {
                        lnrMemories.setVisibility(View.VISIBLE);
                    }
                    // The adapter and layout manager are rebuilt on each run, so the strip starts
                    // again from its first item after every reload.
                    memoriesAdapter = new MemoryAdapter(getActivity(), memories);
                    // Items appear in list order, so the group with the smallest kept week index
                    // comes first.
                    recycler.setLayoutManager(new NpaLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    recycler.setAdapter(memoriesAdapter);
                } else {
                    Log.e("memories", "--else" + memories.size());
                    if (lnrMemories != null) {
                        lnrMemories.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
