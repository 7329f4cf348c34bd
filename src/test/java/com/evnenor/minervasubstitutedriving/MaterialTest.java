package com.evnenor.minervasubstitutedriving;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.FileUtil;
import com.evnenor.minervasubstitutedriving.activities.activity.WebViewActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.dialog.AdvertisingActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.dialog.DialogBadgeActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.dialog.DialogCardActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.dialog.DialogSweepOrderActivity;
import com.evnenor.minervasubstitutedriving.model.Advertising;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaterialTest extends BackendTest {
    private ActivityController<MainActivity> main;

    @Before
    public void openMain() {
        BackendStandIn.Driver driver = backend.getDriver(signIn(1, "0.00", "2099-01-01 00:00:00").getPhone());
        driver.truename = "张三";
        driver.drive_age = "6";
        AccountManagers.login(driver.id, driver.phone, new Gson().toJson(driver));
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void closeMain() {
        main.pause().stop().destroy();
    }

    /** The gallery: the host's image decoder (legacy graphics) cannot read files, so insertImage only records the path. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        static String inserted;

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            inserted = imagePath;
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowGallery.class)
    public void sweepOrderQrIsTheDriversOrderPageAndTheCardSavesAsPng() throws Exception {
        shadowOf(main.get()).clickMenuItem(R.id.menu_sweep_order);
        DialogSweepOrderActivity sweep = next(main.get(), DialogSweepOrderActivity.class);
        Bitmap qr = ((BitmapDrawable) ((ImageView) sweep.findViewById(R.id.iv_qr_code_pay)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("https://h5.app.example/qrcodeorder/order/" + AccountManagers.getUserId(), text);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sweep.findViewById(R.id.tv_down).performClick();
        assertTrue(sweep.isFinishing());
        DialogCardActivity card = next(sweep, DialogCardActivity.class);
        card.findViewById(R.id.tv_down).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功，请到文件夹 /自己人代驾/Pictures/文件中查看", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(FileUtil.createAppFoldersRootPath(), "Pictures").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.png") && saved[0].length() > 0);
        assertEquals(saved[0].getAbsolutePath(), ShadowGallery.inserted);
    }

    @Test
    public void badgeShowsTheStoredDriver() {
        shadowOf(main.get()).clickMenuItem(R.id.menu_badge);
        DialogBadgeActivity badge = next(main.get(), DialogBadgeActivity.class);
        assertEquals("姓名：张三", ((TextView) badge.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("驾龄：6年", ((TextView) badge.findViewById(R.id.tv_jl)).getText().toString());
        assertEquals("工号：" + backend.getDriver(PHONE).jobnum, ((TextView) badge.findViewById(R.id.tv_gh)).getText().toString());
    }

    @Test
    public void advertTapOpensItsLinkAndCancelCloses() {
        ArrayList<Advertising> adverts = new Gson().fromJson("[{\"imgUrl\":\"" + backend.getBaseUrl() + "/a.png\",\"href\":\"https://h5.app.example/a\"},"
                + "{\"imgUrl\":\"" + backend.getBaseUrl() + "/b.png\",\"href\":\"https://h5.app.example/b\"}]",
                new TypeToken<ArrayList<Advertising>>() { }.getType());
        AdvertisingActivity.show(main.get(), adverts);
        AdvertisingActivity advert = next(main.get(), AdvertisingActivity.class);
        ViewPager pager = (ViewPager) ((ViewGroup) advert.findViewById(R.id.banner_guide_content)).getChildAt(0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(1).performClick();
        Intent intent = shadowOf(advert).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5.app.example/b", intent.getStringExtra("URL"));
        advert.findViewById(R.id.cancel_btn).performClick();
        assertTrue(advert.isFinishing());
    }
}
