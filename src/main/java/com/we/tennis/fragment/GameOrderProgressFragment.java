/*
 * Shows a three-step progress strip (pay, check, success) for a venue order, plus a night-time
 * tip, inside a VenueOrderActivity. The order arrives as JSON in the fragment arguments and is
 * parsed in onCreate. It is drawn in onActivityCreated and redrawn whenever an OrderProgressEvent
 * is delivered. refreshProgress picks a layout per status code from 0 to 4, starts or stops
 * countdowns on the first two cells and rewires their RelativeLayout rules. A countdown that
 * finishes either posts a message to mHandler, which shows a payment-failed dialog, or asks the
 * activity to reload the order detail. Registration with the event bus is paired between onCreate
 * and onDestroy.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.activity.VenueOrderActivity;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.OrderProgressEvent;
import com.we.tennis.model.Order;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.view.CountdownView;

import java.util.Calendar;

public class GameOrderProgressFragment extends BaseFragment {

    @InjectView(R.id.progressLayer)
    public View mProgressLayer;

    @InjectView(R.id.tip_layout)
    public View mTipLayout;

    @InjectView(R.id.progress1)
    public CountdownView mProgress1;

    @InjectView(R.id.progress2)
    public CountdownView mProgress2;

    @InjectView(R.id.progress3)
    public TextView mProgress3;

    @InjectView(R.id.arrow1)
    public ImageView mArrow1;

    @InjectView(R.id.arrow2)
    public ImageView mArrow2;

    @InjectView(R.id.tip)
    public TextView mTip;

    /**
     * The only message code mHandler handles; it is sent when the payment countdown in step one
     * reaches its end.
     */
    private static final int MSG_PAY_DELAY = 0;

    /**
     * Parsed from the arguments in onCreate or replaced through updateOrder;
     * refreshProgress(Context) reads its progress type and timeLeft and does nothing while it is
     * null.
     */
    private Order mOrder;

    /**
     * The order is stored as JSON under "key_extra_data" so it survives being put in a Bundle;
     * onCreate parses it back with the same key.
     */
    public static GameOrderProgressFragment create (Order order) {
        Bundle args = new Bundle();
        args.putString("key_extra_data", JsonUtils.toJson(order));

        GameOrderProgressFragment frag = new GameOrderProgressFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before anything else can fail, so that onDestroy's unregister always has a
        // matching registration.
        EventBusUtils.register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString("key_extra_data");
            // An empty or missing JSON string shows a load-error toast and finishes the host
            // activity. mOrder then stays null, so the later refresh draws nothing.
            if (StringUtils.isNotEmpty(json)) {
                mOrder = JsonUtils.fromJson(json, Order.class);
            } else {
                showToast(R.string.toast_load_error);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Only stores the order; nothing is redrawn until refreshProgress(Context) is called.
     */
    public void updateOrder(Order order) {
        mOrder = order;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_game_order_progress, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views were injected in onCreateView, which runs before this callback, so the refresh
        // works on the live widgets.
        refreshProgress(getActivity());
    }

    /**
     * 更新订单进度信息，重新设置progress的LayoutParam
     * @param event
     */
    public void onEventMainThread(OrderProgressEvent event) {
        // Redraws from the event's status and timer, not from mOrder, which this handler leaves
        // unchanged.
        refreshProgress(event.getStatus(), event.getTimer(), getActivity());
    }

    /**
     * Convenience overload that feeds the stored order's progress type and remaining time into the
     * full refresh.
     */
    public void refreshProgress(Context context) {
        if (mOrder != null) {
            refreshProgress(mOrder.getProgressType(), mOrder.timeLeft, context);
        }
    }


    ////////////////////////////////////////////////////支付进度////////////////////////////////////////////////////
    public void refreshProgress(int progress, long timer, Context context)  throws NullPointerException {
        // Only when none of these six widgets is bound, for instance when the refresh is called
        // before onCreateView, is a separate copy of the layout inflated so the code below has
        // targets. That copy is not added to any parent here.
        if (null == mProgress1 && null == mProgress3 && null == mProgress2 && null == mArrow1 && null == mArrow2 && null == mTip) {
            View view = LayoutInflater.from(context).inflate(R.layout.frag_game_order_progress, null);
            mTip = (TextView) view.findViewById(R.id.tip);
            mProgressLayer = view.findViewById(R.id.progressLayer);
            mTipLayout = view.findViewById(R.id.tip_layout);
            mProgress1 = (CountdownView) view.findViewById(R.id.progress1);
            mProgress2 = (CountdownView) view.findViewById(R.id.progress2);
            mProgress3 = (TextView) view.findViewById(R.id.progress3);
            mArrow2 = (ImageView) view.findViewById(R.id.arrow2);
            mArrow1 = (ImageView) view.findViewById(R.id.arrow1);
            mProgressLayer.setVisibility(View.VISIBLE);
        }

        Logger.e(TAG, "progress = " + progress);
        // The tip is shown only for status 0 or 1 outside working hours; for example at 22:00 with
        // status 1 it is true, and at 10:00 it is false.
        boolean tipStatus = getTipStatus(progress);
        Logger.e(TAG, "tipStatus = " + tipStatus);

        // The text is cleared and rebuilt in three pieces, with a highlighted time in the middle,
        // so repeated refreshes do not stack text.
        if (tipStatus) {
            mTip.setText("");
            mTip.append(Res.getString(R.string.tip_book_night_1));
            mTip.append(Html.fromHtml("<font color='#ff7547'>09:00</font>"));
            mTip.append(Res.getString(R.string.tip_book_night_2));

            if (null != mTipLayout) {
                mTipLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mTipLayout){
                mTipLayout.setVisibility(View.GONE);
            }
        }

        // Status values other than 0 to 4 match no case, so only the tip and the final invalidate
        // take effect.
        if (null != mProgress1 && null != mProgress3 && null != mProgress2 && null != mArrow1 && null != mArrow2) {
            switch (progress) {
                // Status 0, paying: the first cell spans from the left edge to arrow1, while check
                // and success take a quarter width each.
                case 0 :
                    mProgressLayer.setVisibility(View.VISIBLE);
                    // Fresh parameters are installed first because addRule accumulates on the
                    // existing objects, so rules from an earlier status would otherwise remain.
                    resetLayoutParams();
                    // At night, or when no time is left, the first cell shows static text instead
                    // of a countdown.
                    if (tipStatus) {
                        mTipLayout.setVisibility(View.VISIBLE);
                        mProgress1.setText(R.string.progress_paying);
                    } else if (timer <= 0) {
                        mProgress1.setText(R.string.progress_paying);
                    } else {
                        // The prefix is placed before the running time, and the countdown is
                        // started only after the listener is set, so its finish is observed.
                        mProgress1.setPrefix(Res.getString(R.string.progress_paying));
                        mProgress1.setListener(new CountdownView.ICountdownListener() {
                            @Override
                            public void start() {
                            }

                            @Override
                            public void counting(long timeDelta){
                            }

                            @Override
                            public void finish() {
                                // Hands off to mHandler, which builds the dialog on the main
                                // looper.
                                mHandler.sendEmptyMessage(MSG_PAY_DELAY);
                            }

                            @Override
                            public void interrupted() {
                            }
                        });
                        mProgress1.startCountdown(timer);
                    }
                    mProgress1.setBackgroundResource(R.drawable.bg_progress_left_green);
                    RelativeLayout.LayoutParams pLp1_1 = (RelativeLayout.LayoutParams) mProgress1.getLayoutParams();
                    pLp1_1.addRule(RelativeLayout.LEFT_OF, mArrow1.getId());
                    pLp1_1.width = RelativeLayout.LayoutParams.MATCH_PARENT;

                    mArrow1.setBackgroundResource(R.drawable.ic_arrow_redgray);
                    RelativeLayout.LayoutParams aLp1_1 = (RelativeLayout.LayoutParams) mArrow1.getLayoutParams();
                    aLp1_1.addRule(RelativeLayout.LEFT_OF, mProgress2.getId());

                    mProgress2.setBackgroundColor(Res.getColor(R.color.light_white_blue));
                    RelativeLayout.LayoutParams pLp1_2 = (RelativeLayout.LayoutParams) mProgress2.getLayoutParams();
                    pLp1_2.addRule(RelativeLayout.LEFT_OF, mArrow2.getId());
                    // This cast requires the context to be a VenueOrderActivity; any other context
                    // throws ClassCastException.
                    pLp1_2.width = ((VenueOrderActivity)context).getQuarterWidth();
                    mProgress2.setText(R.string.progress_check);

                    mArrow2.setBackgroundResource(R.drawable.ic_arrow_graygray);
                    RelativeLayout.LayoutParams aLp1_2 = (RelativeLayout.LayoutParams) mArrow2.getLayoutParams();
                    aLp1_2.addRule(RelativeLayout.LEFT_OF, mProgress3.getId());

                    mProgress3.setBackgroundResource(R.drawable.bg_progress_right_gray);
                    RelativeLayout.LayoutParams pLp1_3 = (RelativeLayout.LayoutParams) mProgress3.getLayoutParams();
                    pLp1_3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    pLp1_3.width = ((VenueOrderActivity) context).getQuarterWidth();
                    mProgress3.setText(R.string.progress_successing);
                    break;

                // Status 1, checking: pay and success take a quarter width each, and the check
                // cell stretches between arrow1 and arrow2.
                case 1 :
                    mProgressLayer.setVisibility(View.VISIBLE);
                    resetLayoutParams();
                    // These are made visible again because status 3 or 4 may have hidden them in
                    // an earlier refresh.
                    mProgress1.setVisibility(View.VISIBLE);
                    mProgress2.setVisibility(View.VISIBLE);
                    mProgress3.setVisibility(View.VISIBLE);
                    mArrow1.setVisibility(View.VISIBLE);
                    mArrow2.setVisibility(View.VISIBLE);

                    // A pay countdown left over from status 0 is stopped with the final "pay" text
                    // set as its stop text, so the cell does not keep showing a timer.
                    if (mProgress1.isCounting()) {
                        mProgress1.setStopText(Res.getString(R.string.progress_pay));
                        mProgress1.stopCountdown();
                    } else {
                        mProgress1.setText(R.string.progress_pay);
                    }

                    mProgress1.setBackgroundResource(R.drawable.bg_progress_left_green);
                    RelativeLayout.LayoutParams pLp2_1 = (RelativeLayout.LayoutParams) mProgress1.getLayoutParams();
                    pLp2_1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    pLp2_1.width = ((VenueOrderActivity) context).getQuarterWidth();

                    mArrow1.setBackgroundResource(R.drawable.ic_arrow_redred);
                    RelativeLayout.LayoutParams aLp2_1 = (RelativeLayout.LayoutParams) mArrow1.getLayoutParams();
                    aLp2_1.addRule(RelativeLayout.RIGHT_OF, mProgress1.getId());
                    // Same choice as in status 0, but for the check cell: static text at night or
                    // with no time left, otherwise a countdown.
                    if (tipStatus) {
                        mTipLayout.setVisibility(View.VISIBLE);
                        mProgress2.setText(R.string.progress_checking);
                    } else if (timer <= 0) {
                        mProgress2.setText(R.string.progress_checking);
                    } else {
                        mProgress2.setPrefix(Res.getString(R.string.progress_checking));
                        mProgress2.setListener(new CountdownView.ICountdownListener() {
                            @Override
                            public void start() {
                            }

                            @Override
                            public void counting(long timeDelta) {
                            }

                            @Override
                            public void finish() {
                                ((VenueOrderActivity) context).getOrderDetail();
                            }

                            @Override
                            public void interrupted() {
                            }
                        });
                        mProgress2.startCountdown(timer);
                    }
                    mProgress2.setBackgroundColor(Res.getColor(R.color.light_red_tab));
                    RelativeLayout.LayoutParams pLp2_2 = (RelativeLayout.LayoutParams) mProgress2.getLayoutParams();
                    pLp2_2.addRule(RelativeLayout.LEFT_OF, mArrow2.getId());
                    pLp2_2.addRule(RelativeLayout.RIGHT_OF, mArrow1.getId());

                    mArrow2.setBackgroundResource(R.drawable.ic_arrow_redgray);
                    RelativeLayout.LayoutParams aLp2_2 = (RelativeLayout.LayoutParams) mArrow2.getLayoutParams();
                    aLp2_2.addRule(RelativeLayout.LEFT_OF, mProgress3.getId());

                    mProgress3.setText(R.string.progress_successing);
                    mProgress3.setBackgroundResource(R.drawable.bg_progress_right_gray);
                    RelativeLayout.LayoutParams pLp2_3 = (RelativeLayout.LayoutParams) mProgress3.getLayoutParams();
                    pLp2_3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    pLp2_3.width = ((VenueOrderActivity) context).getQuarterWidth();
                    break;

                // Status 2, succeeded: pay and check take a quarter width each, and the success
                // cell fills the rest up to the right edge.
                case 2 :
                    mProgressLayer.setVisibility(View.VISIBLE);
                    resetLayoutParams();
                    mProgress1.setText(R.string.progress_pay);
                    mProgress1.setBackgroundResource(R.drawable.bg_progress_left_green);
                    RelativeLayout.LayoutParams pLp3_1 = (RelativeLayout.LayoutParams) mProgress1.getLayoutParams();
                    pLp3_1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    pLp3_1.width = ((VenueOrderActivity) context).getQuarterWidth();

                    mArrow1.setBackgroundResource(R.drawable.ic_arrow_redred);
                    RelativeLayout.LayoutParams aLp3_1 = (RelativeLayout.LayoutParams) mArrow1.getLayoutParams();
                    aLp3_1.addRule(RelativeLayout.RIGHT_OF, mProgress1.getId());

                    // A check countdown left over from status 1 is stopped with the final "check"
                    // text as its stop text.
                    if (mProgress2.isCounting()) {
                        mProgress2.setStopText(Res.getString(R.string.progress_check));
                        mProgress2.stopCountdown();
                    }
                    else {
                        mProgress2.setText(R.string.progress_check);
                    }
                    mProgress2.setBackgroundColor(Res.getColor(R.color.light_red_tab));
                    RelativeLayout.LayoutParams pLp3_2 = (RelativeLayout.LayoutParams) mProgress2.getLayoutParams();
                    pLp3_2.addRule(RelativeLayout.RIGHT_OF, mArrow1.getId());
                    pLp3_2.width = ((VenueOrderActivity) context).getQuarterWidth();

                    mArrow2.setBackgroundResource(R.drawable.ic_arrow_redred);
                    RelativeLayout.LayoutParams aLp3_2 = (RelativeLayout.LayoutParams) mArrow2.getLayoutParams();
                    aLp3_2.addRule(RelativeLayout.RIGHT_OF, mProgress2.getId());

                    mProgress3.setText(R.string.progress_successed);
                    mProgress3.setBackgroundResource(R.drawable.bg_progress_right_green);
                    RelativeLayout.LayoutParams pLp3_3 = (RelativeLayout.LayoutParams) mProgress3.getLayoutParams();
                    pLp3_3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // ALIGN_PARENT_RIGHT together with RIGHT_OF arrow2 and MATCH_PARENT width
                    // makes the success cell span the space after the second arrow.
                    pLp3_3.addRule(RelativeLayout.RIGHT_OF, mArrow2.getId());
                    pLp3_3.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    break;

                // Status 3, refunded: the strip collapses to a single full-width success cell with
                // the arrow's height and the refund background.
                case 3 :
                    mProgressLayer.setVisibility(View.GONE);
                    mProgress1.setVisibility(View.GONE);
                    mProgress2.setVisibility(View.GONE);
                    mArrow1.setVisibility(View.GONE);
                    mArrow2.setVisibility(View.GONE);
                    mProgress3.setVisibility(View.VISIBLE);

                    // No resetLayoutParams here, so the cell keeps the rules it had and only width
                    // and height change.
                    RelativeLayout.LayoutParams pLp4_3 = (RelativeLayout.LayoutParams) mProgress3.getLayoutParams();
                    pLp4_3.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    pLp4_3.height = ((VenueOrderActivity) context).getArrowHeight();

                    mProgress3.setText(R.string.progress_refunded);
                    mProgress3.setBackgroundResource(R.drawable.bg_order_refund);
                    break;

                // Status 4, passed: same single-cell layout as the refund case, with the
                // passed-status text.
                case 4 :
                    mProgressLayer.setVisibility(View.GONE);
                    mProgress1.setVisibility(View.GONE);
                    mProgress2.setVisibility(View.GONE);
                    mArrow1.setVisibility(View.GONE);
                    mArrow2.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams pLp5_3 = (RelativeLayout.LayoutParams) mProgress3.getLayoutParams();
                    pLp5_3.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    pLp5_3.height = ((VenueOrderActivity) context).getArrowHeight();

                    mProgress3.setText(R.string.order_status_passed);
                    mProgress3.setBackgroundResource(R.drawable.bg_order_refund);
                    break;
            }
        }
        // Requests a redraw from any thread after the parameter objects were changed in place.
        if (mProgressLayer != null) {
            mProgressLayer.postInvalidate();
        }
    }

    /**
     * Bound to the main looper, so the dialog is built on the UI thread even if the message is
     * sent from elsewhere.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_DELAY:
                    Context context = getActivity();
                    // The dialog is skipped when the fragment is no longer attached and
                    // getActivity returns null.
                    if (context != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.title_hint);
                        builder.setMessage(R.string.tip_pay_fail);
                        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Confirming the payment-failed dialog also closes the host
                                // activity.
                                getActivity().finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                    break;
            }
        }
    };

    /**
     * Gives each of the three cells new WRAP_CONTENT parameters aligned to the top and bottom of
     * arrow1, and gives both arrows bare WRAP_CONTENT parameters. This clears every rule set by an
     * earlier status.
     */
    private void resetLayoutParams() {
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The arrows are needed because the cells take their vertical alignment from arrow1's id.
        if (lp1 != null && null != mArrow1 && null != mArrow2) {
            lp1.addRule(RelativeLayout.ALIGN_TOP, mArrow1.getId());
            lp1.addRule(RelativeLayout.ALIGN_BOTTOM, mArrow1.getId());
            mProgress1.setLayoutParams(lp1);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.ALIGN_TOP, mArrow1.getId());
            lp2.addRule(RelativeLayout.ALIGN_BOTTOM, mArrow1.getId());
            mProgress2.setLayoutParams(lp2);
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp3.addRule(RelativeLayout.ALIGN_TOP, mArrow1.getId());
            lp3.addRule(RelativeLayout.ALIGN_BOTTOM, mArrow1.getId());
            mProgress3.setLayoutParams(lp3);

            mArrow1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            mArrow2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));

            mProgressLayer.postInvalidate();
        }
    }

    /**
     * True only outside working hours and only for status 0 or 1; statuses 2 to 4 never show the
     * tip.
     */
    private boolean getTipStatus(int progress) {
        return !isWorkTime(Calendar.getInstance())
                && (0 == progress || 1 == progress);
    }

    /**
     * 是否工作时间
     * @param now
     * @return
     */
    private boolean isWorkTime(Calendar now) {
        // Both bounds are built from the current day and time, with the hour, minute and second
        // overwritten; their milliseconds stay as they were when each instance was created.
        Calendar today8 = Calendar.getInstance();
        today8.set(Calendar.HOUR_OF_DAY, 8);
        today8.set(Calendar.MINUTE , 30);
        today8.set(Calendar.SECOND , 0);
        Logger.e(TAG, "today8 = " + DateUtils.getDetailTime(today8));
        Calendar today21 = Calendar.getInstance();
        today21.set(Calendar.HOUR_OF_DAY, 21);
        today21.set(Calendar.MINUTE , 30);
        today21.set(Calendar.SECOND , 0);
        Logger.e(TAG, "today21 = " + DateUtils.getDetailTime(today21));
        // Both ends are strict, so the window is open: at 08:30:00 or 21:30:00 this can return
        // false, while 12:00 gives true and 21:45 gives false.
        return now.after(today8) && now.before(today21);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so events are no longer delivered to a fragment that
        // is being destroyed.
        EventBusUtils.unregister(this);

        super.onDestroy();
    }
}
