// Stand-in for the Google Mobile Ads SDK's internal mediation adapter creator (no adapters here).
package d.l.b.b.h.a;

public class d50 {
}
