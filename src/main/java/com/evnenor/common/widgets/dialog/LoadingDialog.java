/*
 * Shows a dialog with no title and a transparent background; the layout and whether it can be
 * cancelled are chosen at each show call.
 */
package com.evnenor.common.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.Window;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Requested in the constructor because the feature must come before any setContentView,
        // and that only happens in show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(boolean cancelable, @LayoutRes int layoutId) {
        setCancelable(cancelable);
        setContentView(layoutId);
        show();
    }
}
