// Stand-in for the Google Mobile Ads SDK's internal client holder: d = the instance, c = its flag
// store (a = a flag's value).
package d.l.b.b.a.a0.a;

import d.l.b.b.h.a.au;

public class t {

    public static final t d = new t();

    public final Flags c = new Flags();

    public static class Flags {
        public Object a(au.Flag flag) {
            return flag.e();
        }
    }
}
