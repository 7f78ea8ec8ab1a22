/*
 * A video lifecycle callback that does nothing, which AdmobNativeLoader installs on native ad
 * videos.
 */
package app.ads2;

import com.google.android.gms.ads.VideoController;

public class EmptyAdCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void a() {
    }
}
