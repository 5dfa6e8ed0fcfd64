/*
 * Shows a venue's court booking grid for one of seven days, and lets the user pick bookable slots
 * and go on to order them. onActivityCreated fills the date strip, builds the order popup, links
 * the two horizontal scroll views and loads the schedule for the default date; each tap on a date
 * loads again through TaskController. A loaded JSON's "schedule" string goes to the
 * CourtScheduleDataManager from getInstance(), and resetCourtScheduleViews then rebuilds the time,
 * court-name and slot columns. Tapping a slot toggles it in the manager, repaints the selection
 * and shows or hides the bottom popup, telling the activity to shrink or restore its scroll view.
 * setVenue must be called before onActivityCreated, because the first load reads mVenue.id.
 */
package com.we.tennis.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.VenueScheduleActivity;
import com.we.tennis.adapter.DateAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.helper.CourtScheduleHelper;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Court;
import com.we.tennis.model.CourtSchedule;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.CommonHorizontalScrollView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CourtScheduleFragment extends BaseFragment {

    private static final String TAG = CourtScheduleFragment.class.getSimpleName();

    private Venue mVenue;
    /**
     * Set in onActivityCreated: true when the venue's sportsType is 4, false otherwise, and left
     * unchanged if mVenue is null. It is passed to the data manager when each schedule is parsed.
     */
    private boolean mIsTwoHourPeriod = false;//default is no
    /**
     * Index of the day to open in the seven-day strip. -1 opens the first day (today). If the
     * setter is never called the field stays 0, which also opens today.
     */
    private int mDefaultDatePosition;

    public void setVenue(Venue venue) {
        this.mVenue = venue;
    }

    public void setDefaultDatePosition(int defaultDatePosition) {
        this.mDefaultDatePosition = defaultDatePosition;
    }

    @InjectView(R.id.date_list)
    public HListView mDateList;

    public DateAdapter mDateAdapter;

    @InjectView(R.id.courts_scroll_view)
    public ScrollView mScrollView;

    @InjectView(R.id.time_list)
    public LinearLayout mTimeList;

    @InjectView(R.id.court_name_scroll_view)
    public CommonHorizontalScrollView mCourtNameScrollView;
    @InjectView(R.id.court_name_list)
    public LinearLayout mCourtNameList;
    @InjectView(R.id.court_plan_scroll_view)
    public CommonHorizontalScrollView mCourtPlanScrollView;
    @InjectView(R.id.court_schedule_list)
    public LinearLayout mCourtScheduleList;

    @InjectView(R.id.loading_venue)
    public ProgressBar mLoadingVenue;

    /**
     * Maps each slot's CourtSchedule hash key to its cell view. onCourtScheduleClick reads a
     * tapped cell's tag as that key, and updateCourtScheduleViews uses the map to repaint the
     * selected cells.
     */
    private HashMap<String, View> mCourtScheduleViewsMap;
    private CourtScheduleDataManager mCourtScheduleDataManager;

    private Date mSelectedDate;

    private LayoutInflater mInflater;

    public PopupWindow mOrderPopupWindow;
    public TextView mBtnOrder, mOrderInfo;
    public View mOrderLayout;
    /**
     * Height of the popup's order layout. It is measured on the first showing and then cached; the
     * activity's scroll view is shrunk and restored by this amount.
     */
    public int mPopupWindowHeight;
    /**
     * Ensures setScrollViewHeight runs only once per showing of the popup. It is reset when the
     * popup is dismissed because of a date change or an empty selection.
     */
    private boolean isGetViewSize = false;
    public TextView tv_money;
    public VenueScheduleActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast throws ClassCastException if the fragment is placed in any activity other than
        // VenueScheduleActivity.
        mActivity = (VenueScheduleActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_court_schedule, container, false);
        ButterKnife.inject(this, view);
        // This inflater builds every row and cell in resetCourtScheduleViews.
        mInflater = getActivity().getLayoutInflater();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mDateAdapter = new DateAdapter(getActivity(), -1);
        initDateAdapter();
        // The popup must exist before any date tap, because the date listener calls
        // mOrderPopupWindow.isShowing().
        initPopupWindow();
        mCourtScheduleViewsMap = new HashMap<>();

        mCourtScheduleDataManager = CourtScheduleDataManager.getInstance();

        if (mVenue != null) {
            if (mVenue.sportsType == 4) {
                mIsTwoHourPeriod = true;
            } else {
                mIsTwoHourPeriod = false;
            }
        }

        mDateList.setAdapter(mDateAdapter);

        mDateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmengClickHelper.onEvent(getActivity(), "10105");
                // Switching dates hides the order popup and gives the popup's height back to the
                // activity's scroll view.
                if (mOrderPopupWindow.isShowing()) {
                    mActivity.returnScrollViewHeight(mPopupWindowHeight);
                    mOrderPopupWindow.dismiss();
                }
                // Cleared so that the next time the popup shows, the activity's scroll view
                // shrinks again.
                isGetViewSize = false;
                mDateAdapter.setSelectedPosition(position);
                mSelectedDate = mDateAdapter.getItem(position);

                refreshCourtSchedule(mSelectedDate);
            }
        });

        // The two scroll views mirror each other's x offset, so each court name stays above its
        // column of slots. The loop stops because View.scrollTo to the current position does not
        // fire onScrollChanged again.
        mCourtNameScrollView.setScrollViewListener(new CommonHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CommonHorizontalScrollView scrollView, int x, int y,
                                        int oldx, int oldy) {
                mCourtPlanScrollView.scrollTo(x, 0);
            }
        });

        mCourtPlanScrollView.setScrollViewListener(new CommonHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CommonHorizontalScrollView scrollView, int x, int y,
                                        int oldx, int oldy) {
                mCourtNameScrollView.scrollTo(x, 0);
            }
        });

        // Example: a position of 2 selects the third entry, which is today plus two days. Either
        // branch ends in the same load call.
        if (mDefaultDatePosition != -1) {
            mDateAdapter.setSelectedPosition(mDefaultDatePosition);
            mSelectedDate = mDateAdapter.getItem(mDefaultDatePosition);
            refreshCourtSchedule(mSelectedDate);
        } else {
            mDateAdapter.setSelectedPosition(0);
            mSelectedDate = mDateAdapter.getItem(0);
            refreshCourtSchedule(mSelectedDate);
        }
    }

    /**
     * Hides the grid and shows the spinner until the request finishes. Passing this as the caller
     * lets onDestroy cancel the request through cancelByCaller. The day-of-week analytics event is
     * logged when the request starts, whatever its outcome.
     */
    private void refreshCourtSchedule(Date date) {
        mLoadingVenue.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        TaskController.getInstance().doLoadCourtSchedule(mVenue.id, date,
                new TaskExecutor.TaskCallback<JSONObject>() {
                    @Override
                    public void onTaskSuccess(JSONObject result, Bundle extras, Object callbackParam) {
                        mLoadingVenue.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                        resetCourtSchedule(result);
                    }

                    @Override
                    public void onTaskFailure(Throwable error, Bundle extras) {
                        mLoadingVenue.setVisibility(View.GONE);
                        mScrollView.setVisibility(View.VISIBLE);
                        Logger.e(TAG, error);
                        // A failed load closes the whole host activity rather than leaving an
                        // empty grid.
                        getActivity().finish();
                        ErrorHandler.handleException(error);
                    }
                }, this);
        HashMap<String, String> params = new HashMap<>();
        params.put("PARAM_DAYOFWEEK", DateUtils.getDayOfWeek(date));
        UmengClickHelper.onEvent(getActivity(), "kSwitchDateInStadiumEvent", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 直接取消掉所有相关联的任务
        TaskController.getInstance().cancelByCaller(this);
        // Dismissed here so the popup window does not stay on screen after the fragment is
        // destroyed.
        if (mOrderPopupWindow != null && mOrderPopupWindow.isShowing()) {
            mOrderPopupWindow.dismiss();
        }
        mCourtScheduleDataManager.onDestory();
    }

    /**
     * Rebuilds the whole grid from the manager's current data, which resetCourtSchedule has just
     * replaced. Exceptions thrown here reach the catch in resetCourtSchedule.
     */
    private void resetCourtScheduleViews() {

        if (mTimeList != null) {
            mTimeList.removeAllViews();
        }
        if (mCourtNameList != null) {
            mCourtNameList.removeAllViews();
        }
        if (mCourtScheduleList != null) {
            mCourtScheduleList.removeAllViews();
        }

        // Cleared so that keys from the previous date no longer point at cells that have been
        // removed.
        mCourtScheduleViewsMap.clear();

        // reset times.
        List<Court> courts = mCourtScheduleDataManager.getCourtList();
        int courtCount = courts.size();
        // The time labels come from the first court only, so every court's slot list is expected
        // to match it in order and length. An empty court list throws at courts.get(0), and
        // resetCourtSchedule catches that and shows a toast.
        List<CourtSchedule> firstCourtSchedules =
                mCourtScheduleDataManager.getCourtScheduleList(String.valueOf(courts.get(0).id));
        int courtScheduleCount = firstCourtSchedules.size();
        for (int i = 0; i < courtScheduleCount; i++) {
            View item = mInflater.inflate(R.layout.item_court_time_list, null);
            TextView timeView = (TextView) item.findViewById(R.id.time);
            timeView.setText(CourtScheduleHelper.timeFormat(firstCourtSchedules.get(i).time));
            timeView.setTextColor(Res.getColor(R.color.hint_color));
            mTimeList.addView(item);
        }

        // reset courts
        for (int i = 0; i < courtCount; i++) {
            View item = mInflater.inflate(R.layout.item_court_name_list, null);
            TextView nameView = (TextView) item.findViewById(R.id.name);
            nameView.setText(courts.get(i).getName());
            mCourtNameList.addView(item);
        }

        //add background
        ViewTreeObserver viewTreeObserver = mCourtNameList.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // onPreDraw runs before every frame, and the width stays 0 until the first layout
                // pass; the background is set once it is known. Returning true lets the frame draw.
                if (mCourtNameList.getWidth() != 0) {
                    // The pill-shaped background needs the list's final size, so it is applied on
                    // the first pre-draw after layout.
                    mCourtNameList.setBackground(getShapeDrawable(mCourtNameList.getWidth(), mCourtNameList.getHeight()));
                    mCourtNameList.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });

        // courts schedules.
        for (Court c : courts) {
            // One vertical column per court, added in the same order as the names above, so column
            // i sits under name i.
            LinearLayout verticalChild = (LinearLayout) mInflater.inflate(R.layout.item_court_schedule_vertical_child, null);
            List<CourtSchedule> courtSchedules = mCourtScheduleDataManager.getCourtScheduleList(String.valueOf(c.id));
            for (CourtSchedule cs : courtSchedules) {
                View item = CourtScheduleHelper.getCourtScheduleItemView(getActivity(), cs);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCourtScheduleClick(v);
                    }
                });

                verticalChild.addView(item);
                // If two slots share a hash key, the later cell replaces the earlier one in the
                // map, and only the later cell can then be repainted as selected.
                mCourtScheduleViewsMap.put(cs.getHashKey(), item);
            }
            mCourtScheduleList.addView(verticalChild);
        }
    }

    /**
     * Measures the view with UNSPECIFIED width and height, so getMeasuredWidth and
     * getMeasuredHeight return its natural size. It returns the same view.
     */
    public View getViewSize(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view;
    }

    /**
     * Any failure is logged and shown as a toast, including a missing "schedule" key
     * (JSONException) or an error while rebuilding the views. The grid may be left half built.
     */
    private void resetCourtSchedule(JSONObject jsonObject) {
        try {
            mCourtScheduleDataManager.resetData(jsonObject.getString("schedule"), mIsTwoHourPeriod);
            resetCourtScheduleViews();
        } catch (Exception ex) {
            Logger.e(TAG, ex);
            Utils.showToast(R.string.venue_no_information);
        }
    }

    /**
     * 选择场馆时间点的事件
     */
    private void onCourtScheduleClick(View v) {
        String hashKey = (String) v.getTag();
        CourtSchedule cs = mCourtScheduleDataManager.getCourtSchedule(hashKey);
        if (cs != null) {
            // Only slots with status 3 respond to taps; taps on any other status do nothing.
            switch (cs.status) {
                case 3:
                    // isSelected reflects the last repaint in updateCourtScheduleViews, so it
                    // matches the manager's current selection.
                    boolean selected = v.isSelected();
                    /**
                     * 如果已经选了本场地，则取消掉选择
                     * */
                    if (selected) {
                        mCourtScheduleDataManager.cancelCourtScheduleSelected(cs);
                    }
                    /**
                     * 如果没有选择本场地，则进行选择
                     * */
                    else {
                        mCourtScheduleDataManager.addSelectedCourtSchedule(cs);
                    }
                    // The repaint runs first because it shows or dismisses the popup; only then is
                    // the popup's text filled in.
                    updateCourtScheduleViews();
                    updateOrderLayout();
                    break;
            }
        }
    }

    /**
     * Restores the unselected look of the status label only on cells that were selected, then
     * clears the selected flag on every cell.
     */
    private void clearSelectedViews() {
        Iterator<Map.Entry<String, View>> iter = mCourtScheduleViewsMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, View> entry = iter.next();
            View view = entry.getValue();
            if (view.isSelected()) {
                view.findViewById(R.id.ic_selected).setVisibility(View.GONE);
                TextView statusView = (TextView) view.findViewById(R.id.status);
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(Res.getColor(R.color.gray3));
                statusView.setBackgroundColor(Res.getColor(R.color.white));
            }
            view.setSelected(false);
        }
    }

    /**
     * Clears every cell, then marks only the cells the manager reports as selected, so the screen
     * always follows the manager rather than tap history.
     */
    private void updateCourtScheduleViews() {
        clearSelectedViews();
        List<CourtSchedule> scheduleList = mCourtScheduleDataManager.getSelectedCourtSchedules();
        for (CourtSchedule cs : scheduleList) {
            View view = mCourtScheduleViewsMap.get(cs.getHashKey());
            view.setSelected(true);
            view.findViewById(R.id.ic_selected).setVisibility(View.VISIBLE);
            TextView statusView = (TextView) view.findViewById(R.id.status);
            statusView.setVisibility(View.VISIBLE);
            statusView.setTextColor(Res.getColor(R.color.white));
            statusView.setBackgroundColor(Res.getColor(R.color.trans_bg));
        }
        // An empty selection hides the popup and returns its height to the activity. Otherwise the
        // popup is shown, and showPopupWindow shrinks the scroll view only once.
        if (scheduleList.size() == 0) {
            mOrderPopupWindow.dismiss();
            mActivity.returnScrollViewHeight(mPopupWindowHeight);
            isGetViewSize = false;
        } else {
            showPopupWindow(getView());
        }
    }

    private void updateOrderLayout() {
        // Leaves the popup text untouched when nothing is selected; in that case
        // updateCourtScheduleViews has already dismissed the popup.
        if (mCourtScheduleDataManager == null || mCourtScheduleDataManager.getSelectedCourtScheduleCount() <= 0) {
            return;
        }

        CourtScheduleDataManager.OrderInfo od = CourtScheduleDataManager.getInstance().getOrderInfo();
        if (od == null) {
            mOrderInfo.setText(getString(R.string.error_data_format));
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The court-name slot of the order_info string is filled with an empty string here.
        // buildOrderInfo passes od.courtName in the same position of its own format.
        builder.append(Res.getString(R.string.order_info,
                od.dateInfo,
                "",
                od.startTime,
                od.endTime));
        builder.append("  ");
        mOrderInfo.setText(builder.toString());

        // Appending "" converts the numeric total to text for the price label.
        tv_money.setText(od.totalPrice + "");
    }

    /**
     * Builds a one-line summary from the manager's current order, including the court name and
     * price. It returns the error_data_format string when there is no order info.
     */
    private String buildOrderInfo() {
        CourtScheduleDataManager.OrderInfo od = mCourtScheduleDataManager.getOrderInfo();
        if (od == null) {
            return Res.getString(R.string.error_data_format);
        }

        return Res.getString(R.string.order_info_with_price,
                od.dateInfo,
                od.courtName,
                od.startTime,
                od.endTime,
                od.totalPrice);
    }

    /**
     * Adds seven consecutive days starting today: index 0 is today and index 6 is today plus six
     * days. Each Date keeps the current time of day.
     */
    private void initDateAdapter() {
        Calendar calendar = Calendar.getInstance();

        for (int i = 0; i < 7; i++) {
            mDateAdapter.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * Parses the slot's start time and adds one hour; Calendar carries the change over midnight,
     * so 23:00 becomes 00:00. If parsing fails, the error is logged and "" is returned.
     */
    private String getEndTime(CourtSchedule cs) {
        String endTime = "";
        try {
            Date time = DateUtils.parseToDate(cs.time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            endTime = DateUtils.getDetailTime(calendar);
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
        return endTime;
    }

    /**
     * A rectangle filled and outlined in the same bg_color, with a corner radius of 50 px. setSize
     * only sets the drawable's intrinsic size to match the list.
     */
    public GradientDrawable getShapeDrawable(int width, int height) {
        GradientDrawable gradientDrawable = new GradientDrawable(); // 创建drawable
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1, Res.getColor(R.color.bg_color));
        gradientDrawable.setColor(Res.getColor(R.color.bg_color));
        gradientDrawable.setSize(width, height);
        gradientDrawable.setCornerRadius(50);
        return gradientDrawable;
    }

    /**
     * measure(0, 0) equals a measure spec of UNSPECIFIED with size 0 in both directions, so the
     * layout reports its natural height. That height is taken once and reused for every later
     * showing.
     */
    public void showPopupWindow(View parent) {
        mOrderPopupWindow.update();
        mOrderPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        if (mPopupWindowHeight == 0) {
            mOrderLayout.measure(0, 0);
            mPopupWindowHeight = mOrderLayout.getMeasuredHeight();
        }
        if (!isGetViewSize) {
            mActivity.setScrollViewHeight(mPopupWindowHeight);
            isGetViewSize = true;
        }
    }

    /**
     * Built once per onActivityCreated and reused for every selection. The constructor passes
     * focusable true, but setFocusable(false) then overrides it.
     */
    public void initPopupWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = mLayoutInflater.inflate(R.layout.layout_order_info_popuwindow, null);
        mBtnOrder = (TextView) popupWindow_view.findViewById(R.id.btn_order);
        tv_money = (TextView) popupWindow_view.findViewById(R.id.tv_money);
        mOrderInfo = (TextView) popupWindow_view.findViewById(R.id.order_info);
        mOrderLayout = popupWindow_view.findViewById(R.id.court_order_layout);
        Typeface mFace = Typeface.createFromAsset(TennisApplication.getApp().getAssets(), "fonts/HYQH.ttf");
        tv_money.setTypeface(mFace);

        mOrderPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mOrderPopupWindow.setOutsideTouchable(true);
        mOrderPopupWindow.setFocusable(false);
        mOrderPopupWindow.setAnimationStyle(R.style.Theme_PopupWindow_Normal);

        mBtnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClickHelper.onEvent(getActivity(), "10106");
                if (mOrderLayout != null) {
                    // Ordering needs at least one selected slot and a bound phone number; without
                    // a phone number the verify-phone screen opens instead. The start and end
                    // times are sent as originDate, a space, then the hour followed by ":00:00".
                    if (mCourtScheduleDataManager.getSelectedCourtScheduleCount() > 0) {
                        if (UserUtils.isPhoneNull()) {
                            UiUtils.showVerifyPhoneActivity(getActivity(), 1, null);//绑定手机
                        } else {
                            CourtScheduleDataManager.OrderInfo od = CourtScheduleDataManager.getInstance().getOrderInfo();
                            if (od == null) {
                                showToast(R.string.error_data_format);
                                return;
                            }
                            UiUtils.showOrderDetailActivity(getActivity(),
                                    mVenue,
                                    od.courtId,
                                    String.format("%s %s:00:00", od.originDate, od.startTime),
                                    String.format("%s %s:00:00", od.originDate, od.endTime),
                                    od.totalPrice);
                        }
                    } else {
                        showToast(R.string.toast_please_select);
                    }
                }
            }
        });
    }
}
