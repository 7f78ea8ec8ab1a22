package app.ads2;

import d.l.b.b.a.s;

/**
 * Callback whose a() does nothing, for places that require a callback object but need no reaction.
 */
public class EmptyAdCallback extends s.a_2 {
    @Override
    public void a() {
    }
}
