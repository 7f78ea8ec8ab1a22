// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads
// SDK): handed to the listeners when setup finishes; nothing is read from it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
