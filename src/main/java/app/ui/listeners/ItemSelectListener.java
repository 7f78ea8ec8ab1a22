package app.ui.listeners;

import android.content.DialogInterface;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class ItemSelectListener implements d.i.a.k.a_2 {
    public final VideoEditorActivity activity;

    public ItemSelectListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the chosen index to applyColorToLayer. The colors array is not used.
     */
    @Override
    public void a(DialogInterface dialog, int which, Integer[] colors) {
        VideoEditorActivity.applyColorToLayer(this.activity, which);
    }
}
