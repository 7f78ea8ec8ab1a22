/*
 * Feeds collage layout previews into a list. The constructor measures the screen width, and each
 * bind sizes a SquarePuzzleView to a fifth of it, sets that position's layout and picks the line
 * colour from selectedPosition. Taps go to PuzzleLayoutClickListener, which receives this adapter
 * and the bound position.
 */
package app.collage.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import java.util.List;

import photography.hdphotogallery.albummaker.R;

/**
 * Row of collage layout thumbnails. A tap marks one cell, applies its layout and redraws every
 * cell, so only the marked cell draws its lines in red.
 */
public class PuzzleLayoutAdapter extends RecyclerView.Adapter {

  /**
   * 720 holds only until the constructor replaces it with the screen width in pixels.
   */
  public int itemSize = 720;
  public List<PuzzleLayout> layouts;

  public Context context;
  public OnPuzzleSelectListener listener;
  public LayoutInflater inflater;
  /**
   * -1 matches no position, so every preview starts with the header line colour.
   */
  public int selectedPosition = -1;
  public PuzzleLayout selectedLayout;

  public com.bumptech.glide.request.RequestOptions requestOptions;

  public PuzzleLayoutAdapter(Context context, List<PuzzleLayout> layouts,
      OnPuzzleSelectListener listener) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.listener = listener;
    this.layouts = layouts;
    requestOptions = new com.bumptech.glide.request.RequestOptions()
        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.c)
        .override(Integer.MIN_VALUE)
        .h();
    com.bumptech.glide.Glide.with(this.context).load(R.drawable.ic_thumb).apply(requestOptions);

    // Thumbnails are sized from the screen width
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // The context must be an Activity; the cast has no catch here, so another context type fails
    // construction.
    this.itemSize = metrics.widthPixels;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View itemView = inflater.inflate(R.layout.cell_template, viewGroup, false);
    return new PuzzleViewHolder(itemView);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
    PuzzleViewHolder holder = (PuzzleViewHolder) viewHolder;
    try {
      // A 1080 px wide screen gives 216 by 216 px previews.
      holder.puzzleView.getLayoutParams().width = itemSize / 5;
      holder.puzzleView.getLayoutParams().height = itemSize / 5;

      PuzzleLayout layout = layouts.get(i);
      this.selectedLayout = layout;
      holder.puzzleView.setPuzzleLayout(layout);

      // Red for the marked position and the header colour for the rest; without the else a
      // recycled holder would keep a red line.
      if (selectedPosition == i) holder.puzzleView.setLineColor(context.getResources().getColor(R.color.cm_red));
      else holder.puzzleView.setLineColor(context.getResources().getColor(R.color.cm_text_header));

      holder.puzzleView.setLineSize(10);
      // The position is captured at bind time. The listener applies the layout, and its full
      // refresh rebinds both the old and the new marked cell, so the line colours swap.
      holder.puzzleView.setOnClickListener(new PuzzleLayoutClickListener(this, i));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public int getItemCount() {
    return layouts.size();
  }

  public class PuzzleViewHolder extends RecyclerView.ViewHolder {
    public SquarePuzzleView puzzleView;
    public View itemView;

    public PuzzleViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      puzzleView = (SquarePuzzleView) itemView.findViewById(R.id.mCollageTemplate);
      // Previews draw inner and outer lines but take no touch editing. Black is only the starting
      // line colour, since each bind replaces it with red or the header colour.
      puzzleView.setNeedDrawLine(true);
      puzzleView.setNeedDrawOuterLine(true);
      puzzleView.setTouchEnable(false);
      puzzleView.setLineColor(context.getResources().getColor(R.color.black));
    }
  }

  public interface OnPuzzleSelectListener {
  }
}
