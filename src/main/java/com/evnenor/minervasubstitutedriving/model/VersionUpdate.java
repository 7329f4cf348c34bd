/*
 * Release record read from the backend: an integer version number, a forced flag held as an int,
 * the notes text and the APK address, all read-only.
 */
package com.evnenor.minervasubstitutedriving.model;

public class VersionUpdate {

    private int version;
    private int is_forced;
    private String description;
    private String apk_url;

    public int getVersion() {
        return version;
    }

    public int getIs_forced() {
        return is_forced;
    }

    public String getDescription() {
        return description;
    }

    public String getApk_url() {
        return apk_url;
    }
}
