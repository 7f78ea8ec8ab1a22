// Stand-in for PRDownloader's Core (obfuscated d.f.i.a_2): a() is the instance, a its executor supplier.
package com.downloader.core;

public class Core {
    private static final Core INSTANCE = new Core();

    public final DefaultExecutorSupplier a = new DefaultExecutorSupplier();

    public static Core a() {
        return INSTANCE;
    }
}
