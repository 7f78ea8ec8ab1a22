package app.collage.handlers;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import app.gallery.event.ColorPalette;
import com.lanbetec.collage.activity.CollageImageActivity;

public class PaletteShaderFactory extends ShapeDrawable.ShaderFactory {
    public final CollageImageActivity activity;
    public final ColorPalette colors;

    public PaletteShaderFactory(CollageImageActivity activity, ColorPalette colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public Shader resize(int width, int height) {
        // The given width and height are ignored. The gradient runs diagonally from (0,0) to
        // heightPixels / 1.65 on both axes, e.g. 1980 px gives 1200, and repeats beyond that. An
        // unparseable color string throws.
        float size = ((float) activity.displayMetrics.heightPixels / 1.65f);
        return new LinearGradient(0, 0, size, size,
                Color.parseColor(colors.pinkColor),
                Color.parseColor(colors.violetColor),
                Shader.TileMode.REPEAT);
    }
}
