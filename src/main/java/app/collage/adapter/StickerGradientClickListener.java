/*
 * Handles a tap on a StickerGradientAdapter swatch by marking its position, sending its colour
 * string and the adapter's subtitle to the open editor screens, then refreshing the list.
 */
package app.collage.adapter;

import android.view.View;

import com.lanbetec.collage.activity.CollageImageActivity;
import com.lanbetec.newgallery.EditPhotoActivity;

public class StickerGradientClickListener implements View.OnClickListener {

  public final StickerGradientAdapter adapter;
  public final int position;

  public StickerGradientClickListener(StickerGradientAdapter adapter, int i) {
    this.adapter = adapter;
    this.position = i;
  }

  @Override public void onClick(View view) {
    adapter.selectedPosition = position;
    // The two checks are independent, so when both instances are set both screens receive the
    // gradient.
    if (EditPhotoActivity.instance != null) {
      EditPhotoActivity.instance.applyGradientForMode(adapter.data[position], adapter.subtitle);
    }
    if (CollageImageActivity.instance != null) {
      CollageImageActivity.instance.applyGradientWithTarget(adapter.data[position], adapter.subtitle);
    }
    adapter.notifyDataSetChanged();
  }
}
