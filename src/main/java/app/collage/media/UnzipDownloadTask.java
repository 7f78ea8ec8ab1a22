/*
 * Downloads a zip over HTTP on a background thread, then extracts it beside the downloaded file on
 * the main thread. execute takes the URL as params[0] and the local file path as params[1].
 * Progress is published as a percent string and shown on a progress bar and a text view. Before
 * extraction, onPostExecute empties the archive's top-level folder. The listener then hears
 * onSuccess or onFailure. Views, context and listener are held only through weak references.
 */
package app.collage.media;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.lanbetec.collage.Utils.CustomHorizontalProgresNoNum;

import app.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressWarnings({"unchecked", "deprecation"})
public class UnzipDownloadTask extends AsyncTask {
    // getContentLength gives -1 when the server sends no length; a negative value hides both the
    // percent and the total.
    public int contentLength = 0;
    // Written on the background thread during the download and read by onProgressUpdate on the
    // main thread.
    public long bytesDownloaded = 0;
    public WeakReference<CustomHorizontalProgresNoNum> progressRef;
    public WeakReference<Context> contextRef;
    public WeakReference<DownloadListener> listenerRef;
    public WeakReference<TextView> textRef;
    // Set by unzip to the top-level folder of the entry being extracted; onCancelled deletes it.
    public File extractDir;
    // Kept so onPostExecute can find the downloaded zip.
    public String filePath;



    // onSuccess follows a completed extraction. onFailure follows a failed download or extraction.
    public interface DownloadListener {
        void onSuccess();

        void onFailure();
    }

    // Only weak references are stored, so the views, context and listener can be collected while
    // the download runs. Each later use calls get() on them.
    public UnzipDownloadTask(CustomHorizontalProgresNoNum progress, TextView text, DownloadListener listener, Context context) {
        super();
        progressRef = new WeakReference<>(progress);
        contextRef = new WeakReference<>(context);
        textRef = new WeakReference<>(text);
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Create String for Download Size.
     */
    public static String formatSize(long size) {
        // Uses 1024-based units with at most two decimals, so 1536 gives "1.5 KB" and 5242880
        // gives "5 MB". Values below 1024, negatives included, fall through to "Byte(s)".
        String suffix = null;
        NumberFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        try {
            if (size >= 1024 && size < 1024 * 1024) {
                suffix = format.format((double) size / 1024) + " KB";
            } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
                suffix = format.format((double) size / (1024 * 1024)) + " MB";
            } else if (size >= 1024 * 1024 * 1024 && size < 1024L * 1024 * 1024 * 1024) {
                suffix = format.format((double) size / (1024L * 1024 * 1024)) + " GB";
            } else if (size >= 1024L * 1024 * 1024 * 1024) {
                suffix = format.format((double) size / (1024L * 1024 * 1024 * 1024)) + " TB";
            } else {
                suffix = format.format(size) + " Byte(s)";
            }
        } catch (Exception e) {
            return size + " Byte(s)";
        }
        return suffix;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            try {
                filePath = ((String[]) params)[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            String imageUrl = ((String[]) params)[0];
            String fileName = ((String[]) params)[1];
            HttpURLConnection httpConnection = null;
            OutputStream output = null;
            InputStream stream = null;
            try {
                URL url = new URL(imageUrl);
                // Create a connection
                httpConnection = (HttpURLConnection) url.openConnection();
                // Preparing the connection.
                httpConnection.connect();
                contentLength = httpConnection.getContentLength();
                // Get the response
                httpConnection.getResponseCode();
                // Bring the data from server
                stream = httpConnection.getInputStream();
                // FileOutputStream truncates any existing file at that path, so a new download
                // replaces an old one.
                new File(fileName).createNewFile();
                output = new FileOutputStream(fileName);
                byte data[] = new byte[4096];
                int count;
                bytesDownloaded = 0;
                while ((count = stream.read(data)) != -1) {
                    bytesDownloaded += count;
                    // Example: 1000000 of 4000000 bytes gives "25". Because bytesDownloaded is a
                    // long, the multiply by 100 cannot overflow int. A null string leaves the bar
                    // unchanged.
                    publishProgress(new String[]{contentLength < 0 ? null : "" + (int) ((bytesDownloaded * 100) / contentLength)});
                    output.write(data, 0, count);
                    // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so
                    // returning true here does not start extraction.
                    if (isCancelled()) {
                        return true;
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // False sends onPostExecute straight to onFailure without touching the file.
                return false;
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (stream != null)
                        stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (httpConnection != null)
                    httpConnection.disconnect();
            }

        } catch (Throwable th) {
            throw th;
        }
    }


    @Override
    public void onCancelled() {
        // File.delete removes only a file or an empty folder, so a folder that still holds
        // extracted files stays.
        if (extractDir != null) {
            if (extractDir.exists()) {
                extractDir.delete();
            }
        }
        super.onCancelled();
    }

    @Override
    public void onPostExecute(Object object) {
        Boolean isSuccessful = (Boolean) object;
        boolean notified = false;
        try {
            if (isSuccessful) {
                // The zip's own folder is both where the old content is cleared and where
                // extraction writes.
                String parentDir = new File(filePath).getParentFile().getPath();
                FileInputStream fin = new FileInputStream(filePath);
                ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));
                try {
                    // The first entry's name up to its first '/' names the archive's top-level folder.
                    // Its direct children are deleted so old files do not mix with the new ones.
                    // Non-empty subfolders survive. A name without '/' throws, and the catch below
                    // logs it and calls onFailure.
                    ZipEntry ze = zin.getNextEntry();
                    if (ze != null) {
                        String dirName = ze.getName();
                        dirName = dirName.substring(0, dirName.indexOf("/"));
                        File deleteTarget = new File(parentDir + "/" + dirName);
                        if (deleteTarget.exists() && deleteTarget.isDirectory()
                                && deleteTarget.getCanonicalPath().startsWith(new File(parentDir).getCanonicalPath() + File.separator)) {
                            String[] children = deleteTarget.list();
                            for (int i = 0; i < children.length; i++) {
                                new File(deleteTarget, children[i]).delete();
                            }
                        }
                    }
                } finally {
                    zin.close();
                }
                AppUtils.dismissDialogs();
                // notified stops the catch below from calling onFailure again if the listener call
                // itself throws.
                if (unzip(filePath)){
                    notified = true;
                    // If the listener has been collected, get() returns null, and the resulting
                    // exception is only logged.
                    listenerRef.get().onSuccess();
                } else {
                    notified = true;
                    listenerRef.get().onFailure();
                }

            } else {
                notified = true;
                listenerRef.get().onFailure();
            }

        } catch (Exception e) {
            e.printStackTrace();
            DownloadListener listener = listenerRef.get();
            if (!notified && listener != null) {
                listener.onFailure();
            }
        }

        super.onPostExecute(object);
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        // The cast holds because doInBackground always publishes a String[].
        String[] strProgress = (String[]) values;
        try {
            CustomHorizontalProgresNoNum progress = progressRef.get();
            if (strProgress[0] != null && progress != null)
                progress.setProgress(Integer.parseInt(strProgress[0]));
            TextView text = textRef.get();
            // Shows a text such as "1.5 MB/4 MB", or only the byte count when the length is
            // unknown.
            if (text != null)
                text.setText(formatSize(bytesDownloaded) + (contentLength < 0 ? "" : "/" + formatSize(contentLength)));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        super.onProgressUpdate(values);
    }

    @Override
    public void onPreExecute() {
        try {
            Context ctx = contextRef.get();
            // The views are reset only when a foreground process lists this app's package. Any
            // failure, such as a collected context, is only logged.
            boolean isAppInBackground = true;
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(ctx.getPackageName())) {
                            isAppInBackground = false;
                        }
                    }
                }
            }
            if (!isAppInBackground) {
                progressRef.get().setProgress(0);
                textRef.get().setText("0 Bytes(s)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPreExecute();
    }

    // Extracts each entry under the zip's parent folder with a 1 KB buffer and returns false on
    // any IOException. An entry name with no '/' makes substring throw
    // StringIndexOutOfBoundsException, which is not caught here and reaches the caller.
    public final boolean unzip(String zipFileName) {
        try {
            File file = new File(zipFileName);
            String parentDir = file.getParentFile().getPath();
            FileInputStream fin = new FileInputStream(zipFileName);
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));
            FileOutputStream fout = null;
            try {
                ZipEntry ze = null;
                byte[] buffer = new byte[1024];
                while ((ze = zin.getNextEntry()) != null) {
                    String dirName = ze.getName();
                    dirName = dirName.substring(0, dirName.indexOf("/"));
                    // Reject entries that would be written outside the target folder
                    if (!new File(parentDir, ze.getName()).getCanonicalPath()
                            .startsWith(new File(parentDir).getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid zip entry: " + ze.getName());
                    }
                    // Each entry creates its top-level folder, so files can be written even when
                    // the archive lists no folder entries.
                    extractDir = new File(parentDir + "/" + dirName);
                    if (!extractDir.exists()) {
                        extractDir.mkdir();
                    }
                    if (ze.isDirectory()) {
                        File dir1 = new File(parentDir + "/" + ze.getName());
                        dir1.mkdirs();

                    } else {
                        // Writing to the path from the entry name relies on the canonical check
                        // above to stay inside parentDir.
                        fout = new FileOutputStream(parentDir + "/" + ze.getName());
                        int count;
                        while ((count = zin.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                        fout.close();
                        fout = null;
                        // Only file entries close their entry here; for folder entries, the next
                        // getNextEntry call moves on.
                        zin.closeEntry();
                    }

                }
                zin.close();
            } finally {
                if (fout != null) {
                    fout.close();
                }
                zin.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


}
