// Stand-in for PRDownloader's OnPauseListener (obfuscated d.f.c_2).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
