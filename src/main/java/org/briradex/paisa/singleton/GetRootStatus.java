package org.briradex.paisa.singleton;

import android.os.Build;

import java.io.File;

/* root check made before every login: a test-keys build or an su binary / Superuser app means a rooted device */
public class GetRootStatus {

    public String[] suPaths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};

    public boolean getStatus() {
        // TAGS can be null, hence the null check. The first hit returns true, so the order of the
        // checks affects only speed.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : suPaths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
