// Stand-in for the clean-up PRDownloader runs in the background (obfuscated d.f.o.a_2): deletes the temp
// files of downloads left unfinished more than the given number of days ago.
package com.downloader.utils;

import com.downloader.database.AppDbHelper;
import com.downloader.internal.ComponentHolder;

import java.io.File;
import java.util.Map;

public class CleanupTask implements Runnable {
    public final int days;

    public CleanupTask(int days) {
        this.days = days;
    }

    @Override
    public void run() {
        AppDbHelper store = ComponentHolder.f.e;
        if (store == null) {
            return;
        }
        long limit = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        for (Map.Entry<String, ?> entry : store.unfinished().entrySet()) {
            if (entry.getValue() instanceof Long && (Long) entry.getValue() < limit) {
                new File(entry.getKey()).delete();
                store.finished(entry.getKey());
            }
        }
    }
}
