/*
 * Installs itself as the default uncaught-exception handler, writes each crash to error.log on
 * external storage, then passes the exception to the handler that was installed before. readTxt
 * later reads that file, joins its lines and uploads them as a form post. The file is deleted only
 * on a success code with a true status. init must run first, because dumpDeviceInfo and
 * getVersionName read mContext and chaining needs the saved handler.
 */
package com.evnenor.minervasubstitutedriving.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.minervasubstitutedriving.App;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//异常处理
@SuppressLint("SdCardPath")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();

    /**
     * The same error.log path under this directory is built separately in readTxt,
     * dumpExceptionToSDcard and the upload callback.
     */
    static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/MTY/error/";
    /**
     * One shared formatter writes the timestamp line, and a fixed Locale keeps its output the same
     * on every device.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA);

    /**
     * Created eagerly when the class loads, and returned by getInstance.
     */
    private static CrashHandler mInstance = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private Context mContext;

    public static CrashHandler getInstance() {
        return mInstance;
    }

    public void init(Context ctx) {
        // Saves the existing handler before replacing it, so uncaughtException can pass the crash
        // on afterwards.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Keeps the application context rather than the caller's, so no Activity is held for the
        // life of the process.
        mContext = ctx.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written before delegating, because the previous handler normally ends the
        // process and code after it may not run.
        dumpExceptionToSDcard(ex);
        ex.printStackTrace();
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, ex);
        }
    }

    public void readTxt() {
        String filePath = PATH + "error.log";
        File file = new File(filePath);
        // When no log file exists there is nothing to upload, and the method returns quietly.
        if (file.exists()){
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
                 BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                StringBuilder sb = new StringBuilder();
                String text = "";
                while((text = bufferedReader.readLine())!=null){
                    sb.append(text);
                    // Each original line is followed by this marker. For example, lines "a" and
                    // "b" become "a---------;\nb---------;\n".
                    sb.append("---------;\n");
                }
                // Read errors go to the catch, which prints them and skips the upload.
                onUploadLog(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dumpExceptionToSDcard(Throwable ex) {
        // Without mounted external storage the crash is not recorded at all.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return;

        File dir = new File(PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(PATH + "error.log");

        try {
            // FileWriter is opened without append, so each crash overwrites the file and only the
            // latest one waits for upload.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(simpleDateFormat.format(new Date(System.currentTimeMillis())));
            // If the package lookup throws, control jumps to the catch and the stack trace is not
            // written.
            dumpDeviceInfo(pw);
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            e.printStackTrace(); // 在保存日志的时候出现异常，则直接打印
        }
    }

    private void dumpDeviceInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.println("App Version: " + pi.versionName + "_" + pi.versionCode);
        pw.println("Android OS Version: " + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        pw.println("Maker: " + Build.MANUFACTURER);
        pw.println("Mode: " + Build.MODEL);
        pw.println("CPU API: " + Build.CPU_ABI);
    }


    /**
     * Posts the driver id, app version name, device model and the joined log text. On network
     * failure the error is only printed and the file stays for a later readTxt.
     */
    private void onUploadLog(String log) {
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData data = new AsyncHttpPostFormData();
        data.addFormData("driver_id", AccountManagers.getUserId());
        data.addFormData("OSVersion", getVersionName());
        data.addFormData("mobileModel", Build.MODEL);
        data.addFormData("logtxt", log);
        client.post("https://api.driving.example/api/Common/uploadErrorLog", data, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }
            @Override
            public void onSuccess(final AsyncHttpResponse response) {
                Type type = new TypeToken<RspModel<String>>() {
                }.getType();
                RspModel<String> model = new Gson().fromJson(response.getBody(), type);
                // A null model, for example from an empty body, ends handling and leaves the file
                // in place.
                if (model == null) {
                    return;
                }
                // The file is deleted only when the code is SUCCESS and status is true. Otherwise
                // the server message is shown and the file is kept.
                if (model.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(model.getMessage());
                } else {
                    if (model.isStatus()) {
                        File file = new File(PATH + "error.log");
                        if (file.delete()) {
                            System.out.println("---r删除成功");}
                    } else {
                        App.getInstance().showMessage(model.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Returns the installed version name, or a fixed failure text when the package lookup fails.
     */
    private String getVersionName(){
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "获取失败";
    }

}
