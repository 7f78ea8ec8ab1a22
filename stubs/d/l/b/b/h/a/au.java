// Stand-in for the Google Mobile Ads SDK's internal flags: c = load them for a context, H7 = the
// flag for setup on a background thread. Each flag has its default value (e) here; none is set
// remotely.
package d.l.b.b.h.a;

import android.content.Context;

public class au {

    public static final Flag H7 = new Flag(Boolean.FALSE);

    public static void c(Context context) {
    }

    public static class Flag {
        public final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object e() {
            return value;
        }
    }
}
