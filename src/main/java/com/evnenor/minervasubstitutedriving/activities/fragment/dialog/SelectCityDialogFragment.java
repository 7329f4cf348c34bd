/*
 * Shows a bottom-anchored dialog for picking a province and then a city. Both lists come from form
 * POST requests whose JSON replies go through getAnalysisBase. Each list is then lettered by
 * pinyin initial in filledData, sorted, and handed to its adapter. Tapping a province stores its
 * id in areaId and loads its cities. Tapping a city stamps that id onto the city as its parent id,
 * passes the city to the OnUpdateListener and dismisses the dialog. The LoadManager wraps the
 * province list and shows the loading, error, empty or success state for both requests.
 */
package com.evnenor.minervasubstitutedriving.activities.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.evnenor.common.widgets.load.LoadFactory;
import com.evnenor.common.widgets.load.core.LoadManager;
import com.evnenor.common.widgets.load.view.AbsView;
import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.common.widgets.recycler.decoration.DividerItemDecoration;
import com.evnenor.common.widgets.view.PinyinUtils;
import com.evnenor.common.widgets.view.SideBar;
import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.adapter.CityAdapter;
import com.evnenor.minervasubstitutedriving.adapter.ProvinceAdapter;
import com.evnenor.minervasubstitutedriving.model.ProvinceInfo;
import com.evnenor.minervasubstitutedriving.utils.MoveToPostion;
import com.evnenor.minervasubstitutedriving.utils.PinyinComparator;
import com.evnenor.minervasubstitutedriving.widget.EmptyView;
import com.evnenor.minervasubstitutedriving.widget.ErrorView;
import com.evnenor.minervasubstitutedriving.widget.LoadingView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Created through newInstance so the listener and the check flag are set before onCreate. The flow
 * runs onCreateView, then onViewCreated, then initData, which builds the adapters before the first
 * request goes out.
 */
public class SelectCityDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Registered around mRecyclerView in initData. The city request's error and empty states are
     * also shown through it, so they cover the province list area.
     */
    private LoadManager mLoadManager;

    private RecyclerView mRecyclerView;
    private RecyclerView mCityRecyclerView;
    private ProvinceAdapter mAdapter;
    private CityAdapter mCityAdapter;
    private OnUpdateListener mOnUpdateListener;
    /**
     * Static, so the value from the latest newInstance call is the one orgListInit passes to both
     * adapters when any instance builds them.
     */
    private static boolean isCheck;
    private TextView tvTitle;
    private TextView tvAll;
    /**
     * Handed to sideBar.setTextView in initData, so the side bar drives this view.
     */
    private TextView dialog;
    private SideBar sideBar;
    private LinearLayout layoutCity;
    /**
     * Stays null until a province is tapped. It is copied into the chosen city's parent id in
     * returnValue.
     */
    private String areaId;

    /**
     * The listener is kept only in an instance field, not in the arguments bundle.
     */
    public static SelectCityDialogFragment newInstance(OnUpdateListener onUpdateListener, boolean check) {
        SelectCityDialogFragment fragment = new SelectCityDialogFragment();
        fragment.setOnUpdateListener(onUpdateListener);
        isCheck = check;
        return fragment;
    }

    private void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.mOnUpdateListener = onUpdateListener;
    }

    /**
     * Callers get returnValue for a single city pick, or returnListValue with the selected
     * provinces from the tv_add_index branch of onClick.
     */
    public interface OnUpdateListener {
        void returnValue(ProvinceInfo data);

        void returnListValue(List<ProvinceInfo> list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style applies to the dialog built after onCreate
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be turned off before the dialog's content is set. onCreateView
        // runs before that happens, so the call goes here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select_config, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView so every field set by initView is already
        // assigned.
        initData();
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        sideBar = (SideBar) view.findViewById(R.id.side_bar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        layoutCity = (LinearLayout) view.findViewById(R.id.layout_city);
        mCityRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_city);
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
    }

    private void initData() {
        tvTitle.setText("选择");
        tvAll.setText("全省");
        sideBar.setTextView(dialog);
        // The reload callback shows the loading state and fetches only the province list again,
        // whatever level the user had reached.
        mLoadManager = LoadFactory.getInstance().register(mRecyclerView, new AbsView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                //显示加载中布局
                mLoadManager.showStateView(LoadingView.class);
                getProvinceList();
            }
        });
        // The adapters must exist before getProvinceList, because its success callback calls
        // mAdapter.replace.
        orgListInit();
        getProvinceList();
    }

    private void orgListInit() {
        //设置列表分割线
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.shape_divider_line, 16, false));
        mCityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCityRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.shape_divider_line, 16, false));
        //设置适配器
        mAdapter = new ProvinceAdapter(new RecyclerViewAdapter.AdapterListenerImpl<ProvinceInfo>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<ProvinceInfo> holder, ProvinceInfo info) {
                super.onItemClick(holder, info);
                tvTitle.setText(info.getName());
                // areaId is saved before the city request so that a later city tap carries this
                // province's id.
                areaId = info.getId();
                getCityList(info.getId());
            }
        });
        mCityAdapter = new CityAdapter(new RecyclerViewAdapter.AdapterListenerImpl<ProvinceInfo>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<ProvinceInfo> holder, ProvinceInfo info) {
                super.onItemClick(holder, info);
                tvTitle.setText(info.getName());
                // Delivers the city and closes the dialog. If no listener is set, nothing is
                // delivered and the dialog stays open.
                returnValue(info);
            }
        });
        // Both adapters get the same static flag.
        mAdapter.isCheck(isCheck);
        mRecyclerView.setAdapter(mAdapter);
        mCityAdapter.isCheck(isCheck);
        mCityRecyclerView.setAdapter(mCityAdapter);
    }


    /**
     * Sends a single form field and reports failure, an empty reply or success through
     * mLoadManager. On a network IOException the error state is shown and its reload calls this
     * method again.
     */
    private void getProvinceList() {
        AsyncOkHttpClient httpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData httpPostFormData = new AsyncHttpPostFormData();
        httpPostFormData.addFormData("areaCode", AccountManagers.getToken());
        httpClient.post("https://api.example/api/Common/getProvinceList", httpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                mLoadManager.showStateView(ErrorView.class);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(final AsyncHttpResponse response) {
                // The anonymous TypeToken subclass keeps the full generic type
                // RspModel<List<ProvinceInfo>> at runtime, so Gson can build the list elements as
                // ProvinceInfo.
                Type type = new TypeToken<RspModel<List<ProvinceInfo>>>() {
                }.getType();
                RspModel<List<ProvinceInfo>> resultModel = getAnalysisBase(mLoadManager, response, type, "获取省份列表");
                // A null result means getAnalysisBase has already shown a state view (and a
                // message for a failing code), so nothing more is done.
                if (resultModel == null) return;
                if (resultModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(resultModel.getMessage());
                } else if (resultModel.getData() == null || "[]".equals(resultModel.getData().toString())) { //最后验证数据判空
                    mLoadManager.showStateView(EmptyView.class);
                } else {
                    // filledData sets each item's sort letter and replaces the side bar's index.
                    // The comparator then orders items by those letters.
                    List<ProvinceInfo> list = filledData(resultModel.getData());
                    Collections.sort(list, new PinyinComparator());
                    mAdapter.replace(list);
                    // Sets the side bar listener only after data arrives, so letter positions
                    // refer to the loaded province list.
                    initEvents();
                }
            }
        });
    }

    /**
     * Works like getProvinceList but keyed by the tapped province's id. The city panel becomes
     * visible only when the reply holds at least one city.
     */
    private void getCityList(String provinceAreaId) {
        AsyncOkHttpClient httpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData httpPostFormData = new AsyncHttpPostFormData();
        httpPostFormData.addFormData("province_areaid", provinceAreaId);
        httpClient.post("https://api.example/api/Common/getCityList", httpPostFormData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                mLoadManager.showStateView(ErrorView.class);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(final AsyncHttpResponse response) {
                Type type = new TypeToken<RspModel<List<ProvinceInfo>>>() {
                }.getType();
                RspModel<List<ProvinceInfo>> resultModel = getAnalysisBase(mLoadManager, response, type, "获取省份列表");
                if (resultModel == null) return;
                if (resultModel.getCode() != Common.Code.SUCCESS) {
                    App.getInstance().showMessage(resultModel.getMessage());
                } else if (resultModel.getData() == null || "[]".equals(resultModel.getData().toString())) { //最后验证数据判空
                    mLoadManager.showStateView(EmptyView.class);
                } else {
                    layoutCity.setVisibility(View.VISIBLE);
                    List<ProvinceInfo> list = filledData(resultModel.getData());
                    Collections.sort(list, new PinyinComparator());
                    // filledData here also resets the side bar's index letters to the cities'
                    // initials.
                    mCityAdapter.replace(list);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then. It makes the window full
        // width, wrap-content high and pinned to the bottom.
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Uses the display width in pixels and keeps the WRAP_CONTENT height set just above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // A transparent window background lets the layout's own background show through instead of
        // the theme's dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = window.getDecorView();
        // Zero decor padding lets the content reach the screen edges.
        view.setPadding(0, 0, 0, 0);
        // onTouch returns true in both branches, so the decor view consumes every touch it
        // receives, outside touches included.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //所有触摸事件都被消费，包括自定义View范围以外的
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
                    return true;
                return true;
            }
        });
    }

    private void returnValue(ProvinceInfo model) {
        if (mOnUpdateListener != null) {
            // Sets parentId on the passed object itself, with areaId as it stood when the city was
            // tapped.
            model.setParentId(areaId);
            mOnUpdateListener.returnValue(model);
            close();
        }
    }

    private void returnListValue(List<ProvinceInfo> list) {
        if (mOnUpdateListener != null) {
            mOnUpdateListener.returnListValue(list);
            close();
        }
    }

    /**
     * Dismisses only while the dialog is shown, so repeated taps or callbacks do not dismiss
     * twice.
     */
    private void close() {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_clear gets this listener in initView.
        switch (v.getId()) {
            case R.id.iv_clear:
                close();
                break;
            case R.id.tv_add_index:
                // Collects the province items whose selected flag is set, keeping adapter order.
                // An empty list is still passed to the listener.
                List<ProvinceInfo> list = new ArrayList<>();
                for (ProvinceInfo info : mAdapter.getDataList()) {
                    if (info.isSelected()) list.add(info);
                }
                returnListValue(list);
                break;
        }
    }

    private void initEvents() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A result of -1 means no
                // item is in that section, and the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1)
                    MoveToPostion.moveToPosition(mRecyclerView, position);
            }
        });
    }

    /**
     * Returns a new list holding the same objects, each given a sort letter, and rebuilds the side
     * bar's letters as a side effect. For example, names whose pinyin is "beijing", "anhui" and
     * "beiping" get B, A and B, and the index becomes [A, B, #].
     */
    private List<ProvinceInfo> filledData(List<ProvinceInfo> data) {
        List<ProvinceInfo> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ProvinceInfo sortModel = data.get(i);
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(data.get(i).getName()).replace("zhongqing", "chongqing");
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // Only a plain A–Z first letter is kept. Anything else, such as a digit, gets "#" and
            // is left out of the index letters.
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                if (!indexString.contains(sortString))
                    indexString.add(sortString);
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        Collections.sort(indexString);
        // "#" is always added last, even when no item was lettered "#".
        indexString.add("#");
        sideBar.setIndexText(indexString);
        return mSortList;

    }

    /**
     * 解析数据实体
     *
     * @param loadManager      用于控制指定布局显示
     * @param httpResponse http返回实体
     * @param type             解析类型
     * @param methodInfo       所执行方法
     */
    public <T> RspModel<T> getAnalysisBase(LoadManager loadManager, AsyncHttpResponse httpResponse, Type type, String methodInfo) {
        ViseLog.d(httpResponse.toString());
        // Any status other than 200 is shown as empty rather than as an error, so the error view's
        // reload is not offered.
        if (httpResponse.getCode() != 200) {
            loadManager.showStateView(EmptyView.class);
            return null;
        }
        try {
            // The caller's TypeToken type fixes what T is. A body that does not match the JSON
            // syntax ends up in the JsonSyntaxException branch below.
            RspModel<T> resultModel = new Gson().fromJson(httpResponse.getBody(), type);
            ViseLog.e(methodInfo + resultModel.toString());
            if (resultModel.getCode() == Common.Code.SUCCESS) {
                loadManager.showSuccessView();
                return resultModel;
            }
            // A well-formed reply with a failing code shows the server message and then the empty
            // state.
            App.getInstance().showMessage(resultModel.getMessage());
            loadManager.showStateView(EmptyView.class);
            return null;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            loadManager.showStateView(ErrorView.class);
            return null;
        }
    }
}
