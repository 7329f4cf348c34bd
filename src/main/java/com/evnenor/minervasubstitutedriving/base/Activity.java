/*
 * Base activity that runs a fixed setup sequence and the matching teardown. onCreate lets initArgs
 * veto the launch, then registers with AppUtil, sets the layout from getLayoutSourceId and binds
 * ButterKnife views. It then calls the init, initWidgets, initData and initImmersionBar hooks in
 * that order, so each hook can rely on bound views. onDestroy unbinds the views, cancels every
 * OkHttp call stored in listCall, deregisters from AppUtil and releases ImmersionBar. It also
 * provides a shared loading dialog, keyboard-aware scrolling, back-press routing to this package's
 * Fragment subclasses and version lookups.
 */
package com.evnenor.minervasubstitutedriving.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.evnenor.common.widgets.dialog.LoadingDialog;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public abstract class Activity extends AppCompatActivity{
    /**
     * Static, so one value is shared by every subclass: it holds the simple class name of
     * whichever activity ran onCreate most recently.
     */
    protected static String TAG;
    private Unbinder unbinder;
    /**
     * Subclasses add their in-flight requests here, and onDestroy cancels every entry so callbacks
     * do not arrive after the activity is gone.
     */
    public List<Call> listCall = new ArrayList<>();
    protected Context mContext;
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The extras may be null when the activity was started without any. When initArgs
            // returns false, the activity finishes before the layout is set or views are bound,
            // and onDestroy then finds unbinder null and skips unbinding.
            if (initArgs(getIntent().getExtras())){
                AppUtil.add(this);
                TAG=this.getClass().getSimpleName();
                mContext=this;
                // The layout must be set before ButterKnife.bind, or the bound fields would have
                // no views to find.
                setContentView(getLayoutSourceId());
                unbinder= ButterKnife.bind(this);
                init(savedInstanceState);
                initWidgets();
                initData();
                initImmersionBar();
            }else{
                finish();
            }
    }



    /**
     * Return false to finish the activity right away
     */
    protected boolean initArgs(Bundle bundle){
        return true;
    }

    /**
     * Layout resource inflated by onCreate; every subclass must supply one.
     */
    protected abstract int getLayoutSourceId();
    /**
     * In the first stage of initialization
     */
    protected void init(Bundle savedInstanceState){
    }

    /**
     * Initializing the control
     */
    protected void initWidgets(){

    }
    /**
     * Data initialization
     */
    protected void initData(){

    }

    /**
     * Styles the system bars; it runs last in onCreate, after the layout exists, and subclasses
     * override it to change bar colours.
     */
    protected void initImmersionBar(){
        ImmersionBar.with(this)
                .statusBarColor (R.color.colorPrimary)
                .keyboardEnable(false)
                .navigationBarColor(R.color.colorPrimary)
                .autoDarkModeEnable(true,0.2f)
                .fullScreen(false)
                .statusBarDarkFont(true,0.2f)
                .init();
    }
    /**
     * Keeps a single dialog per activity: an existing one is cancelled and shown again with the
     * new layout, otherwise one is created.
     */
    public void loadingDialogShow(boolean isCancelable,int layoutId){
        if (loadingDialog!=null){
            loadingDialog.cancel();
        }else {
            loadingDialog=new LoadingDialog(this);
        }
        loadingDialog.show(isCancelable, layoutId);
    }
    public void loadingDialogShow(boolean isCancelable){
        if (loadingDialog!=null){
            loadingDialog.cancel();
        }else {
            loadingDialog=new LoadingDialog(this);
        }
        loadingDialog.show(isCancelable, R.layout.layout_state_loading);
    }
    /**
     * Dropping the reference makes the next loadingDialogShow build a fresh dialog.
     */
    public void onDismiss() {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog=null;
        }
    }
    /**
     * 增加布局的变化监听，判断键盘是否已经弹出
     */
    public void addLayoutListener(final View main, final View scrollToView){
        // The listener is never removed and runs on every global layout pass, so the scroll is
        // recalculated each time the layout changes.
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener(){

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        main.getWindowVisibleDisplayFrame(rect);
                        // Height of the root view not covered by the visible frame; for example,
                        // root 1920 px with visible bottom 1100 gives 820, which counts as the
                        // keyboard being shown. Values up to 200 count as no keyboard.
                        int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                        if (mainInvisibleHeight > 200){
                            int[] location = new int[2];
                            scrollToView.getLocationInWindow(location);
                            // 计算main视图需要滚动的高度
                            int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                            // scrollHeight is the bottom of scrollToView minus the visible bottom;
                            // for example, top 1000 plus height 150 minus 1100 gives 50, so main
                            // scrolls up 50 px. Because of Math.abs, a negative result also
                            // scrolls by its size.
                            if (scrollHeight != 0){
                                main.scrollTo(0, Math.abs(scrollHeight));
                            }
                        }else{
                            // When the keyboard is gone, the scroll is reset so the content
                            // returns to its normal place.
                            main.scrollTo(0, 0);
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        for (Call call:listCall){
            call.cancel();
        }
        AppUtil.remove(this);
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        hideKeyboard();
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * 拦截back事件
     */
    @Override
    public void onBackPressed() {
        // The first attached fragment of this package's Fragment type whose onBackPressed returns
        // true consumes the event; only when none does, the activity's default back handling runs.
        List<android.support.v4.app.Fragment> fragments = getSupportFragmentManager().getFragments();
        for (android.support.v4.app.Fragment fragment : fragments) {
            if (fragment instanceof Fragment) {
                if (((Fragment) fragment).onBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Declares the broad Exception, so every caller must catch it; BaseActivity.getUpdateVersion
     * does.
     */
    public int getVersionCode() throws Exception {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
        return info.versionCode;
    }

    //获取当前应用的版本名称
    public String getVersionName() {
        PackageManager pacManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pacManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }
    public void hideKeyboard() {
        // peekDecorView does not create the decor view, so before the window has one this method
        // does nothing.
        View view=getWindow().peekDecorView();
        if (view != null) {
            // 拿到InputMethodManager
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
