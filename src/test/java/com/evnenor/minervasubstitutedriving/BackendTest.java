/*
 * Base for Robolectric tests that drive the app's activities against a BackendStandIn started in
 * the same process for each test. startBackend resets the app's static state, starts the backend
 * and points the app at it through the api.base system property. stopBackend closes the socket,
 * stops the backend and drains pending replies, so nothing carries into the next test. Between
 * those two, the helpers seed and sign in a driver, feed location fixes, and run the main looper
 * until a condition holds. Other helpers follow activity starts, tap, swipe, turn picker wheels
 * and read QR codes; most end by running the main looper, because the app handles replies there.
 */
package com.evnenor.minervasubstitutedriving;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.SPUtil;
import com.evnenor.minervasubstitutedriving.location.MyLocation;
import com.evnenor.minervasubstitutedriving.model.UserInfo;
import com.evnenor.minervasubstitutedriving.socket.TaskCenter;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.BackendStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens against the backend stand-in, started in-process for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    /**
     * The driver's phone and password, which signIn gives to seedDriver.
     */
    protected static final String PHONE = "13800000000";
    protected static final String PWD = "123456";
    /**
     * A fresh backend for every test, assigned in startBackend and stopped in stopBackend.
     */
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Robolectric keeps static fields from test to test: start each from a fresh app state
        ReflectionHelpers.setStaticField(MyLocation.class, "instance", null);
        // A test that ended between a ButterKnife click and the post that re-enables clicks would
        // otherwise leave every click of the next test ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Constants.location = null;
        // a connect before getSocketAddress has answered stays on this machine
        Constants.TCP_IP = "127.0.0.1";
        Constants.isRelink = false;
        Constants.isTJ = true;
        Constants.cloudIsShow = false;
        // The backend is started before api.base is set, because its base URL is only known once
        // it runs.
        backend = new BackendStandIn(0, 0).start();
        System.setProperty("api.base", backend.getBaseUrl());
        // Granted up front so the location, storage and phone-state paths run without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The socket is stopped before the backend, and the backend before the final drain, so that
     * the drain also runs what the closed socket posts.
     */
    @After
    public void stopBackend() throws InterruptedException {
        // the receive thread ends on the closed socket; a late end would close the next test's socket
        Thread receive = ReflectionHelpers.getField(TaskCenter.sharedCenter(), "thread");
        TaskCenter.sharedCenter().stopSocket();
        // The join is capped at 10 s, so a receive thread that never ends cannot hang the suite.
        if (receive != null) receive.join(10000);
        backend.stop();
        // what the last replies and the closed socket post runs now: left over, it would run before the next test's app exists
        awaitReplies();
        System.clearProperty("api.base");
    }

    /**
     * Waits until every request the app has sent is answered and its reply handled on the main looper.
     */
    protected static void awaitReplies() {
        // The app sends through the static CLIENT, so its dispatcher counts every request in
        // flight; the test's own post() uses a separate client and is not counted.
        Dispatcher dispatcher = ((OkHttpClient) ReflectionHelpers.getStaticField(AsyncOkHttpClient.class, "CLIENT")).dispatcher();
        waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        // The looper runs only after the calls are done, so that the callbacks those calls posted
        // are handled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A driver known to the backend, signed in as the login screens leave it.
     */
    protected UserInfo signIn(int authentication, String balance, String expiretime) {
        // The device ID is seeded along with the driver, so the backend sees the same device the
        // app reports.
        backend.seedDriver(PHONE, PWD, authentication, balance, expiretime, Constants.getUniquePsuedoID());
        Gson gson = new Gson();
        // A Gson round trip turns the backend's driver record into the app's UserInfo by matching
        // field names.
        UserInfo userInfo = gson.fromJson(gson.toJson(backend.getDriver(PHONE)), UserInfo.class);
        AccountManagers.login(userInfo.getId(), userInfo.getPhone(), gson.toJson(userInfo));
        SPUtil.put("TERMINAL_ID", userInfo.getTerminalId());
        return userInfo;
    }

    /**
     * Location started as the app starts it, then a fix at the point (see locate).
     */
    protected static void startLocation(double latitude, double longitude, String province, String city, String line) {
        // initLocation must run before startLocation; locate then delivers the first fix.
        MyLocation.getInstance().initLocation(RuntimeEnvironment.getApplication());
        MyLocation.getInstance().startLocation();
        locate(latitude, longitude, province, city, line);
    }

    /**
     * A location fix at the point, whose address the geocoder gives as the province and city.
     */
    protected static void locate(double latitude, double longitude, String province, String city, String line) {
        Context app = RuntimeEnvironment.getApplication();
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setAddressLine(0, line);
        address.setFeatureName(line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        // The shadow geocoder returns this one address for every lookup, so any reverse-geocode of
        // the fix yields this province, city and line.
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The wall-clock time and the elapsed-realtime time are both set to now, so the fix
        // carries current timestamps.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Runs the main looper (and its delayed messages) until the condition holds or 10 s pass.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is 10 s of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test once the deadline passes with the condition still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the looper's clock 100 ms forward, which runs delayed messages,
            // then sleeps 10 ms of real time so that network and socket threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the activity to start another and starts that one.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        waitUntil(() -> {
            // The peek leaves the intent queued, so the condition can be checked again without
            // using it up.
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && type.getName().equals(intent.getComponent().getClassName());
        });
        // getNextStartedActivity removes the intent, so a later next() call on the same activity
        // waits for a new start.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void assertToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The list's row at the position, once laid out.
     */
    protected static View row(RecyclerView list, int position) {
        // The holder can be null until layout has run, so the loop keeps the looper going until it
        // exists.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the view and runs what the click posted (ButterKnife takes the next click only after that).
     */
    protected static void tap(View view) {
        // performClick returns true only when a click listener ran, so the assertion catches taps
        // on views that have no handler.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger moving vertically over the view, as SmartRefreshLayout reads pull-down and push-up.
     */
    protected static void swipe(View inside, float fromY, float toY) {
        View refresh = inside;
        while (!(refresh instanceof SmartRefreshLayout)) refresh = (View) refresh.getParent();
        // A down at fromY followed directly by an up at toY, with no move events between them;
        // both events use a down time of 0.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /**
     * Posts a form to the backend stand-in as the app would, answering the reply's data.
     */
    protected JsonElement post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Fields are name/value pairs: ("a", "1", "b", "2") adds a=1 and b=2, and an odd count
        // throws on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(backend.getBaseUrl() + path).post(form.build()).build();
        // A new client, separate from the app's, executes the call synchronously;
        // try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns the reply's data member, or null when the reply has none.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
        }
    }

    /**
     * Turns the wheels of the picker dialog on top to the given positions and confirms it.
     */
    protected static void pick(int... positions) {
        List<View> views = new ArrayList<>();
        // Views are collected depth-first in tree order, so the wheels are counted in the order
        // they appear in the layout.
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        int wheel = 0;
        for (View view : views) {
            // The i-th NumberPicker gets positions[i]; passing fewer positions than there are
            // wheels throws.
            if (view instanceof NumberPicker) ((NumberPicker) view).setValue(positions[wheel++]);
        }
        for (View view : views) {
            // Confirms by clicking the button whose text matches, after every wheel has been set.
            if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) view.performClick();
        }
    }

    /**
     * What the QR code an image (view) shows says, read with zxing as a customer's phone would.
     */
    protected static String scan(ImageView view) throws Exception {
        return scan(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    protected static String scan(Bitmap qr) throws Exception {
        // Reads the bitmap row by row into ARGB ints, the form that RGBLuminanceSource expects;
        // decode throws when no QR code is found.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /**
     * Adds the view, then recurses into each child of a ViewGroup, giving a pre-order list of the
     * whole tree.
     */
    protected static void views(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
