/*
 * Mirrors the StickerView's handlingSticker left to right when its icon is released, then redraws.
 * Pressing and moving do nothing, and a release with no handled sticker does nothing too.
 */
package app.editor.sticker;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.Sticker;

import com.xiaopo.flying.sticker.StickerView;

public class FlipIconEvent implements StickerIconEvent {
    @Override
    public void onIconDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onIconUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.handlingSticker;
        if (sticker != null) {
            sticker.getCenterPoint(stickerView.midPoint);
            // preScale(-1, 1) negates x about midPoint.x before the sticker's existing transform,
            // so midPoint.x + 10 maps to midPoint.x - 10 and y is unchanged.
            sticker.matrix.preScale(-1, 1,
                    stickerView.midPoint.x,
                    stickerView.midPoint.y);
            // Flips with each release, so two flips about the same point restore both the flag and
            // the matrix.
            sticker.isFlippedHorizontally = !sticker.isFlippedHorizontally;
            stickerView.invalidate();
        }
    }

    @Override
    public void onIconMove(StickerView stickerView, MotionEvent event) {

    }
}
