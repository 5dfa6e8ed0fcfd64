/*
 * Image carousel: a RelativeLayout holding a ViewPager and a row of dot indicators, both driven by
 * one list of slider views. addSlider and removeAllSliders change that list, tell the adapter, and
 * rebuild the dots, which are also rebuilt on each page change. Auto-paging starts only when
 * setDuration is called: a Handler loop then advances one page per interval. Detaching the view
 * stops the loop, and nothing restarts it without another setDuration call.
 */
package com.we.tennis.view.sliderdemo.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.we.tennis.view.sliderdemo.sliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager加圆点指示器，按setDuration的间隔自动翻页。
 */
public class SliderLayout extends RelativeLayout {

    /** 翻页动画，Default为ViewPager自带的滑动 */
    public enum Transformer {
        /**
         * Default is the only transformer and needs no setup.
         */
        Default
    }

    /** 指示器位置 */
    public enum PresetIndicators {
        Center_Bottom
    }

    /**
     * Read by the adapter for pages and by updateIndicator for dots, so both always reflect the
     * same list.
     */
    private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    /**
     * Created without a looper, so it posts to the looper of the thread that builds the view.
     */
    private final Handler mHandler = new Handler();
    private long mDuration;

    /**
     * Reposts itself each run, so it repeats until removeCallbacks. With three sliders page 2
     * wraps to 0; with one or none it only reschedules.
     */
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mSliders.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mSliders.size());
            }
            mHandler.postDelayed(this, mDuration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setAdapter(new SliderAdapter());
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        // The pager is added before the indicator, so the dots draw on top of the pages.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        // Together with POSITION_NONE in the adapter, this makes the pager rebuild all its pages
        // from the updated list.
        mPager.getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    public void removeAllSliders() {
        mSliders.clear();
        mPager.getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    /** 只有Default：ViewPager自带的滑动，无需设置 */
    public void setPresetTransformer(Transformer transformer) {
    }

    public void setPresetIndicator(PresetIndicators indicator) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        // Center_Bottom pins the dots to the bottom centre; any other value leaves the layout
        // rules unchanged.
        if (indicator == PresetIndicators.Center_Bottom) {
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
        }
        mIndicator.setLayoutParams(params);
    }

    /** 自动翻页间隔(毫秒)，设置后开始轮播 */
    public void setDuration(long duration) {
        mDuration = duration;
        // Removing first keeps repeated calls from running several loops at once; the first page
        // turn comes one full interval later.
        mHandler.removeCallbacks(mCycle);
        mHandler.postDelayed(mCycle, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops auto-paging so the Handler no longer posts to a detached view.
        mHandler.removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        mIndicator.removeAllViews();
        // Dots are 6dp: at density 2 each is 12px, with 6px side margins and 12px above and below;
        // the current page's dot is white and the others are gray.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mSliders.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == mPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            dot.setBackgroundDrawable(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            mIndicator.addView(dot, params);
        }
    }

    private class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each instantiation asks the slider for a fresh view rather than reusing an earlier
            // one.
            View view = mSliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed on notifyDataSetChanged, so views are always recreated
            // from the current list.
            return POSITION_NONE;
        }
    }
}
