package app.ads;

/**
 * The ad setup and the ad state shared by all screens. Network types are one letter, compared
 * without regard to case: "a" and "g" are Google, "f" Facebook, "c" the custom link; an empty type
 * turns the slot off. Nothing sets the ids or types, so every slot starts off.
 */
public class AdConfig {

    // Network type of each kind of slot.
    public static String bannerNetworkType = "";
    public static String bigNativeNetworkType = "";
    public static String smallNativeNetworkType = "";
    public static String interstitialNetworkType = "";

    // Ad unit ids of network "a", under the names the slots read them by: the banner's, the big
    // native's and the small native's.
    public static String smallNativeClickCount = "";
    public static String interstitialClickCount = "";
    public static String bigNativeClickCount = "";

    // Ad unit ids of networks "g" and "f".
    public static String admobBannerId = "";
    public static String admobBigNativeId = "";
    public static String admobSmallNativeId = "";
    public static String admobInterstitialId = "";
    public static String appOpenAdId = "";
    public static String fbBannerId = "";
    public static String fbBigNativeId = "";
    public static String smallNativeId = "";
    public static String fbInterstitialId = "";
    public static String customInterstitialId = "";

    // The custom link: the page the "c" slots and the custom-link interstitial open.
    public static String customLink = "";
    public static boolean customLinkInterstitialEnabled;
    // A failed interstitial opens the custom link; a failed native shows the backlink.
    public static boolean interstitialFailBacklink;
    public static boolean nativeFailBacklink;

    // A native ad row goes into the lists every nativeRecyclerCounter items (a divisor: not 0).
    public static int nativeRecyclerCounter = 3;

    // Interstitial pacing and rotation.
    public static int interstitialMiddleClickCounter;
    public static int interstitialClickCounterAlt;
    public static int bannerClickCount;
    public static int adRotationIndex;
    public static int interstitialRotation;
    public static boolean nativeShow;
    public static boolean interstitialShow;
    public static boolean toggleFlag;

    // Set when a screen leaves for the custom link, so that it goes on when the user comes back.
    public static boolean bannerEnabled;
    public static boolean smallNativeEnabled;
    public static boolean bigNativeEnabled;
    public static boolean interstitialEnabled;
    public static boolean appOpenEnabled;
    public static boolean adShown;
    public static boolean shareOnRestart;
}
