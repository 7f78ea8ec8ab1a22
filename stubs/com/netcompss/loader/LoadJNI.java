// Stand-in for ffmpeg4android's LoadJNI: runs an ffmpeg command. It honours the licence check
// (LicenseCheckJNI), which always refuses, so it runs nothing: it writes the refusal and the failed
// status line "ffmpeg4android: 1" to the work folder's vk.log, which is how a failed job ends there.
package com.netcompss.loader;

import android.content.Context;

import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.LicenseCheckJNI;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class LoadJNI {
    public boolean exitRequested;

    /** The path of the ffmpeg library the app downloads. */
    public static String a(Context context) {
        return new File(context.getFilesDir(), "libvideokit.so").getPath();
    }

    /** run(command, workFolder, context). */
    public void b(String[] command, String workFolder, Context context) throws CommandValidationException {
        if (command == null || command.length == 0) {
            throw new CommandValidationException("Empty command");
        }
        for (String argument : command) {
            if (argument == null) {
                throw new CommandValidationException("Command has a null argument");
            }
        }
        String licence = new LicenseCheckJNI().licenseCheckComplexJNI(workFolder);
        String reason = Integer.decode(licence) < 0
                ? "licence refused (" + licence + "), nothing run"
                : "no ffmpeg library to run";
        try (Writer log = new FileWriter(new File(workFolder, "vk.log"))) {
            log.write(reason + "\n");
            log.write("ffmpeg4android: 1\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** fExit: stops the running job; nothing runs here, so it only records the request. */
    public void fexit(String libraryPath) {
        exitRequested = true;
    }
}
