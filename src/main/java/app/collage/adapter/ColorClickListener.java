/*
 * Applies a tapped colour pair as the collage background. It reads the palette at the bound
 * position, builds a rectangular PaintDrawable shaded by PaletteShaderFactory, sets it on the
 * activity's puzzleView and keeps it in selectedGradientDrawable.
 */
package app.collage.adapter;

import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import app.collage.handlers.PaletteShaderFactory;
import app.gallery.event.ColorPalette;

import com.lanbetec.collage.activity.CollageImageActivity;

public class ColorClickListener implements View.OnClickListener {

  public final ColorAdapter adapter;
  public final int position;

  public ColorClickListener(ColorAdapter adapter, int i) {
    this.adapter = adapter;
    this.position = i;
  }

  @Override public void onClick(View view) {
    ColorPalette palette = adapter.colors.get(position);
    // The adapter's listener must be a CollageImageActivity; any other type makes this cast throw
    // outside the try.
    CollageImageActivity activity = (CollageImageActivity) adapter.listener;
    try {
      // Fill the collage background with the chosen colour pair
      PaletteShaderFactory shaderFactory = new PaletteShaderFactory(activity, palette);
      PaintDrawable drawable = new PaintDrawable();
      drawable.setShape(new RectShape());
      drawable.setShaderFactory(shaderFactory);
      activity.puzzleView.setBackground(drawable);
      activity.selectedGradientDrawable = drawable;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
