/*
 * Constants shared across the app: an app id, the web and API base addresses, a mobile-number
 * pattern, page size, date-format patterns, result codes and keys for saved login settings.
 */
package com.evnenor.common;

/**
 * 常量
 */

public class Common {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public interface Constant {
        String API_H5 = "http://h5.app.example/";
        String API_IP = "https://api.app.example/";

        /*验证准则*/
        String REGEX_MOBILE = "[1][3,4,5,6,7,8,9][0-9]{9}$";
        /**
         * 每页的数量
         */
        String pageSize = "10";

        boolean testing = false;


    }

    /**
     * Date pattern strings, where yyyy is the year, MM the month, dd the day and HH the hour of a
     * 24-hour clock.
     */
    public interface DateType {
        /*日期转化的类型*/
        public final static String dateCHIF = "yyyy年MM月dd日 HH:mm:ss";
        //2016年6月18日
        public final static String dateCH = "yyyy年MM月dd日";
        public final static String dateIF = "yyyy-MM-dd HH:mm:ss";
        public final static String date = "yyyy-MM-dd";
        public final static String dateY = "yyyy年";
        public final static String dateYm = "yyyy-MM";
        public final static String dateYM = "yyyy年MM月";
    }

    public interface Code {
        public final static int SUCCESS = 200;
        public final static int ERORR = 201;
    }


    public interface Static {

        /**
         * Keys for the remember-password and auto-login flags and the saved name and password.
         */
        String remember_pwd = "REMEMBER_PWD";
        String auto_login = "AUTO_LOGIN";
        String name_key = "NAME";
        String pwd_key = "PWD";
    }

}
