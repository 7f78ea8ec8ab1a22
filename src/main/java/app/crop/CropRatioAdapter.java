/*
 * Shows crop ratios as icon-and-label cells and tracks one selected position. Binding tints the
 * selected cell with one color and every other cell with another. A click moves the selection and
 * rebinds the old and new cells. It then converts the ratio type into a width-to-height float and
 * passes it to the listener, which must be a CropFragment.
 */
package app.crop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import photography.hdphotogallery.albummaker.R;

import androidx.core.content.ContextCompat;

public class CropRatioAdapter extends BaseItemAdapter<CropRatio> {

  /**
   * Starts at 0, the first item added, which CropFragment adds as 1:1.
   */
  public int selectedPosition = 0;

  /**
   * Assigned by CropFragment after construction; the click handler casts it to CropFragment, so
   * any other type causes a ClassCastException that is caught and printed.
   */
  public CropRatioListener listener;

  public interface CropRatioListener {
  }

  public CropRatioAdapter(Activity activity) {
    super(activity);
  }

  public static class CropRatioViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView label;
    public LinearLayout item;

    public CropRatioViewHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.iv);
      label = itemView.findViewById(R.id.tv);
      item = itemView.findViewById(R.id.item);
    }
  }

  // Creates the view holder for one ratio item.
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    final View view =
        inflater.inflate(R.layout.item_crop, parent, false);
    return new CropRatioViewHolder(view);
  }

  // Binds the ratio at the given position to the holder.
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

    CropRatioViewHolder vh = (CropRatioViewHolder) holder;

    final CropRatio ratio = items.get(position);

    try {
      vh.icon.setImageResource(ratio.iconRes);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      vh.label.setText(ratio.label);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      if (position == selectedPosition) {
        vh.icon.setColorFilter(ContextCompat.getColor(activity, R.color.theme_text_white));
        vh.label.setTextColor(ContextCompat.getColor(activity, R.color.theme_text_white));
      } else {
        vh.icon.setColorFilter(ContextCompat.getColor(activity, R.color.whiteop));
        vh.label.setTextColor(ContextCompat.getColor(activity, R.color.whiteop));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The handler uses the position captured when this cell was bound.
    vh.item.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        try {
          // Tapping the already selected cell does nothing, so the ratio is not applied again.
          if (position == selectedPosition) return;
          int preSelectedPosition = selectedPosition;
          selectedPosition = position;

          // update the previously and the newly selected items
          notifyItemChanged(preSelectedPosition);
          notifyItemChanged(selectedPosition);

          CropFragment fragment = (CropFragment) listener;
          float ratioValue;
          switch (ratio.type) {
            case TYPE11:
              ratioValue = 1;
              break;
            case TYPE23:
              // The cast comes before the division, so 2 / 3 gives about 0.667 instead of integer
              // 0; likewise, 16 / 9 gives about 1.778.
              ratioValue = (float) 2 / 3;
              break;
            case TYPE32:
              ratioValue = (float) 3 / 2;
              break;
            case TYPE43:
              ratioValue = (float) 4 / 3;
              break;
            case TYPE34:
              ratioValue = (float) 3 / 4;
              break;
            case TYPE169:
              ratioValue = (float) 16 / 9;
              break;
            case TYPE916:
              ratioValue = (float) 9 / 16;
              break;
            default:
              return;
          }
          fragment.setAspectRatio(ratioValue);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }
}
