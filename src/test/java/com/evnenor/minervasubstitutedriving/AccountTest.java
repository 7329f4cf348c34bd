/*
 * Robolectric tests that drive the account screens end to end against the backend. Each test seeds
 * or signs in a driver, builds activities, types into fields and clicks views, running the main
 * looper after each click. It then checks the screen that opens next, the toasts, the saved
 * preferences and the driver record the backend now holds. The helpers at the bottom fill fields,
 * click, pick licence dates, tap list rows and save the auto-login preferences.
 */
package com.evnenor.minervasubstitutedriving;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evnenor.common.Common;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.SPUtil;
import com.evnenor.minervasubstitutedriving.activities.activity.AboutActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.AuthenticationActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.AuthenticationOnActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.ForgetPwdActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.LaunchActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.LoginActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.PersonalDetailsActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.RegisterActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.RegistrationProtocolActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.SettingActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.UpdatePwdActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.WebViewActivity;
import com.evnenor.minervasubstitutedriving.activities.fragment.dialog.SelectCityDialogFragment;
import com.evnenor.minervasubstitutedriving.adapter.CityAdapter;
import com.evnenor.minervasubstitutedriving.adapter.ProvinceAdapter;
import com.evnenor.minervasubstitutedriving.model.ProvinceInfo;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.evnenor.minervasubstitutedriving.utils.PinyinComparator;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs: start with auto-login, log in, register, passwords, verification, profile, settings, log out.
 */
public class AccountTest extends BackendTest {

    /**
     * Seeds a verified driver (authentication 1) with a device string that is not this device's
     * ID, and saves auto-login. The launch screen must then end on login with no user id stored.
     */
    @Test
    public void autoLoginOfAVerifiedDriverBoundToAnotherDeviceEndsOnLogin() {
        backend.seedDriver(PHONE, PWD, 1, "0.00", "", "another-device");
        saveAutoLogin();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        next(launch, LoginActivity.class);
        assertEquals("", AccountManagers.getUserId());
    }

    @Test
    public void loginKeepsTheAccountAndTheBoxesSoTheNextStartLogsInAlone() {
        backend.seedDriver(PHONE, PWD, 1, "0.00", "", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone, PHONE);
        type(login, R.id.ed_pwd, PWD);
        click(login, R.id.cb_auto_login);
        click(login, R.id.btn_login);
        next(login, MainActivity.class);
        assertEquals(backend.getDriver(PHONE).id, AccountManagers.getUserId());
        // On login the backend stores this device's ID as the driver's token, which is how the
        // account gets bound to this device.
        assertEquals(Constants.getUniquePsuedoID(), backend.getDriver(PHONE).token);
        assertEquals(true, SPUtil.get("AUTO_LOGIN", false));
        assertEquals(true, SPUtil.get("REMEMBER_PWD", false));
        assertEquals(PHONE, SPUtil.get("NAME", ""));
        assertEquals(PWD, SPUtil.get("PWD", ""));
        next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), MainActivity.class);
    }

    @Test
    public void aWrongPasswordStaysOnLoginWithTheBackendsMessage() {
        backend.seedDriver(PHONE, PWD, 0, "0.00", "", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone, PHONE);
        type(login, R.id.ed_pwd, "654321");
        click(login, R.id.btn_login);
        assertToast("密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", AccountManagers.getUserId());
    }

    @Test
    public void registerWithAnSmsCodeThenLogInWithTheNewPassword() {
        String phone = "13900000001";
        saveAutoLogin(); // the previous driver's account
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.tv_register);
        RegisterActivity register = next(login.get(), RegisterActivity.class);
        // The button starts disabled before the form is filled and the clause box ticked.
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        type(register, R.id.ed_name, phone);
        click(register, R.id.get_code);
        assertToast("验证码已发送");
        TextView getCode = register.findViewById(R.id.get_code);
        // While the countdown runs, the label starts with the resend text plus the seconds left,
        // and the button stays disabled.
        assertTrue(getCode.getText().toString().startsWith("重新发送（"));
        assertFalse(getCode.isEnabled());
        // The code is read from the backend's record of the SMS it sent to this phone.
        type(register, R.id.code, backend.getSmsCode(phone));
        type(register, R.id.ed_pwd, "abcdef");
        type(register, R.id.ed_confirm_pwd, "abcdef");
        click(register, R.id.cb_clause);
        click(register, R.id.btn_register);
        assertToast("注册成功");
        assertTrue(register.isFinishing());
        // Pausing then resuming runs LoginActivity's onResume, which must refill the phone field
        // after registration.
        login.pause().resume();
        assertEquals(phone, ((TextView) login.get().findViewById(R.id.ed_phone)).getText().toString());
        click(login.get(), R.id.btn_login);
        next(login.get(), MainActivity.class);
        assertEquals(backend.getDriver(phone).id, AccountManagers.getUserId());
    }

    @Test
    public void registerChecksTheFormBeforeSendingAndCountsTheCodeDown() {
        String phone = "13900000001";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.ed_name, phone);
        click(register, R.id.get_code);
        assertToast("验证码已发送");
        type(register, R.id.code, backend.getSmsCode(phone));
        type(register, R.id.ed_pwd, "abc");
        type(register, R.id.ed_confirm_pwd, "abc");
        click(register, R.id.cb_clause);
        click(register, R.id.btn_register);
        assertToast("密码长度必须大于六位数！");
        assertEquals(null, backend.getDriver(phone));
        // Advances the fake clock, so the countdown ends without the test waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        TextView getCode = register.findViewById(R.id.get_code);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void resetAForgottenPasswordBySms() {
        backend.seedDriver(PHONE, PWD, 0, "0.00", "", "");
        saveAutoLogin();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(login.get(), ForgetPwdActivity.class);
        type(forget, R.id.ed_name, PHONE);
        click(forget, R.id.get_code);
        assertToast("验证码已发送");
        type(forget, R.id.code, backend.getSmsCode(PHONE));
        type(forget, R.id.ed_pwd, "abcdef");
        type(forget, R.id.ed_confirm_pwd, "abcdef");
        click(forget, R.id.btn_forget);
        assertToast("密码重置成功");
        assertTrue(forget.isFinishing());
        assertEquals("abcdef", backend.getDriver(PHONE).pwd);
        login.pause().resume();
        assertEquals(PHONE, ((TextView) login.get().findViewById(R.id.ed_phone)).getText().toString());
        click(login.get(), R.id.btn_login);
        next(login.get(), MainActivity.class);
    }

    @Test
    public void changeThePasswordFromSettingsThenLogInWithTheNewOne() {
        signIn(0, "0.00", "");
        SPUtil.put("PWD", PWD);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.tv_update_pwd);
        UpdatePwdActivity update = next(setting, UpdatePwdActivity.class);
        type(update, R.id.edit_old_pwd, PWD);
        type(update, R.id.edit_new_pwd, "abcdef");
        type(update, R.id.edit_confirm_pwd, "abcdef");
        click(update, R.id.btn_ok);
        LoginActivity login = next(update, LoginActivity.class);
        assertToast("密码修改成功");
        // Settings must also finish, so a password change closes the screens behind the update
        // page, not just the page itself.
        assertTrue(setting.isFinishing());
        assertEquals("", SPUtil.get("PWD", ""));
        assertEquals("abcdef", backend.getDriver(PHONE).pwd);
        type(login, R.id.ed_phone, PHONE);
        type(login, R.id.ed_pwd, "abcdef");
        click(login, R.id.btn_login);
        next(login, MainActivity.class);
    }

    @Test
    public void changePasswordRefusesTheOldOneAgainAndAWrongOldOne() {
        signIn(0, "0.00", "");
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(update, R.id.edit_old_pwd, PWD);
        type(update, R.id.edit_new_pwd, PWD);
        type(update, R.id.edit_confirm_pwd, PWD);
        click(update, R.id.btn_ok);
        // This refusal happens before any request, since the new password equals the old one.
        assertToast(update.getString(R.string.message_pwd_xt));
        type(update, R.id.edit_old_pwd, "654321");
        type(update, R.id.edit_new_pwd, "abcdef");
        type(update, R.id.edit_confirm_pwd, "abcdef");
        click(update, R.id.btn_ok);
        // This message comes from the backend, so the old password is checked there rather than
        // against SPUtil.
        assertToast("原密码错误");
        assertFalse(update.isFinishing());
        assertEquals(PWD, backend.getDriver(PHONE).pwd);
    }

    @Test
    public void submitVerificationWithDateSexAndACityPickedFromTheSortedProvinces() {
        signIn(0, "0.00", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_authentication);
        AuthenticationActivity auth = next(main, AuthenticationActivity.class);
        type(auth, R.id.ed_name, "张三");
        type(auth, R.id.et_identity_card, "110101199001011234");
        pickDate(auth, -3);
        click(auth, R.id.tv_sex);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(auth, R.id.tv_city);
        DialogFragment sheet = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag(SelectCityDialogFragment.class.getName());
        RecyclerView provinces = sheet.getView().findViewById(R.id.recycler_view);
        // Provinces and cities arrive later than the sheet, so the test waits for the adapter
        // counts before reading rows.
        waitUntil(() -> provinces.getAdapter().getItemCount() == 4);
        List<String> names = new ArrayList<>();
        for (ProvinceInfo info : ((ProvinceAdapter) provinces.getAdapter()).getDataList()) names.add(info.getSortLetters() + info.getName());
        assertEquals(Arrays.asList("B北京市", "G广东省", "S四川省", "Z浙江省"), names);
        // Row 1 of the sorted list is the G entry, so the province id saved below is that row's.
        clickRow(provinces, 1);
        RecyclerView cities = sheet.getView().findViewById(R.id.recycler_view_city);
        waitUntil(() -> cities.getAdapter().getItemCount() == 3);
        String city = ((CityAdapter) cities.getAdapter()).getDataList().get(0).getName();
        clickRow(cities, 0);
        assertEquals(city, ((TextView) auth.findViewById(R.id.tv_city)).getText().toString());
        click(auth, R.id.btn_submit);
        // Submitting signs the driver out: login opens, main finishes, and the backend marks
        // authentication 2.
        next(auth, LoginActivity.class);
        assertToast("信息提交成功，请等待审核！");
        assertTrue(main.isFinishing());
        BackendStandIn.Driver driver = backend.getDriver(PHONE);
        assertEquals(2, driver.authentication);
        assertEquals("男", driver.sex);
        assertEquals("440000", driver.province_areaid);
        assertEquals(city, driver.city_name);
        // Only the year is compared, so the check holds on any day the test runs.
        assertEquals(LocalDate.now().minusYears(3).getYear(), LocalDate.parse(driver.drivingLicenseTime).getYear());
    }

    @Test
    public void thePickersOrderKeepsEntriesOfOneIndexLetterAsTheyCame() {
        List<ProvinceInfo> list = new ArrayList<>();
        for (String entry : new String[]{"#1区", "#2区", "B北京市"}) {
            // Gson fills name because ProvinceInfo has no name setter; the entry's first character
            // becomes the index letter.
            ProvinceInfo info = new Gson().fromJson("{\"name\":\"" + entry.substring(1) + "\"}", ProvinceInfo.class);
            info.setSortLetters(entry.substring(0, 1));
            list.add(info);
        }
        Collections.sort(list, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (ProvinceInfo info : list) names.add(info.getName());
        assertEquals(Arrays.asList("北京市", "1区", "2区"), names);
    }

    @Test
    public void verificationAsksForTheNameAndRefusesALicenceDateInTheFuture() {
        signIn(0, "0.00", "");
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        click(auth, R.id.btn_submit);
        assertToast("姓名不能为空！");
        pickDate(auth, 1);
        assertToast("请选择正确的时间！");
        assertEquals("", ((TextView) auth.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(0, backend.getDriver(PHONE).authentication);
    }

    @Test
    public void aDriverAwaitingVerificationSeesThePendingPageFromTheMenu() {
        signIn(2, "0.00", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_authentication);
        AuthenticationOnActivity on = next(main, AuthenticationOnActivity.class);
        // isShown checks that the page actually rendered with its toolbar visible.
        assertTrue(on.findViewById(R.id.toolbar).isShown());
    }

    @Test
    public void personalDetailsShowTheProfileKeptByTheBackend() {
        signIn(1, "0.00", "2030-01-01 00:00:00");
        backend.getDriver(PHONE).truename = "张三";
        PersonalDetailsActivity details = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        TextView name = details.findViewById(R.id.tv_name);
        waitUntil(() -> "张三".contentEquals(name.getText()));
        assertEquals("已认证", ((TextView) details.findViewById(R.id.tv_work)).getText().toString());
        assertEquals("会员到期时间:2030-01-01 00:00:00", ((TextView) details.findViewById(R.id.tv_expire_time)).getText().toString());
        assertTrue(AccountManagers.getAccount().contains("张三"));
    }

    @Test
    public void theManualUpdateCheckOffersANewerVersionOnly() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("版本更新（当前版本1.0)", ((TextView) setting.findViewById(R.id.tv_update_version)).getText().toString());
        click(setting, R.id.tv_update_version);
        assertToast("当前已是最新版本！");
        backend.publishVersion(2, 0, "修复已知问题", backend.getBaseUrl() + "/app.apk");
        click(setting, R.id.tv_update_version);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "是否更新?".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals("修复已知问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The settings dialog is kept so the about check can wait for a newer dialog instead of
        // matching this one again.
        AlertDialog fromSettings = ShadowAlertDialog.getLatestAlertDialog();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.btn_update_version);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != fromSettings
                && "是否更新?".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    @Test
    public void theAgreementOpensFromLoginAndTheTermsFromSettings() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_agreement);
        RegistrationProtocolActivity protocol = next(login, RegistrationProtocolActivity.class);
        assertEquals("注册协议", ((TextView) protocol.findViewById(R.id.title)).getText().toString());
        assertEquals(Common.Constant.API_H5 + "Driver/RegisterAgreement", shadowOf((WebView) protocol.findViewById(R.id.content)).getLastLoadedUrl());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.tv_terms_for_usage);
        WebViewActivity terms = next(setting, WebViewActivity.class);
        assertEquals(Common.Constant.API_H5 + "Driver/RegisterAgreement", shadowOf(terms.mWebView).getLastLoadedUrl());

        // a phone link opens the dialer; a page link that only mentions tel: loads in the page
        WebViewClient client = shadowOf(terms.mWebView).getWebViewClient();
        // A check that only looked for tel: anywhere in the URL would fail here, so the client
        // must test the URL's start.
        assertFalse(client.shouldOverrideUrlLoading(terms.mWebView, Common.Constant.API_H5 + "help?back=tel:4001234567"));
        assertTrue(client.shouldOverrideUrlLoading(terms.mWebView, "tel:4001234567"));
        // The dial intent keeps the whole tel: URI, number included.
        Intent dial = shadowOf(terms).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void logOutClosesEveryScreenAndSigningInAgainReloadsTheStatistics() {
        signIn(0, "0.00", "");
        saveAutoLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the statistics to load before logging out, so their clearing is a real check.
        waitUntil(() -> !AccountManagers.getUserTJ().isEmpty());
        shadowOf(main).clickMenuItem(R.id.menu_about);
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about, R.id.btn_exit);
        assertTrue(main.isFinishing());
        assertTrue(about.isFinishing());
        assertEquals("", AccountManagers.getUserId());
        assertEquals("", AccountManagers.getAccount());
        assertEquals(false, SPUtil.get("AUTO_LOGIN", false));
        assertEquals("", AccountManagers.getUserTJ());
        LoginActivity login = next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), LoginActivity.class);

        // signed in again in the same process: the main screen loads the statistics again
        type(login, R.id.ed_phone, PHONE);
        type(login, R.id.ed_pwd, PWD);
        click(login, R.id.btn_login);
        next(login, MainActivity.class);
        // The statistics cleared at log out must be fetched again; a load done only once per
        // process would fail here.
        waitUntil(() -> !AccountManagers.getUserTJ().isEmpty());
    }

    /** Picks today's date moved by the given years in the licence date picker and confirms it. */
    private static void pickDate(AuthenticationActivity auth, int years) {
        // Collects the date dialog's views and takes the first NumberPicker as the year, so this
        // depends on the year coming first in the picker.
        click(auth, R.id.tv_date);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        List<View> views = new ArrayList<>();
        views(content, views);
        for (View view : views) {
            if (view instanceof NumberPicker) {
                NumberPicker year = (NumberPicker) view;
                year.setValue(year.getValue() + years);
                break;
            }
        }
        for (View view : views) {
            // Confirms by the button's label rather than an id, so a relabelled button leaves the
            // date unconfirmed.
            if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) view.performClick();
        }
    }

    private static void clickRow(RecyclerView list, int position) {
        // The row must already be bound and laid out, since findViewHolderForAdapterPosition gives
        // no holder for other rows.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void saveAutoLogin() {
        // The same three keys the login screen saves when auto-login is ticked, so the launch
        // screen treats this as a returning driver.
        SPUtil.put("AUTO_LOGIN", true);
        SPUtil.put("NAME", PHONE);
        SPUtil.put("PWD", PWD);
    }

    /** Clicks (a box without a click listener too) and runs the main looper. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly; TextWatchers still fire, but unlike click this does not idle the
     * main looper.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

}
