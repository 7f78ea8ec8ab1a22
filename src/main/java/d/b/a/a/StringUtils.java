package d.b.a.a;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small shared helpers: string building, view inflation and a binder extra for an intent.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** The three parts one after the other. */
    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    /** Inflates the layout with the parent's context into root, attached or not. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    /** Puts the binder (null too) under the key into the intent's extras. */
    public static void putBinderExtra(String key, IBinder binder, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putBinder(key, binder);
        intent.putExtras(bundle);
    }
}
