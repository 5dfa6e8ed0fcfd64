/*
 * Collects the fields of a new circle activity and submits it when the accept menu item is chosen:
 * description, start, end and cut-off times, address, pay type and price. onCreate reads the
 * circle from the arguments, onCreateView inflates and binds the views, and onActivityCreated
 * attaches listeners and seeds the defaults: 10:00 start, 14:00 end, 10:00 cut-off, offline
 * payment and price 30. One shared date/time picker view and dialog serve all three time fields,
 * and mTimeType records which field the open dialog will write to. createClub validates the fields
 * in a fixed order, and only then does createActivity call TaskController, posting events and
 * finishing the activity when a game comes back.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.activity.LaunchAddressActivity;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.CreateImgTextEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.GameCreateEvent;
import com.we.tennis.event.RefreshCompetitionCircleEvent;
import com.we.tennis.event.UpdateCircleEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Circle;
import com.we.tennis.model.Game;
import com.we.tennis.model.LaunchActivityModel;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.utils.Utils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//创建活动Fragment
public class CreClubActivitiesFragment extends BaseFragment {
    @InjectView(R.id.club_introduces_launch_activity)
    public EditText mClubDesc;
    @InjectView(R.id.club_start_time)
    public TextView mClubStartTime;
    @InjectView(R.id.club_end_time)
    public TextView mClubEndTime;
    @InjectView(R.id.club_cutOff_time)
    public TextView mClubCutOffTime;
    @InjectView(R.id.club_address)
    public TextView mClubAddress;
    @InjectView(R.id.club_pay_type)
    public TextView mClubPayType;
    @InjectView(R.id.club_price)
    public TextView mClubPrice;

    /**
     * The *_layout views are the tappable rows. Clicks on them, not on the text views, open the
     * pickers and dialogs.
     */
    @InjectView(R.id.club_start_time_layout)
    public View mClubStartTimeLayout;
    @InjectView(R.id.club_end_time_layout)
    public View mClubEndTimeLayout;
    @InjectView(R.id.club_cutOff_time_layout)
    public View mClubCutOffTimeLayout;
    @InjectView(R.id.club_address_layout)
    public View mClubAddressLayout;
    @InjectView(R.id.club_pay_type_layout)
    public View mClubPaytypeLayout;
    @InjectView(R.id.club_price_layout)
    public View mClubPriceLayout;

    /**
     * Copied from the circle in the arguments. If no circle was parsed it keeps the default 0, and
     * it is passed to doCreateActivity in its cityId position.
     */
    private long circleId;
    private boolean isLaunch;

    /**
     * True until showPayType first runs. After that, the pay type picker opens at value 2 instead
     * of payTypeValue.
     */
    private boolean firstChoose = true;
    private Circle mCircle;
    private String address;
    /**
     * The last value picked in the pay type dialog, starting at 0. It only sets the picker's
     * starting value, because createActivity reads the pay type back from mClubPayType's text.
     */
    private int payTypeValue;

    /**
     * Codes stored in mTimeType so the shared picker dialog knows which of the three time fields
     * to update.
     */
    private int START_TIME = 0;
    private int END_TIME = 1;
    private int CUT_OFF_TIME = 2;

    /**
     * Stays -1 until a time row is tapped. Each tap overwrites it before the dialog opens.
     */
    private int mTimeType = -1;//时间类型
    private int mConfirmType = -1;//提示type
    /**
     * Both pickers live inside the single view built in initView and are reused by every time
     * dialog, so the chosen date carries over from one opening to the next.
     */
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    /**
     * Built once on first use and reshown afterwards. This lets the shared picker view be handed
     * to setView only once.
     */
    private AlertDialog mStartAlertDialog;

    /**
     * Parsed dates behind the three time labels. createClub compares these, not the label text,
     * and each one is null if its parse failed.
     */
    private Date mStart;//开始时间
    private Date mEnd;//结束时间
    private Date mCutOff;//截止时间
    private String mChooseTime;
    /**
     * Warning dialogs built lazily in createClub and reshown on later failures of the same check.
     */
    private AlertDialog mConfirmDialog;
    private AlertDialog mConfirmCutOffDialog;

    /**
     * Price input dialog, built on the first tap of the price row. It is kept so later taps reuse
     * the same EditText held in price.
     */
    public AlertDialog mPayPriceDialog;
    private View view;
    /**
     * Passed to doCreateActivity and checked in onTaskSuccess: 2 posts
     * RefreshCompetitionCircleEvent and 1 posts CreateImgTextEvent.
     */
    private int mCircleType = -1;
    private int mSportsType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set. If mCircle ends up null, circleId keeps its default of 0.
        mCircle = JsonUtils.fromJson(getArguments().getString("key_extra_circle"), Circle.class);

        if (mCircle != null) {
            circleId = mCircle.getId();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_confirm_club, container, false);
        // Binding has to happen here, before onActivityCreated, because initView and setMaxDate
        // read the bound fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The keyboard is closed and the description loses focus, so the form opens without the
        // soft keyboard showing for mClubDesc.
        Utils.hideKeyboard(getActivity());
        Utils.closeInputMethod(getActivity());
        mClubDesc.clearFocus();
        mClubDesc.setSelected(false);
        initView();
    }

    /**
     * Called from onActivityCreated. It builds the shared picker view once per view creation and
     * attaches every row's click handler.
     */
    private void initView() {
        // Inflated without a parent so it can be given to the time AlertDialog later through
        // setView.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.time_date_picker_layout, null);
        //初始化选择器
        mTimePicker = (TimePicker) view
                .findViewById(R.id.time_picker_utils);
        mDatePicker = (DatePicker) view
                .findViewById(R.id.date_picker_utils);

        // Once the description has more than four lines, a touch asks the parents not to
        // intercept, so the EditText scrolls its own text instead of the page. Returning false
        // keeps the normal EditText handling.
        mClubDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if ((mClubDesc.getLineCount() > 4)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // Must run after the pickers are found above, because it configures them and fills the
        // initial time labels and dates.
        setMaxDate();

        // Shows the starting state of offline payment and price 30. payTypeValue itself is not
        // changed here.
        mClubPayType.setText(UserUtils.getPayTypeString(LaunchActivityModel.OFF_LINE));
        mClubPrice.setText(String.valueOf(30));

        //选开始时间
        mClubStartTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On devices whose Build.BRAND equals the phone_name string resource, the soft
                // keyboard is toggled before the picker opens.
                if (Build.BRAND.equals(Res.getString(R.string.phone_name))) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Must be set before showTimeDialog. That method reads it to preset the picker,
                // and the dialog's OK handler reads it again to choose which field to write.
                mTimeType = START_TIME;
                showTimeDialog();
            }
        });
        //选结束时间
        mClubEndTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.BRAND.equals(Res.getString(R.string.phone_name))) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                mTimeType = END_TIME;
                showTimeDialog();
            }
        });
        //选择截止时间
        mClubCutOffTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.BRAND.equals(Res.getString(R.string.phone_name))) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                mTimeType = CUT_OFF_TIME;
                showTimeDialog();
            }
        });
        mClubAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LaunchAddressActivity.class);
                // Passes the current address so LaunchAddressActivity can start from it. Request
                // code 10 is matched in onActivityResult.
                address = mClubAddress.getText().toString();
                intent.putExtra("key_activity_address", address);
                startActivityForResult(intent, 10);
            }
        });
        mClubPaytypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPayType();
            }
        });

        mClubPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap builds the dialog and keeps its EditText in price. Later taps only
                // reshow it, so text typed earlier is still there.
                if (mPayPriceDialog == null) {
                    View inputPrice = LayoutInflater.from(getActivity()).inflate(R.layout.frag_user_about_edit, null);
                    price = (EditText) inputPrice.findViewById(R.id.user_address_edit);
                    inputPrice.findViewById(R.id.user_address_count).setVisibility(View.GONE);
                    price.setFocusable(true);
                    price.setSelected(true);
                    Utils.openKeyboard(getActivity());
                    Utils.openInputMethod(price);
                    price.setHint("");
                    // Limits input to numbers. createClub still range-checks the value with
                    // Double.valueOf.
                    price.setInputType(InputType.TYPE_CLASS_NUMBER);
                    AlertDialog.Builder inputPriceDialog = new AlertDialog.Builder(getActivity());
                    inputPriceDialog.setTitle(R.string.title_put_average_price);
                    inputPriceDialog.setView(inputPrice);
                    inputPriceDialog.setPositiveButton(Res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            price.clearFocus();
                            price.setSelected(false);
                            Utils.hideKeyboard(getActivity());
                            Utils.closeInputMethod(getActivity());
                            // An empty entry falls back to 30: clearing the field and pressing OK
                            // shows 30 rather than an empty price.
                            String payPrice = price.getText().toString();
                            if (payPrice == null) {
                                mClubPrice.setText(String.valueOf(30));
                            } else if (payPrice.length() == 0) {
                                mClubPrice.setText(String.valueOf(30));

                            } else {
                                mClubPrice.setText(payPrice);
                            }
                            // setFocus acts only while focus is true and then resets it, so its
                            // keyboard toggle runs once per confirmation.
                            focus = true;
                            setFocus();
                        }
                    });
                    mPayPriceDialog = inputPriceDialog.create();
                    mPayPriceDialog.show();
                } else {
                    mPayPriceDialog.show();
                    price.setFocusable(true);
                    price.setSelected(true);
                    Utils.openKeyboard(getActivity());
                    Utils.openInputMethod(price);
                }
            }
        });

    }

    private EditText price = null;
    private boolean focus = false;

    /**
     * Closes input, then toggles the soft keyboard through InputMethodManager. Calls that do not
     * follow a price confirmation find focus false and do nothing.
     */
    private void setFocus() {
        if (focus) {
            Utils.closeInputMethod(getActivity());
            Utils.hideKeyboard(getActivity());
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            focus = false;
        }
    }

    /**
     * Hides the year column, switches the time picker to 24-hour mode and moves the date picker's
     * selected day one past its current day. It then uses that date to seed the three labels and
     * dates.
     */
    public void setMaxDate() {
        getYearView();

        mTimePicker.setIs24HourView(true);
        final Calendar cal = Calendar.getInstance();
        //设置年份
        cal.add(Calendar.YEAR, cal.getMaximum(Calendar.YEAR));
        cal.add(Calendar.MONTH, cal.getMaximum(Calendar.MONTH) + 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getMaximum(Calendar.DAY_OF_YEAR));
        //分
        cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
        //秒
        cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
        //毫秒
        cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));

        mDatePicker.setMinDate(cal.getTimeInMillis());
        // The change listener is empty, so moving the date does nothing until a dialog's OK reads
        // the picker.
        mDatePicker.init(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth() + 1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        });

        //初始化界面显示文本
        int mYear = mDatePicker.getYear();
        // getMonth is zero-based, so adding 1 gives the calendar month; for example, getMonth()
        // returning 0 becomes 1 for January.
        int mMonth = mDatePicker.getMonth() + 1;
        int mDay = mDatePicker.getDayOfMonth();
        int mHour = mTimePicker.getCurrentHour();
        int mMinute = mTimePicker.getCurrentMinute();
        // The labels and dates use fixed hours on the picker's date: 10:00 start, 14:00 end and
        // 10:00 cut-off. The picker's own time is not used, and DateUtils.getTime(0) supplies the
        // minute text.
        try {
            //开始时间
            mClubStartTime.setText(Res.getString(R.string.current_date
                    , mMonth, mDay) + " " + Res.getString(R.string.hour_and_minute, 10, DateUtils.getTime(0)));
            mClubEndTime.setText(Res.getString(R.string.current_date
                    , mMonth, mDay) + " " + Res.getString(R.string.hour_and_minute, 14, DateUtils.getTime(0)));

            mClubCutOffTime.setText(Res.getString(R.string.current_date
                    , mMonth, mDay) + " " + Res.getString(R.string.hour_and_minute, 10, DateUtils.getTime(0)));
            // The string passed to parseToDate has the form year-month-day hour:minute:00, with
            // month already shifted to 1-based.
            mStart = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay, 10, DateUtils.getTime(0)));
            mEnd = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay, 14, DateUtils.getTime(0)));
            mCutOff = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay, 10, DateUtils.getTime(0)));
        } catch (Exception e) {
            e.printStackTrace();
            mStart = null;
            mEnd = null;
            mCutOff = null;
        }

    }

    /**
     * 显示时间选择器
     */
    private void showTimeDialog() {

        // Every opening resets the time to the field's default hour (10, 14 or 10) and minute 0.
        // The date stays where it was last left.
        if (mTimeType == START_TIME) {
            mTimePicker.setCurrentHour(10);
            mTimePicker.setCurrentMinute(0);
        } else if (mTimeType == END_TIME) {
            mTimePicker.setCurrentHour(14);
            mTimePicker.setCurrentMinute(0);
        } else if (mTimeType == CUT_OFF_TIME) {
            mTimePicker.setCurrentHour(10);
            mTimePicker.setCurrentMinute(0);
        }
        // The OK listener is attached once but reads mTimeType each time it fires, so one dialog
        // serves all three fields. Its title is the choose_start_date string for all of them.
        if (mStartAlertDialog == null) {
            mStartAlertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(Res.getString(R.string.choose_start_date))
                    .setView(view)
                    .setPositiveButton(Res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the pickers at confirmation time. The month gets +1 for the
                            // same zero-based reason as in setMaxDate.
                            int mYear = mDatePicker.getYear();
                            int mMonth = mDatePicker.getMonth() + 1;
                            int mDay = mDatePicker.getDayOfMonth();
                            int mHour = mTimePicker.getCurrentHour();
                            int mMinute = mTimePicker.getCurrentMinute();

                            // Builds the label from the picked values; for example, hour 9 and
                            // minute 5 pass 9 and DateUtils.getTime(5) to hour_and_minute.
                            mChooseTime = Res.getString(R.string.current_date
                                    , mMonth, mDay) + " " + Res.getString(R.string.hour_and_minute, mHour, DateUtils.getTime(mMinute));
                            if (mTimeType == START_TIME) {
                                //选择开始时间
                                mClubStartTime.setText(mChooseTime);
                                // A parse failure leaves the label showing the new time but sets
                                // the matching date field to null.
                                try {
                                    mStart = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay, mHour, DateUtils.getTime(mMinute)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mStart = null;
                                }
                            } else if (mTimeType == END_TIME) {//选择结束时间
                                mClubEndTime.setText(mChooseTime);
                                try {
                                    mEnd = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay, mHour, DateUtils.getTime(mMinute)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mEnd = null;
                                }
                            } else if (mTimeType == CUT_OFF_TIME) {//选择截止时间
                                mClubCutOffTime.setText(mChooseTime);
                                try {
                                    mCutOff = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay, mHour, DateUtils.getTime(mMinute)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mCutOff = null;
                                }
                            }

                        }
                    })
                    .show();
        } else {
            mStartAlertDialog.show();
        }

    }

    /**
     * The listener stores the pick and updates the label. FREE hides the price row and sets the
     * price to 0. Any other value shows the row and resets the price to 30, replacing an earlier
     * custom price.
     */
    private void showPayType() {
        SimpleNumberPickerDialogFragment.NumberPickerListener numberPickerListener = new SimpleNumberPickerDialogFragment.NumberPickerListener() {
            @Override
            public void onNumberPicked(int type, int value) {
                payTypeValue = value;
                mClubPayType.setText(UserUtils.getPayTypeString(value));
                if (value == LaunchActivityModel.FREE) {
                    mClubPriceLayout.setVisibility(View.GONE);
                    mClubPrice.setText(String.valueOf(0));
                } else {
                    mClubPrice.setText(String.valueOf(30));
                    mClubPriceLayout.setVisibility(View.VISIBLE);

                }
            }
        };
        // Only the first opening starts at payTypeValue, which is 0 unless already picked. Every
        // later opening starts at 2.
        int mPayType = 2;
        if (firstChoose) {
            mPayType = payTypeValue;
        }
        firstChoose = false;
        showJoinUserCount(mPayType, R.string.pay_type, 6, numberPickerListener);
    }

    /**
     * Opens a SimpleNumberPickerDialogFragment with the given start value, type and title, and
     * reports the pick to listener. The tag is fixed, so each call shows a new fragment under the
     * same tag.
     */
    private void showJoinUserCount(int currentValue, int title, int type
            , SimpleNumberPickerDialogFragment.NumberPickerListener listener) {
        SimpleNumberPickerDialogFragment fragment = SimpleNumberPickerDialogFragment.create(currentValue, type);
        fragment.setTitleRes(title);
        fragment.setNumberPickerListener(listener);
        fragment.show(getActivity().getSupportFragmentManager(), "SimplePickerNumberJoinCount");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //创建于编辑活动地址返回
        if (requestCode == 10 && resultCode == 1) {
            if (data != null) {
                // A result without key_address leaves the label alone. A null intent writes back
                // the address remembered when the screen was opened.
                if (data.getStringExtra("key_address") != null) {
                    address = data.getStringExtra("key_address");
                    if (address != null) {
                        mClubAddress.setText(address);
                    }

                }
            } else {
                mClubAddress.setText(address);
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Reports a click event and then runs validation. The super call still runs for every
            // item.
            case R.id.menu_accept://创建活动
                UmengClickHelper.onEvent(getActivity(), "20402");
                createClub();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in this order and stop at the first failure, each dismissing the progress dialog
     * and telling the user why. First comes the compareDates check on all three dates, then end
     * after start, cut-off not after start, a description of at least 5 characters and a non-empty
     * address. Last comes a price in (0, 9999] unless the pay type is FREE.
     */
    private void createClub() {

        String clubDesc = mClubDesc.getText().toString();
        String addresses = mClubAddress.getText().toString();

        String payType = mClubPayType.getText().toString();

        String start_time = mClubStartTime.getText().toString();
        String end_time = mClubEndTime.getText().toString();
        String cut_off_time = mClubCutOffTime.getText().toString();


        if (clubDesc == null) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.address_desc_not_empty));

        } else if (start_time == null) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.start_time_not_empty));

        } else if (end_time == null) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.end_time_not_empty));

        } else if (cut_off_time == null) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.cutOff_time_not_empty));

        } else if (!DateUtils.compareDates(DateUtils.getDateTime(mStart))) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.start_time_and_current_time));

        } else if (!DateUtils.compareDates(DateUtils.getDateTime(mEnd))) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.start_time_and_current_time));

        } else if (!DateUtils.compareDates(DateUtils.getDateTime(mCutOff))) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.start_time_and_current_time));

        } else if (mEnd.getTime() <= mStart.getTime()) {
            dismissProgressDialog();

            if (mConfirmDialog == null) {
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                b.setTitle(R.string.title_hint);
                b.setMessage(R.string.time_compare);
                b.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                mConfirmDialog = b.create();
                mConfirmDialog.show();
            } else {
                mConfirmDialog.show();

            }
        } else if (mCutOff.getTime() > mStart.getTime()) {
            dismissProgressDialog();

            if (mConfirmCutOffDialog == null) {
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                b.setTitle(R.string.title_hint);
                b.setMessage(R.string.time_compare_cutOff);
                b.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                mConfirmCutOffDialog = b.create();
                mConfirmCutOffDialog.show();
            } else {
                mConfirmCutOffDialog.show();

            }
        } else if (mClubDesc.length() < 5) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.put_introduces_count_size));

        } else if (addresses == null) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.address_not_empty));

        } else if (addresses.length() == 0) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.address_not_empty));

        } else {

            // The pay type is read back from the label text, not from payTypeValue, so the label
            // must hold a string that UserUtils maps back to a type.
            if (UserUtils.getIntPayType(payType) != LaunchActivityModel.FREE) {
                // 0 is excluded and 9999 included: 9999 passes, while 10000 and 0 are refused. A
                // price text that is not a number makes Double.valueOf throw
                // NumberFormatException.
                if ((Double.valueOf(mClubPrice.getText().toString()) > 9999) || (Double.valueOf(mClubPrice.getText().toString()) <= 0)) {
                    dismissProgressDialog();
                    showToast(Res.getString(R.string.activity_average_count));
                } else {
                    createActivity(clubDesc, addresses, circleId);
                }
            } else {
                createActivity(clubDesc, addresses, circleId);

            }
        }


    }

    /**
     * Rereads the price and pay type from the labels and formats the three dates. Literal -1
     * values fill the arguments this form does not collect, and the circle id goes in the cityId
     * parameter.
     */
    private void createActivity(String introduces, String addresses, long cityId) {

        String price = mClubPrice.getText().toString();
        int payType = UserUtils.getIntPayType(mClubPayType.getText().toString());
        String start_time = DateUtils.getDateTime(mStart);
        String end_time = DateUtils.getDateTime(mEnd);
        String cutOff_time = DateUtils.getDateTime(mCutOff);
        TaskController.getInstance().doCreateActivity(-1L, -1, -1, introduces, price, addresses, -1, payType, start_time
                , end_time, -1, cutOff_time
                , -1, cityId, mCircleType, new TaskExecutor.TaskCallback<Game>() {
                    @Override
                    public void onTaskSuccess(Game game, Bundle extras, Object object) {
                        // The progress dialog is dismissed on both the success and failure paths.
                        dismissProgressDialog();
                        if (game != null) {
                            if (mCircle != null) {
                                List<Long> admins = mCircle.admins;
                            }
                            // The type-specific refresh event goes out first, then GameCreateEvent
                            // with the new game and UpdateCircleEvent. After that the host
                            // activity is finished, and the success toast follows finish().
                            if (mCircleType == 2) {
                                EventBusUtils.post(new RefreshCompetitionCircleEvent(true));
                            } else if (mCircleType == 1) {
                                EventBusUtils.post(new CreateImgTextEvent(true));
                            }
                            EventBusUtils.post(new GameCreateEvent(game));
                            EventBusUtils.post(new UpdateCircleEvent(true));
                            getActivity().finish();
                            showToast(Res.getString(R.string.submit_success));


                        } else {
                            // A successful call that returns no game only shows an error toast and
                            // keeps the form open.
                            showToast(R.string.toast_operation_error);
                        }


                    }

                    @Override
                    public void onTaskFailure(Throwable error, Bundle extras) {
                        dismissProgressDialog();
                        // Failures go to ErrorHandler. The form stays open with its values so it
                        // can be submitted again.
                        ErrorHandler.handleException(error);

                    }
                }, this);


    }

    //隐藏年份选择器
    private void getYearView() {
        // Reads the platform DatePicker's private year spinner by reflection and hides it. The
        // field name differs by SDK level, ICE_CREAM_SANDWICH and later using mYearSpinner.
        Class<?> clazz = mDatePicker.getClass();
        try {
            Field field;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //4.0及以上API
                field = clazz.getDeclaredField("mYearSpinner");
            } else {
                field = clazz.getDeclaredField("mYearPicker");
            }
            field.setAccessible(true);
            NumberPicker yearView = (NumberPicker) field.get(mDatePicker);
            if (yearView != null) {
                yearView.setVisibility(View.GONE);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
