/*
 * Lottie value callback that returns the colour stored on one text model each time Lottie asks for
 * it. A later setColor on that model therefore shows up the next time the value is read.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;
import com.lanbetec.videostatusmaker.model.JsonTextModel;

public class TextColorCallback implements com.airbnb.lottie.value.SimpleLottieValueCallback {
    public final VideoEditorActivity activity;
    public final JsonTextModel model;

    public TextColorCallback(VideoEditorActivity activity, JsonTextModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public Object getValue(com.airbnb.lottie.value.LottieFrameInfo frameInfo) {
        return this.model.getColor();

    }
}
