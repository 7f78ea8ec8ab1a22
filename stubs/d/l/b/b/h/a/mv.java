// Stand-in for the Google Mobile Ads SDK's internal setup-thread flags (a = first background
// executor, b = second); both off, so setup runs on the calling thread.
package d.l.b.b.h.a;

public class mv {

    public static final au.Flag a = new au.Flag(Boolean.FALSE);
    public static final au.Flag b = new au.Flag(Boolean.FALSE);
}
