/*
 * Robolectric tests of the money screens that TabActivity opens from MainActivity's menu. They
 * cover buying membership with the balance or by WeChat, topping up, withdrawing with its record
 * list and details, and the withdrawal form's checks. Each test signs a driver in with a set
 * balance and the EXPIRY date, opens a tab through open, and drives it by clicks. It then checks
 * both the screen and the backend's driver record. WeChat counts as present only after
 * installWeChat. A WeChat payment changes the backend only when the backend pushes the settlement.
 */
package com.evnenor.minervasubstitutedriving;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnenor.common.utils.AccountManagers;
import com.evnenor.minervasubstitutedriving.activities.activity.TabActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.TiXianListActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.WithdrawDepositInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends BackendTest {

    /**
     * The expiry every driver starts with; one month of membership moves it to 2030-02-01
     * 00:00:00.
     */
    private static final String EXPIRY = "2030-01-01 00:00:00";

    @Test
    public void membershipBoughtWithEarnedBalanceMovesBalanceAndExpiry() throws IOException {
        // 5.00 plus the 25 that earn adds makes the 30.00 shown for the balance payment option.
        signIn(1, "5.00", EXPIRY);
        earn();
        installWeChat();
        TabActivity tab = open(R.id.menu_vip);
        TextView time = tab.findViewById(R.id.tv_vip_time);
        RecyclerView pays = tab.findViewById(R.id.recycler_view_pay);
        RecyclerView plans = tab.findViewById(R.id.recycler_view);
        // Three membership plans have loaded once the list has three children.
        waitUntil(() -> plans.getChildCount() == 3);
        assertEquals(EXPIRY, time.getText().toString());
        assertEquals("(余额：30.00元)", text(pays.getChildAt(1), R.id.tv_value));
        // Picks the first plan, then the balance option in row 1, then pays.
        plans.getChildAt(0).performClick();
        pays.getChildAt(1).performClick();
        tab.findViewById(R.id.tv_pay).performClick();
        // Two dialogs follow, the agreement and then a prompt; click checks each title and presses
        // the negative button.
        click(ShadowAlertDialog.getLatestAlertDialog(), "示例出行充值协议");
        click(ShadowAlertDialog.getLatestAlertDialog(), "提示");
        waitUntil(() -> "2030-02-01 00:00:00".equals(time.getText().toString()));
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        // The plan takes the whole 30.00, so 30.00 - 30.00 = 0.00 on screen and in the backend,
        // and the expiry moves one month later.
        assertEquals("(余额：0.00元)", text(pays.getChildAt(1), R.id.tv_value));
        BackendStandIn.Driver driver = backend.getDriver(PHONE);
        assertEquals("0.00", driver.balance.toPlainString());
        assertEquals("2030-02-01 00:00:00", driver.expiretime);
    }

    @Test
    public void weChatPayWithoutWeChatChangesNothing() {
        signIn(1, "50.00", EXPIRY);
        TabActivity tab = open(R.id.menu_vip);
        RecyclerView plans = tab.findViewById(R.id.recycler_view);
        waitUntil(() -> plans.getChildCount() == 3);
        // btn_pay is the WeChat path, and with no WeChat package installed it stops at a toast.
        tab.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        BackendStandIn.Driver driver = backend.getDriver(PHONE);
        // Nothing reached the backend: there is no recharge, and the balance and expiry are as
        // signed in.
        assertTrue(driver.recharges.isEmpty());
        assertEquals("50.00", driver.balance.toPlainString());
        assertEquals(EXPIRY, driver.expiretime);
    }

    @Test
    public void weChatMembershipSettledByPushShowsNewExpiry() {
        signIn(1, "10.00", EXPIRY);
        installWeChat();
        startLocation(30.27, 120.15, "浙江省", "杭州市", "西湖区");
        TabActivity tab = open(R.id.menu_vip);
        RecyclerView plans = tab.findViewById(R.id.recycler_view);
        waitUntil(() -> plans.getChildCount() == 3);
        plans.getChildAt(0).performClick();
        tab.findViewById(R.id.btn_pay).performClick();
        BackendStandIn.Driver driver = backend.getDriver(PHONE);
        // Waits until the recharge is recorded and the backend has the app listening for this
        // driver, so the settlement push has a receiver.
        waitUntil(() -> !backend.getDriver(PHONE).recharges.isEmpty() && backend.isListening(driver.id));
        assertEquals(EXPIRY, driver.expiretime);
        // The backend marks the recharge paid and notifies the app, which then shows the new
        // expiry.
        backend.rechargePaid(driver.id);
        TextView time = tab.findViewById(R.id.tv_vip_time);
        waitUntil(() -> "2030-02-01 00:00:00".equals(time.getText().toString()));
        assertEquals("充值成功。", ShadowToast.getTextOfLatestToast());
        // Membership bought by WeChat leaves the balance alone.
        assertEquals("10.00", driver.balance.toPlainString());
    }

    @Test
    public void weChatTopUpStaysUnpaid() {
        signIn(1, "10.00", EXPIRY);
        installWeChat();
        TabActivity tab = open(R.id.menu_balance);
        // The balance menu opens the tab on page 1, the top-up page.
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.view_pager)).getCurrentItem());
        View page = tab.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("10.00", text(page, R.id.tv_balance));
        RecyclerView amounts = page.findViewById(R.id.recycler_view);
        // Four amounts have loaded; the first reads 50元.
        waitUntil(() -> amounts.getChildCount() == 4);
        assertEquals("50元", text(amounts.getChildAt(0), R.id.one_month_money));
        // Row 1 is 100: it is recorded as a 100.00 recharge, while the balance stays 10.00 because
        // it is never paid.
        amounts.getChildAt(1).performClick();
        page.findViewById(R.id.btn_pay).performClick();
        BackendStandIn.Driver driver = backend.getDriver(PHONE);
        waitUntil(() -> !backend.getDriver(PHONE).recharges.isEmpty());
        assertEquals("100.00", driver.recharges.get(0).amount().toPlainString());
        assertEquals("10.00", driver.balance.toPlainString());
    }

    @Test
    public void withdrawalIsListedWithItsDetailUntilTheOperatorPaysOrRefusesIt() throws IOException {
        signIn(1, "100.00", EXPIRY);
        TabActivity tab = open(R.id.menu_withdraw);
        // The withdraw menu opens the tab on page 2.
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.view_pager)).getCurrentItem());
        TextView money = tab.findViewById(R.id.ed_money);
        // The hint shows the whole balance once it has been read.
        waitUntil(() -> "可提现金额100.00元".equals(String.valueOf(money.getHint())));
        ((TextView) tab.findViewById(R.id.ed_name)).setText("张师傅");
        tab.findViewById(R.id.tv_opening_bank).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "选择提现银行".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // Bank item 2 is the one the detail later shows as 中国银行.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ((TextView) tab.findViewById(R.id.ed_card_id)).setText("6222000011112222");
        money.setText("30");
        ((TextView) tab.findViewById(R.id.ed_pwd)).setText(PWD);
        tab.findViewById(R.id.btn_submit).performClick();
        TiXianListActivity list = next(tab, TiXianListActivity.class);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // The 30 leaves the balance at once: 100.00 - 30.00 = 70.00.
        assertEquals("70.00", backend.getDriver(PHONE).balance.toPlainString());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getChildCount() == 1);
        // The list calls the new request 已申请, while its detail calls it 提现中.
        assertEquals("已申请", text(rows.getChildAt(0), R.id.tv_state));
        assertEquals("提现金额：30.00", text(rows.getChildAt(0), R.id.tv_money));
        rows.getChildAt(0).performClick();
        WithdrawDepositInfoActivity info = next(list, WithdrawDepositInfoActivity.class);
        waitUntil(() -> "提现中".equals(text(info, R.id.tv_state)));
        assertEquals("申请时间", text(info, R.id.tv_time_name));
        assertEquals("中国银行", text(info, R.id.tv_opening_bank));
        assertEquals("6222000011112222", text(info, R.id.tv_card_no));

        // the operator pays this one and refuses a second, whose money comes back
        post("/api/TiXian/CreateTiXianOrder", "driver_id", AccountManagers.getUserId(), "money", "20", "pwd", PWD);
        List<BackendStandIn.Withdrawal> made = backend.getDriver(PHONE).withdrawals;
        // made holds the 30 at index 0 and the 20 at index 1. Refusing the 30 instead would leave
        // 80.00, not 70.00.
        post("/stand-in/withdrawal", "orderNo", made.get(0).orderNo(), "paid", "1");
        post("/stand-in/withdrawal", "orderNo", made.get(1).orderNo(), "paid", "0", "remark", "卡号与姓名不符");
        assertEquals("70.00", backend.getDriver(PHONE).balance.toPlainString());
        // Pulling down reloads the list, and the newest request, the refused one, comes first.
        swipe(rows, 100, 900);
        waitUntil(() -> rows.getChildCount() == 2 && "提现失败".equals(text(rows.getChildAt(0), R.id.tv_state)));
        // In the list a paid request reads 已到账, while its detail reads 提现成功.
        assertEquals("已到账", text(rows.getChildAt(1), R.id.tv_state));
        rows.getChildAt(1).performClick();
        WithdrawDepositInfoActivity paid = next(list, WithdrawDepositInfoActivity.class);
        waitUntil(() -> "提现成功".equals(text(paid, R.id.tv_state)));
        rows.getChildAt(0).performClick();
        WithdrawDepositInfoActivity refused = next(list, WithdrawDepositInfoActivity.class);
        waitUntil(() -> "提现失败".equals(text(refused, R.id.tv_state)));
        // Only a refused detail shows the error area with the operator's remark.
        assertTrue(refused.findViewById(R.id.layout_error).isShown());
        assertEquals("卡号与姓名不符", text(refused, R.id.tv_error_content));
    }

    @Test
    public void withdrawalAsksForEachEmptyFieldInTurn() {
        signIn(1, "100.00", EXPIRY);
        TabActivity tab = open(R.id.menu_withdraw);
        waitUntil(() -> "可提现金额100.00元".equals(String.valueOf(((TextView) tab.findViewById(R.id.ed_money)).getHint())));
        // The fields in the order the form checks them, each paired with the toast it gives when
        // empty.
        int[] fields = {R.id.ed_name, R.id.tv_opening_bank, R.id.ed_card_id, R.id.ed_money, R.id.ed_pwd};
        String[] messages = {"请输入提现人姓名！", "请选择提现银行！", "请输入银行卡号！", "请输入提现金额！", "请输入提现密码！"};
        for (int i = 0; i < fields.length; i++) {
            tab.findViewById(R.id.btn_submit).performClick();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            // Cleared so the next wait sees only the next submit's toast.
            ShadowToast.reset();
            ((TextView) tab.findViewById(fields[i])).setText("1");
        }
        // Every submit stopped at a check, so no withdrawal was made; the password filled last is
        // never submitted.
        assertTrue(backend.getDriver(PHONE).withdrawals.isEmpty());
    }

    @Test
    public void recordsLoadTenAndMoreOnPushingUpAtTheBottom() throws IOException {
        signIn(1, "100.00", EXPIRY);
        // Twelve requests of 1 to 12, so the second page holds two rows.
        for (int i = 1; i <= 12; i++) {
            post("/api/TiXian/CreateTiXianOrder", "driver_id", AccountManagers.getUserId(), "money", String.valueOf(i), "pwd", PWD);
        }
        TabActivity tab = open(R.id.menu_withdraw);
        tab.findViewById(R.id.btn_withdraw_deposit).performClick();
        TiXianListActivity list = next(tab, TiXianListActivity.class);
        assertEquals("提现记录", text(list, R.id.title));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The first page holds ten.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Pushing up at the last row loads the next page.
        swipe(rows, 400, 100);
        waitUntil(() -> rows.getAdapter().getItemCount() == 12);
        rows.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is newest first, so its last row is the oldest request, the 1.00.
        assertEquals("提现金额：1.00", text(rows.getChildAt(rows.getChildCount() - 1), R.id.tv_money));

        // past the last page the records stay
        swipe(rows, 400, 100);
        // Past the end the list shows a toast but keeps its rows.
        assertToast("暂无提现记录");
        assertTrue(rows.isShown());
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    /** MainActivity caches the workbench (balance, expiry) on start; its menu opens the tab. */
    private TabActivity open(int menuId) {
        // Starts a new MainActivity on each call; the menu is clicked only after the workbench is
        // stored, since the tab reads it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !AccountManagers.getUserTJ().isEmpty());
        shadowOf(main).clickMenuItem(menuId);
        return next(main, TabActivity.class);
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        // Installing this package name is what lets the WeChat pay paths go on.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private static void click(AlertDialog dialog, String title) {
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        // Presses the negative button, then runs the posted work so the next dialog or result is
        // in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A walk-up order on the short-trip template (25 yuan all day), finished and paid by the customer. */
    private void earn() throws IOException {
        String id = AccountManagers.getUserId();
        // Index 1 of the driver's price-config list supplies the template id.
        String temp = post("/api/Driver/queryDriverPriceConfigList", "driver_id", id).getAsJsonArray()
                .get(1).getAsJsonObject().get("temp_id").getAsString();
        String orderNo = post("/api/Order/createLocalOrder", "driver_id", id, "pricetemp_id", temp).getAsString();
        post("/api/Order/finishOrder", "orderNo", orderNo, "mudiaddress", "终点");
        // Paying credits the driver 25, which the membership test counts on: 5.00 + 25 = 30.00.
        backend.customerPay(orderNo);
    }
}
