package com.lanbetec.videostatusmaker.Utils;

/** Tells the CPU architecture, to choose which ffmpeg library to download. */
public class ArmArchHelper {
    /** The architecture as the system reports it, e.g. "armv7l" or "aarch64". */
    public String cpuArchFromJNI() {
        return String.valueOf(System.getProperty("os.arch"));
    }
}
