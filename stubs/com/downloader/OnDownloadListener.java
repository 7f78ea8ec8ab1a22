// Stand-in for PRDownloader's OnDownloadListener (obfuscated d.f.b_2): a() when the file is complete,
// b(error) when the download failed.
package com.downloader;

public interface OnDownloadListener {
    void a();

    void b(Error error);
}
