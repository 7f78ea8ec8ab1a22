/*
 * Image view with no behaviour of its own beyond AppCompatImageView; it only supplies the
 * XML-inflation constructor.
 */
package os.com.editing.rotate;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateView extends AppCompatImageView {

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
