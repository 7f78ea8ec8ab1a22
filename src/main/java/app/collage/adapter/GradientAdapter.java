/*
 * Shows round gradient swatches, one per space-separated colour string in data, and marks the
 * selected one. Each bind gives the swatch an oval PaintDrawable shaded by GradientShaderFactory
 * and attaches a GradientClickListener with the bound position. That listener sets
 * selectedPosition and refreshes, so the marker moves to the tapped swatch.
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

public class GradientAdapter extends RecyclerView.Adapter {
  public String group;
  public String label;
  public String[] gradientColors;
  public String[] data;
  /**
   * Not initialised, so it starts at 0 and the first swatch shows the marker before any tap.
   */
  public int selectedPosition;
  /**
   * Written by GradientShaderFactory on every resize, together with gradientColors; both hold the
   * colours of whichever swatch was sized last.
   */
  public int[] colors = new int[0];


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
    GradientViewHolder holder = (GradientViewHolder) viewHolder;
    try {
      GradientShaderFactory shaderFactory = new GradientShaderFactory(this, i, holder);
      PaintDrawable drawable = new PaintDrawable();
      drawable.setShape(new OvalShape());
      drawable.setShaderFactory(shaderFactory);
      holder.swatchView.setBackgroundDrawable(drawable);

      holder.swatchView.setOnClickListener(new GradientClickListener(this, i));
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
    return new GradientViewHolder(itemView);
  }

  public GradientAdapter(Context context, String[] strings, String label, String group) {
    this.data = strings;
    this.label = label;
    this.group = group;
  }

  @Override public int getItemCount() {
    return data.length;
  }

  public class GradientViewHolder extends RecyclerView.ViewHolder {
    public ImageView swatchView;
    public ImageView selectedMarker;

    public GradientViewHolder(View itemView) {
      super(itemView);
      this.swatchView = (ImageView) itemView.findViewById(R.id.iv_sticker);
      this.selectedMarker = (ImageView) itemView.findViewById(R.id.select_view);
    }
  }
}
