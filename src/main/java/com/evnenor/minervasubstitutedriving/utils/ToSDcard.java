/*
 * Logs location details to a file on external storage: getLocationString turns an AMapLocation
 * into readable text, and saveInfoToFile appends text under a timestamp line.
 */
package com.evnenor.minervasubstitutedriving.utils;

import android.os.Environment;

import com.amap.api.location.AMapLocation;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//定位信息写入SD卡
public class ToSDcard {
    /**
     * Fixed once when the class loads, from the external storage root at that moment.
     */
    static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/MTY/location/";

    public static void saveInfoToFile(String info) {
        File dir = new File(PATH);
        if (!dir.exists()) {
            // If the folder cannot be made, opening the writer throws, and the catch below only
            // prints the trace; the entry is lost and the caller is not told.
            dir.mkdirs();
        }
        try {
            // The true flag opens the file in append mode, so each call adds its timestamp and
            // info after earlier entries.
            FileWriter writer = new FileWriter(PATH + "location.log", true);
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + "\n" + info + "\n");
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLocationString(AMapLocation location) {
        if (location == null) {
            return "定位失败，无定位信息";
        }
        // A non-zero error code reports the code and error text instead of coordinates.
        if (location.getErrorCode() != 0) {
            return "定位失败，错误码:" + location.getErrorCode() + "，错误信息:" + location.getErrorInfo();
        }
        return "经度:" + location.getLongitude() + "\n纬度:" + location.getLatitude()
                + "\n省:" + location.getProvince() + "\n市:" + location.getCity()
                + "\n区:" + location.getDistrict() + "\n地址:" + location.getAddress();
    }
}
