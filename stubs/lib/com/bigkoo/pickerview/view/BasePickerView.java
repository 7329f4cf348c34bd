// Stands in for Android-PickerView 4.x BasePickerView: a plain dialog holding one NumberPicker per wheel.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Always shows the picker in a platform Dialog, centred or at the bottom, with one NumberPicker
 * per wheel, where the library draws its own wheel views.
 */
public abstract class BasePickerView {
    protected final List<NumberPicker> wheels = new ArrayList<>();
    private final LinearLayout wheelRow;
    private final Dialog dialog;

    BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean isDialog) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
            customListener.customLayout(custom);
            content.addView(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.addView(button(context, "取消", false));
            bar.addView(button(context, "确定", true));
            content.addView(bar);
        }
        // Wheels go in a row below any custom layout, not into wheel views found inside it as in
        // the library.
        wheelRow = new LinearLayout(context);
        content.addView(wheelRow);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(isDialog ? Gravity.CENTER : Gravity.BOTTOM);
    }

    private Button button(Context context, String text, final boolean submit) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submit) {
                    returnData();
                }
                dismiss();
            }
        });
        return button;
    }

    protected NumberPicker addWheel(String[] values, int selected) {
        NumberPicker wheel = new NumberPicker(wheelRow.getContext());
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(selected);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.add(wheel);
        wheelRow.addView(wheel);
        return wheel;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public abstract void returnData();
}
