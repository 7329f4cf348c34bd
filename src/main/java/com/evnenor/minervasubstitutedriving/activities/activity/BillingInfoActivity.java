/*
 * Lets the user edit one billing template, which arrives as a serialized BillingType. The user can
 * change its name, its free-waiting rules and the per-row distance prices shown in the list.
 * initArgs stores the template, and initData then fills the name field, the waiting labels and the
 * adapter from it. The picker dialogs write chosen values straight back into that same BillingType
 * object. Saving posts it as form fields plus its config serialized to JSON. Saving and setting
 * the template as default both finish the screen with result code 100 when the server reports
 * success.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.common.widgets.recycler.decoration.DividerItemDecoration;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.adapter.BillingInfoAdapter;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.base.BillingTypeInfo;
import com.evnenor.minervasubstitutedriving.model.BillingType;
import com.evnenor.minervasubstitutedriving.model.CardBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Row buttons in the adapter reach this activity through onClickButton, registered in initData.
 */
public class BillingInfoActivity extends BaseActivity implements BillingInfoAdapter.onClickListener{

    /**
     * The template being edited, shared by every picker callback and both requests; it is changed
     * in place and never copied.
     */
    private BillingType billingType;
    /**
     * Read by the custom layout's click listeners, which can only run after build() has returned
     * and this field is set.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Each initCustomOptionPicker call appends five entries; the list is never cleared.
     */
    private ArrayList<CardBean> cardItem = new ArrayList<>();

    private BillingInfoAdapter billingInfoAdapter;

    @BindView(R.id.layout_base)
    LinearLayout layout_base;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.tv_mf_time)
    TextView tv_mf_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_price)
    TextView tv_price;

    /**
     * Uses plain startActivity, so the result code this screen sets is not delivered back to this
     * caller.
     */
    public static void show(Context context,BillingType billingType) {
        Intent intent = new Intent(context, BillingInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BillingType",billingType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_billing;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // The key must match the one used by show and by BillingListActivity.onClickButton;
        // initData reads billingType without a null check.
        billingType = (BillingType)bundle.getSerializable("BillingType");
        return super.initArgs(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle.setText("编辑计费模板");
        ed_name.setText(billingType.getTempname());
        // Fills the three waiting labels from the template's current values.
        setFreeShow();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.shape_divider_index_line, 0, false));
        // Item clicks only pass through to the base listener; row edits arrive through
        // setBillingInfoOnClickListener instead.
        billingInfoAdapter = new BillingInfoAdapter(new RecyclerViewAdapter.AdapterListenerImpl<BillingTypeInfo>(){
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<BillingTypeInfo> holder, BillingTypeInfo bean) {
                super.onItemClick(holder, bean);
            }
        });
        mRecyclerView.setAdapter(billingInfoAdapter);
        billingInfoAdapter.setBillingInfoOnClickListener(this);

        // onClickButton's position indexes billingType.getConfig(), so the rows must stay in the
        // order of this list.
        billingInfoAdapter.replace(billingType.getConfig());
        initCustomOptionPicker();
    }


    @OnClick({R.id.btn_right,R.id.btn_save,R.id.layout_free,R.id.btn_default})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_default:
                setPriceModelDefault();
                break;
            case R.id.btn_save:
                // TextUtils.isEmpty rejects only a zero-length name, so a name of spaces passes
                // and is saved.
                String name = ed_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    App.getInstance().showMessage("请给模板设置名称！");
                    return;
                }
                // The name must be written before setDriverPriceConfig reads it from the template.
                billingType.setTempname(name);
                setDriverPriceConfig();
                break;
            case R.id.layout_free:
                optionsFree();
                break;
        }
    }

    /**
     * Posts the edited template and shows a loading dialog that both callbacks dismiss. On failure
     * the screen stays open with the edits kept.
     */
    private void setDriverPriceConfig() {
        loadingDialogShow(true);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("temp_id", billingType.getTemp_id());
        formData.addFormData("tempname", billingType.getTempname());
        formData.addFormData("waitfree", billingType.getWaitfree());
        formData.addFormData("chaochuwait", billingType.getChaochuwait());
        formData.addFormData("chaochuwaitprice", billingType.getChaochuwaitprice());
        // Serializes the whole config list, including every value the row pickers have written
        // into it.
        formData.addFormData("configJson", new Gson().toJson(billingType.getConfig()));


        client.post("https://api.service.example/api/Driver/setDriverPriceConfig", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                Type type = new TypeToken<RspModel<BillingType>>() {
                }.getType();
                // A null analysis result is treated here as a save failure.
                RspModel<BillingType> rspModel = getAnalysis(response, type, "设置我的计价模板");
                if (rspModel == null) {
                    App.getInstance().showMessage("计费模板保存失败！");
                    return;
                }
                // Success needs both non-null data and the SUCCESS code; anything else shows the
                // server's message and keeps the screen open.
                if (rspModel.getData() != null && rspModel.getCode() == Common.Code.SUCCESS) {
                    App.getInstance().showMessage("计费模板保存成功！");
                    // BillingListActivity reloads its list when it receives result 100 for request
                    // 200.
                    setResult(100);
                    finish();
                } else {
                    App.getInstance().showMessage(rspModel.getMessage());
                }
            }
        });

    }

    /**
     * Sends only the template id and driver id, so edits not yet saved on this screen are not
     * sent.
     */
    private void setPriceModelDefault() {
        loadingDialogShow(true);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("temp_id", billingType.getTemp_id());
        formData.addFormData("driver_id", AccountManagers.getUserId());

        client.post("https://api.service.example/api/Driver/setDriverPriceTempDefault", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                onDismiss();
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                onDismiss();
                Type type = new TypeToken<RspModel<BillingType>>() {
                }.getType();
                RspModel<BillingType> rspModel = getAnalysis(response, type, "设置为默认模板");
                if (rspModel == null) {
                    App.getInstance().showMessage("设置为默认模板失败！");
                    return;
                }
                if (rspModel.getData() != null && rspModel.getCode() == Common.Code.SUCCESS) {
                    App.getInstance().showMessage("设置为默认模板成功！");
                    setResult(100);
                    finish();
                } else {
                    App.getInstance().showMessage(rspModel.getMessage());
                }
            }
        });

    }


    /**
     * Type 0 edits the start price with a one-wheel picker; types 1 and 2 share the three-wheel
     * distance picker. Other types are ignored.
     */
    @Override
    public void onClickButton(int type, final int position, BillingTypeInfo info) {
        switch (type) {
            case 0:
                final List<String> listQbj = new ArrayList<>();
                // Offers 10 to 199 yuan, so wheel index options1 stands for options1 + 10. For example, index 0
                // gives "10元".
                for (int i = 10; i < 200; i++) {
                    listQbj.add(i + "元");
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // Strips the unit to keep only the number, e.g. index 5 gives
                                // "15元", stored as "15".
                                String price = listQbj.get(options1);
                                // position is captured when the button is pressed and indexes the
                                // template's config list directly.
                                BillingTypeInfo billingTypeInfo = billingType.getConfig().get(position);
                                billingTypeInfo.setQibuprice(price.replace("元",""));
                                // Redraws every row so the changed price becomes visible.
                                billingInfoAdapter.notifyDataSetChanged();
                            }
                        }).build();

                pvOptions.setPicker(listQbj);
                pvOptions.show();
                break;
            case 1:
            case 2:
                optionsPicker(position);
                break;
        }
    }

    /**
     * Three independent wheels each hold 1 to 119, so index i on any wheel stands for the value i
     * + 1.
     */
    private void optionsPicker(final int position) {
        final List<String> listQblc = new ArrayList<>();
        final List<String> listClc = new ArrayList<>();
        final List<String> listCcj = new ArrayList<>();
        for (int i = 1; i < 120; i++) {
            listQblc.add("起步" + i + "公里");
            listClc.add("超出后每" + i + "公里");
            listCcj.add("加收" + i + "元");
        }
        //条件选择器
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        BillingTypeInfo billingTypeInfo = billingType.getConfig().get(position);
                        // Each value is its label with prefix and suffix removed, e.g. options1 =
                        // 2 gives "起步3公里", stored as "3".
                        billingTypeInfo.setQibukm(listQblc.get(options1).replace("起步","").replace("公里",""));
                        billingTypeInfo.setChaochukm(listClc.get(option2).replace("超出后每","").replace("公里",""));
                        billingTypeInfo.setChaochuprice(listCcj.get(options3).replace("加收","").replace("元",""));
                        billingInfoAdapter.notifyDataSetChanged();
                    }
                }).build();

        //三级选择器
        pvNoLinkOptions.setNPicker(listQblc, listClc, listCcj);
        pvNoLinkOptions.show();
    }

    /**
     * Same three-wheel pattern as optionsPicker, but it writes the template-level waiting fields
     * instead of a config row.
     */
    private void optionsFree() {
        final List<String> listFreeTime = new ArrayList<>();
        final List<String> listTime = new ArrayList<>();
        final List<String> listPrice = new ArrayList<>();
        for (int i = 1; i < 120; i++) {
            listFreeTime.add("免费等待" + i + "分钟");
            listTime.add("超出后每" + i + "分钟");
            listPrice.add("收取等候费"+i+"元");
        }
        //条件选择器
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        billingType.setWaitfree(listFreeTime.get(options1).replace("免费等待","").replace("分钟",""));
                        // e.g. option2 = 0 gives "超出后每1分钟", stored as "1".
                        billingType.setChaochuwait(listTime.get(option2).replace("超出后每","").replace("分钟",""));
                        billingType.setChaochuwaitprice(listPrice.get(options3).replace("收取等候费","").replace("元",""));
                        // Refreshes the labels at once; the new values reach the server only when
                        // the user saves.
                        setFreeShow();
                    }
                }).build();

        //三级选择器
        pvNoLinkOptions.setNPicker(listFreeTime, listTime, listPrice);
        pvNoLinkOptions.show();

    }


    /**
     * Appends the unit to each stored string, so a stored "5" shows as "5分钟".
     */
    private void setFreeShow() {
        tv_mf_time.setText(String.format("%s分钟",billingType.getWaitfree()));
        tv_time.setText(String.format("%s分钟",billingType.getChaochuwait()));
        tv_price.setText(String.format("%s元",billingType.getChaochuwaitprice()));
    }

    /**
     * Builds a dialog-style picker with a custom layout over five sample CardBean entries; its
     * select callback does nothing.
     */
    private void initCustomOptionPicker() {
        //选项的数据
        for (int i = 0; i < 5; i++) {
            cardItem.add(new CardBean(i, "No.ABC12345 " + i));
        }

        //条件选择器初始化
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current wheel positions to the empty
                                // select listener, and then the dialog is closed.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the dialog without reporting a selection.
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();

        pvCustomOptions.setPicker(cardItem);//添加数据
    }
}
