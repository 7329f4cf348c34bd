/*
 * Robolectric tests of the MainActivity menu screens that show driver material: the order QR
 * dialog and the card it saves as a PNG, the driver badge, and the advert pager opened at start.
 * Before each test a driver is signed in and given a name and a driving age in the stored account,
 * and MainActivity is started. After each test MainActivity is torn down. ShadowGallery stands in
 * for MediaStore's insertImage, so the test can check which path the saved card was handed over
 * with.
 */
package com.evnenor.minervasubstitutedriving;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.FileUtil;
import com.evnenor.minervasubstitutedriving.activities.activity.WebViewActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.dialog.AdvertisingActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.dialog.DialogBadgeActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.dialog.DialogCardActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.dialog.DialogSweepOrderActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaterialTest extends BackendTest {
    private ActivityController<MainActivity> main;

    @Before
    public void openMain() {
        // The backend's record is edited and then stored again through AccountManagers.login as
        // JSON, so the badge reads 张三 and 6 from the account.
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

    /** The gallery: insertImage only records the path it is given. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        /**
         * The last path passed to insertImage; it is static, as the shadowed method is.
         */
        static String inserted;

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            inserted = imagePath;
            // null goes back to the caller in place of a content URI.
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowGallery.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the logo is drawn over the code, as on a phone
    public void sweepOrderQrIsTheDriversOrderPageAndTheCardSavesAsPng() throws Exception {
        shadowOf(main.get()).clickMenuItem(R.id.menu_sweep_order);
        DialogSweepOrderActivity sweep = next(main.get(), DialogSweepOrderActivity.class);
        // The sweep dialog's code carries the driver's order-page URL, ending in the user id.
        assertEquals("https://h5.app.example/qrcodeorder/order/" + AccountManagers.getUserId(), scan(sweep.findViewById(R.id.iv_qr_code_pay)));

        // Storage is reported as mounted so the card can be written to files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sweep.findViewById(R.id.tv_down).performClick();
        // Pressing download on the sweep dialog closes it and opens the card.
        assertTrue(sweep.isFinishing());
        DialogCardActivity card = next(sweep, DialogCardActivity.class);
        // The card encodes a URL on a different host from the sweep dialog's, with the same path
        // and user id.
        assertEquals("https://h5.substitute-driver.example/qrcodeorder/order/" + AccountManagers.getUserId(),
                scan(card.findViewById(R.id.iv_qr_code_pay)));
        card.findViewById(R.id.tv_down).performClick();
        // Saving completes after the click returns, so the test waits for its toast.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功，请到文件夹 /自己人代驾/Pictures/文件中查看", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(FileUtil.createAppFoldersRootPath(), "Pictures").listFiles();
        assertEquals(1, saved.length);
        // Exactly one file is saved. Its name is IMG_ followed by an eight-digit group and a
        // six-digit group, ending in .png.
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.png"));
        // Decoding the saved file gives the same QR content as the shown image, so the logo drawn
        // over the code still leaves it readable.
        assertEquals(scan(card.findViewById(R.id.iv_qr_code_pay)), scan(BitmapFactory.decodeStream(new FileInputStream(saved[0]))));
        // The gallery is handed the saved file's own path.
        assertEquals(saved[0].getAbsolutePath(), ShadowGallery.inserted);
    }

    @Test
    public void badgeShowsTheStoredDriver() {
        shadowOf(main.get()).clickMenuItem(R.id.menu_badge);
        DialogBadgeActivity badge = next(main.get(), DialogBadgeActivity.class);
        assertEquals("姓名：张三", ((TextView) badge.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("驾龄：6年", ((TextView) badge.findViewById(R.id.tv_jl)).getText().toString());
        // The job number comes from the backend record, not from the account JSON edited in
        // openMain.
        assertEquals("工号：" + backend.getDriver(PHONE).jobnum, ((TextView) badge.findViewById(R.id.tv_gh)).getText().toString());
    }

    @Test
    public void theMainScreenOpensTheAdvertsWhenThereAreSomeAndATapOpensItsLink() throws Exception {
        // with none, the main screen opened in openMain shows nothing once its replies are in
        awaitReplies();
        // With no advert, main starts no activity.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // Two adverts, each made of an image served by the backend and a link.
        post("/stand-in/advert", "imgUrl", backend.getBaseUrl() + "/a.png", "href", "https://h5.app.example/a");
        post("/stand-in/advert", "imgUrl", backend.getBaseUrl() + "/b.png", "href", "https://h5.app.example/b");
        // A fresh main, started after the adverts exist, opens AdvertisingActivity.
        MainActivity signedIn = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdvertisingActivity advert = next(signedIn, AdvertisingActivity.class);
        ViewPager pager = (ViewPager) ((ViewGroup) advert.findViewById(R.id.banner_guide_content)).getChildAt(0);
        // Idling lets the pager settle on the second page before its view is clicked.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(1).performClick();
        Intent intent = shadowOf(advert).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The tap opens the second advert's link in WebViewActivity.
        assertEquals("https://h5.app.example/b", intent.getStringExtra("URL"));
        // The cancel button closes the advert screen.
        advert.findViewById(R.id.cancel_btn).performClick();
        assertTrue(advert.isFinishing());
    }
}
