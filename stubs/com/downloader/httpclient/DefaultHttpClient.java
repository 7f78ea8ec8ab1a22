// Stand-in for PRDownloader's DefaultHttpClient (obfuscated d.f.l.a_2): opens the HTTP connection of a download.
package com.downloader.httpclient;

import com.downloader.internal.ComponentHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpClient {
    private HttpURLConnection connection;

    public void connect(String url) throws IOException {
        ComponentHolder holder = ComponentHolder.f;
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(holder.readTimeout());
        connection.setConnectTimeout(holder.connectTimeout());
        // No Range header is sent, so each download starts from byte zero; PRDownloader requests
        // only the missing bytes when it resumes.
        connection.addRequestProperty("User-Agent", holder.userAgent());
        connection.connect();
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public long getContentLength() {
        return connection.getContentLengthLong();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
