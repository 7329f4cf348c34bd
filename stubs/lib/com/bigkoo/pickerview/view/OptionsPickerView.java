// Stands in for Android-PickerView 4.x OptionsPickerView: independent option wheels.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean isDialog) {
        super(context, layoutRes, customListener, isDialog);
        this.listener = listener;
    }

    public void setPicker(List<?> options) {
        setNPicker(options);
    }

    public void setNPicker(List<?>... options) {
        for (List<?> list : options) {
            String[] values = new String[list.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = String.valueOf(list.get(i));
            }
            addWheel(values, 0);
        }
    }

    @Override
    public void returnData() {
        int[] selected = new int[3];
        for (int i = 0; i < wheels.size(); i++) {
            selected[i] = wheels.get(i).getValue();
        }
        // The clicked view passed on is always null here, where the library passes the view that
        // was clicked.
        listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
    }
}
