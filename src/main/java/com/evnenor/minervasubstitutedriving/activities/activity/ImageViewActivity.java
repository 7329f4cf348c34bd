/*
 * Shows one image resource under a title, and is started through show with an int TYPE extra.
 * initArgs reads TYPE from the bundle and leaves it at 0 when the bundle is null. initData always
 * shows entry 0 of titleValue and entry 0 of image.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;

public class ImageViewActivity extends BaseActivity {
    /**
     * image and titleValue are parallel arrays, where index i of one pairs with index i of the
     * other.
     */
    private int[] image = {
            R.drawable.image_gzhkh,
    };
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.title)
    TextView title;
    private int type;
    private String[] titleValue = {
            "公众号客服",
    };

    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_image_view;
    }

    public static void show(Context context,int type) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getInt("TYPE");
        }
        return super.initArgs(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        title.setText(titleValue[0]);
        imageView.setImageResource(image[0]);
    }


}
