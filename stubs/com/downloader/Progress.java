// Stand-in for PRDownloader's Progress (obfuscated d.f.g_2): bytes so far (k) of the total (l).
package com.downloader;

public class Progress {
    public final long k;
    public final long l;

    public Progress(long currentBytes, long totalBytes) {
        this.k = currentBytes;
        this.l = totalBytes;
    }
}
