/*
 * Builds the shader for one GradientAdapter swatch by splitting the item's colour string and
 * parsing each token into the adapter's shared colors array.
 */
package app.collage.adapter;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public class GradientShaderFactory extends ShapeDrawable.ShaderFactory {

  public final GradientAdapter adapter;
  public final int position;
  public final GradientAdapter.GradientViewHolder holder;

  public GradientShaderFactory(GradientAdapter adapter, int i, GradientAdapter.GradientViewHolder holder) {
    this.adapter = adapter;
    this.position = i;
    this.holder = holder;
  }

  // Builds a vertical gradient from the space-separated colour list of the item
  @Override public Shader resize(int i, int i1) {

    adapter.gradientColors = new String[0];
    // "#FF0000 #0000FF" yields two tokens, so colors gets two entries. LinearGradient needs at
    // least two, and Color.parseColor throws on a token it cannot read.
    adapter.gradientColors = adapter.data[position].split(" ");
    adapter.colors = new int[0];
    adapter.colors = new int[adapter.gradientColors.length];
    for (int j = 0; j < adapter.gradientColors.length; j++) {
      adapter.colors[j] = Color.parseColor(adapter.gradientColors[j]);
    }
    // A null positions array spaces the colours evenly from the top of the swatch to its current
    // height; CLAMP extends the end colours beyond it.
    return new LinearGradient(0, 0, 0, holder.swatchView.getHeight(), adapter.colors, null, Shader.TileMode.CLAMP);
  }

}
