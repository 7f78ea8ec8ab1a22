/*
 * Callbacks for press, move and release on a sticker icon, each given the StickerView and
 * MotionEvent.
 */
package app.editor.sticker;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public interface StickerIconEvent {
    public void onIconDown(StickerView stickerView, MotionEvent event);

    public void onIconUp(StickerView stickerView, MotionEvent event);

    public void onIconMove(StickerView stickerView, MotionEvent event);
}
