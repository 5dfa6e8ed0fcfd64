/*
 * ExpandableListView with the same pull-to-refresh and scroll-to-bottom loading as AutoListView.
 * All state and behaviour live in an AutoListView.Helper, whose constructor adds the refresh
 * header and load footer and installs itself as scroll listener. Callers drive the cycle through
 * onRefreshComplete, onLoadComplete and setResultSize exactly as with AutoListView.
 */
package com.we.tennis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ExpandableListView版的AutoListView：下拉刷新、滚到底部加载更多。
 */
public class AutoExpandListView extends ExpandableListView {

    private final AutoListView.Helper mHelper;

    public AutoExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new AutoListView.Helper(this);
    }

    public void setOnRefreshListener(AutoListView.OnRefreshListener listener) {
        mHelper.onRefreshListener = listener;
    }

    public void setOnLoadListener(AutoListView.OnLoadListener listener) {
        mHelper.onLoadListener = listener;
    }

    public void setOnScrollChangedListener(AutoListView.OnScrollChangedListener listener) {
        mHelper.onScrollChangedListener = listener;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mHelper.imageLoader = imageLoader;
    }

    public void onRefreshComplete() {
        mHelper.onRefreshComplete();
    }

    public void onLoadComplete() {
        // Only clears the loading flag, so the next idle scroll with the footer visible can load
        // again; the footer view is left as it is.
        mHelper.isLoading = false;
    }

    public void setResultSize(int resultSize) {
        mHelper.setResultSize(resultSize);
    }

    public void loadFull() {
        mHelper.loadFull();
    }

    public int getIndex() {
        return mHelper.index;
    }

    public int getListViewTop() {
        return mHelper.top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The helper sees each touch before the list handles it, and the list's own result is
        // returned.
        mHelper.onTouch(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * These interfaces extend AutoListView's, so listeners written for either list type can be
     * passed to the setters, which take AutoListView types.
     */
    public interface OnRefreshListener extends AutoListView.OnRefreshListener {
    }

    public interface OnLoadListener extends AutoListView.OnLoadListener {
    }

    public interface OnScrollChangedListener extends AutoListView.OnScrollChangedListener {
    }
}
