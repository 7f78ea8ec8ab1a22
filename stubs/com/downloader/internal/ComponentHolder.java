// Stand-in for PRDownloader's ComponentHolder (obfuscated d.f.m.a_2): the downloader's settings, f being
// the one instance. Fields: a read timeout, b connect timeout (ms), c user agent, d http client, e store
// of unfinished downloads; unset ones fall back to defaults. Each download opens its own connection
// with these settings, so d is kept only as the caller's choice of client.
package com.downloader.internal;

import com.downloader.database.AppDbHelper;
import com.downloader.httpclient.DefaultHttpClient;

public class ComponentHolder {
    public static final ComponentHolder f = new ComponentHolder();

    public int a;
    public int b;
    public String c;
    public DefaultHttpClient d;
    public AppDbHelper e;

    public int readTimeout() {
        return a > 0 ? a : 20000;
    }

    public int connectTimeout() {
        return b > 0 ? b : 20000;
    }

    public String userAgent() {
        return c != null ? c : "PRDownloader";
    }
}
