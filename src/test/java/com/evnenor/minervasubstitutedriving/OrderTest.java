/*
 * Drives the order flow end to end in Robolectric against `BackendStandIn`: creating an order from
 * the map menu or the create-order dialog, the driving screen's state changes, cancelling, and
 * reopening an order. Each test signs in through `BackendTest` and drives real activities. Waits
 * alternate between `waitUntil` polling and `idle`, which advances the main looper clock, so timed
 * work inside the app can run. The shared `backend` holds drivers, templates and orders, and tests
 * edit its fields directly to set up each case. `Constants` flags are static, so tests watch them
 * to know when the app has finished loading.
 */
package com.evnenor.minervasubstitutedriving;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.minervasubstitutedriving.activities.activity.CustomAmapRouteActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.OrderCourseActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.OrderGatheringActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.SearchDestinationActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.TabActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.dialog.LoadingActivity;
import com.evnenor.minervasubstitutedriving.activities.fragment.dialog.CreateOrderDialogFragment;
import com.evnenor.minervasubstitutedriving.model.BillingType;
import com.evnenor.minervasubstitutedriving.model.PositionEntity;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends BackendTest {

    /**
     * Drop-off point passed to every dialog and driving screen; its coordinates also match the
     * geocoder result in the first test.
     */
    private static final PositionEntity TOWER = new PositionEntity(23.1066, 113.3245, "广州塔", "海珠区", "阅江西路222号");

    /**
     * Runs before every test, because both sounds may play during the order flow.
     */
    @Before
    public void sounds() {
        // Robolectric's `ShadowMediaPlayer` rejects a data source it has no `MediaInfo` for, so
        // each raw sound is registered with a 1000 ms duration under its `android.resource` URI.
        for (int sound : new int[]{R.raw.ddkf_lmjd, R.raw.djdjcf}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @Test
    public void destinationFromTheMenuThenAMembersOrderOpensTheDrive() {
        // A zero balance with an expiry far in the future makes the driver a member, so no service
        // fee applies and `tv_show` stays empty below.
        MainActivity main = signedInMain("0", "2099-01-01 00:00:00").get();
        shadowOf(main).clickMenuItem(R.id.menu_create_order);
        Intent request = shadowOf(main).getNextStartedActivity();
        SearchDestinationActivity search = Robolectric.buildActivity(SearchDestinationActivity.class, request).setup().get();
        Address tower = new Address(Locale.CHINA);
        tower.setFeatureName("广州塔");
        tower.setAddressLine(0, "阅江西路222号");
        tower.setLatitude(23.1066);
        tower.setLongitude(113.3245);
        // The shadowed geocoder returns this single address for any query, so typing into the
        // search box yields exactly one row.
        shadowOf(AMapLocationClient.getGeocoder(main)).setFromLocation(Collections.singletonList(tower));
        ((EditText) search.findViewById(R.id.ed_address)).setText("广州塔");
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        PositionEntity chosen = (PositionEntity) shadowOf(search).getResultIntent().getSerializableExtra("POSITION_ENTITY");
        assertEquals(23.1066, chosen.getLatitue(), 0);
        // Hands the search result back to `MainActivity`, which should then show the create-order
        // dialog for the chosen point.
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        View dialog = createOrderDialog(main);
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_show)).getText().toString());
        ((EditText) dialog.findViewById(R.id.ed_phone)).setText("13900000000");
        dialog.findViewById(R.id.next_step).performClick();
        OrderCourseActivity course = next(main, OrderCourseActivity.class);
        // The driver has no other orders, so the order this dialog created is at index 0.
        BackendStandIn.Order order = backend.getOrders(backend.getDriver(PHONE).id).get(0);
        assertEquals("13900000000", order.cusphone);
        assertEquals("标准计费", order.tempname);
        // The pickup address comes from the location set up in `signedInMain`, not from the
        // searched destination.
        assertEquals("越秀区府前路1号", order.chufaaddress);
        waitUntil(() -> "前往客户处".equals(text(course, R.id.title)));
        assertEquals("取消订单", text(course, R.id.btn_right));
        assertEquals(View.VISIBLE, course.findViewById(R.id.btn_phone).getVisibility());
    }

    @Test
    public void theTemplateIsTheOneChosenAndEditsReloadTheList() {
        // A balance of 100 with a lapsed expiry makes the driver a non-member, so the dialog shows
        // the per-order service fee notice.
        MainActivity main = signedInMain("100", "2020-01-01 00:00:00").get();
        String driver = backend.getDriver(PHONE).id;
        // With no template marked default, none is preselected, which is what lets the "choose a
        // billing mode" toast fire below.
        for (BackendStandIn.Template template : backend.getTemplates(driver)) {
            template.isdefault = 0;
        }
        CreateOrderDialogFragment.newInstance(TOWER).show(main.getSupportFragmentManager(), "create_order");
        View dialog = createOrderDialog(main);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_show)).getText().toString().startsWith("(非会员用户每单需收取服务费5"));
        ((EditText) dialog.findViewById(R.id.ed_phone)).setText("1390000");
        dialog.findViewById(R.id.next_step).performClick();
        idle(1);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.ed_phone)).setText("");
        dialog.findViewById(R.id.next_step).performClick();
        idle(1);
        assertEquals("请选择计价模式！", ShadowToast.getTextOfLatestToast());

        RecyclerView templates = dialog.findViewById(R.id.recycler_view);
        // The right-hand button of row 1 opens the template editor and carries that row's
        // `BillingType`.
        templates.getChildAt(1).findViewById(R.id.rb_right).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        BillingType second = (BillingType) edit.getSerializableExtra("BillingType");
        backend.getTemplates(driver).stream().filter(t -> t.temp_id.equals(second.getTemp_id())).findFirst().get().tempname = "短途特价";
        // Result code 100 is what makes the dialog reload its list; the rename made in the backend
        // then shows in row 1.
        shadowOf(main).receiveResult(edit, 100, null);
        waitUntil(() -> "短途特价".equals(((TextView) templates.getChildAt(1).findViewById(R.id.rb_billing)).getText().toString()));

        templates.getChildAt(1).findViewById(R.id.rb_billing).performClick();
        dialog.findViewById(R.id.next_step).performClick();
        next(main, OrderCourseActivity.class);
        assertEquals("短途特价", backend.getOrders(driver).get(0).tempname);
        // Worked check: balance 100 minus the non-member fee of 5 gives 95, compared with
        // `compareTo` so the `BigDecimal` scale does not matter.
        assertEquals(0, new BigDecimal("95").compareTo(backend.getDriver(PHONE).balance));
    }

    @Test
    public void withoutMembershipOrBalanceTheDriverIsSentToRecharge() {
        ActivityController<MainActivity> controller = signedInMain("10", "2020-01-01 00:00:00");
        MainActivity main = controller.get();
        // The app loaded a balance of 10 at sign-in, so it still lets the driver through; it is
        // the backend, now at zero, that answers with the expiry alert checked next.
        backend.getDriver(PHONE).balance = BigDecimal.ZERO;
        CreateOrderDialogFragment.newInstance(TOWER).show(main.getSupportFragmentManager(), "create_order");
        createOrderDialog(main).findViewById(R.id.next_step).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(message().contains("到期"));
        // The negative button carries the recharge action, which opens `TabActivity`.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(TabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the statistics reload with the balance gone: the app itself refuses now
        Constants.isTJ = true;
        // Setting `isTJ` and cycling pause/resume makes the app refetch statistics; it clears the
        // flag when done, which is what the wait relies on.
        controller.pause().resume();
        waitUntil(() -> !Constants.isTJ);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("create_order")).dismiss();
        main.getSupportFragmentManager().executePendingTransactions();
        CreateOrderDialogFragment.newInstance(TOWER).show(main.getSupportFragmentManager(), "create_order");
        createOrderDialog(main).findViewById(R.id.next_step).performClick();
        idle(1);
        assertEquals("账户余额不足，请购买会员或充值", message());
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(TabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Neither refusal may leave an order behind in the backend.
        assertTrue(backend.getOrders(backend.getDriver(PHONE).id).isEmpty());
    }

    @Test
    public void aDriverWhoNeverHadAMembershipAndLacksTheFeeIsSentToRecharge() {
        // An empty expiry means the driver never had a membership; with a zero balance the app
        // refuses locally and no order is created.
        MainActivity main = signedInMain("0", "").get();
        CreateOrderDialogFragment.newInstance(TOWER).show(main.getSupportFragmentManager(), "create_order");
        createOrderDialog(main).findViewById(R.id.next_step).performClick();
        idle(1);
        assertEquals("账户余额不足，请购买会员或充值", message());
        assertTrue(backend.getOrders(backend.getDriver(PHONE).id).isEmpty());
    }

    @Test
    public void wholeDrive() {
        String no = acceptedOrder();
        // a track of its own: the track stand-in keeps the points of every test in the process
        backend.getOrder(no).traceId = System.currentTimeMillis();
        // About 0.01° of latitude north of the pickup, so confirming arrival from here triggers
        // the distance warning.
        locate(23.1391, 113.2644, "广东省", "广州市", "越秀区");
        ActivityController<OrderCourseActivity> controller = Robolectric.buildActivity(OrderCourseActivity.class, open(no)).setup();
        OrderCourseActivity course = controller.get();
        waitUntil(() -> "前往客户处".equals(text(course, R.id.title)) && Constants.getLocation() != null);
        click(course, R.id.btn_order_state);
        assertEquals("您离客户还有一段距离呢！建议您到客户后再确认到达客户位置", message());
        button(DialogInterface.BUTTON_POSITIVE);
        // Back at the pickup; `idle(8)` gives the location update time to reach the driving screen
        // before arrival is confirmed again.
        locate(23.1291, 113.2644, "广东省", "广州市", "越秀区府前路1号");
        idle(8);
        click(course, R.id.btn_order_state);
        assertEquals("是否真实到达或接到客户？", message());
        button(DialogInterface.BUTTON_NEGATIVE);
        waitUntil(() -> "准备出发".equals(text(course, R.id.title)));
        // `drivestatus` "2" is the arrived state; the state button is briefly disabled after the
        // change and must come back on its own.
        assertEquals("2", backend.getOrder(no).drivestatus);
        assertFalse(course.findViewById(R.id.btn_order_state).isEnabled());
        waitUntil(() -> course.findViewById(R.id.btn_order_state).isEnabled());

        // seventy-four and a half minutes later the screen is opened again; a block of waiting now costs 2.5 yuan
        controller.pause().stop().destroy();
        BackendStandIn.Order waited = backend.getOrder(no);
        backend.getTemplates(waited.driver_id).stream().filter(t -> t.temp_id.equals(waited.temp_id)).findFirst().get().chaochuwaitprice = "2.5";
        // Backdating arrival by 74×60+30 = 4470 s makes the wait timer open at about 01:14:30,
        // hence the "01:1" prefix awaited below.
        waited.daodatime = LocalDateTime.now().minusSeconds(74 * 60 + 30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        controller = Robolectric.buildActivity(OrderCourseActivity.class, open(no)).setup();
        OrderCourseActivity again = controller.get();
        waitUntil(() -> "准备出发".equals(text(again, R.id.title)) && again.findViewById(R.id.btn_order_state).isEnabled());
        assertEquals("出发前等待", text(again, R.id.btn_wait));
        click(again, R.id.btn_wait);
        button(DialogInterface.BUTTON_NEGATIVE);
        Intent wait = shadowOf(again).getNextStartedActivity();
        ActivityController<LoadingActivity> waiting = Robolectric.buildActivity(LoadingActivity.class, wait).setup();
        LoadingActivity loading = waiting.get();
        waitUntil(() -> text(loading, R.id.tv_wait_time).startsWith("01:1"));
        // The loading screen must swallow the back key and stay open, showing a toast, until the
        // stop button is pressed.
        loading.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1);
        assertEquals("请点击停止等候", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isFinishing());
        click(loading, R.id.btn_ok);
        // Result code 200 from the stop button is what the driving screen expects; the result is
        // delivered by hand because Robolectric does not route it.
        assertEquals(200, shadowOf(loading).getResultCode());
        shadowOf(again).receiveResult(wait, 200, shadowOf(loading).getResultIntent());
        waiting.pause().stop().destroy();
        // Group 1 captures the minutes past the hour and group 2 the fee shown; both are compared
        // with what the backend billed at the end.
        Matcher shown = Pattern.compile("01:(1\\d):\\d\\d  产生等候费(\\d+)元").matcher(text(again, R.id.tv_loading_time));
        assertTrue(shown.matches());

        click(again, R.id.btn_order_state);
        assertEquals("将进入代驾导航页面，确定开始吗？", message());
        button(DialogInterface.BUTTON_NEGATIVE);
        waitUntil(() -> "代驾中".equals(text(again, R.id.title)));
        long gathering = System.currentTimeMillis();
        // `drivestatus` "3" is the driving state; starting it also creates the foreground service
        // notification channel.
        assertEquals("3", backend.getOrder(no).drivestatus);
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_dh).getVisibility());
        NotificationManager notifications = again.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("CHANNEL_ID_SERVICE_RUNNING"));
        // The app opens navigation by itself through the application context, so the intent is
        // taken from there, and the route activity is built so its distance header can be read.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CustomAmapRouteActivity route = Robolectric.buildActivity(CustomAmapRouteActivity.class, navi).setup().get();
        click(again, R.id.btn_dh);
        assertEquals(navi.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());

        // Six fixes step 0.00375° south and 0.01° east from the pickup, ending at 23.1066,
        // 113.3244, next to `TOWER`.
        for (int i = 1; i <= 6; i++) {
            locate(23.1291 - 0.00375 * i, 113.2644 + 0.01 * i, "广东省", "广州市", "海珠区");
            idle(8);
        }
        // the first fare query runs ten seconds after gathering began
        waitUntil(() -> System.currentTimeMillis() - gathering > 9000);
        waitUntil(() -> !"0km".equals(text(again, R.id.tv_distance)));
        String distance = text(again, R.id.tv_distance);
        String price = text(again, R.id.tv_price);
        TextView naviTop = route.findViewById(R.id.tv_distance);
        // The navigation header and the driving screen must show the same distance.
        assertTrue(naviTop.getText().toString().startsWith("已行驶:" + distance));

        click(again, R.id.btn_order_state);
        assertEquals("代驾结束？请确认已到达客户指定位置！", message());
        button(DialogInterface.BUTTON_NEGATIVE);
        waitUntil(again::isFinishing);
        Intent gather = shadowOf(again).getNextStartedActivity();
        assertEquals(OrderGatheringActivity.class.getName(), gather.getComponent().getClassName());
        BackendStandIn.Order order = backend.getOrder(no);
        // `orderstatus` 3 is the finished state, which sends the driver on to
        // `OrderGatheringActivity`.
        assertEquals(3, order.orderstatus);
        // the fee billed is the one shown; the app sends the whole minutes plus one
        assertEquals(String.valueOf(60 + Integer.parseInt(shown.group(1)) + 1), order.waittime);
        assertEquals(new BigDecimal(shown.group(2)).setScale(2), new BigDecimal(order.waitmoney));
        // The test expects seven track points: the fix at the start of the drive plus the six
        // moves above.
        assertEquals(7, JsonParser.parseString(order.locusdata).getAsJsonArray().size());
        // A tolerance of 0.006 km allows for the two-decimal rounding of the displayed distance.
        assertEquals(Double.parseDouble(order.drivetotalmile), Double.parseDouble(distance.replace("km", "")), 0.006);
        // The displayed fare is the start fare plus the excess-mileage fare, without the waiting
        // fee.
        assertEquals(new BigDecimal(order.qibumoney).add(new BigDecimal(order.chaochumoney)) + "元", price);
        controller.pause().stop().destroy();
    }

    @Test
    public void theDriverCancelsWithAReason() {
        String no = acceptedOrder();
        locate(23.1291, 113.2644, "广东省", "广州市", "越秀区府前路1号");
        OrderCourseActivity course = Robolectric.buildActivity(OrderCourseActivity.class, open(no)).setup().get();
        waitUntil(() -> "前往客户处".equals(text(course, R.id.title)));
        click(course, R.id.btn_right);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 1 of the reason list is the reason sent; it comes back in `canceltxt`, with
        // `orderstatus` 5.
        assertEquals("联系不上客户", ShadowAlertDialog.getLatestAlertDialog().getListView().getItemAtPosition(1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(course::isFinishing);
        idle(1);
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(5, backend.getOrder(no).orderstatus);
        assertEquals("联系不上客户", backend.getOrder(no).canceltxt);
    }

    @Test
    public void theCustomersCancelPushClosesTheDrive() {
        signedInMain("100", "");
        // Waits for the push connection to be up before the order exists, so the customer's cancel
        // push reaches the open screen.
        waitUntil(() -> Constants.isRelink);
        String no = backend.cloudOrder(backend.getDriver(PHONE).id, Map.of("chufalat", "23.1291", "chufalong", "113.2644"));
        OrderCourseActivity course = Robolectric.buildActivity(OrderCourseActivity.class, open(no)).setup().get();
        waitUntil(() -> "前往客户处".equals(text(course, R.id.title)));
        backend.customerCancel(no);
        waitUntil(course::isFinishing);
        idle(1);
        assertEquals("用户已取消了该订单！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReopenedOrderResumesWhereItStands() {
        String no = acceptedOrder();
        locate(23.1291, 113.2644, "广东省", "广州市", "越秀区府前路1号");
        BackendStandIn.Order order = backend.getOrder(no);
        // `pricetype` 1 with `money` set makes the screen show a fixed price instead of a computed
        // fare.
        order.pricetype = 1;
        order.money = "88.00";
        order.drivestatus = "2";
        order.daodatime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        OrderCourseActivity fixed = Robolectric.buildActivity(OrderCourseActivity.class, open(no)).setup().get();
        waitUntil(() -> "准备出发".equals(text(fixed, R.id.title)));
        assertEquals("一口价88.00元", text(fixed, R.id.tv_price));

        // `drivestatus` "4" with `orderstatus` 3 means driven and finished, so reopening forwards
        // straight to `OrderGatheringActivity`.
        order.drivestatus = "4";
        order.orderstatus = 3;
        OrderCourseActivity ended = Robolectric.buildActivity(OrderCourseActivity.class, open(no)).setup().get();
        waitUntil(ended::isFinishing);
        assertEquals(OrderGatheringActivity.class.getName(), shadowOf(ended).getNextStartedActivity().getComponent().getClassName());

        // `orderstatus` 4 closes the screen with a toast instead of forwarding anywhere.
        order.orderstatus = 4;
        OrderCourseActivity cancelled = Robolectric.buildActivity(OrderCourseActivity.class, open(no)).setup().get();
        waitUntil(cancelled::isFinishing);
        idle(1);
        assertEquals("订单已结束！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The order matters: the location must exist before `MainActivity` starts, and the method
     * returns only once the user statistics are stored, so balance checks use the given values.
     */
    private ActivityController<MainActivity> signedInMain(String balance, String expiretime) {
        signIn(1, balance, expiretime);
        startLocation(23.1291, 113.2644, "广东省", "广州市", "越秀区府前路1号");
        waitUntil(() -> Constants.getLocation() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> !AccountManagers.getUserTJ().isEmpty());
        return main;
    }

    /**
     * Waits for the fragment and then for both template rows, so callers can click rows and
     * buttons straight away.
     */
    private static View createOrderDialog(MainActivity main) {
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("create_order") != null);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("create_order")).getView();
        RecyclerView templates = dialog.findViewById(R.id.recycler_view);
        waitUntil(() -> templates.getChildCount() == 2);
        return dialog;
    }

    /**
     * An order the driver has accepted, from 府前路1号 to 广州塔.
     */
    private String acceptedOrder() {
        // The balance of 100 with an empty expiry is enough to pass the fee check in the backend.
        String driver = signIn(1, "100", "").getId();
        return backend.cloudOrder(driver, Map.of("chufaaddress", "府前路1号", "chufalat", "23.1291", "chufalong", "113.2644",
                "mudiaddress", "广州塔", "mudilat", "23.1066", "mudilong", "113.3245", "cusphone", "13900000000"));
    }

    /**
     * Every driving screen is opened with the order number and `TOWER` as its position.
     */
    private static Intent open(String no) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderCourseActivity.class)
                .putExtra("ORDER_NO", no).putExtra("POSITION_ENTITY", TOWER);
    }

    private static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * After the click the main looper is drained, so the work the button posts is done before the
     * caller asserts.
     */
    private static void button(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper clock, so delayed messages and toasts within that time are
     * delivered.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
