/*
 * Finds the app folder under the external storage root, creating any missing directories, and
 * returns its absolute path.
 */
package com.evnenor.common.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * Creates, if needed, the app's folder 自己人代驾 on external storage and returns its path.
     */
    public static String createAppFoldersRootPath() {
        File root = new File(Environment.getExternalStorageDirectory(), "自己人代驾");
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }
}
