// Stand-in for the Google Mobile Ads SDK's internal client factory that native ad loader builders
// are made from.
package d.l.b.b.a.a0.a;

public class q {
}
