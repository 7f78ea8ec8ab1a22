package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

/**
 * Lottie value callback that returns one fixed colour. Each time Lottie asks for the value, it
 * also stores that colour on the selected text model and sets autoPlayEnabled.
 */
public class ColorApplyCallback implements com.airbnb.lottie.value.SimpleLottieValueCallback {
    public final VideoEditorActivity activity;
    public final int color;

    public ColorApplyCallback(VideoEditorActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public Object getValue(com.airbnb.lottie.value.LottieFrameInfo frameInfo) {
        this.activity.textModels.get(this.activity.selectedTextIndex).setColor(this.color);
        this.activity.autoPlayEnabled = true;
        return this.color;
    }

}
