/*
 * Shows one court or game order in up to three fragments (progress, detail, pay) and lets the user
 * cancel it or open a linked game. onCreate picks a mode from the intent extras: an existing order
 * id, which is loaded through getOrderDetail; a booking from venue data or a court id; or a
 * product purchase. If none fits, it shows a toast and finishes. EventBus handlers, registered in
 * onCreate and unregistered in onDestroy, remove the pay fragment and toggle the buttons as the
 * order progresses. onWindowFocusChanged measures the arrow into the layout values that fragments
 * read through the getters.
 */
package com.we.tennis.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.ActivityCancelEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.GameCreateEvent;
import com.we.tennis.event.OrderProgressEvent;
import com.we.tennis.event.UpdateProgressEvent;
import com.we.tennis.fragment.GameOrderDetailFragment;
import com.we.tennis.fragment.GameOrderProgressFragment;
import com.we.tennis.fragment.PayFragment;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Order;
import com.we.tennis.model.Product;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;

public class VenueOrderActivity extends BaseActivity {
    @InjectView(R.id.arrow_img)
    public ImageView mArrow;

    @InjectView(R.id.goto_game)
    public View mGoToGame;

    @InjectView(R.id.btn_switch_to_date_play)
    public Button mBtnCreateDatePlay;

    @InjectView(R.id.frag_container_order_progress)
    public FrameLayout mOrderProgressLayout;

    @InjectView(R.id.btn_pay_cancel)
    public Button mBtnCancelOrder;


    /**
     * Zero until the window first gains focus, because it is computed from measured view sizes in
     * onWindowFocusChanged.
     */
    private int mQuarterWidth;
    private int mArrowHeight;
    private PayFragment mPayFragment;

    private Order mOrder;

    private GameOrderDetailFragment mGameOrderDetailFragment = null;

    private GameOrderProgressFragment mGameOrderProgressFragment = null;

    /**
     * -1 means no id was passed; it selects the branch taken in onCreate.
     */
    private long   mOrderId  = -1;
    private long   mCourtId  = -1;
    private double mPrice;
    private String mStartTime;
    private String mEndTime;

    /**
     * Ensures the initial OrderProgressEvent is posted only on the first focus gain.
     */
    private boolean mIsFirstFocusChanged = false;
    /**
     * True once the fragments are added, so a later getOrderDetail updates them instead of adding
     * them again.
     */
    private boolean mIsCreate            = false;
    /**
     * Cleared only when the activity opens an existing order by id, which stops the initial
     * progress post.
     */
    private boolean mIsFromBooking       = true;
    private Product product              = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_venue_order);
        // Must run before any use of the injected views below.
        ButterKnife.inject(this);

        // Needed for the onEventMainThread handlers to receive events; undone in onDestroy.
        EventBusUtils.register(this);
        initActionBar(Res.getString(R.string.title_order_game_detail));

        Intent intent = getIntent();

        if (intent != null) {
            mOrderId = intent.getLongExtra("key_extra_id", -1);

            String venueData = intent.getStringExtra("key_extra_data");
            String mProduct  = intent.getStringExtra("extra_product");

            mCourtId = intent.getLongExtra("court_id", -1);

            // No fragments are added here: mIsCreate stays false, so the getOrderDetail callback
            // builds them once the order arrives.
            if (mOrderId != -1) {
                getOrderDetail();
                mIsFromBooking = false;
            }
            else if (StringUtils.isNotEmpty(venueData) && mProduct == null || mCourtId != -1) {
                Venue venue = JsonUtils.fromJson(venueData, Venue.class);
                mStartTime = intent.getStringExtra("start_time");
                mEndTime = intent.getStringExtra("end_time");
                mPrice = intent.getDoubleExtra("price", 0);
                mGameOrderDetailFragment = GameOrderDetailFragment.create(venue, mStartTime, mEndTime, mPrice);
                mGameOrderProgressFragment = GameOrderProgressFragment.create(null);
                mPayFragment  = new PayFragment(1, mPrice, null);

                // commitAllowingStateLoss lets the transaction commit even after the activity
                // state has been saved.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.frag_container_order_progress, mGameOrderProgressFragment)
                        .add(R.id.frag_container_order_detail, mGameOrderDetailFragment)
                        .add(R.id.frag_container_pay, mPayFragment)
                        .commitAllowingStateLoss();

                // Marks the fragments as present, so a later getOrderDetail only updates them.
                mIsCreate = true;
                mIsFromBooking = true;
                mOrderProgressLayout.setVisibility(View.VISIBLE);
                mBtnCreateDatePlay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
            }
            else if (StringUtils.isNotEmpty(venueData) && StringUtils.isNotEmpty(mProduct)) {
                product = JsonUtils.fromJson(mProduct, Product.class);

                mGameOrderDetailFragment = GameOrderDetailFragment.create(venueData, mProduct);

                mPayFragment  = new PayFragment(1, product.mPrice, null, product.getId());
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.frag_container_order_detail, mGameOrderDetailFragment)
                        .add(R.id.frag_container_pay, mPayFragment)
                        .commitAllowingStateLoss();

                mIsCreate = true;
                mIsFromBooking = true;
                mOrderProgressLayout.setVisibility(View.GONE);
                mBtnCreateDatePlay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
            }
            else {
                showToast(R.string.toast_open_failed);
                finish();
            }
        }

        mBtnCreateDatePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the game from mOrder, which is set only after getOrderDetail succeeds.
                UiUtils.showLaunchActivity(VenueOrderActivity.this, mOrder.game, 1, mOrder.game.sportType, 1, null);
            }
        });

        mBtnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancelOrder();
            }
        });
    }

    /**
     * Re-fetches the order when asked; once fragments exist, the callback only pushes new data
     * into them.
     */
    public void onEventMainThread(UpdateProgressEvent event) {
       if (event.getIsUpdate()) {
           getOrderDetail();
       }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * View sizes are zero before layout, so the arrow is measured here rather than in onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            int arrowWidth = mArrow.getWidth();
            mArrowHeight = mArrow.getHeight();
            int margin = 16 * 4;
            // Example: a 1080-pixel screen with a 40-pixel arrow gives (1080 - 64 - 80) / 4 = 234.
            mQuarterWidth = (Constants.SCREEN_WIDTH - margin - arrowWidth * 2) / 4;

            // For an existing order, each regained focus pushes the loaded order into the progress
            // fragment again and redraws it.
            if (mOrderId != -1) {
                if (mGameOrderProgressFragment != null && mOrder != null) {
                    mGameOrderProgressFragment.updateOrder(mOrder);
                    mGameOrderProgressFragment.refreshProgress(this);
                }
            }

            // post the initial progress once, after the layout has been measured
            if (mIsFromBooking && !mIsFirstFocusChanged) {
                EventBusUtils.post(new OrderProgressEvent(-1, 0));
                mIsFirstFocusChanged = true;
            }
        }
    }

    /**
     * Returns 0 outside product mode, where product is null.
     */
    public int getProductPrice() {
        return product != null ? product.mPrice : 0;
    }

    public int getQuarterWidth() {
        return mQuarterWidth;
    }

    public int getArrowHeight() {
        return mArrowHeight;
    }

    public void setOrderId(long orderId) {
        mOrderId = orderId;
    }

    public long getCourtId() {
        return mCourtId;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public double getPrice() {
        return mPrice;
    }

    /**
     * Removes the pay fragment when status is 1 with a positive timer, or when status is 2. Status
     * 1 with timer 0 keeps it. Status 2 also shows the cancel button and marks the local order
     * complete with no time left.
     */
    public void onEventMainThread(OrderProgressEvent event) {
        if ((1 == event.getStatus() && event.getTimer() > 0
                || 2 == event.getStatus()) && mPayFragment != null)  {
            getSupportFragmentManager().beginTransaction().remove(mPayFragment).commitAllowingStateLoss();
        }

        if (2 == event.getStatus()) {
            mBtnCancelOrder.setVisibility(View.VISIBLE);
            mOrder.status = "complete";
            mOrder.timeLeft = 0;
        }
    }

    /**
     * A newly created game replaces the create button with a link that opens that game by the id
     * carried in the event.
     */
    public void onEventMainThread(GameCreateEvent event) {
        mBtnCreateDatePlay.setVisibility(View.GONE);
        mGoToGame.setVisibility(View.VISIBLE);

        mGoToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.showActivityInfoActivity(VenueOrderActivity.this, event.getGameId());
            }
        });
    }

    /**
     * A cancelled game hides the link. Otherwise the link is shown with a click listener that does
     * nothing.
     */
    public void onEventMainThread(ActivityCancelEvent event) {
        if (event.isCancel()) {
            mGoToGame.setVisibility(View.GONE);
        }
        else {
            mGoToGame.setVisibility(View.VISIBLE);
            mBtnCreateDatePlay.setVisibility(View.GONE);

            mGoToGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Loads the order for mOrderId behind a loading dialog. On success it stores the order and
     * either updates the existing fragments or builds them. A null order or a failure reports the
     * problem and finishes the activity.
     */
    public void getOrderDetail() {
        showLoadingDialog(R.string.msg_loading);
        TaskController.getInstance().doGetOrderDetail(mOrderId, new TaskExecutor.TaskCallback<Order>() {

            @Override
            public void onTaskSuccess(Order order, Bundle bundle, Object args) {
                dismissLoadingDialog();

                if (null != order) {
                    mOrderId = order.id;
                    mOrder = order;

                    if (mIsCreate) {
                       // Broadcasts the server's time left and progress type, so the progress
                       // handlers above and other subscribers refresh.
                       EventBusUtils.post(new OrderProgressEvent(order.timeLeft, order.getProgressType()));
                        mGameOrderProgressFragment.updateOrder(order);
                        // The pay fragment receives the order only while the progress type is 0.
                        if (order.getProgressType() == 0) {
                            mPayFragment.updateOrder(order);
                        }
                    } else {

                        mGameOrderDetailFragment = GameOrderDetailFragment.create(order.game);
                        mGameOrderProgressFragment = GameOrderProgressFragment.create(order);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.frag_container_order_progress, mGameOrderProgressFragment);
                        transaction.add(R.id.frag_container_order_detail, mGameOrderDetailFragment);

                        // The pay fragment is created only for progress type 0, priced from the
                        // game.
                        if (order.getProgressType() == 0) {
                            mPayFragment = new PayFragment(1, order.game.price, null);
                            mPayFragment.updateOrder(order);
                            transaction.add(R.id.frag_container_pay, mPayFragment);
                        }

                        transaction.commitAllowingStateLoss();

                        // Later calls, such as after a cancel or an UpdateProgressEvent, take the
                        // update branch above.
                        mIsCreate = true;

                    }

                    // Progress type 2 shows the cancel button; any other type hides both buttons.
                    if (order.getProgressType() == 2) {
                        mBtnCancelOrder.setVisibility(View.VISIBLE);
                    }
                    else {
                        mBtnCreateDatePlay.setVisibility(View.GONE);
                        mBtnCancelOrder.setVisibility(View.GONE);
                    }

                    // When the order's game already has a date play, the create button gives way
                    // to a link that opens the game.
                    if (mOrder.game.datePlay != null) {
                        mBtnCreateDatePlay.setVisibility(View.GONE);
                        mGoToGame.setVisibility(View.VISIBLE);
                        mGoToGame.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UiUtils.showActivityInfoActivity(VenueOrderActivity.this, mOrder.game);
                            }
                        });
                    }
                } else {
                    showToast(R.string.toast_open_failed);
                    finish();
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle bundle) {
                dismissLoadingDialog();
                ErrorHandler.handleException(error);
                finish();
            }

        }, this);
    }

    /**
     * Asks for confirmation first; only the positive button logs the analytics event and starts
     * the cancel.
     */
    private void confirmCancelOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.title_cancel_order)
                .setMessage(R.string.dialog_msg_cancel_order)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UmengClickHelper.onEvent(VenueOrderActivity.this, "kTryCancelBookedMatch");
                        startCancelOrder();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * Cancels by the order's game id, so mOrder must already be loaded. When the result is true,
     * it shows a toast and reloads the order so the progress and buttons reflect the new state. A
     * false result only dismisses the dialog.
     */
    private void startCancelOrder() {
        showLoadingDialog(R.string.msg_loading);
        TaskController.getInstance().doCancelUserOrder(mOrder.game.id,
                new TaskExecutor.TaskCallback<Boolean>() {
                    @Override
                    public void onTaskSuccess(Boolean flag, Bundle bundle, Object args) {
                        dismissLoadingDialog();
                        if (flag) {
                            Utils.showToast(R.string.toast_cancel_order_success);
                            getOrderDetail();
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable error, Bundle bundle) {
                        dismissLoadingDialog();
                        ErrorHandler.handleException(error);
                    }
                }, this);
    }
}
