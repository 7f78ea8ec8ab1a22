/*
 * Shows round gradient swatches, one per colour string in data, and marks the tapped one. Each
 * bind builds an oval PaintDrawable shaded by GradientShaderFactoryAlt and attaches a
 * StickerGradientClickListener with the bound position. The listener passes the string and
 * subtitle to the open editor screens, sets selectedPosition and refreshes.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import d.b.a.a.StringUtils;
import photography.hdphotogallery.albummaker.R;

public class StickerGradientAdapter extends RecyclerView.Adapter {
  public String label;
  public String group;
  public String[] gradientColors;
  public String[] data;
  /**
   * Rewritten by GradientShaderFactoryAlt on each resize along with gradientColors, so both hold
   * the colours of the swatch sized last.
   */
  public int[] colors = new int[0];
  /**
   * -1 matches no position, so no marker shows until a tap.
   */
  public int selectedPosition = -1;
  /**
   * Passed unchanged with the colour string to both applyGradient calls in
   * StickerGradientClickListener.
   */
  public String subtitle;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
    StickerViewHolder holder = (StickerViewHolder) viewHolder;
    try {
      GradientShaderFactoryAlt shaderFactory = new GradientShaderFactoryAlt(this, i, holder);
      PaintDrawable drawable = new PaintDrawable();
      drawable.setShape(new OvalShape());
      drawable.setShaderFactory(shaderFactory);
      holder.swatchView.setBackgroundDrawable(drawable);

      holder.swatchView.setOnClickListener(new StickerGradientClickListener(this, i));
      // The else is needed because holders are recycled: a reused holder would otherwise keep the
      // marker of its earlier position.
      if (selectedPosition == i) {
        holder.selectedMarker.setVisibility(View.VISIBLE);
      } else {
        holder.selectedMarker.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View itemView = StringUtils.inflate(viewGroup, R.layout.item_gradient, viewGroup, false);
    return new StickerViewHolder(itemView);
  }

  public StickerGradientAdapter(Context context, String[] strings, String label, String group, String subtitle) {
    this.data = strings;
    this.label = label;
    this.group = group;
    this.subtitle = subtitle;
  }

  @Override public int getItemCount() {
    return data.length;
  }

  public class StickerViewHolder extends RecyclerView.ViewHolder {
    public ImageView swatchView;
    public ImageView selectedMarker;

    public StickerViewHolder(View itemView) {
      super(itemView);
      this.swatchView = (ImageView) itemView.findViewById(R.id.iv_sticker);
      this.selectedMarker = (ImageView) itemView.findViewById(R.id.select_view);
    }
  }
}
