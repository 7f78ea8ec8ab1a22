/*
 * On a tap, and only when the adapter has a listener, makes the captured position the selected
 * layout. It installs that layout on the collage activity's puzzle view, stores it as the static
 * `defaultLayout`, sets `layoutChanged` and reloads the puzzle images. It then rebinds the adapter
 * so the selection display follows.
 */
package app.collage.adapter;

import android.view.View;

import app.collage.puzzle.slant.SlantLayout;
import app.collage.puzzle.straight.StraightLayout;

import com.lanbetec.collage.activity.CollageImageActivity;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public class PuzzleLayoutClickListener implements View.OnClickListener {
    public final PuzzleLayoutAdapter adapter;
    public final int position;
    public PuzzleLayoutClickListener(PuzzleLayoutAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            int oldAngle;
            if (adapter.selectedLayout instanceof StraightLayout) {
                oldAngle = ((StraightLayout) adapter.selectedLayout).angle;
            } else if (adapter.layouts.get(position) instanceof SlantLayout) {
                oldAngle = ((SlantLayout) adapter.selectedLayout).angle;
            }
            // Updated before the try block, so the selection moves even if applying the layout
            // fails.
            adapter.selectedPosition = position;
            PuzzleLayout layout = adapter.layouts.get(adapter.selectedPosition);
            CollageImageActivity activity = (CollageImageActivity) adapter.listener;
            try {
                activity.layoutChanged = true;
                // Layout first, then `loadPuzzleImages`, so the images are loaded into the new
                // layout's pieces.
                activity.puzzleView.setPuzzleLayout(layout);
                CollageImageActivity.defaultLayout = layout;
                activity.loadPuzzleImages();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Outside the try block, so the list is redrawn whether or not the activity update
            // succeeded.
            adapter.notifyDataSetChanged();
        }
    }
}
