/*
 * Draws index strings evenly spaced down the view's height and maps the y position of each touch
 * to one of them. mChoose remembers the last index reported, so the listener fires only when the
 * finger moves into another cell. Lifting or cancelling resets it, so touching the same letter
 * again reports it once more.
 */
package com.evnenor.common.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical letter index. Touching it reports the letter under the finger and shows it in the
 * TextView given by setTextView until the finger lifts.
 */
public class SideBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mIndexText = new ArrayList<>();
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextView;
    /**
     * -1 means nothing is selected.
     */
    private int mChoose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        // 12 sp, converted to pixels so the text follows the user's font scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setIndexText(ArrayList<String> indexText) {
        mIndexText = indexText;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndexText.isEmpty()) {
            return;
        }
        // Each entry gets an equal cell: 27 entries on an 810 px view give 30 px cells.
        float cell = (float) getHeight() / mIndexText.size();
        for (int i = 0; i < mIndexText.size(); i++) {
            String letter = mIndexText.get(i);
            float x = (getWidth() - mPaint.measureText(letter)) / 2;
            // The baseline sits at the cell's middle plus half the text size, which roughly
            // centres the glyphs: with a cell of 30 and text size 24, the first baseline is at (30
            // + 24) / 2 = 27.
            float y = cell * i + (cell + mPaint.getTextSize()) / 2;
            canvas.drawText(letter, x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextView != null) {
                mTextView.setVisibility(View.INVISIBLE);
            }
            // Returning true for every event keeps the rest of the gesture coming to this view.
            return true;
        }
        // The cell mapping in reverse: y 95 on 810 px with 27 entries gives 95 / 810 × 27 ≈ 3.17,
        // so index 3. A y past the bottom gives an index past the end and is ignored, and an empty
        // list never reports anything.
        int index = (int) (event.getY() / getHeight() * mIndexText.size());
        if (index != mChoose && index >= 0 && index < mIndexText.size()) {
            mChoose = index;
            String letter = mIndexText.get(index);
            if (mListener != null) {
                mListener.onTouchingLetterChanged(letter);
            }
            if (mTextView != null) {
                mTextView.setText(letter);
                mTextView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
