// Stand-in for the Google Mobile Ads SDK's internal request converter (a = the instance).
package d.l.b.b.a.a0.a;

public class z3 {

    public static final z3 a = new z3();
}
