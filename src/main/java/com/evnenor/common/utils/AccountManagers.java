/*
 * Stores the signed-in account's values as strings in SPUtil under four fixed keys and clears them
 * on logout. login writes three keys together, and userTJ writes the fourth on its own. Every
 * getter returns an empty string when its key was never written or has been removed.
 */
package com.evnenor.common.utils;

import com.evnenor.common.Common;

/**
 * The logged-in account, kept through SPUtil: the user id, the token given at login, the account
 * JSON and the workbench statistics (统计) JSON.
 */
public class AccountManagers {

    private static final String KEY_USER_ID = "USER_ID";
    private static final String KEY_TOKEN = "TOKEN";
    private static final String KEY_ACCOUNT = "ACCOUNT";
    private static final String KEY_USER_TJ = "USER_TJ";

    public static void login(String userId, String token, String account) {
        SPUtil.put(KEY_USER_ID, userId);
        SPUtil.put(KEY_TOKEN, token);
        SPUtil.put(KEY_ACCOUNT, account);
    }

    public static String getUserId() {
        // The cast holds because this class writes these keys only as strings, and the default is
        // a string too.
        return (String) SPUtil.get(KEY_USER_ID, "");
    }

    public static String getToken() {
        return (String) SPUtil.get(KEY_TOKEN, "");
    }

    public static String getAccount() {
        return (String) SPUtil.get(KEY_ACCOUNT, "");
    }

    public static void userTJ(String json) {
        SPUtil.put(KEY_USER_TJ, json);
    }

    public static String getUserTJ() {
        return (String) SPUtil.get(KEY_USER_TJ, "");
    }

    public static void logOut() {
        SPUtil.remove(KEY_USER_ID);
        SPUtil.remove(KEY_TOKEN);
        SPUtil.remove(KEY_ACCOUNT);
        SPUtil.remove(KEY_USER_TJ);
        // Logout also drops the auto-login flag, which is stored under a key defined in Common.
        SPUtil.remove(Common.Static.auto_login);
    }
}
