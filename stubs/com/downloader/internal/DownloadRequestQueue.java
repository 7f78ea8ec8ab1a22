// Stand-in for PRDownloader's DownloadRequestQueue (obfuscated d.f.m.b_2): numbers the downloads and keeps
// the ones running.
package com.downloader.internal;

import com.downloader.request.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequestQueue {
    private static DownloadRequestQueue instance;
    private final AtomicInteger sequence = new AtomicInteger();
    private final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();

    /** initialize. */
    public static synchronized void a() {
        if (instance == null) {
            instance = new DownloadRequestQueue();
        }
    }

    public static synchronized DownloadRequestQueue getInstance() {
        a();
        return instance;
    }

    public int add(DownloadRequest request) {
        // Ids here count up from one; PRDownloader derives them from url, folder and file name.
        int id = sequence.incrementAndGet();
        running.put(id, request);
        return id;
    }

    public void finish(int id) {
        running.remove(id);
    }
}
