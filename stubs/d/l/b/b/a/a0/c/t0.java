// Stand-in for the Google Mobile Ads SDK's internal preconditions (n = check not null).
package d.l.b.b.a.a0.c;

public class t0 {

    public static <T> T n(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
