// Stand-in for PRDownloader's DefaultExecutorSupplier (obfuscated d.f.i.b_2): b runs background tasks.
package com.downloader.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DefaultExecutorSupplier {
    public final Executor b = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "prdownloader");
        thread.setDaemon(true);
        return thread;
    });
}
