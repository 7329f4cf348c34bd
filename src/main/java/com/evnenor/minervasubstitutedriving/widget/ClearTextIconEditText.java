/*
 * EditText that keeps a clear icon in its right drawable slot while it holds text. A release on
 * that icon empties the field. onTextChanged keeps the icon in step with the text, and
 * onTouchEvent acts only while the icon is really shown. setMaxLength installs a length filter
 * that shows a message whenever input is trimmed.
 */
package com.evnenor.minervasubstitutedriving.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.R;

/**
 * An EditText with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearTextIconEditText extends AppCompatEditText {

    private final Drawable mClearIcon;

    public ClearTextIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // Sized once from the text size, for example 16 px text gives a 24 by 24 icon. The bounds
        // must be set because setCompoundDrawables draws a drawable at its own bounds.
        int size = (int) (getTextSize() * 1.5f);
        mClearIcon.setBounds(0, 0, size, size);
        setClearIconVisible(length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before the icon exists.
        if (mClearIcon != null) {
            setClearIconVisible(text.length() > 0);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearIcon
                && event.getX() >= getWidth() - getPaddingRight() - mClearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Limits view to max characters; input beyond that is cut and a message naming label shows.
     */
    public void setMaxLength(ClearTextIconEditText view, final int max, final String label) {
        // Replaces any filters already set on view.
        view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when the input fits and the trimmed text otherwise, so
                // a non-null result means characters were cut.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    App.getInstance().showMessage(getContext().getString(R.string.message_max_length, label, max));
                }
                return result;
            }
        }});
    }
}
