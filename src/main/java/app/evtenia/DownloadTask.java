/*
 * Downloads a URL on a background thread into libvideokit.zip inside a directory, then extracts
 * that archive next to itself and marks the extracted libvideokit file executable. doInBackground
 * runs downloadFile, which fills totalBytes and downloadedBytes and publishes a percent string per
 * chunk to onProgressUpdate. It runs unzipFile only when both counts are non-zero and equal, and
 * stores the outcome in unzipped. onPostExecute then reads those three fields on the main thread
 * to pick onSuccess or onFailure. Views, context and callback are held weakly, so each get() may
 * return null by the time a UI step runs.
 */
package app.evtenia;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.lanbetec.collage.Utils.CustomHorizontalProgresNoNum;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadTask extends AsyncTask {

    public WeakReference<CustomHorizontalProgresNoNum> progressRef;
    public WeakReference<TextView> textRef;
    public WeakReference<DownloadCallback> callbackRef;
    public WeakReference<Context> contextRef;

    public String savePath;
    /**
     * Counts bytes across the whole download; the progress label and the completeness checks in
     * doInBackground and onPostExecute all compare it with totalBytes.
     */
    public long downloadedBytes = 0L;
    /**
     * Server-reported length, or -1 when the response gives none; downloadFile replaces a negative
     * value with downloadedBytes once reading ends.
     */
    public long totalBytes;
    /**
     * Set only when the download was complete; it stays false otherwise, which onPostExecute
     * treats as failure.
     */
    private boolean unzipped;

    public DownloadTask(CustomHorizontalProgresNoNum progressBar, TextView textView, String additionalPath,
                        String savePath, Context context, DownloadCallback callback) {
        progressRef = new WeakReference<>(progressBar);
        this.savePath = savePath;
        textRef = new WeakReference<>(textView);
        callbackRef = new WeakReference<>(callback);
        contextRef = new WeakReference<>(context);
    }

    /**
     * Picks the largest binary unit (steps of 1024) the value reaches and prints at most two
     * decimals, e.g. 1536 gives 1.5 KB and 2048000 gives 1.95 MB; values under 1024, negatives
     * included, print as bytes. Grouping and decimal signs follow DecimalFormat's default locale.
     */
    public static String formatSize(long bytes) {
        String suffix = null;
        NumberFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(2);
        try {
            if (bytes < 1024) {
                suffix = formatter.format(bytes) + " Byte(s)";
            } else if (bytes >= 1024 && bytes < 1048576) {
                suffix = formatter.format(((double) bytes) / 1024) + " KB";
            } else if (bytes >= 1048576 && bytes < 1073741824) {
                suffix = formatter.format(((double) bytes) / 1048576) + " MB";
            } else if (bytes >= 1073741824 && bytes < 1099511627776L) {
                suffix = formatter.format(((double) bytes) / 1073741824) + " GB";
            } else {
                suffix = formatter.format(((double) bytes) / 1099511627776L) + " TB";
            }
        } catch (Exception ignored) {
            suffix = bytes + " Byte(s)";
        }
        return suffix;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // params[0] is the URL and params[1] the directory the zip is written into; unzipFile
        // reads from savePath instead, so the two must name the same directory for extraction to
        // find the archive.
        String[] params = (String[]) objects;
        Boolean flag = false;
        try {
            File downloadLocation = new File(params[1]);

            Boolean downloaded = downloadFile(params[0], downloadLocation);
            // A cancelled or short read leaves downloadedBytes below totalBytes, and a length of
            // zero fails the check, so in either case no extraction runs and unzipped stays false.
            if (downloaded && totalBytes != 0 && totalBytes == downloadedBytes) {
                unzipped = unzipFile(savePath + "/libvideokit.zip");
            }
            // Returns the download result, not the extraction result; onPostExecute consults
            // unzipped separately.
            return downloaded;

        } catch (Exception ignored) {
        }
        // Reached only when an exception escapes the block above, yielding false.
        return flag;
    }

    @Override
    public void onPostExecute(Object result) {
        Boolean aBoolean = (Boolean) result;
        try {
            if (aBoolean) {
                // A zero count on either side returns without any callback, so the caller hears
                // nothing for an empty or unmeasured download.
                if (totalBytes == 0 || downloadedBytes == 0) {
                    return;
                }
                // Success needs both a complete download and a successful extraction, e.g. 1000 of
                // 1000 bytes with unzipped true calls onSuccess, while 800 of 1000 calls
                // onFailure.
                if (totalBytes == downloadedBytes) {
                    if (unzipped) {
                        callbackRef.get().onSuccess();
                    } else {
                        callbackRef.get().onFailure();
                    }
                } else {
                    callbackRef.get().onFailure();
                }
            } else {
                callbackRef.get().onFailure();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onPreExecute() {
        // Only reset the progress views while the app is in the foreground.
        boolean paused = true;

        try {
            Context context = contextRef.get();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The flag clears if any foreground process lists this app's package; if the context
            // was collected, the lookup throws and the views are left as they are.
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String d : appProcess.pkgList) {
                        if (d.equals(context.getPackageName())) {
                            paused = false;
                        }
                    }
                }
            }
            if (!paused) {
                progressRef.get().setProgress(0);
                textRef.get().setText("0 Bytes(s)");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        // text[0] is the percent string published by downloadFile, while the label is built from
        // the byte fields that the background thread keeps updating.
        String[] text = (String[]) values;
        try {
            progressRef.get().setProgress(Integer.parseInt(text[0]));
            textRef.get().setText(formatSize(downloadedBytes) + "/" + formatSize(totalBytes));
        } catch (NumberFormatException ignored) {
            ignored.printStackTrace();
        }
        super.onProgressUpdate(text);
    }

    public final Boolean downloadFile(String url, File file) {
        DataInputStream stream = null;
        DataOutputStream fos = null;
        try {
            URL u = new URL(url);
            // This connection serves only the length; openStream below opens a second connection
            // for the body, so the size comes from a separate request.
            URLConnection connection = u.openConnection();
            totalBytes = connection.getContentLength();

            stream = new DataInputStream(u.openStream());

            // The archive name is fixed, so each run overwrites the previous file.
            fos = new DataOutputStream(new FileOutputStream(file + "/libvideokit.zip"));
            byte[] buffer = new byte[1024];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                downloadedBytes += count;
                if (totalBytes > 0) {
                    // Percent is computed in long arithmetic, e.g. 512000 of 1024000 bytes gives
                    // 50; with an unknown length of -1 no progress is published.
                    publishProgress(new String[]{"" + (int) ((downloadedBytes * 100) / totalBytes)});
                }
                fos.write(buffer, 0, count);
                // Cancellation stops after the current chunk has been written, and the method
                // still returns true with a partial file; the length check in doInBackground keeps
                // it from being extracted.
                if (isCancelled()) {
                    break;
                }
            }
            fos.flush();
            fos.close();
            stream.close();
            if (totalBytes < 0) {
                // With no reported length, the bytes read become the total, so a complete download
                // of unknown size passes the equality checks.
                totalBytes = downloadedBytes;
            }
            return true;
        } catch (FileNotFoundException ignored) {
            ignored.printStackTrace();
        } catch (IOException ignored) {
            ignored.printStackTrace();
        } finally {
            // Releases the streams when an exception skipped the explicit closes above.
            closeQuietly(fos);
            closeQuietly(stream);
        }
        return false;
    }

    /**
     * Swallows close failures so that cleanup in a finally block cannot replace the outcome
     * already decided.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Extracts into the directory that holds the zip and rejects any entry whose canonical path
     * falls outside it; e.g. an entry named ../x resolves above the directory, throws IOException
     * and yields false. File entries are opened without creating parent directories, so the
     * archive must list a directory before the files inside it. Cancellation ends the loop early
     * but still returns true.
     */
    public final boolean unzipFile(String zipFile) {
        boolean isSuccess;
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File parentFile = new File(zipFile);
            String destDir = parentFile.getParentFile().getPath();
            FileInputStream inputStream = new FileInputStream(zipFile);
            zipInputStream = new ZipInputStream(
                    new BufferedInputStream(inputStream));
            ZipEntry zipEntry = null;
            byte[] buffer = new byte[1024];
            // Canonical paths resolve .. and symbolic links, so the prefix check compares real
            // locations; the appended separator keeps a sibling such as dest2 from matching dest.
            String destCanonical = new File(destDir).getCanonicalPath();
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                File entryFile = new File(destDir + "/" + entryName);
                String entryCanonical = entryFile.getCanonicalPath();
                if (!entryCanonical.equals(destCanonical)
                        && !entryCanonical.startsWith(destCanonical + File.separator)) {
                    zipInputStream.close();
                    throw new IOException("Zip entry is outside of the target directory: " + entryName);
                }
                if (isCancelled()) {
                    break;
                }
                if (zipEntry.isDirectory()) {
                    entryFile.mkdirs();
                } else {
                    fileOutputStream = new FileOutputStream(entryFile);
                    int count;
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                        if (isCancelled()) {
                            break;
                        }
                    }
                    fileOutputStream.close();
                    zipInputStream.closeEntry();
                }
                if (isCancelled()) {
                    break;
                }
            }
            zipInputStream.close();
            // Grants the execute bit to libvideokit in the destination directory, whether or not
            // it was among the entries.
            File fileKit = new File(destDir + "/libvideokit");
            if (!fileKit.canExecute()) {
                fileKit.setExecutable(true);
            }
            isSuccess = true;
        } catch (IOException ignored) {
            ignored.printStackTrace();
            isSuccess = false;
        } finally {
            // Closes the entry stream and the archive left open when an IOException interrupted
            // extraction.
            closeQuietly(fileOutputStream);
            closeQuietly(zipInputStream);
        }
        return isSuccess;
    }

    @Override
    public void onCancelled() {
        // Runs in place of onPostExecute after cancel; it removes the extracted libvideokit if
        // present and leaves the zip where it is.
        File toDelete = new File(savePath, "libvideokit");
        if (toDelete.exists()) {
            toDelete.delete();
        }
        super.onCancelled();
    }

    /**
     * onSuccess follows a complete download and extraction; onFailure covers a failed, short or
     * unextracted download.
     */
    public interface DownloadCallback {
        void onSuccess();

        void onFailure();
    }
}
