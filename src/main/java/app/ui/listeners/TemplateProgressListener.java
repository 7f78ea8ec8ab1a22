/*
 * Turns downloader progress events into a whole-number percentage stored on the template model.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;
import com.lanbetec.videostatusmaker.model.TemplateModel;

public class TemplateProgressListener implements com.downloader.OnProgressListener {
    public final VideoStatusMainActivity activity;
    public final TemplateModel template;

    @Override
    public void onProgress(com.downloader.Progress progressInfo) {
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25. A totalBytes of 0 throws ArithmeticException.
        long progress = progressInfo.currentBytes * 100L / progressInfo.totalBytes;
        template.setProgress((int) progress);
    }

    public TemplateProgressListener(VideoStatusMainActivity activity, TemplateModel template) {
        this.activity = activity;
        this.template = template;
    }
}
