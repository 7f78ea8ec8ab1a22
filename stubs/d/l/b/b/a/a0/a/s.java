// Stand-in for the Google Mobile Ads SDK's internal holder of shared parts: f = the instance,
// b = its client factory.
package d.l.b.b.a.a0.a;

public class s {

    public static final s f = new s();

    public final q b = new q();
}
