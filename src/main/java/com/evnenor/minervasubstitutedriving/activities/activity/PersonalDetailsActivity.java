/*
 * Shows the signed-in driver's profile. initData posts the stored driver id to the driver-info
 * endpoint. A successful reply is saved again through AccountManagers.login and then written into
 * seven text views, which PersonalDetailsActivity_ViewBinding fills. Every callback path closes
 * the loading dialog first. Failures only show a message and leave the views as the layout had
 * them.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnenor.common.Common;
import com.evnenor.common.http.AsyncHttpPostFormData;
import com.evnenor.common.http.AsyncHttpResponse;
import com.evnenor.common.http.AsyncOkHttpClient;
import com.evnenor.common.http.AsyncResponseHandler;
import com.evnenor.common.model.RspModel;
import com.evnenor.common.utils.AccountManagers;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.model.UserInfo;

import java.io.IOException;
import java.lang.reflect.Type;

public class PersonalDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_expire_time)
    TextView  tv_expire_time;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_id)
    TextView tvId;

    /**
     * Starts the screen with no extras, so the request depends only on the user id that
     * AccountManagers already holds.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, PersonalDetailsActivity.class));
    }


    @Override
    protected void initData() {
        // The request starts before super.initData() and finishes asynchronously, so the views are
        // filled later in onSuccess, not during this call.
        webGetUserInfo();
        super.initData();
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_personal_details;
    }


    private void webGetUserInfo() {


        // The dialog opened here is closed by onDismiss() at the top of both callbacks, so it goes
        // away whether the request fails or succeeds.
        loadingDialogShow(false);
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("driver_id", AccountManagers.getUserId());

        asyncOkHttpClient.post("https://api.driving-service.example/api/Driver/getDriverinfo", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {

                onDismiss();
                App.getInstance().showMessage(getResources().getString(R.string.connection_error));
                e.printStackTrace();

            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {

                onDismiss();
                // The anonymous TypeToken subclass keeps the full generic type RspModel<UserInfo>
                // at runtime, so getAnalysis can build UserInfo for the data field; a plain class
                // literal would lose the type argument.
                Type type = new TypeToken<RspModel<UserInfo>>() {
                }.getType();
                RspModel<UserInfo> rspModel = getAnalysis(response, type, "获取用户信息");
                // A null result from getAnalysis ends handling here, and this method shows no
                // message of its own.
                if (rspModel == null) return;
                // Two gates apply in order: the code must equal Common.Code.SUCCESS, and then
                // status must be true with non-empty data. Each gate shows the server's message
                // when it fails.
                if (rspModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(rspModel.getMessage());
                    return;
                }

                if (rspModel.isStatus() && rspModel.getData() != null && !"".equals(rspModel.getData().toString())) {
                    // Stores the id, the phone and the whole record serialized back to JSON before
                    // the views are touched, so the saved account matches what is displayed.
                    AccountManagers.login(rspModel.getData().getId(), rspModel.getData().getPhone(), new Gson().toJson(rspModel.getData()));
                    final UserInfo userInfo = rspModel.getData();
                    if (userInfo != null) {

                        tvName.setText(userInfo.getTruename());
                        tvCreateTime.setText(userInfo.getCreatetime());
                        tvCity.setText(userInfo.getCity_name());
                        tvId.setText(userInfo.getIdnum());
                        tvSex.setText(userInfo.getSex());
                        int authentication = userInfo.getAuthentication();

                        // The label is concatenated with the expire time, so a null expire time
                        // displays as the label followed by "null".
                        tv_expire_time.setText(String.valueOf("会员到期时间:"+userInfo.getExpiretime()));

                        // The authentication value maps as 0 → 未认证, 1 → 已认证, 2 → 待认证. Any other
                        // value leaves tvWork with whatever text it already had.
                        switch (authentication) {
                            case 0:
                                tvWork.setText("未认证");
                                break;
                            case 1:
                                tvWork.setText("已认证");
                                break;
                            case 2:
                                tvWork.setText("待认证");
                                break;
                        }



                    }
                } else {
                    App.getInstance().showMessage(rspModel.getMessage());
                }
            }
        });

    }
}
