/*
 * Shows a full-width bottom dialog where a driver enters an optional customer phone, picks one
 * pricing template from a list loaded from the server, and creates a local order at the current
 * location. newInstance stores the position in the arguments, and onCreate reads it back.
 * onCreateView binds the views, and onViewCreated then registers the load-state manager, builds
 * the list and requests the templates. It also decides, from the stored workbench data, whether to
 * show the service-fee notice. Tapping next step checks the phone, takes the template whose
 * isdefault flag is 1, and compares the balance and membership expiry before calling
 * webCreateOrder or dialogPay. The adapter's isdefault flags, billingId, workbench and dateFormat
 * are the state shared between these steps.
 */
package com.evnenor.minervasubstitutedriving.activities.fragment.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.vise.log.ViseLog;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.utils.MobileUtil;
import com.evnenor.common.utils.TimeUtil;
import com.evnenor.common.widgets.dialog.LoadingDialog;
import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.common.widgets.recycler.decoration.DividerItemDecoration;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.activities.activity.BillingInfoActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.OrderCourseActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.TabActivity;
import com.evnenor.minervasubstitutedriving.adapter.BillingTypeAdapter;
import com.evnenor.minervasubstitutedriving.model.BillingType;
import com.evnenor.minervasubstitutedriving.model.DriverWorkbench;
import com.evnenor.minervasubstitutedriving.model.PositionEntity;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.evnenor.minervasubstitutedriving.utils.ToSDcard;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;
import com.evnenor.minervasubstitutedriving.widget.EmptyView;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述：创建代驾订单
 */

public class CreateOrderDialogFragment extends DialogFragment implements View.OnClickListener, BillingTypeAdapter.onClickListener {

    private TextView tv_show;
    private ClearTextIconEditText edPhone;
    private RecyclerView mRecyclerView;
    private BillingTypeAdapter mAdapter;
    private LoadManager mLoadManager;
    private LoadingDialog loadingDialog;
    private PositionEntity positionEntity;
    /**
     * Assigned only in onClick, from the last list item whose isdefault is 1; it keeps its
     * previous value when a later click finds no such item.
     */
    private String billingId;//计价id
    /**
     * Created in initData and also used by onClick, so onClick relies on initData having run
     * first; it parses expiry strings shaped like yyyy-MM-dd HH:mm:ss.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Parsed once in initData from the JSON stored by AccountManagers; Gson gives null for a null
     * or empty string, and every use checks for that.
     */
    private DriverWorkbench workbench;

    public static CreateOrderDialogFragment newInstance(PositionEntity entity) {
        CreateOrderDialogFragment fragment = new CreateOrderDialogFragment();
        // The position goes in the arguments, so a restored dialog still has it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("POSITION_ENTITY", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance.
        positionEntity = (PositionEntity) getArguments().getSerializable("POSITION_ENTITY");
        // The style applies to the dialog built after onCreate
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog gets its content, and DialogFragment
        // sets that content only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏dialog标题
        View view = inflater.inflate(R.layout.dialog_create_order, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initView(View view) {
        edPhone = view.findViewById(R.id.ed_phone);
        tv_show = view.findViewById(R.id.tv_show);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The next-step button is the only view routed to this fragment's onClick.
        view.findViewById(R.id.next_step).setOnClickListener(this);

        edPhone.setMaxLength(edPhone, 11, "手机号");
    }

    /**
     * Order matters here: the load manager must exist before webBillingList's callbacks use it,
     * and initList must create mAdapter before a reply can call replace.
     */
    private void initData() {
        mLoadManager = LoadFactory.getInstance().register(mRecyclerView, new AbsView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A retry from the error or empty view first shows the loading view, then fetches
                // again.
                mLoadManager.showStateView(LoadingView.class);
                webBillingList();
            }
        });

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        initList();
        webBillingList();

        workbench = new Gson().fromJson(AccountManagers.getUserTJ(), DriverWorkbench.class);
        if (workbench != null) {
            // The notice is always set first and is cleared only when a parsed expiry is still in
            // the future, so a missing or unparsable expiry keeps it shown.
            tv_show.setText(String.format("(非会员用户每单需收取服务费%s元)", workbench.getServicemoney().toString()));
            if (workbench.getExpiretime() != null) {
                try {
                    Date date = dateFormat.parse(workbench.getExpiretime());
                    long expireMillis = date.getTime();
                    // The expiry in milliseconds is cut to whole seconds before it is compared
                    // with TimeUtil.getLongStamp(); for example, an expiry of 1,000,500 ms gives
                    // 1,000 s, and the notice is cleared when that stamp is 1,000 or less.
                    if ((expireMillis / 1000) >= TimeUtil.getLongStamp()) {
                        tv_show.setText("");
                    }
                } catch (ParseException e) {
                    // A malformed expiry string only logs, and the fee notice stays visible.
                    e.printStackTrace();
                }
            }
        }

    }

    private void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.shape_divider_line, 16, false));
        // The generic listener is left empty; taps reach onClickButton through
        // setBillingOnClickListener instead.
        mAdapter = new BillingTypeAdapter(new RecyclerViewAdapter.AdapterListenerImpl<BillingType>() {

        });
        mAdapter.setBillingOnClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 计价列表
     */
    private void webBillingList() {
        // Sends only driver_id; the reply drives both the list content and the state view that
        // covers the RecyclerView.
        AsyncOkHttpClient mAsyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id", AccountManagers.getUserId());
        mAsyncOkHttpClient.post("https://api.driving.example/api/Driver/queryDriverPriceConfigList", formData,
                new AsyncResponseHandler() {
                    // 失败,执行定义方法
                    @Override
                    public void onFailure(IOException e) {
                        // A network failure shows the error view, whose reload listener repeats
                        // this request.
                        mLoadManager.showStateView(ErrorView.class);
                        e.printStackTrace();
                    }

                    // 成功,执行定义方法,response状态 http状态码
                    @Override
                    public void onSuccess(AsyncHttpResponse response) {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // builds a List of BillingType inside RspModel rather than raw maps.
                        Type type = new TypeToken<RspModel<List<BillingType>>>() {
                        }.getType();
                        // getAnalysisBase already switches the state view and returns null on a
                        // non-200 status, unparsable JSON or a non-success code, so returning here
                        // leaves that view in place.
                        RspModel<List<BillingType>> model = getAnalysisBase(mLoadManager, response, type, "获取计价列表");
                        if (model == null) return;
                        if (model.getCode() == Common.Code.SUCCESS) {
                            // An empty list prints as "[]", so both a null and an empty list show
                            // the empty view instead of clearing the adapter.
                            if (model.getData() != null && !"[]".equals(model.getData().toString())) {
                                // The whole list is replaced, so the server's isdefault flags set
                                // the initial selection until the user taps an item.
                                mAdapter.replace(model.getData());
                            } else {
                                mLoadManager.showStateView(EmptyView.class);
                            }
                        } else {
                            App.getInstance().showMessage(model.getMessage());
                        }

                    }
                });
    }

    /**
     * Called only from onClick after billingId has been chosen; the location values come from
     * Constants.getLocation() at click time.
     */
    private void webCreateOrder(String phone, String province_name, String city_name, String chufa_address, double chufa_long, double chufa_lat) {
        // Shown before the request; both callbacks call onDismiss before anything else, so the
        // loading dialog never outlives the reply.
        loadingDialogShow(true);
        AsyncOkHttpClient mAsyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id", AccountManagers.getUserId());
        formData.addFormData("province_name", province_name);
        formData.addFormData("city_name", city_name);
        formData.addFormData("pricetemp_id", billingId);
        formData.addFormData("cusphone", phone);
        formData.addFormData("chufaaddress", chufa_address);
        formData.addFormData("chufalong", chufa_long);
        formData.addFormData("chufalat", chufa_lat);
        mAsyncOkHttpClient.post("https://api.driving.example/api/Order/createLocalOrder", formData,
                new AsyncResponseHandler() {
                    // 失败,执行定义方法
                    @Override
                    public void onFailure(IOException e) {
                        e.printStackTrace();
                        onDismiss();
                        // The string lookup needs the fragment still attached, because
                        // getResources reads from its host.
                        App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                    }

                    // 成功,执行定义方法,response状态 http状态码
                    @Override
                    public void onSuccess(AsyncHttpResponse response) {
                        onDismiss();
                        Type type = new TypeToken<RspModel<String>>() {
                        }.getType();
                        // getAnalysis returns the model whatever its code, and returns null after
                        // a non-200 reply or bad JSON, so the code and status checks below decide
                        // the outcome.
                        RspModel<String> model = getAnalysis(response, type, "创建订单");
                        if (model == null) return;
                        try {
                            if (model.getCode() == Common.Code.SUCCESS) {
                                if (model.isStatus()) {
                                    // The returned data string and the original position go to the
                                    // course screen, and this dialog closes only after that screen
                                    // is started.
                                    OrderCourseActivity.show(getActivity(), model.getData(), positionEntity);
                                    close();
                                } else {
                                    // A refusal whose message contains either of the two listed
                                    // keywords offers membership through dialogVip; any other
                                    // refusal is just shown as text.
                                    if (model.getMessage().contains("到期") || model.getMessage().contains("无")) {
                                        dialogVip(model.getMessage());
                                    } else
                                        App.getInstance().showMessage(model.getMessage());
                                }
                            } else {
                                App.getInstance().showMessage(model.getMessage());
                            }
                        } catch (Exception e) {
                            // A null message reaching contains, or a detached fragment when the
                            // next screen starts, throws here; the error is only printed and
                            // nothing is shown to the user.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Cannot be cancelled by back or outside taps; only the negative-slot button opens TabActivity
     * at index 0, and the positive-slot button just closes the alert.
     */
    private void dialogVip(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setNegativeButton("充会员", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                TabActivity.show(getContext(), 0);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * loading加载对话框
     *
     * @param isShow 是否显示
     */
    public void loadingDialogShow(boolean isShow) {
        // A dialog left from an earlier call is cancelled and reused instead of being stacked;
        // onDismiss nulls the field, so the next call builds a new one.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        } else {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show(isShow, R.layout.layout_state_loading);
    }

    public void onDismiss() {
        if (loadingDialog != null) {
            // Clearing the field makes a second call do nothing and forces loadingDialogShow to
            // create a fresh dialog.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only after the view phase, so sizing and gravity are applied
        // here rather than in onCreate.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width becomes the screen width in pixels, and the height stays the WRAP_CONTENT just
        // set in params.
        getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
        // A transparent window background lets the layout's own background and shape show instead
        // of the theme's frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void close() {
        // Guards dismiss so that a success reply arriving after the dialog was hidden does
        // nothing.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                String strPhone = String.valueOf(edPhone.getText());
                // An empty phone passes, because only a non-empty value is checked with
                // MobileUtil.checkMobile; it is then sent as an empty cusphone.
                if (!TextUtils.isEmpty(strPhone) && !MobileUtil.checkMobile(strPhone)) {//手机号码
                    App.getInstance().showMessage("请输入正确的手机号！");
                    return;
                } else {
                    //计价id
                    for (BillingType billingType : mAdapter.getDataList()) {
                        // If several items were flagged, the last one wins; onClickButton keeps
                        // the flag on only one item.
                        if (billingType.getIsdefault() == 1) {
                            billingId = billingType.getTemp_id();
                        }
                    }
                    if (billingId == null || "".equals(billingId)) {
                        App.getInstance().showMessage("请选择计价模式！");
                        return;
                    }
                    //当前城市信息
                    if (Constants.getLocation() != null && workbench != null) {
                        try {
                            String balance = workbench.getBalance();
                            double balanceValue;
                            if (balance == null || "".equals(balance)) {
                                // A missing or empty balance counts as zero, so a driver with no
                                // balance string must rely on membership.
                                balance = "0";
                            }
                            balanceValue = Double.parseDouble(balance);
                            double serviceMoney = workbench.getServicemoney().doubleValue();
                            // For example, a balance of "3.5" against a service fee of 5 gives
                            // false, and only then is the expiry parsed.
                            boolean enoughBalance = balanceValue >= serviceMoney;

                            // 余额足够时不检查会员到期时间；没有到期时间即从未开通会员
                            boolean vipExpired = TextUtils.isEmpty(workbench.getExpiretime());
                            if (!enoughBalance && !vipExpired) {
                                Date date = dateFormat.parse(workbench.getExpiretime());
                                long expireMillis = date.getTime();
                                // An expiry equal to the current second counts as expired.
                                vipExpired = (expireMillis / 1000) <= TimeUtil.getLongStamp();
                            }
                            //当余额小于服务费且VIP过期时，去充值
                            if (enoughBalance || (!vipExpired)) {
                                webCreateOrder(strPhone, Constants.getLocation().getProvince(),
                                        Constants.getLocation().getCity(),
                                        Constants.location.getAddress(),
                                        Constants.location.getLongitude(), Constants.location.getLatitude());
                            } else dialogPay();
                        } catch (Exception e) {
                            // A non-numeric balance, a null service fee or an unparsable expiry
                            // ends here; the error is printed and the user gets no message.
                            e.printStackTrace();
                        }
                    } else {
                        App.getInstance().showMessage(getResources().getString(R.string.none_location));
                        // The current location, possibly null, is written to a file through
                        // ToSDcard as a record of the failed attempt.
                        ToSDcard.saveInfoToFile(ToSDcard.getLocationString(Constants.getLocation()));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Has the same shape as dialogVip: it cannot be cancelled, and only the negative-slot button
     * opens TabActivity at index 0.
     */
    private void dialogPay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setCancelable(false);
        builder.setMessage("账户余额不足，请购买会员或充值");
        builder.setNegativeButton("充值", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                TabActivity.show(getActivity(), 0);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Returns a model only when the status is 200 and the body's code is SUCCESS, after switching
     * the state view to success; every other path sets the empty or error view and returns null.
     */
    public <T> RspModel<T> getAnalysisBase(LoadManager loadManager, AsyncHttpResponse response, Type type, String methodInfo) {
        ViseLog.d(response.toString());
        if (response.getCode() != 200) {
            loadManager.showStateView(EmptyView.class);
        } else {
            Gson gson = new Gson();
            try {
                RspModel<T> model = gson.fromJson(response.getBody(), type);
                ViseLog.e(methodInfo + model.toString());
                if (model.getCode() == Common.Code.SUCCESS) {
                    loadManager.showSuccessView();
                    return model;
                } else {
                    // A readable failure shows the server's message and the empty view, so the
                    // user can retry through the reload listener.
                    App.getInstance().showMessage(model.getMessage());
                    loadManager.showStateView(EmptyView.class);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                loadManager.showStateView(ErrorView.class);
            }
        }
        return null;
    }

    /**
     * Unlike getAnalysisBase, it touches no state view and returns models with any code; only a
     * non-200 status produces a message here.
     */
    public <T> RspModel<T> getAnalysis(AsyncHttpResponse response, Type type, String methodInfo) {
        ViseLog.d(this.getClass().getSimpleName() + ":" + response.toString());
        if (response.getCode() == 200) {
            Gson gson = new Gson();
            try {
                RspModel<T> model = gson.fromJson(response.getBody(), type);
                ViseLog.e(methodInfo + model.toString());
                return model;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else App.getInstance().showMessage(getString(R.string.service_error));
        return null;
    }

    public void hideKeyboard() {
        //或得当前window的decorview，即当前window显示的内容
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            //window成功绑定了token才能隐藏键盘
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 matches the edit request in onClickButton; only result code 100
        // triggers a reload, and any other result leaves the list unchanged.
        if (requestCode == 200 && resultCode == 100) {
            webBillingList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param state    状态 1：选择点击 ；2：编辑
     * @param position 点击position
     * @param item     点击
     */
    @Override
    public void onClickButton(int state, int position, BillingType item) {
        switch (state) {
            case 1:
                for (BillingType billingType : mAdapter.getDataList()) {
                    billingType.setIsdefault(0);
                }
                mAdapter.getDataList().get(position).setIsdefault(1);
                // The full refresh is needed because the flags of possibly every row changed, not
                // just the tapped one.
                mAdapter.notifyDataSetChanged();
                //选择计价后隐藏软键盘
                hideKeyboard();
                break;
            case 2:
                Intent intent = new Intent(getContext(), BillingInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BillingType", item);
                intent.putExtras(bundle);
                // Started from the fragment so that the result comes back to this fragment's
                // onActivityResult instead of only to the host activity.
                startActivityForResult(intent, 200);
                break;
            default:
                break;
        }
    }
}
