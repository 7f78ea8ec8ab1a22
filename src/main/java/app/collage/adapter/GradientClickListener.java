/*
 * Handles a tap on a GradientAdapter swatch: it marks the position, sends that item's colour
 * string to the open editor screen and refreshes the list.
 */
package app.collage.adapter;

import android.view.View;

import com.lanbetec.collage.activity.CollageImageActivity;
import com.lanbetec.newgallery.EditPhotoActivity;

public class GradientClickListener implements View.OnClickListener {

  public final GradientAdapter adapter;
  public final int position;

  public GradientClickListener(GradientAdapter adapter, int i) {
    this.adapter = adapter;
    this.position = i;
  }

  @Override public void onClick(View view) {
    adapter.selectedPosition = position;
    // The edit screen takes priority; the collage screen is used only when no EditPhotoActivity
    // instance is set, and with neither set only the marker changes.
    if (EditPhotoActivity.instance != null) {
      EditPhotoActivity.instance.applyGradientColors(adapter.data[position]);
    } else if (CollageImageActivity.instance != null) {
      CollageImageActivity.instance.applyGradientFromString(adapter.data[position]);
    }
    adapter.notifyDataSetChanged();
  }
}
