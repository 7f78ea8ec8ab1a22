/*
 * Exposes app files to other apps as content URIs, through a FileProvider whose authority is the
 * package name plus ".provider".
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class AppFileProvider extends FileProvider {

    public static Uri getFileUri(Context context, File file) {
        String authority = context.getPackageName() + ".provider";
        return getUriForFile(context, authority, file);
    }
}
