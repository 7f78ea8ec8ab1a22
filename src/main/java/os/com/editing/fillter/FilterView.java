/*
 * Image view that builds an ImageProcessor for its context, starting with the Normal filter type,
 * and hands it out through getImageRenderer.
 */
package os.com.editing.fillter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.filter.engine.model.FilterModels;
import app.filter.engine.render.ImageProcessor;

public class FilterView extends AppCompatImageView {

    public ImageProcessor imageRenderer;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The processor is made once per view, in the constructor.
        imageRenderer = new ImageProcessor(context, FilterModels.FilterType.Normal);
    }

    public ImageProcessor getImageRenderer() {
        return imageRenderer;
    }

    public FilterModels.FilterType getType() {
        return null;
    }
}
