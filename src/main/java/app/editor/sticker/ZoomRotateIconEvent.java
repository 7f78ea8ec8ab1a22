/*
 * Scales and rotates the StickerView's handlingSticker about midPoint as the finger moves on the
 * icon. Each move is measured against the distance, angle and matrix the view holds in
 * oldDistance, oldRotation and downMatrix, which onIconDown here does not set. Releasing passes
 * getCurrentSticker() to the operation listener's f when a listener is set.
 */
package app.editor.sticker;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public class ZoomRotateIconEvent implements StickerIconEvent {
    @Override
    public void onIconDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onIconUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().f(
                    stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onIconMove(StickerView stickerView, MotionEvent event) {
        if (stickerView.handlingSticker != null) {
            float newDistance = stickerView.calculateDistance(
                    stickerView.midPoint.x, stickerView.midPoint.y,
                    event.getX(), event.getY());

            float newRotation = stickerView.calculateRotation(
                    stickerView.midPoint.x, stickerView.midPoint.y,
                    event.getX(), event.getY());

            // Starting from downMatrix on every move keeps each result relative to the start of
            // the gesture instead of piling up. With oldDistance 100 and a new distance of 150 the
            // scale is 1.5, and with oldRotation 30 and a new angle of 75 the turn is 45.
            stickerView.moveMatrix.set(
                    stickerView.downMatrix);
            // An oldDistance of 0 gives an infinite or NaN ratio, since float division does not
            // throw.
            stickerView.moveMatrix.postScale(
                    newDistance / stickerView.oldDistance,
                    newDistance / stickerView.oldDistance,
                    stickerView.midPoint.x, stickerView.midPoint.y);
            stickerView.moveMatrix.postRotate(
                    newRotation - stickerView.oldRotation, stickerView.midPoint.x,
                    stickerView.midPoint.y);
            stickerView.handlingSticker.matrix.set(stickerView.moveMatrix);
        }
    }
}
