// Stand-in for PRDownloader's OnStartOrResumeListener (obfuscated d.f.e_2).
package com.downloader;

public interface OnStartOrResumeListener {
    void a();
}
