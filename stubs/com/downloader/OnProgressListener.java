// Stand-in for PRDownloader's OnProgressListener (obfuscated d.f.d_2).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
