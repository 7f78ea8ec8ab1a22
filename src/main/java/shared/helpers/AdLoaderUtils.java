package shared.helpers;

import android.view.View;
import android.widget.FrameLayout;

/**
 * What a banner slot does when its ad fails: it empties and hides.
 */
public class AdLoaderUtils {

    public static void handleAdmobFailure(FrameLayout layout) {
        hide(layout);
    }

    public static void handleFacebookFailure(FrameLayout layout) {
        hide(layout);
    }

    private static void hide(FrameLayout layout) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }
}
