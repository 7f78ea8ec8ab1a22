/*
 * Applies the seek bar value to puzzleView as the piece radian and keeps it in defaultRadius.
 */
package app.collage.handlers;

import android.widget.SeekBar;

import com.lanbetec.collage.activity.CollageImageActivity;

public class PieceRadianListener implements SeekBar.OnSeekBarChangeListener {

    public final CollageImageActivity activity;

    public PieceRadianListener(CollageImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, int i, boolean b) {
        activity.puzzleView.c();
        // When layoutChanged is set, the current layout is re-applied and the images reloaded
        // before the new radian is set.
        if (activity.layoutChanged) {
            activity.puzzleView.setPuzzleLayout(activity.puzzleView.getPuzzleLayout());
            // layoutChanged is not cleared here, so every later move repeats the reload while it
            // stays set.
            activity.loadPuzzleImages();
        }

        // The progress is passed as is, so progress 20 sets radian 20, and invalidate then redraws
        // with it.
        activity.puzzleView.setPieceRadian((i));
        activity.defaultRadius = i;
        activity.puzzleView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
