/*
 * ListView with a pull-down refresh header and a load-more footer, both owned by the nested
 * Helper. Touch events go to Helper.onTouch, which moves or stretches the header through pull and
 * calls refresh when a far enough drag is released. An idle scroll with the footer on screen calls
 * onLoad. The caller must then report back with onRefreshComplete or onLoadComplete, and with
 * setResultSize or loadFull, to reset the flags and pick the footer message.
 */
package com.we.tennis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.utils.ActivityUtils;

/**
 * 下拉刷新、滚到底部自动加载更多的ListView。
 * The refresh header is the list's first header, so adapter index = position - 1.
 */
public class AutoListView extends ListView {

    private final Helper mHelper;

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new Helper(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mHelper.onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mHelper.onLoadListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mHelper.onScrollChangedListener = listener;
    }

    /** 滑动时暂停图片加载 */
    public void setImageLoader(ImageLoader imageLoader) {
        mHelper.imageLoader = imageLoader;
    }

    public void onRefreshComplete() {
        mHelper.onRefreshComplete();
    }

    /**
     * Only clears isLoading; the footer message is left to setResultSize or loadFull.
     */
    public void onLoadComplete() {
        mHelper.isLoading = false;
    }

    public void setResultSize(int resultSize) {
        mHelper.setResultSize(resultSize);
    }

    public void loadFull() {
        mHelper.loadFull();
    }

    public boolean isLoadFull() {
        return mHelper.isLoadFull;
    }

    public void setLoadFull(boolean isLoadFull) {
        mHelper.isLoadFull = isLoadFull;
    }

    /** 关闭加载更多时移除footer */
    public void setLoadEnable(boolean loadEnable) {
        // Only false removes the footer; true only sets the flag.
        mHelper.loadEnable = loadEnable;
        if (!loadEnable) {
            removeFooterView(mHelper.footer);
        }
    }

    public void setRefreshEnable(boolean refreshEnable) {
        mHelper.refreshEnable = refreshEnable;
    }

    public void setFootViewVisiable(int visibility) {
        mHelper.footer.setVisibility(visibility);
    }

    /** 最近一次停止滚动时第一个可见item的位置 */
    public int getIndex() {
        return mHelper.index;
    }

    /** 最近一次停止滚动时第一个可见item距顶部的距离 */
    public int getListViewTop() {
        return mHelper.top;
    }

    /** 移除下拉刷新头 */
    public void setRemoveHeaderView(boolean remove) {
        // The reference is nulled after removal, so a second call does nothing, and pull and
        // refresh stop moving the built-in header.
        if (remove && mHelper.header != null) {
            removeHeaderView(mHelper.header);
            mHelper.header = null;
        }
    }

    /** 用自定义header替换下拉刷新头 */
    public void setHeaderView(View view) {
        // The current header is removed first, so at most one header set through these methods is
        // attached; afterwards header no longer equals refreshHeader, so the built-in padding and
        // tip logic is skipped.
        setRemoveHeaderView(true);
        mHelper.header = view;
        addHeaderView(view);
    }

    /** 自定义header，下拉时拉伸image，拉够高度松开即刷新 */
    public void setHeaderView(View view, ImageView image) {
        setHeaderView(view);
        // The image's height is captured on the first recorded touch; stretching starts only once
        // that height is above 0.
        mHelper.image = image;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mHelper.onTouch(ev);
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /** 滚动时回调第一个可见子view的top */
    public interface OnScrollChangedListener {
        void onScrollChanged(int top);
    }

    /**
     * The pull/load state shared by AutoListView and AutoExpandListView.
     */
    static class Helper implements AbsListView.OnScrollListener {
        /**
         * NONE means no pull, PULL means below the threshold, RELEASE means at or past it so that
         * lifting the finger refreshes, and REFRESHING blocks touches until onRefreshComplete.
         */
        private static final int NONE = 0;
        private static final int PULL = 1;
        private static final int RELEASE = 2;
        private static final int REFRESHING = 3;
        /** setResultSize: a full page means more pages may follow */
        private static final int PAGE_SIZE = 10;

        private final ListView list;
        private final View refreshHeader;
        private final TextView tip;
        private final ProgressBar progress;
        /**
         * Natural height of the built-in header; a negative top padding of this size hides it.
         */
        private final int headerHeight;
        final View footer;
        private final View loadFullView, noData, noNet, loading;
        /**
         * The header currently attached; it starts as refreshHeader and is null after
         * setRemoveHeaderView(true).
         */
        View header;
        ImageView image;
        /**
         * Zero means not yet measured, and pull does not stretch the image until a recorded touch
         * stores a positive height.
         */
        private int imageHeight;

        OnRefreshListener onRefreshListener;
        OnLoadListener onLoadListener;
        OnScrollChangedListener onScrollChangedListener;
        ImageLoader imageLoader;
        /**
         * isLoading blocks repeated load calls, and isLoadFull stops loading once a short or empty
         * page is reported.
         */
        boolean isLoading, isLoadFull, loadEnable = true, refreshEnable = true;
        /**
         * Position and top offset of the first visible child, saved on each scroll-state change.
         */
        int index, top;
        private int state = NONE;
        /**
         * recorded is true while a pull gesture is being tracked, and startY is the touch y at
         * which tracking began.
         */
        private boolean recorded;
        private int startY;

        Helper(ListView list) {
            this.list = list;
            Context context = list.getContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            // A padding of 12dp; at density 2 this is 24px on each side of the tip.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(View.GONE);
            layout.addView(progress);
            tip = new TextView(context);
            tip.setPadding(padding, padding, padding, padding);
            tip.setText(R.string.pull_to_refresh);
            layout.addView(tip);
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Measuring with UNSPECIFIED gives the header's natural height before any layout pass.
            layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            headerHeight = layout.getMeasuredHeight();
            layout.setPadding(0, -headerHeight, 0, 0);
            refreshHeader = header = layout;

            footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
            loadFullView = footer.findViewById(R.id.loadFull);
            noData = footer.findViewById(R.id.noData);
            noNet = footer.findViewById(R.id.no_net);
            loading = footer.findViewById(R.id.loading);

            // Both views are added as not selectable; the header takes position 0, which shifts
            // every adapter item down by one.
            list.addHeaderView(refreshHeader, null, false);
            list.addFooterView(footer, null, false);
            // The helper becomes the list's only scroll listener; a later setOnScrollListener on
            // the list would replace it.
            list.setOnScrollListener(this);
        }

        void onTouch(MotionEvent ev) {
            // Touches are ignored during a refresh, so a new drag cannot move the header or start
            // a second refresh.
            if (!refreshEnable || state == REFRESHING) {
                return;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // 只有列表在顶部时才开始记录下拉
                    if (!recorded && list.getFirstVisiblePosition() == 0
                            && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0)) {
                        recorded = true;
                        startY = (int) ev.getY();
                        if (image != null && imageHeight == 0) {
                            imageHeight = image.getHeight();
                        }
                    }
                    if (recorded) {
                        // The drag is halved, so a 100px finger movement pulls 50px.
                        pull(((int) ev.getY() - startY) / 2);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (recorded) {
                        recorded = false;
                        // Only ACTION_UP in RELEASE refreshes; a cancel or a short pull snaps back
                        // through pull(0).
                        if (state == RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
                            refresh();
                        } else {
                            pull(0);
                        }
                    }
                    break;
            }
        }

        /** 下拉distance像素：移动刷新头或拉伸图片 */
        private void pull(int distance) {
            // Negative distances from an upward drag are clamped, so the header never moves above
            // its hidden position.
            distance = Math.max(distance, 0);
            boolean stretch = image != null && imageHeight > 0;
            // Example with headerHeight 48: a distance of 30 gives PULL and 48 gives RELEASE. With
            // a 200px image the threshold is 100, and the image grows to at most 300px.
            int threshold = stretch ? imageHeight / 2 : headerHeight;
            state = distance == 0 ? NONE : distance >= threshold ? RELEASE : PULL;
            if (stretch) {
                ViewGroup.LayoutParams params = image.getLayoutParams();
                params.height = imageHeight + Math.min(distance, imageHeight / 2);
                image.setLayoutParams(params);
            } else if (header == refreshHeader) {
                // Distance 30 with headerHeight 48 gives padding -18, so 30px of the header show.
                refreshHeader.setPadding(0, distance - headerHeight, 0, 0);
                tip.setText(state == RELEASE ? R.string.release_to_refresh : R.string.pull_to_refresh);
            }
        }

        /**
         * pull(0) resets the image, header and state first; state is then set to REFRESHING, and
         * the header is fully shown before the listener runs on the same call.
         */
        private void refresh() {
            pull(0);
            state = REFRESHING;
            if (header == refreshHeader) {
                refreshHeader.setPadding(0, 0, 0, 0);
                progress.setVisibility(View.VISIBLE);
                tip.setText(R.string.refreshing);
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }

        /**
         * pull(0) sets state back to NONE, which lets touches through again, re-hides the header
         * and restores the pull tip; isLoading is also cleared.
         */
        void onRefreshComplete() {
            progress.setVisibility(View.GONE);
            pull(0);
            isLoading = false;
        }

        /**
         * Reading 10 as a full page: 10 shows loading and allows more loads, 7 shows the
         * all-loaded footer, and 0 shows no data. Without a network the no-network footer wins
         * whatever the size. With a network, a size above 10 or below 0 changes nothing.
         */
        void setResultSize(int resultSize) {
            if (!ActivityUtils.isNetworkAvailable(list.getContext())) {
                // 无网络时下次滚到底部再试
                isLoadFull = false;
                showFooter(noNet);
            } else if (resultSize == 0) {
                isLoadFull = true;
                showFooter(noData);
            } else if (resultSize > 0 && resultSize < PAGE_SIZE) {
                isLoadFull = true;
                showFooter(loadFullView);
            } else if (resultSize == PAGE_SIZE) {
                isLoadFull = false;
                showFooter(loading);
            }
        }

        void loadFull() {
            isLoadFull = true;
            showFooter(loadFullView);
        }

        private void showFooter(View shown) {
            // Exactly one of the four footer states is visible after each call.
            for (View v : new View[]{loadFullView, noData, noNet, loading}) {
                v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Image loading pauses only while flinging and resumes on any other scroll state.
            if (imageLoader != null) {
                if (scrollState == SCROLL_STATE_FLING) {
                    imageLoader.pause();
                } else {
                    imageLoader.resume();
                }
            }
            index = list.getFirstVisiblePosition();
            View first = list.getChildAt(0);
            top = first == null ? 0 : first.getTop();
            // 停止滚动且footer可见时加载更多
            if (scrollState == SCROLL_STATE_IDLE && loadEnable && !isLoading && !isLoadFull
                    && onLoadListener != null
                    && list.getLastVisiblePosition() == list.getPositionForView(footer)) {
                isLoading = true;
                onLoadListener.onLoad();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Called on every scroll frame; it reports the first child's top and skips an empty
            // list.
            if (onScrollChangedListener != null && list.getChildCount() > 0) {
                onScrollChangedListener.onScrollChanged(list.getChildAt(0).getTop());
            }
        }
    }
}
