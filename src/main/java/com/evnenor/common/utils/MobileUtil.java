/*
 * Tells whether a string is non-empty and matches Common.Constant.REGEX_MOBILE as a whole; null or
 * empty gives false.
 */
package com.evnenor.common.utils;

import android.text.TextUtils;

import com.evnenor.common.Common;

public class MobileUtil {

    public static boolean checkMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches(Common.Constant.REGEX_MOBILE);
    }
}
