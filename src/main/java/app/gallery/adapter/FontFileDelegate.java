/*
 * Supplies fonts to Lottie from files in a given directory instead of from app assets.
 */
package app.gallery.adapter;

import android.graphics.Typeface;

import java.io.File;

import com.airbnb.lottie.FontAssetDelegate;

public class FontFileDelegate extends FontAssetDelegate {
    public final File fontDirectory;

    public FontFileDelegate(TemplateAdapter owner, File fontDirectory) {
        super();
        this.fontDirectory = fontDirectory;
    }

    @Override
    public Typeface fetchFont(String s) {
        // The requested name s is not consulted: each file whose absolute path contains "font" is
        // loaded and the last one wins, and null is returned if none match or listFiles returns
        // null.
        Typeface fontTypeface = null;
        File[] fontFiles = fontDirectory.listFiles();
        if (fontFiles != null) {
            for (int i = 0; i < fontFiles.length; i++) {
                if (fontFiles[i].getAbsolutePath().contains("font")) {
                    fontTypeface = Typeface.createFromFile(fontFiles[i].getAbsolutePath());
                }
            }
        }
        return fontTypeface;
    }
}
