/*
 * Holds process-wide mutable state shared across the app: settings for the long-lived TCP link, a
 * reconnect flag, driver work flags, cloud-order visibility and the last map location. It also has
 * helpers for Glide image options and for a device identifier built from Build fields.
 */
package com.evnenor.minervasubstitutedriving.utils;

import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.request.RequestOptions;
import com.evnenor.minervasubstitutedriving.R;

import java.util.UUID;

public class Constants {

    public static String TCP_IP = "203.0.113.10";
    public static int TCP_PORT = 20480;
    public static long SERVICE_ID = 46917;
    public static boolean isRelink = false;//长连接断开，重新连接标志

    public static final String TERMINAL_NAME = "鹰眼DJ";

    public static String driverWorkState = "1";//司机端工作状态

    public static boolean isWork = false;//是否处于司机工作状态
    public static boolean isTJ = true;//是否处于推荐订单

    public static boolean cloudIsShow = false;//是否显示云订单
    public static AMapLocation location;//高德地图定位

    /**
     * Returns the stored location only when both province and city are non-null and non-empty, so
     * callers never get a partly resolved fix, only null.
     */
    public static AMapLocation getLocation() {
        if (location != null && location.getProvince() != null && !"".equals(location.getProvince())
                && location.getCity() != null && !"".equals(location.getCity())){
            return location;
        }else {
            return null;
        }
    }

    /**
     * Builds new options on each call: the loading image is shown while loading and on error, and
     * none_data is shown when the load source is null.
     */
    public static RequestOptions getOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.image_loading)
                .fallback(R.drawable.none_data)
                .error(R.drawable.image_loading);

    }

    //获取指定UUID--设备唯一ID
    public static String getUniquePsuedoID() {
        // Each Build string adds one digit, its length modulo 10, after the fixed prefix. For
        // example, a BRAND of "google" (6 chars) adds the digit 6. The 13 fields give a
        // 15-character string.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);

        String serial;
        try {
            // Reads Build.SERIAL by reflection. If that throws, the catch sets a fixed serial.
            // Both UUID halves come from String hash codes, so the same inputs always give the
            // same ID.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            //使用serial号
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "ADT_ECH"; //serial需要一个初始化
        }
        //使用硬件信息拼凑出来的15位号码
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
}
