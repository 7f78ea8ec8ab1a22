// Stand-in for PRDownloader's OnDownloadListener (obfuscated d.f.b_2).
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
