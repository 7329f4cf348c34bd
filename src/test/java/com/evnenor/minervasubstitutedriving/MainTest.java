/*
 * Robolectric tests of MainActivity against the inherited backend. They cover sign-in, the home
 * web page's refresh, error view and back key, and the message and workbench lists with their
 * paging. They also cover nearby-driver markers, pushed orders with their countdown dialog,
 * TaskCenter opening one connection and decoding characters split across reads, a dropped
 * connection, and the startup version check with crash-log upload. Before each test a driver is
 * signed in and the static marker list is reset. Tests that start MainActivity keep its controller
 * so the After method can tear it down. Asynchronous results are awaited by polling with
 * waitUntil.
 */
package com.evnenor.minervasubstitutedriving;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.evnenor.common.Common;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.minervasubstitutedriving.activities.activity.LoginActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.OrderCourseActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.WalkRouteCalculateActivity;
import com.evnenor.minervasubstitutedriving.model.DriverWorkbench;
import com.evnenor.minervasubstitutedriving.model.PositionEntity;
import com.evnenor.minervasubstitutedriving.socket.TaskCenter;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.evnenor.minervasubstitutedriving.utils.CrashHandler;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends BackendTest {
    /**
     * Set by startMain or by the sign-in test; stays null when a test never starts MainActivity.
     */
    private ActivityController<MainActivity> controller;
    private String driverId;

    @Before
    public void signInDriver() {
        // Kept for building orders and for checking that the uploaded crash log carries this
        // driver's id.
        driverId = signIn(1, "100.00", "2099-01-01 00:00:00").getId();
        // markerList is static, so it is cleared here; otherwise mainOnMapConnected could find a
        // previous test's markers and return before this test's nearby query is answered.
        MainActivity.markerList = null;
    }

    @After
    public void closeMain() {
        // Tears MainActivity down so it does not keep running into the next test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Main on the map tab: a fix in 广州 connects the socket, the next fix's nearby query is answered. */
    private MainActivity mainOnMapConnected() {
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page index 2 is the third tab, 附近, as the sign-in test checks.
        locate(23.13, 113.26, "广东省", "广州市", "天河路1号");
        // Constants.isRelink turning true is the sign the connection is made.
        waitUntil(() -> Constants.isRelink);
        // Runs main-looper work due within the next eight seconds of simulated time before the
        // second fix is fed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        locate(23.13, 113.26, "广东省", "广州市", "天河路1号");
        // markerList becomes non-null once the nearby-driver answer has been applied.
        waitUntil(() -> MainActivity.markerList != null);
        return main;
    }

    @Test
    public void signInReachesMainWithTabsMenuAndHomePage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.ed_phone)).setText(PHONE);
        ((TextView) login.findViewById(R.id.ed_pwd)).setText(PWD);
        login.findViewById(R.id.btn_login).performClick();
        // Login completes asynchronously, so the test polls until login has started an activity.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        // Main is built from the very intent login started, so it gets whatever extras login put
        // on it.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        MainActivity main = controller.get();

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("附近", ((TextView) tabs.getChildAt(2)).getText().toString());
        // The toolbar menu holds 13 items; other tests reach them with clickMenuItem.
        assertEquals(13, ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().size());
        WebView home = main.findViewById(R.id.web_view);
        assertEquals(Common.Constant.API_H5, shadowOf(home).getLastLoadedUrl());
        // Loads another page and then pulls down (a swipe from y 100 to 900). The refresh loads
        // the home URL again, not the current page.
        home.loadUrl("about:blank");
        swipe(home, 100, 900);
        assertEquals(Common.Constant.API_H5, shadowOf(home).getLastLoadedUrl());

        // a page that fails to load keeps the error view when its progress reaches 100
        shadowOf(home).getWebChromeClient().onProgressChanged(home, 100);
        // Reaching 100 without an error leaves the web view shown.
        assertEquals(View.VISIBLE, home.getVisibility());
        shadowOf(home).getWebViewClient().onReceivedError(home, WebViewClient.ERROR_HOST_LOOKUP, "", Common.Constant.API_H5);
        shadowOf(home).getWebChromeClient().onProgressChanged(home, 100);
        // After ERROR_HOST_LOOKUP, the same progress event hides the web view.
        assertEquals(View.GONE, home.getVisibility());
        // one press of back (down and up) goes one page back
        for (String page : new String[]{"", "news", "news/1"}) shadowOf(home).pushEntryToHistory(Common.Constant.API_H5 + page);
        // View offers no getter for its key listener, so it is read from View's private listener
        // info by reflection.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(View.class, home, "getListenerInfo"), "mOnKeyListener");
        keys.onKey(home, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(home, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Three history entries make going back possible, and down plus up together count as a
        // single goBack.
        assertEquals(1, shadowOf(home).getGoBackInvocations());
    }

    @Test
    public void indexListsMessagesAndWorkbenchAndSaysWhenThereIsNoMore() throws Exception {
        // An order at the driver's coordinates is finished over a plain HTTP call and then paid,
        // so the message list and the workbench both gain entries.
        String orderNo = backend.cloudOrder(driverId, Map.of("chufalat", "23.13", "chufalong", "113.26"));
        new URL(backend.getBaseUrl() + "/api/Order/finishOrder?mudiaddress=A&drivetotalmile=12&orderNo=" + orderNo).openStream().close();
        backend.customerPay(orderNo);
        MainActivity main = startMain();
        RecyclerView messages = main.findViewById(R.id.recycler_view);
        RecyclerView workbench = main.findViewById(R.id.recycler_view_order);
        // Both lists load asynchronously; the counts asserted follow from that single order.
        waitUntil(() -> messages.getAdapter().getItemCount() == 3 && workbench.getAdapter().getItemCount() == 1);
        TextView payType = workbench.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_order_state);
        assertEquals("微信支付", payType.getText().toString());
        // Starting main caches the workbench as JSON in AccountManagers, and its balance must
        // equal the backend's to the cent, as toPlainString gives it.
        assertEquals(backend.getDriver(PHONE).balance.toPlainString(),
                new Gson().fromJson(AccountManagers.getUserTJ(), DriverWorkbench.class).getBalance());

        // The recycler sits two levels inside the scrolling container. Scrolling that container to
        // the bottom makes the upward swipe a request for the next page.
        ViewGroup scroll = (ViewGroup) messages.getParent().getParent();
        scroll.scrollTo(0, 10000);
        swipe(messages, 900, 100);
        // With no further page the toast appears, and the list keeps its three rows.
        waitUntil(() -> "已到底啦！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, messages.getAdapter().getItemCount());

        // a new message, then a pull-down lists from the first page again
        backend.customerCancel(backend.cloudOrder(driverId, Map.of("chufalat", "23.13", "chufalong", "113.26")));
        // Back at the top, a downward swipe reloads from the first page, and the new cancellation
        // message comes first, at position 0.
        scroll.scrollTo(0, 0);
        swipe(messages, 100, 900);
        waitUntil(() -> messages.getAdapter().getItemCount() == 4);
        assertTrue(text(row(messages, 0), R.id.info_title).startsWith("客户已取消订单"));
    }

    @Test
    public void nearbyDriverKnownToTheBackendShowsAsMarker() throws Exception {
        // A second driver, whose position the backend must already know when main asks.
        String other = backend.seedDriver("13900000000", PWD, 1, "0.00", "", "").id;
        // Writes a QueryNearDrivers line on the backend socket as that driver, naming 王五 at
        // longitude 113.27, latitude 23.131.
        try (Socket socket = new Socket("127.0.0.1", backend.getSocketPort())) {
            OutputStream out = socket.getOutputStream();
            out.write(("QueryNearDrivers&{\"driver_id\":\"" + other + "\",\"driver_name\":\"王五\",\"provincecity\":\"广东省\","
                    + "\"longitude\":113.27,\"latitude\":23.131,\"workstatus\":\"1\",\"querytype\":\"app\"}\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            // Blocks for the first byte of the reply, so the position is on record before main
            // starts.
            socket.getInputStream().read();
        }
        MainActivity main = mainOnMapConnected();
        assertEquals(1, MainActivity.markerList.size());
        AMap map = ((MapView) main.findViewById(R.id.map)).getMap();
        // The map's own location follows the fix fed in by locate.
        assertEquals(113.26, map.getMyLocation().getLongitude(), 1e-9);
        Marker marker = MainActivity.markerList.get(0);
        // The title reads 王师傅, not the name 王五 that was sent.
        assertEquals("王师傅", marker.getTitle());
        View window = map.getInfoWindowAdapter().getInfoWindow(marker);
        // workstatus "1" shows as 空闲 in the info window that the map's adapter builds.
        assertEquals("空闲", ((TextView) window.findViewById(R.id.text_message)).getText().toString());
    }

    @Test
    public void pushedOrderCountsDownAndTakingItOpensTheOrder() {
        MainActivity main = mainOnMapConnected();
        // Timer threads alive before the push; a thread that appears after it is the countdown's.
        Set<Thread> timers = timerThreads();
        String orderNo = backend.cloudOrder(driverId, Map.of("chufaaddress", "天河路1号", "chufalat", "23.13", "chufalong", "113.26",
                "mudiaddress", "白云机场", "mudilat", "23.39", "mudilong", "113.30"));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("目的地：白云机场"));
        // The positive button's label counts down; reading 接单(29s) shows at least one tick has
        // run.
        waitUntil(() -> "接单(29s)".equals(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the order page has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderCourseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(orderNo, intent.getStringExtra("ORDER_NO"));
        assertEquals("白云机场", ((PositionEntity) intent.getSerializableExtra("POSITION_ENTITY")).getAddress());
        // Taking the order closes the dialog and clears Constants.cloudIsShow.
        assertFalse(dialog.isShowing() || Constants.cloudIsShow);
        // Every live Timer thread was already running before the push, so the countdown's own
        // thread has ended.
        waitUntil(() -> timers.containsAll(timerThreads())); // the countdown's timer has ended

        // 步行到出发地 takes the order too, then walks to its start
        String next = backend.cloudOrder(driverId, Map.of("chufaaddress", "天河路2号", "chufalat", "23.14", "chufalong", "113.27"));
        // A new dialog object means the second order's push has arrived.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        // The neutral button starts two activities: the walking route and the order page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent walk = shadowOf(main).getNextStartedActivity(); // the last started
        assertEquals(WalkRouteCalculateActivity.class.getName(), walk.getComponent().getClassName());
        // LAT is the order's start latitude, 23.14, not the driver's own 23.13.
        assertEquals(23.14, walk.getDoubleExtra("LAT", 0), 0);
        // The order page, started together with the walk, comes out second and carries the new
        // order number.
        assertEquals(next, shadowOf(main).getNextStartedActivity().getStringExtra("ORDER_NO"));
    }

    /** The live threads of java.util.Timer. */
    private static Set<Thread> timerThreads() {
        // Thread.getAllStackTraces lists the live threads, and java.util.Timer names its threads
        // Timer-0, Timer-1 and so on.
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) threads.add(thread);
        }
        return threads;
    }

    @Test
    public void queriesWhileConnectingOpenOneConnectionAndACharacterSplitAcrossReadsArrivesWhole() throws Exception {
        // Port 0 lets the system pick a free loopback port; 50 is the accept backlog.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // TaskCenter connects to Constants.TCP_PORT, so pointing it here makes this test the
            // server.
            Constants.TCP_PORT = server.getLocalPort();
            Constants.isRelink = true;
            List<String> received = new CopyOnWriteArrayList<>();
            // Records each chunk handed to the callback, in arrival order. A CopyOnWriteArrayList
            // lets the reader thread add while the test thread reads.
            TaskCenter.sharedCenter().setReceivedCallback(received::add);
            // a burst of queries while no socket exists, three times over (which one connects first is a race)
            for (int round = 0; round < 3; round++) {
                // Twenty sends made while no socket exists must all share one connection.
                for (int i = 0; i < 20; i++) TaskCenter.sharedCenter().sendMessage("QueryNearDrivers", "{}");
                server.setSoTimeout(10000);
                try (Socket app = server.accept()) {
                    // Once one connection is accepted, a second accept must time out within 300
                    // ms, which shows the burst opened no other.
                    server.setSoTimeout(300);
                    assertThrows(SocketTimeoutException.class, server::accept);
                    if (round == 0) {
                        byte[] push = "{\"type\":\"CancelOrder\",\"code\":30,\"message\":\"广州\"}\n".getBytes(StandardCharsets.UTF_8);
                        // The JSON before 广 is 43 ASCII bytes, up to and including the quote after
                        // message:, so byte 44 is the first of 广's three UTF-8 bytes.
                        int inGuang = 44; // after the first of 广's three bytes
                        OutputStream out = app.getOutputStream();
                        out.write(push, 0, inGuang);
                        out.flush();
                        // The first part is delivered on its own before the rest is sent, so 广
                        // arrives split across two reads.
                        waitUntil(() -> !received.isEmpty());
                        out.write(push, inGuang, push.length - inGuang);
                        out.flush();
                        // The joined chunks must equal the whole push with 广州 intact, so the lone
                        // lead byte was never decoded by itself.
                        waitUntil(() -> String.join("", received).equals(new String(push, StandardCharsets.UTF_8)));
                    }
                }
                // Closing the accepted socket must make TaskCenter null its private socket field,
                // so the next round again starts with no connection.
                waitUntil(() -> ReflectionHelpers.getField(TaskCenter.sharedCenter(), "socket") == null);
            }
        }
    }

    @Test
    public void lostConnectionIsShownToTheDriver() {
        // Connects first, so that stopping the backend drops a live connection.
        mainOnMapConnected();
        backend.stop();
        // The driver is told by toast that the order-push connection is gone.
        waitUntil(() -> "订单推送连接已断开".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void startChecksTheVersionAndUploadsTheCrashLog() throws Exception {
        // PATH is a private static field of CrashHandler; it is read by reflection so the log
        // lands where the app looks for it.
        Field path = CrashHandler.class.getDeclaredField("PATH");
        path.setAccessible(true);
        File log = new File((String) path.get(null), "error.log");
        log.getParentFile().mkdirs();
        // A crash log present before main starts, holding one exception name.
        Files.write(log.toPath(), "java.lang.IllegalStateException".getBytes(StandardCharsets.UTF_8));
        // A published version that makes the start show the update dialog.
        backend.publishVersion(2, 0, "修复问题", "");
        startMain();
        // The log's deletion marks that it has been uploaded.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !log.exists());
        assertEquals("是否更新?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The uploaded entry starts with the driver id and 1.0, each followed by a space, and ends
        // with the log text and ---------;\n.
        assertTrue(backend.getErrorLogs().get(0).startsWith(driverId + " 1.0 "));
        assertTrue(backend.getErrorLogs().get(0).endsWith("java.lang.IllegalStateException---------;\n"));
    }
}
