/*
 * Gives Lottie typefaces loaded from files in the editor's work directory rather than from assets,
 * and ignores the requested font name. While activity.isRendering is true only paths containing
 * "Ftext" count; otherwise only paths containing "font" count.
 */
package app.ui.listeners;

import android.graphics.Typeface;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import java.io.File;

public class FontTypefaceProvider extends com.airbnb.lottie.FontAssetDelegate {
    public final VideoEditorActivity activity;

    public FontTypefaceProvider(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public Typeface fetchFont(String fontName) {
        Typeface result = null;
        // listFiles gives null for a missing or unreadable directory, in which case fetchFont
        // returns null; its order is unspecified, so which match comes last can vary.
        File[] files = activity.workDir.listFiles();
        if (files != null) {
            // the last matching file in the work directory wins
            for (int i = 0; i < files.length; ++i) {
                if (activity.isRendering) {
                    if (!files[i].getAbsolutePath().contains("Ftext")) {
                        continue;
                    }
                    result = Typeface.createFromFile(files[i].getAbsolutePath());
                } else {
                    if (files[i].getAbsolutePath().contains("font")) {
                        result = Typeface.createFromFile(files[i].getAbsolutePath());
                    }
                }
            }
        }
        return result;
    }
}
