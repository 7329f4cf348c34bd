/*
 * Renders a View into a bitmap and writes it as a PNG into a Pictures folder under the app's root
 * folder. It then adds a MediaStore entry and broadcasts a media scan so the gallery can show the
 * image. Each failure shows a message through App and stops, and a successful write shows a
 * success message.
 */
package com.evnenor.minervasubstitutedriving.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.evnenor.common.utils.FileUtil;
import com.evnenor.minervasubstitutedriving.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * 保存截图
     */
    public static void saveImage(String fileName, View view, Context context){
        // getSDPath returns null when external storage is not mounted, and this check turns that
        // into a message.
        String path = getSDPath();
        if (path == null) {
            App.getInstance().showMessage("SD卡不存在");
            return;
        }
        Bitmap bitmap = createViewBitmap(view);
        if (bitmap == null) {
            App.getInstance().showMessage("保存失败");
            return;
        }
        File imgfile = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                Log.d("MagicMirror", "Dir not exist create it " + path);
                dir.mkdirs();
                Log.d("MagicMirror", "Make dir success: " + path);
            }
            // An existing file with the same name is overwritten: createNewFile then returns false
            // and the output stream truncates the file.
            imgfile = new File(path + "/" + fileName);
            imgfile.createNewFile();
            try (FileOutputStream fout = new FileOutputStream(imgfile)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
            }



            App.getInstance().showMessage("保存成功，请到文件夹 /自己人代驾/Pictures/文件中查看");

            //通知图库更新
            try {
                // A failure to add the MediaStore entry is caught here, so the scan broadcast
                // below still runs.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imgfile.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The scan broadcast asks the media scanner to index the saved file at its own path.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(imgfile.getPath())));
            context.sendBroadcast(intent);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            App.getInstance().showMessage("保存失败");
        } catch (IOException e) {
            App.getInstance().showMessage("保存失败");
            e.printStackTrace();
        }
    }

    /**
     * 设置图片保存路径
     */
    private static String getSDPath() {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // The path is built from FileUtil, and saveImage creates the directory if it is
            // missing.
            String filePath = FileUtil.createAppFoldersRootPath() + File.separator + "Pictures";
            return filePath;
        }
        return null;
    }

    /**
     * 图片截取
     */
    private static Bitmap createViewBitmap(View v) {

        // The view must already be laid out. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;

    }

}
