/*
 * Deletes the StickerView's handlingSticker when its icon is released. It removes that sticker
 * from stickers, clears handlingSticker and redraws; pressing and moving do nothing.
 */
package app.editor.sticker;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.Sticker;

import com.xiaopo.flying.sticker.StickerView;

public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onIconDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onIconUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.handlingSticker;
        // A null handlingSticker, or one already removed, is not in the list, so nothing changes
        // and no redraw happens.
        if (stickerView.stickers.contains(sticker)) {
            stickerView.stickers.remove(sticker);
            if (stickerView.handlingSticker == sticker) {
                stickerView.handlingSticker = null;
            }
            stickerView.invalidate();
        }
    }

    @Override
    public void onIconMove(StickerView stickerView, MotionEvent event) {

    }
}
