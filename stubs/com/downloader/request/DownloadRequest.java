// Stand-in for PRDownloader's DownloadRequest (obfuscated d.f.n.a_2): downloads over HTTP into a temp file
// beside the target, renamed when complete. Listeners (k progress, m start, n pause) and the
// OnDownloadListener given to d(...) are called on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.core.Core;
import com.downloader.database.AppDbHelper;
import com.downloader.httpclient.DefaultHttpClient;
import com.downloader.internal.ComponentHolder;
import com.downloader.internal.DownloadRequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadRequest {
    public final DownloadRequestBuilder builder;
    public OnProgressListener onProgressListener;
    public OnStartOrResumeListener onStartOrResumeListener;
    /**
     * Never called in this stub, which cannot pause; PRDownloader calls it when a download is
     * paused.
     */
    public OnPauseListener onPauseListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    /** Returns the download's id. */
    public int start(OnDownloadListener listener) {
        int id = DownloadRequestQueue.getInstance().add(this);
        Core.a().a.b.execute(() -> run(id, listener));
        return id;
    }

    private void run(int id, OnDownloadListener listener) {
        if (onStartOrResumeListener != null) {
            mainHandler.post(onStartOrResumeListener::a);
        }
        File target = new File(builder.dirPath, builder.fileName);
        File temp = new File(builder.dirPath, builder.fileName + ".temp");
        AppDbHelper store = ComponentHolder.f.e;
        DefaultHttpClient client = new DefaultHttpClient();
        Error error = null;
        try {
            target.getParentFile().mkdirs();
            if (store != null) {
                store.started(temp.getPath());
            }
            client.connect(builder.url);
            int code = client.getResponseCode();
            if (code < 200 || code >= 300) {
                error = new Error(true, false, "HTTP " + code + " for " + builder.url);
            } else {
                long total = client.getContentLength();
                long done = 0;
                // The temp file is rewritten from its start on every run, unlike PRDownloader,
                // which resumes a partial temp file where it stopped.
                try (InputStream in = client.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        // Progress is reported only when the server gave the total size.
                        if (onProgressListener != null && total > 0) {
                            Progress progress = new Progress(done, total);
                            mainHandler.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
                if (target.exists()) {
                    target.delete();
                }
                if (!temp.renameTo(target)) {
                    error = new Error(false, false, "Cannot move " + temp + " to " + target);
                }
            }
        } catch (IOException e) {
            error = new Error(false, true, String.valueOf(e));
        } finally {
            client.close();
            DownloadRequestQueue.getInstance().finish(id);
        }
        if (error == null && store != null) {
            store.finished(temp.getPath());
        }
        Error result = error;
        mainHandler.post(() -> {
            if (result == null) {
                listener.onDownloadComplete();
            } else {
                listener.onError(result);
            }
        });
    }
}
