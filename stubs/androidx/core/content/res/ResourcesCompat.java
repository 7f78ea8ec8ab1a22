// Stand-in for androidx.core.content.res.ResourcesCompat (androidx core), written from its
// callers; also reached as b.i.f.b.h_2 (c = getFont).
package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

public final class ResourcesCompat {

    public static Typeface getFont(Context context, int id) {
        return context.getResources().getFont(id);
    }

}
