// Stand-in for androidx.appcompat.widget.AppCompatImageView (androidx appcompat): an ImageView.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context) {
        super(context);
    }

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the picture at uri (a file or content uri), read through the ContentResolver. */
    @Override
    public void setImageURI(Uri uri) {
        // Decodes again even a uri already shown, which the framework ImageView skips.
        if (uri == null) {
            super.setImageURI(null);
            return;
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            setImageDrawable(null);
        }
    }
}
