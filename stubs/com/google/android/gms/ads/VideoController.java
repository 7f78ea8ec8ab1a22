// Stand-in for com.google.android.gms.ads.VideoController (Google Mobile Ads SDK); also reached as
// d.l.b.b.a.s. a = its lock, b = the video it controls (set through b(...)); a(...) sets the
// lifecycle callbacks. Nothing plays here: no ad is ever filled.
package com.google.android.gms.ads;

public class VideoController {

    public final Object a = new Object();
    public Object b;
    private VideoLifecycleCallbacks callbacks;

    public void b(Object video) {
        synchronized (a) {
            this.b = video;
        }
    }

    public void a(VideoLifecycleCallbacks callbacks) {
        synchronized (a) {
            this.callbacks = callbacks;
        }
    }

    /** Also reached as d.l.b.b.a.s.a_2; a = the video ended. */
    public abstract static class VideoLifecycleCallbacks {
        public void a() {
        }
    }
}
