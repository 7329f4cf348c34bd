// Stands in for AllenVersionChecker v2 DownloadBuilder: asks in a dialog, then downloads the file
// with OkHttp into the app's external files dir (no install step).
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UIData uiData;
    private boolean silentDownload;
    private boolean forceRedownload;
    private boolean showDownloadingDialog;
    private ForceUpdateListener forceUpdateListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    /** Shows the dialog on a later turn of the main looper, so options set after this call apply. */
    public void executeMission(final Context context) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (silentDownload) {
                    download(context);
                    return;
                }
                // Setting a ForceUpdateListener here only makes the dialog uncancelable and
                // removes the cancel button. onShouldForceUpdate is never called, while the
                // library calls it when the user backs out of a forced update.
                AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                        .setTitle(uiData.title)
                        .setMessage(uiData.content)
                        .setCancelable(forceUpdateListener == null)
                        .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                download(context);
                            }
                        });
                if (forceUpdateListener == null) {
                    dialog.setNegativeButton("取消", null);
                }
                dialog.show();
            }
        });
    }

    private void download(Context context) {
        final File file = new File(context.getExternalFilesDir(null), "update.apk");
        if (file.exists() && !forceRedownload) {
            return;
        }
        // This dialog shows a fixed message with no progress, while the library's downloading
        // dialog shows progress. A failed download only prints its stack trace.
        final AlertDialog downloading = showDownloadingDialog
                ? new AlertDialog.Builder(context).setMessage("正在下载...").setCancelable(false).show() : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(uiData.downloadUrl).build();
                try (Response response = new OkHttpClient().newCall(request).execute();
                     InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (downloading != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloading.dismiss();
                        }
                    });
                }
            }
        }).start();
    }
}
