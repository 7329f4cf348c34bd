/*
 * Builds a dialog with no title and a transparent background around a view the caller supplies.
 * The Builder collects content, gravity, width and height through chained setters, and create
 * applies them all at once. Gravity defaults to CENTER and both sizes to WRAP_CONTENT.
 */
package com.evnenor.common.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing a given view, with the window's gravity and size (in px or a LayoutParams
 * constant) set through its Builder.
 */
public class CustomDialog extends Dialog {

    /**
     * The constructor is private, so dialogs can only be made through Builder.create.
     */
    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private View mContentView;
        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setDialogWidthAndPX(int width) {
            mWidth = width;
            return this;
        }

        public Builder setDialogHeightAndPX(int height) {
            mHeight = height;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(mContext);
            // The no-title feature has to be requested before setContentView adds content, or
            // Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(mContentView);
            Window window = dialog.getWindow();
            // A transparent window background lets the content view's own shape and corners show
            // through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(mGravity);
            // Takes pixel sizes or the LayoutParams constants; for example,
            // setDialogWidthAndPX(MATCH_PARENT) makes the dialog span the window's full width.
            window.setLayout(mWidth, mHeight);
            return dialog;
        }
    }
}
