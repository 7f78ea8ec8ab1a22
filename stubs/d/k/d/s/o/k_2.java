// Stand-in for Firebase Remote Config's fetch handler (j = the default minimum fetch interval, in
// seconds).
package d.k.d.s.o;

public class k_2 {

    public static final long j = 43200L;
}
