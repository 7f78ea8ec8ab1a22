// Stand-in for ffmpeg4android's CommandValidationException (obfuscated d.q.a.a_2): a command that cannot run.
package com.netcompss.ffmpeg4android;

public class CommandValidationException extends Exception {
    public CommandValidationException(String message) {
        super(message);
    }
}
