/*
 * Builds the shader for one StickerGradientAdapter swatch, splitting the item's colour string into
 * tokens and parsing each into the adapter's shared colors array.
 */
package app.collage.adapter;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public class GradientShaderFactoryAlt extends ShapeDrawable.ShaderFactory {

  public final StickerGradientAdapter adapter;
  public final int position;
  public final StickerGradientAdapter.StickerViewHolder holder;

  public GradientShaderFactoryAlt(StickerGradientAdapter adapter, int i, StickerGradientAdapter.StickerViewHolder holder) {
    this.adapter = adapter;
    this.position = i;
    this.holder = holder;
  }

  // Builds a vertical gradient from the space-separated colour list of the item
  @Override public Shader resize(int i, int i1) {

    adapter.gradientColors = new String[0];
    // Single spaces separate tokens: "#FF0000 #00FF00 #0000FF" gives three colours. LinearGradient
    // needs at least two, and Color.parseColor throws on an unreadable token.
    adapter.gradientColors = adapter.data[position].split(" ");
    adapter.colors = new int[0];
    adapter.colors = new int[adapter.gradientColors.length];
    for (int j = 0; j < adapter.gradientColors.length; j++) {
      adapter.colors[j] = Color.parseColor(adapter.gradientColors[j]);
    }
    // The gradient runs vertically over the swatch's height at resize time, evenly spaced because
    // positions is null, and CLAMP repeats the end colours outside it.
    return new LinearGradient(0, 0, 0, holder.swatchView.getHeight(), adapter.colors, null, Shader.TileMode.CLAMP);
  }

}
