// Stand-in for PRDownloader's Error (obfuscated d.f.a_2): why a download failed.
package com.downloader;

/**
 * Records why a download failed: server-fault and connection-fault flags plus a message, fixed
 * when constructed.
 */
public class Error {
    public final boolean serverError;
    public final boolean connectionError;
    public final String message;

    public Error(boolean serverError, boolean connectionError, String message) {
        this.serverError = serverError;
        this.connectionError = connectionError;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{server=" + serverError + ", connection=" + connectionError + ", " + message + "}";
    }
}
