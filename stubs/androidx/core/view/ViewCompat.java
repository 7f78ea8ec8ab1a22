// Stand-in for androidx.core.view.ViewCompat (androidx core): the one constant its callers read.
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    /** The alpha byte of a colour: OR-ed into a colour it makes it opaque. */
    public static final int MEASURED_STATE_MASK = View.MEASURED_STATE_MASK;
}
