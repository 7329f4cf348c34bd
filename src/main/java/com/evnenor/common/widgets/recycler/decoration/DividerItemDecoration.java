/*
 * Reserves a gap after each qualifying item and paints the divider drawable into that gap, for
 * vertical or horizontal linear lists. getItemOffsets and onDraw share hasDivider, so the reserved
 * gaps and the painted dividers always agree on which items get one. The inset only shortens the
 * painted line; it never shrinks the reserved space.
 */
package com.evnenor.common.widgets.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the drawable between rows (orientation 1 = vertical list) or columns, inset at both ends
 * by insetDp; after the last item only when drawAfterLast is true.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private final int mInset;
    private final boolean mDrawAfterLast;

    public DividerItemDecoration(Context context, int orientation, @DrawableRes int drawable, int insetDp, boolean drawAfterLast) {
        mDivider = ContextCompat.getDrawable(context, drawable);
        mOrientation = orientation;
        // Converts dp to pixels with rounding: 5 dp at density 1.5 is 7.5, and adding 0.5 and
        // truncating gives 8 px.
        mInset = (int) (insetDp * context.getResources().getDisplayMetrics().density + 0.5f);
        mDrawAfterLast = drawAfterLast;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        // With 5 items, positions 0 to 3 get a divider and position 4 does not, unless
        // mDrawAfterLast is set.
        return mDrawAfterLast || parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            // Zero offsets, so the last item sits flush with the end of the list.
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The bottom gap equals the drawable's intrinsic height; horizontal lists instead get
            // a right gap equal to its intrinsic width.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            // The margin is added so the divider starts past the item's margin, inside the gap
            // that getItemOffsets reserved.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // Spans the list's width minus padding and the inset at both ends: width 1080, no
                // padding and a 44 px inset draw from x 44 to 1036.
                mDivider.setBounds(parent.getPaddingLeft() + mInset, top,
                        parent.getWidth() - parent.getPaddingRight() - mInset, top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop() + mInset,
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom() - mInset);
            }
            mDivider.draw(c);
        }
    }
}
