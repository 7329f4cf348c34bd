/*
 * Covers what happens after a drive: collecting payment on `OrderGatheringActivity`, the monthly
 * order list with paging, and `OrderDetailsActivity`. Orders are made with `backend.cloudOrder`
 * and finished through the app's own `finishOrder` endpoint, so the fare and track come from the
 * backend's sums. `open` waits until a screen has loaded its order before the test reads it.
 * Membership is set only by the expiry passed to `signIn`, with `MEMBER` ahead of now and `LAPSED`
 * behind, and it decides which payment button the screen offers.
 */
package com.evnenor.minervasubstitutedriving;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.minervasubstitutedriving.activities.activity.OrderDetailsActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.OrderGatheringActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.OrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settling an order, the order list by month and an order's details.
 */
public class SettleTest extends BackendTest {

    private static final String MEMBER = "2099-01-01 00:00:00";
    private static final String LAPSED = "2000-01-01 00:00:00";
    /**
     * Three track points: `assertTrack` expects the polyline to hold all three, with a start
     * marker at the first point and an end marker at the last.
     */
    private static final String TRACK = "[{\"latitude\":23.1,\"longitude\":113.3},{\"latitude\":23.12,\"longitude\":113.32},"
            + "{\"latitude\":23.15,\"longitude\":113.35}]";

    /** An order the customer placed and the driver drove 12 km along TRACK: finished, unpaid. */
    private String finishedOrder(String driverId, String cusphone) throws IOException {
        // With 12 km driven and 5 km included in the start fare, the excess shows as 7.00 km on
        // the details screen.
        String orderNo = order(driverId, cusphone);
        post("/api/Order/finishOrder", "driver_id", driverId, "orderNo", orderNo, "mudiaddress", "珠江新城",
                "mudilat", "23.15", "mudilong", "113.35", "drivetotalmile", "12", "waitminute", "0", "locusdata", TRACK);
        return orderNo;
    }

    private String order(String driverId, String cusphone) {
        Map<String, String> p = new HashMap<>();
        p.put("chufaaddress", "天河路1号");
        p.put("chufalat", "23.1");
        p.put("chufalong", "113.3");
        p.put("cusphone", cusphone);
        return backend.cloudOrder(driverId, p);
    }

    private static <T extends Activity> T open(Class<T> type, String orderNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("ORDER_NO", orderNo);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Returns once the order number is filled in or the waiting layout is visible, whichever
        // the screen shows first.
        waitUntil(() -> text(activity, R.id.tv_order_number).length() > 0 || activity.findViewById(R.id.layout_wait).isShown());
        return activity;
    }

    private static void assertTrack(Activity activity) {
        AMap map = ((TextureMapView) activity.findViewById(R.id.tmv_track)).getMap();
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(3, line.size());
        assertEquals(2, map.getMapScreenMarkers().size());
        // Marker 0 is at the first point of `TRACK` (latitude 23.1) and marker 1 at the last
        // (longitude 113.35).
        assertEquals(23.1, map.getMapScreenMarkers().get(0).getPosition().latitude, 0);
        assertEquals(113.35, map.getMapScreenMarkers().get(1).getPosition().longitude, 0);
    }

    @Test
    public void cashIsCollectedForAFinishedOrder() throws IOException {
        String driverId = signIn(1, "0.00", LAPSED).getId();
        // The app signed in with a lapsed expiry, but the backend now holds a live one; the wait
        // on the button text below shows that the screen refetches membership.
        backend.getDriver(PHONE).expiretime = MEMBER; // renewed since the app last saw the account
        String orderNo = finishedOrder(driverId, "13900000000");
        OrderGatheringActivity gathering = open(OrderGatheringActivity.class, orderNo);
        BackendStandIn.Order order = backend.getOrder(orderNo);
        assertEquals("订单号：" + orderNo, text(gathering, R.id.tv_order_number));
        assertEquals(order.money, text(gathering, R.id.tv_all_in_cost));
        assertEquals("起步里程：5公里" + order.qibumoney + "元", text(gathering, R.id.tv_start_money));
        assertTrack(gathering);
        tap(gathering.findViewById(R.id.tv_all_in_cost));
        assertTrue(gathering.findViewById(R.id.table_layout).isShown());
        assertEquals("标准计费", text(gathering, R.id.tv_subsidy_name));

        waitUntil(() -> "现金支付".equals(text(gathering, R.id.btn_xj)));
        tap(gathering.findViewById(R.id.btn_xj));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认已收到客户现金付款？", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        waitUntil(gathering::isFinishing);
        assertToast("收款成功！");
        // `paystatus` "2" and `paytype` "1" record a cash payment taken by the driver.
        assertEquals("2", order.paystatus);
        assertEquals("1", order.paytype);
    }

    @Test
    public void anExtraChargeNeedsAnAmountAndAReasonAndRaisesTheTotal() throws IOException {
        String orderNo = finishedOrder(signIn(1, "0.00", MEMBER).getId(), "");
        OrderGatheringActivity gathering = open(OrderGatheringActivity.class, orderNo);
        BigDecimal before = new BigDecimal(text(gathering, R.id.tv_all_in_cost));

        tap(gathering.findViewById(R.id.tv_extra_charges));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ed_price) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks run in order: the amount first, then the charge type, and the dialog stays open
        // until both are given.
        tap(dialog.findViewById(R.id.next_step));
        assertToast("请输入费用!");
        ((EditText) dialog.findViewById(R.id.ed_price)).setText("20");
        tap(dialog.findViewById(R.id.next_step));
        assertToast("请选择额外费用类型");

        View parking = row(dialog.findViewById(R.id.recycler_view), 1);
        assertEquals("停车费", text(parking, R.id.rb_billing));
        tap(parking);
        tap(dialog.findViewById(R.id.next_step));
        assertFalse(dialog.isShowing());
        // The new total arrives asynchronously, so the test waits for the text to change before
        // checking before + 20.
        waitUntil(() -> !text(gathering, R.id.tv_all_in_cost).equals(before.toPlainString()));
        assertEquals("停车费+20.00元", text(gathering, R.id.tv_extra_charges));
        assertEquals(before.add(new BigDecimal(20)).toPlainString(), text(gathering, R.id.tv_all_in_cost));
        assertEquals("20.00", backend.getOrder(orderNo).othermoney);
    }

    @Test
    public void theWeChatQrCodeIsShownForTheCustomerToScan() throws Exception {
        String orderNo = finishedOrder(signIn(1, "0.00", MEMBER).getId(), "");
        OrderGatheringActivity gathering = open(OrderGatheringActivity.class, orderNo);
        tap(gathering.findViewById(R.id.btn_wx));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code_pay) != null);
        // `scan` decodes the QR image, which must encode the payment link ending in the order
        // number.
        assertEquals("weixin://wxpay/bizpayurl?pr=" + orderNo, scan(ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code_pay)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withALapsedMembershipTheDriverPaysByWeChatAndTheCustomersPaymentClosesTheScreen() throws IOException {
        String orderNo = finishedOrder(signIn(1, "0.00", LAPSED).getId(), "");
        OrderGatheringActivity gathering = open(OrderGatheringActivity.class, orderNo);
        // With a lapsed membership the cash button becomes the driver's own WeChat payment.
        assertEquals("司机微信支付", text(gathering, R.id.btn_xj));
        tap(gathering.findViewById(R.id.btn_xj));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog, until daifuOrder answers
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // `paystatus` "1" is what the backend records after `daifuOrder`; no confirmation alert is
        // shown.
        assertEquals("1", backend.getOrder(orderNo).paystatus);

        // the customer pays instead: the main screen's push connection hands WxPay and PaySuccess on
        startLocation(23.1, 113.3, "广东省", "广州市", "天河路1号");
        // The gathering screen has no push connection of its own, so a `MainActivity` is started
        // and the test waits until the backend sees it listening before the customer pays.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> backend.isListening(AccountManagers.getUserId()));
        String money = backend.customerPay(orderNo);
        waitUntil(gathering::isFinishing);
        AlertDialog received = ShadowAlertDialog.getLatestAlertDialog();
        // The amount in the alert is the figure `customerPay` returned.
        assertEquals("您收到" + money + "微信付款。", shadowOf(received).getMessage().toString());
    }

    @Test
    public void theOrderListShowsThisMonthsOrdersAndOpensTheRightScreen() throws IOException {
        String driverId = signIn(1, "0.00", MEMBER).getId();
        // Backdating this order by a month keeps it out of the current month's list.
        backend.getOrder(finishedOrder(driverId, "")).xiadantime = LocalDateTime.now().minusMonths(1)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String paid = finishedOrder(driverId, "");
        // A second `finishOrder` call with only the ids is what this test uses to make the order
        // paid, which the price label on its row confirms.
        post("/api/Order/finishOrder", "driver_id", driverId, "orderNo", paid);
        String unpaid = finishedOrder(driverId, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_order_list);
        OrderListActivity list = next(main, OrderListActivity.class);
        assertEquals("我的订单", text(list, R.id.title));
        assertEquals(DateTimeFormatter.ofPattern("yyyy-MM").format(LocalDateTime.now()), text(list, R.id.btn_right));

        RecyclerView rows = list.findViewById(R.id.recycler_view);
        View first = row(rows, 0);
        View second = row(rows, 1);
        // Rows are newest first, so the last order made comes first.
        assertEquals(unpaid, text(first, R.id.info_title));
        assertEquals("未支付", text(first, R.id.tv_order_state));
        assertEquals("珠江新城", text(first, R.id.tv_end_address));
        assertEquals("￥" + backend.getOrder(paid).money, text(second, R.id.tv_order_state));
        // Waits for any late replies before counting, so the count cannot be taken before a late
        // page arrives.
        awaitReplies();
        assertEquals(2, rows.getAdapter().getItemCount()); // last month's order is not in this month's list
        tap(first);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // An unpaid order opens the payment screen and a paid one opens the details screen, each
        // with its `ORDER_NO`.
        assertEquals(OrderGatheringActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(unpaid, intent.getStringExtra("ORDER_NO"));
        tap(second);
        intent = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(paid, intent.getStringExtra("ORDER_NO"));
    }

    @Test
    public void theListPagesByTenAndRefusesAFutureMonth() {
        String driverId = signIn(1, "0.00", MEMBER).getId();
        // Eleven orders give one full page of ten plus one more.
        for (int i = 0; i < 11; i++) order(driverId, "");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals("未接单", text(row(rows, 0), R.id.tv_order_state));
        assertEquals(10, rows.getAdapter().getItemCount());
        pullUp(rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        pullUp(rows);
        // A pull with nothing left shows the end-of-list toast and adds no rows.
        assertToast("已到底啦！");
        assertEquals(11, rows.getAdapter().getItemCount());

        LocalDateTime now = LocalDateTime.now();
        tap(list.findViewById(R.id.btn_right));
        // The year is passed less 1900 and the month zero-based; a month a year ahead is refused
        // and one a year back is accepted.
        pick(now.getYear() + 1 - 1900, now.getMonthValue() - 1);
        assertToast("请选择正确的时间!");
        tap(list.findViewById(R.id.btn_right));
        pick(now.getYear() - 1 - 1900, now.getMonthValue() - 1);
        assertEquals(DateTimeFormatter.ofPattern("yyyy-MM").format(now.minusYears(1)), text(list, R.id.btn_right));
        // No orders exist in last year's month, so the list is hidden.
        waitUntil(() -> !rows.isShown());
    }

    /** Scrolls the list to its end and pulls it up there to load more. */
    private static void pullUp(RecyclerView rows) {
        // The pull only loads more once the list is at its end, hence the wait until it cannot
        // scroll down further.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitUntil(() -> !rows.canScrollVertically(1));
        // The swipe starts 10 px above the bottom of the parent and moves up by 200 dp, converted
        // with the display density.
        float y = ((View) rows.getParent()).getHeight() - 10;
        swipe(rows, y, y - 200 * rows.getResources().getDisplayMetrics().density);
    }

    @Test
    public void detailsShowTheStoredRouteAndFareAndDialTheCustomer() throws IOException {
        String orderNo = finishedOrder(signIn(1, "0.00", MEMBER).getId(), "13900000000");
        OrderDetailsActivity details = open(OrderDetailsActivity.class, orderNo);
        BackendStandIn.Order order = backend.getOrder(orderNo);
        assertEquals(order.money, text(details, R.id.tv_all_in_cost));
        assertEquals("额外费用：0.00元", text(details, R.id.tv_extra_charges));
        // Worked example: 12 km driven minus the 5 km start distance gives the 7.00 km shown.
        assertEquals("超里程费：7.00公里" + order.chaochumoney + "元", text(details, R.id.tv_beyond_money));
        assertEquals("天河路1号", text(details, R.id.tv_start_address));
        assertTrack(details);
        tap(details.findViewById(R.id.tv_order_number));
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
    }

    @Test
    public void anOrderCancelledWhileWaitingShowsOnlyTheWaitAndHasNoContact() throws IOException {
        String driverId = signIn(1, "0.00", MEMBER).getId();
        String orderNo = order(driverId, "");
        // Arriving (`drivestatus` "2") before the customer cancels leaves a recorded wait but no
        // trip.
        post("/api/Order/updateOrderDriverWorkStaus", "driver_id", driverId, "orderNo", orderNo, "drivestatus", "2");
        backend.customerCancel(orderNo);
        OrderDetailsActivity details = open(OrderDetailsActivity.class, orderNo);
        assertFalse(details.findViewById(R.id.layout_zc).isShown());
        // With no track and no route, only the wait line is shown: 1 minute and 0.00 of waiting
        // fee.
        assertEquals("等待1分钟\n等待费0.00元", text(details, R.id.tv_wait));
        tap(details.findViewById(R.id.tv_order_number));
        // With no customer phone, tapping the order number shows a toast and starts no dial
        // intent.
        assertToast("暂无联系方式！");
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
