/*
 * HorizontalScrollView that passes each scroll position change to one optional listener after the
 * superclass has handled it. The listener also receives the view itself, so one listener shared by
 * two of these views can tell which one moved and scroll the other to match.
 */
package com.we.tennis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 滚动时回调位置的HorizontalScrollView，用于两个滚动视图联动。
 */
public class CommonHorizontalScrollView extends HorizontalScrollView {

    private ScrollViewListener mScrollViewListener;

    public CommonHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(CommonHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
