package app.ui.listeners;

import android.content.DialogInterface;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class ItemSelectListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
    public final VideoEditorActivity activity;

    public ItemSelectListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the chosen colour to applyTextColor. The colors array is not used.
     */
    @Override
    public void a(DialogInterface dialog, int which, Integer[] colors) {
        VideoEditorActivity.applyTextColor(this.activity, which);
    }
}
