/*
 * Base fragment that keeps its inflated view across view re-creation. onAttach records TAG and the
 * context, and onCreate hands the arguments to initArgs. onCreateView inflates the layout once,
 * binds ButterKnife and calls initWidgets; on later calls it reattaches and rebinds the same view.
 * onViewCreated then calls initAmap, initImmersionBar and initData in that order. onDestroyView
 * unbinds the fields, and Activity.onBackPressed asks onBackPressed whether to consume the back
 * key.
 */
package com.evnenor.minervasubstitutedriving.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.evnenor.minervasubstitutedriving.R;

public abstract class Fragment extends android.support.v4.app.Fragment{
    /**
     * Static, so all fragments share one value, overwritten in onAttach with the name of the
     * latest attached fragment.
     */
    protected static String TAG;
    protected Context mContext;
    /**
     * Survives onDestroyView, so widget state is kept and initWidgets runs only once per fragment
     * instance.
     */
    private View mRootView;
    private Unbinder unbinder;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TAG=this.getClass().getSimpleName();
        mContext=context;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs(getArguments());
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutSourceId(), container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            initWidgets(mRootView);
        } else {
            // A kept view may still belong to the old container, and adding a child that already
            // has a parent throws IllegalStateException, so it is detached first.
            if (mRootView.getParent() != null) {
                ((ViewGroup)mRootView.getParent()).removeView(mRootView);
            }
            // onDestroyView unbound the fields: bind them to the kept view again
            unbinder = ButterKnife.bind(this, mRootView);
        }

        return mRootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, unlike initWidgets; initAmap receives savedInstanceState
        // before initData runs.
        initAmap(savedInstanceState);
        initImmersionBar();
        initData();
    }
    /**
     * Receives the fragment arguments
     */
    protected void initArgs(Bundle bundle){

    }


    /**
     * View created to complete the initialization of the control
     */
    protected void initWidgets(View rootView){

    }

    /**
     * View created, data processing
     */
    protected void initData(){

    }

    protected void initImmersionBar(){
        ImmersionBar.with(this)
                .statusBarColor (R.color.colorPrimary)
                .navigationBarColor(R.color.colorAccent)
                .fullScreen(false)
                .autoDarkModeEnable(true,0.2f)
                .statusBarDarkFont(true)
                .init();
    }


    protected void initAmap(Bundle savedInstanceState){

    }
    /**
     * Returns true by default, which makes Activity.onBackPressed stop at this fragment;
     * subclasses return false to let the activity handle back.
     */
    public boolean onBackPressed() {
        return true;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null when no view was created; rebinding happens in onCreateView.
        if (unbinder != null) unbinder.unbind();
        ImmersionBar.with(this).destroy();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImmersionBar is released again here, on top of the release in onDestroyView.
        ImmersionBar.with(this).destroy();
    }
    public int getVersionCode()throws Exception {
        // mContext is set in onAttach, so this works only after the fragment has been attached.
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
        return info.versionCode;
    }

    //获取当前应用的版本名称
    public String getVersionName() {
        PackageManager pacManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pacManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }


    @LayoutRes
    protected abstract int getLayoutSourceId();
    public void hideKeyboard() {
        // Requires an attached activity; the input method service is fetched through mContext
        // rather than through the activity.
        View view=getActivity().getWindow().peekDecorView();
        if (view != null) {
            // 拿到InputMethodManager
            InputMethodManager imm = (InputMethodManager)
                    mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
