/*
 * Lets the user type a destination, asks the AMap input-tips service for matching places as the
 * text changes, and shows them in a list. Text changes on edAddress reach onTextChanged, which
 * starts an asynchronous query. onGetInputtips turns the reply into PositionEntity rows and
 * replaces the adapter's contents. Tapping a row returns the chosen place to the caller through
 * setResult and closes the screen.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.evnenor.common.widgets.recycler.RecyclerViewAdapter;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.adapter.SearchListAdapter;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.model.PositionEntity;
import com.evnenor.minervasubstitutedriving.utils.Constants;
import com.evnenor.minervasubstitutedriving.widget.ClearTextIconEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchDestinationActivity extends BaseActivity implements TextWatcher, Inputtips.InputtipsListener{

    @BindView(R.id.ed_address)
    ClearTextIconEditText edAddress;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    SearchListAdapter searchListAdapter;
    private String cityCode;

    public SearchDestinationActivity() {
    }


    /**
     * This uses startActivity, so no result returns to this caller. A caller that needs the picked
     * place has to launch the screen for a result itself.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, SearchDestinationActivity.class));
    }


    @Override
    protected void initWidgets() {
        super.initWidgets();
        edAddress.addTextChangedListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A row click is the only way a place leaves this screen. A null row is ignored, so the
        // screen stays open.
        searchListAdapter = new SearchListAdapter(new RecyclerViewAdapter.AdapterListenerImpl<PositionEntity>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<PositionEntity> holder, PositionEntity data) {
                super.onItemClick(holder, data);
                if (data != null) {
                    Intent intent = new Intent();
                    // The same place is sent several ways: the whole entity under two keys, and
                    // its latitude, longitude, city, address and name as separate extras. A
                    // receiver can read whichever form it expects.
                    intent.putExtra("SEARCH_ADDRESS", data);
                    intent.putExtra("LAT", data.getLatitue());
                    intent.putExtra("LNG", data.getLongitude());
                    intent.putExtra("CITY", data.getCity());
                    intent.putExtra("ADDRESS", data.getAddress());
                    intent.putExtra("NAME", data.getName());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("POSITION_ENTITY", data);
                    intent.putExtras(bundle);
                    // The caller checks for result code 2. finish follows at once, so the result
                    // is delivered as this activity closes.
                    setResult(2, intent);
                    finish();
                }
            }
        });
        mRecyclerView.setAdapter(searchListAdapter);
    }

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_destination;
    }


    @OnClick({R.id.destination_back, R.id.tv_my_location})
    public void onClick(View view) {
        // Only destination_back has a case here. It closes the screen without setting a result, so
        // the caller gets Android's default cancelled result.
        switch (view.getId()) {
            case R.id.destination_back:
                finish();
                break;

        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because of the trim, input of only spaces counts as empty and clears the list instead of
        // sending a query.
        String newText = s.toString().trim();
        String cityCode = null;
        // The city code comes from the stored location when there is one. Otherwise the query is
        // built with a null city.
        if (Constants.getLocation() != null) {
            cityCode = Constants.getLocation().getCityCode();
        }

        if (newText.length() > 0) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, cityCode);
            // setCityLimit(false) uses the city as a preference rather than a limit, so places in
            // other cities can still come back.
            inputquery.setCityLimit(false);
            Inputtips inputTips = new Inputtips(this, inputquery);
            // Every text change builds a new request. Its reply arrives later through
            // onGetInputtips, which is registered as the listener.
            inputTips.requestInputtipsAsyn();
            inputTips.setInputtipsListener(this);

        } else {
            // Clearing the field empties the list at once, without any request.
            searchListAdapter.clear();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // A reply that comes after the field was cleared is dropped
        if (rCode == 1000 && edAddress.getText().toString().trim().length() > 0) {// 正确返回
            List<PositionEntity> positions = new ArrayList<>();
            for (int i = 0; i < tipList.size(); i++) {
                Tip tip = tipList.get(i);
                LatLonPoint latLonPoint = tip.getPoint();
                // Tips without a coordinate are skipped. The list can therefore be shorter than
                // tipList, and is empty when no tip has a point.
                if (latLonPoint == null) {
                    continue;
                }
                positions.add(new PositionEntity(latLonPoint.getLatitude(), latLonPoint.getLongitude(), tip.getName(), tip.getDistrict(), tip.getAddress()));
            }
            // replace swaps in the new rows instead of appending to the old ones.
            searchListAdapter.replace(positions);
        }
    }
}
