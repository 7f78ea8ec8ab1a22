/*
 * Supplies the shader for one ColorAdapter swatch: a linear gradient between the pinkColor and
 * violetColor strings of the palette at its position.
 */
package app.collage.adapter;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.util.DisplayMetrics;

public class ColorPairShaderFactory extends ShapeDrawable.ShaderFactory {

  public final ColorAdapter adapter;
  public final int position;
  public final DisplayMetrics metrics;

  public ColorPairShaderFactory(ColorAdapter adapter, int i, DisplayMetrics metrics) {
    this.adapter = adapter;
    this.position = i;
    this.metrics = metrics;
  }

  // Diagonal two-colour gradient over one cell (an eighth of the screen width)
  @Override public Shader resize(int i, int i1) {
    // The size arguments are ignored and the end point comes from the screen metrics, so on a 1080
    // px screen the gradient runs from (0,0) to (135,135) and REPEAT tiles it past that.
    return new LinearGradient(0, 0, metrics.widthPixels / 8, metrics.widthPixels / 8,
        Color.parseColor(adapter.colors.get(position).pinkColor),
        Color.parseColor(adapter.colors.get(position).violetColor), Shader.TileMode.REPEAT);
  }

}
