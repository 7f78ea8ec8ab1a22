/*
 * Lists font files as rows that show a sample in the font and its file name. The constructor turns
 * every path into a Typeface once, so typefaces shares indexes with fontPaths. A tap records the
 * position, hands that typeface to the listener and refreshes all rows, so only the selected row
 * is drawn in red.
 */
package app.collage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import d.b.a.a.StringUtils;
import photography.hdphotogallery.albummaker.R;

public class FontAdapter extends RecyclerView.Adapter {
  public ArrayList<String> fontPaths;
  public OnFontSelectListener listener;

  public Context context;
  public Typeface[] typefaces;
  /**
   * -1 matches no position, so no row is highlighted until the first tap.
   */
  public int selectedPosition = -1;

  @SuppressLint("NewApi") @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    FontViewHolder holder = (FontViewHolder) viewHolder;
    // Only Resources.NotFoundException is caught by this try, from the colour lookups; the inner
    // try guards the name trimming.
    try {
      holder.sampleText.setTypeface(typefaces[position]);
      // Keeps everything after the last slash; with no slash lastIndexOf gives -1 and the whole
      // path is kept.
      final String fileName =
          fontPaths.get(position).substring(fontPaths.get(position).lastIndexOf("/") + 1);

      // Display name is the file name without its extension
      String fontName = "";
      try {
        int dotIndex = fileName.lastIndexOf('.');
        // For "/fonts/Title.ttf" this gives "Title"; a name without a dot is shown whole.
        fontName = (dotIndex == -1) ? fileName : fileName.substring(0, dotIndex);
      } catch (Exception e) {
        e.printStackTrace();
      }
      holder.nameText.setText(fontName);

      if (selectedPosition == position) {
        holder.sampleText.setTextColor(context.getResources().getColor(R.color.cm_red));
        holder.nameText.setTextColor(context.getResources().getColor(R.color.cm_red));
      } else {
        holder.sampleText.setTextColor(context.getResources().getColor(R.color.cm_light_text));
        holder.nameText.setTextColor(context.getResources().getColor(R.color.cm_light_text));
      }

      // The listener closes over the bound position. notifyDataSetChanged rebinds every row, so
      // the earlier highlight returns to the light colour.
      holder.container.setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          selectedPosition = position;
          listener.onFontSelected(typefaces[selectedPosition]);
          notifyDataSetChanged();
        }
      });
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View itemView = StringUtils.inflate(viewGroup, R.layout.item_font, viewGroup, false);
    return new FontViewHolder(itemView);
  }

  public FontAdapter(Context context, ArrayList<String> fontPaths, OnFontSelectListener listener) {
    this.context = context;
    this.fontPaths = fontPaths;
    this.listener = listener;
    final int size = fontPaths.size();
    typefaces = new Typeface[size];
    for (int i = 0; i < size; i++) {
      // Every file is loaded here, before any row binds, so binding only looks up the array.
      typefaces[i] = Typeface.createFromFile(fontPaths.get(i));
    }
  }

  @Override public int getItemCount() {
    return fontPaths.size();
  }

  public class FontViewHolder extends RecyclerView.ViewHolder {
    public TextView sampleText, nameText;

    public LinearLayout container;

    public FontViewHolder(View itemView) {
      super(itemView);
      sampleText = (TextView) itemView.findViewById(R.id.item_text);
      nameText = (TextView) itemView.findViewById(R.id.txt_typeface);
      container = (LinearLayout) itemView.findViewById(R.id.linerlayout);
    }
  }

  public interface OnFontSelectListener {
    void onFontSelected(Typeface typeface);
  }
}
