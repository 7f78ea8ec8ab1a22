/*
 * Maps the border seek bar to puzzleView's line size and border flag and records the value in
 * defaultLineSize.
 */
package app.collage.handlers;

import android.widget.SeekBar;

import com.lanbetec.collage.activity.CollageImageActivity;

public class BorderWidthListener implements SeekBar.OnSeekBarChangeListener {

    public final CollageImageActivity activity;

    public BorderWidthListener(CollageImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, int i, boolean b) {
        activity.puzzleView.c();
        activity.puzzleView.invalidate();

        activity.puzzleView.setImageBorder(true);
        activity.puzzleView.setLineSize((i));
        activity.defaultLineSize = (i);

        // Progress 0 means no border: the flag is turned off and the size is set to 5, so
        // defaultLineSize never keeps 0, while progress 3 gives a bordered line size of 3.
        if (i == 0) {
            activity.puzzleView.setImageBorder(false);
            activity.puzzleView.setLineSize((5));
            activity.defaultLineSize = 5;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
