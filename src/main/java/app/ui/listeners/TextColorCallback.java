package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;
import com.lanbetec.videostatusmaker.model.JsonTextModel;

/**
 * Gives every frame the colour stored in the text model. The frame info is ignored.
 */
public class TextColorCallback implements d.a.a.h0.e_2 {
    public final VideoEditorActivity activity;
    public final JsonTextModel model;

    public TextColorCallback(VideoEditorActivity activity, JsonTextModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public Object a(d.a.a.h0.b_2 frameInfo) {
        return this.model.getColor();

    }
}
