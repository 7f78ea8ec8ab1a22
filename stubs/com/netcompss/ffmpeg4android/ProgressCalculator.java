// Stand-in for ffmpeg4android's ProgressCalculator (obfuscated d.q.a.b_2): reads the job's log (vk.log)
// and tells how far the job is, in percent. 100 once the log ends with the job's status line
// ("ffmpeg4android: <code>"), whatever the outcome; else the last "time=" (or "frame=" at fps) over the
// duration, below 100. a is the last percent read.
package com.netcompss.ffmpeg4android;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProgressCalculator {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern STATUS = Pattern.compile("(?m)^ffmpeg4android: \\d");
    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");

    public final String logPath;
    public int a;

    public ProgressCalculator(String logPath) {
        this.logPath = logPath;
    }

    public float a(int durationSeconds, int fps) {
        String log;
        try {
            File file = new File(logPath);
            if (!file.exists()) {
                return 0f;
            }
            log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return 0f;
        }
        if (STATUS.matcher(log).find()) {
            a = 100;
            return 100f;
        }
        double seconds = -1;
        Matcher time = TIME.matcher(log);
        while (time.find()) {
            seconds = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60
                    + Double.parseDouble(time.group(3));
        }
        if (seconds < 0 && fps > 0) {
            Matcher frame = FRAME.matcher(log);
            while (frame.find()) {
                seconds = Integer.parseInt(frame.group(1)) / (double) fps;
            }
        }
        if (seconds < 0 || durationSeconds <= 0) {
            return 0f;
        }
        a = (int) Math.min(99, seconds * 100 / durationSeconds);
        return a;
    }
}
