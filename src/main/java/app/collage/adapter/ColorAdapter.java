/*
 * Shows a grid of colour-pair swatches and reports a tap on one. Each bind sizes the cell card to
 * an eighth of the screen width, paints the swatch with a ColorPairShaderFactory gradient for that
 * position and attaches a ColorClickListener with the same position. Both helpers read the colors
 * list back through this adapter, so the list must still hold the bound position when they run.
 */
package app.collage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.event.ColorPalette;

import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

public class ColorAdapter extends RecyclerView.Adapter {
  /**
   * Palette entries by position; getItemCount reports its size, and the shader factory and click
   * listener both index it.
   */
  public List<ColorPalette> colors;
  public Context context;
  /**
   * ColorClickListener casts this to CollageImageActivity, so the listener passed in must be that
   * activity.
   */
  public OnColorSelectListener listener;
  public LayoutInflater inflater;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    ColorViewHolder holder = (ColorViewHolder) viewHolder;
    DisplayMetrics metrics = new DisplayMetrics();
    try {
      ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      holder.card.getLayoutParams().width = metrics.widthPixels / 8;
      holder.card.getLayoutParams().height = metrics.widthPixels / 8;
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // The same metrics go to the factory so its gradient spans exactly one card.
      ColorPairShaderFactory pairFactory = new ColorPairShaderFactory(this, i, metrics);
      PaintDrawable drawable = new PaintDrawable();
      drawable.setShape(new RectShape());
      drawable.setShaderFactory(pairFactory);
      holder.swatch.setBackground(drawable);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      holder.container.setOnClickListener(new ColorClickListener(this, i));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View itemView = inflater.inflate(R.layout.cell_color, viewGroup, false);
    return new ColorViewHolder(itemView);
  }

  public ColorAdapter(Context context, ArrayList<ColorPalette> colors, OnColorSelectListener listener) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.colors = colors;
    this.listener = listener;
  }

  @Override public int getItemCount() {
    return colors.size();
  }

  public class ColorViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public ImageView swatch;
    public CardView card;
    public LinearLayout container;

    public ColorViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      this.swatch = (ImageView) itemView.findViewById(R.id.mImgThumb);
      this.card = (CardView) this.itemView.findViewById(R.id.mCardView);
      this.container = (LinearLayout) this.itemView.findViewById(R.id.mLLMain);
    }
  }

  public interface OnColorSelectListener {
  }
}
