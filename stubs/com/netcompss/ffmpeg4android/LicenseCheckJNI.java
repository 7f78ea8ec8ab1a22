// Stand-in for ffmpeg4android's LicenseCheckJNI: the licence check, which here always refuses.
// "-1" when the work folder holds no ffmpeglicense.lic, "-2" (invalid) when it holds one.
package com.netcompss.ffmpeg4android;

import java.io.File;

public class LicenseCheckJNI {
    public String licenseCheckComplexJNI(String workFolder) {
        return new File(workFolder, "ffmpeglicense.lic").exists() ? "-2" : "-1";
    }
}
