/*
 * Payment panel for the deposit, order and signup screens. It shows the balance and the amount
 * left after an optional voucher, and checks account payment when the balance covers it, WeChat
 * otherwise. pay() splits the charge into trade lines and routes by kind: a deposit, a signup, an
 * order already given, a product, or a court booked from the host's court and times. An order
 * answer carrying a WeChat package goes through a token and a prepay id to the WeChat SDK, and the
 * order is re-queried on the next resume. Every success ends in onPaid.
 */
package com.we.tennis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.DepositActivity;
import com.we.tennis.activity.OrderPayActivity;
import com.we.tennis.activity.VenueOrderActivity;
import com.we.tennis.activity.VoucherActivity;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.ChangeVoucherMoneyEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UpdateProgressEvent;
import com.we.tennis.model.Game;
import com.we.tennis.model.Order;
import com.we.tennis.model.TradesInfo;
import com.we.tennis.model.User;
import com.we.tennis.model.Vouchers;
import com.we.tennis.model.WXAuth;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付区：账户余额或微信支付，可用代金券抵扣。
 * TYPE_DEPOSIT 充值(只能微信)，TYPE_BOOK 预定场地/购买产品或支付已有订单，TYPE_PARTICIPATE 报名约球/赛事。
 * The order data (court, time, price) comes from the host activity.
 */
public class PayFragment extends BaseFragment {

    public static final int TYPE_DEPOSIT = 0;
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_PARTICIPATE = 2;

    /** TradesInfo.payMethod */
    public static final int PAY_METHOD_WECHAT = 1;
    public static final int PAY_METHOD_ACCOUNT = 2;
    public static final int PAY_METHOD_VOUCHER = 3;

    private static final String KEY_TYPE = "key_pay_type";
    private static final String KEY_PRICE = "key_pay_price";
    private static final String KEY_TEAM_NAME = "key_pay_team_name";
    private static final String KEY_MATCH_PAY = "key_pay_match_pay";
    private static final String KEY_PRODUCT_ID = "key_pay_product_id";

    private int mType;
    /** -1: the host activity gives the price */
    private double mPrice;
    private String mTeamName;
    /**
     * A value of 1 selects the direct signup path in participate and keeps the voucher entry
     * hidden; constructors without it store -1.
     */
    private int mMatchPay;
    /**
     * -1 when not buying a product; otherwise pay() orders that product unless an order was given.
     */
    private long mProductId;
    /** 已生成的待支付订单(updateOrder) */
    private Order mOrder;
    /**
     * Voucher picked on the voucher screen, null until a ChangeVoucherMoneyEvent arrives; it
     * lowers getPayAmount and adds a voucher trade line.
     */
    private Vouchers mVoucher;
    /** 已发起微信支付、回到页面时查询结果的订单 */
    private long mWXPayOrderId = -1;

    private View mVoucherLayout;
    private TextView mVoucherText, mAmountText, mBalanceText;
    private RadioButton mPayByAccount, mPayByWeChat;

    public PayFragment() {
    }

    /**
     * Price -1 makes onActivityCreated take the per-unit price from an OrderPayActivity host.
     */
    public PayFragment(int type, String teamName) {
        this(type, -1, teamName, -1, -1);
    }

    public PayFragment(int type, double price, String teamName) {
        this(type, price, teamName, -1, -1);
    }

    public PayFragment(int type, double price, String teamName, long productId) {
        this(type, price, teamName, -1, productId);
    }

    public PayFragment(int type, double price, String teamName, int matchPay) {
        this(type, price, teamName, matchPay, -1);
    }

    public PayFragment(int type, String teamName, int matchPay) {
        this(type, -1, teamName, matchPay, -1);
    }

    /**
     * Every public constructor ends here, with -1 for whatever it omits; the values go into the
     * arguments, so they come back with a recreated fragment.
     */
    private PayFragment(int type, double price, String teamName, int matchPay, long productId) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putDouble(KEY_PRICE, price);
        args.putString(KEY_TEAM_NAME, teamName);
        args.putInt(KEY_MATCH_PAY, matchPay);
        args.putLong(KEY_PRODUCT_ID, productId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mType = args.getInt(KEY_TYPE);
        mPrice = args.getDouble(KEY_PRICE);
        mTeamName = args.getString(KEY_TEAM_NAME);
        mMatchPay = args.getInt(KEY_MATCH_PAY);
        mProductId = args.getLong(KEY_PRODUCT_ID);
        // Registered here and unregistered in onDestroy, so a voucher picked on another screen
        // still reaches this fragment while it is covered.
        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_pay, container, false);
        mVoucherLayout = view.findViewById(R.id.pay_voucher_layout);
        mVoucherText = (TextView) view.findViewById(R.id.pay_voucher);
        mAmountText = (TextView) view.findViewById(R.id.pay_amount);
        mBalanceText = (TextView) view.findViewById(R.id.pay_balance);
        mPayByAccount = (RadioButton) view.findViewById(R.id.pay_by_account);
        mPayByWeChat = (RadioButton) view.findViewById(R.id.pay_by_wechat);
        view.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A negative price means the host supplies it: an OrderPayActivity's per-unit price string
        // is parsed, e.g. "80.0" gives 80.0.
        if (mPrice < 0 && getActivity() instanceof OrderPayActivity) {
            mPrice = Double.parseDouble(((OrderPayActivity) getActivity()).getPerPrice());
        }
        // Shows the locally held balance first; the server value replaces the text when the user
        // request below returns.
        double balance = TennisApplication.getApp().getAccountManager().getUser().accountBalance;
        mBalanceText.setText(Res.getString(R.string.pay_balance, String.valueOf(balance)));
        // The voucher entry starts hidden and appears only if the voucher query finds at least
        // one.
        mVoucherLayout.setVisibility(View.GONE);
        if (mType == TYPE_DEPOSIT) {
            // 充值只能用微信
            mAmountText.setVisibility(View.GONE);
            mPayByAccount.setVisibility(View.GONE);
            mPayByWeChat.setChecked(true);
            return;
        }
        mVoucherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VoucherActivity.class);
                intent.putExtra("key_voucher_change", 1);
                startActivity(intent);
            }
        });
        // Only whether the answer is non-empty matters here; the list itself is not kept.
        TaskController.getInstance().getAvailableVoucher(0, 10, new TaskExecutor.TaskCallback<List<Vouchers>>() {
            @Override
            public void onTaskSuccess(List<Vouchers> vouchers, Bundle extras, Object object) {
                // 有可用代金券时才显示代金券入口；赛事按价格报名，带不了代金券
                if (vouchers != null && vouchers.size() > 0 && mMatchPay != 1) {
                    mVoucherLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
            }
        }, this);
        // 余额以服务器为准：重新获取用户后刷新余额和支付方式
        TaskController.getInstance().doGetUserInformation(new TaskExecutor.TaskCallback<User>() {
            @Override
            public void onTaskSuccess(User user, Bundle extras, Object object) {
                // refreshAmount reads the balance from the account manager, not from this user
                // object.
                mBalanceText.setText(Res.getString(R.string.pay_balance, String.valueOf(user.accountBalance)));
                refreshAmount();
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
            }
        }, this);
        // Runs at once with the local balance, and runs again when the fresh user arrives or a
        // voucher is picked.
        refreshAmount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The id is set just before WeChat is launched. The first resume after that checks the
        // order once and clears the id, so later resumes do not query again.
        if (mWXPayOrderId != -1) {
            checkWXPayResult(mWXPayOrderId);
            mWXPayOrderId = -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /** 支付已生成的订单 */
    public void updateOrder(Order order) {
        // Once set, pay() for a booking pays this order instead of creating one; signups and
        // deposits do not use it.
        mOrder = order;
    }

    /** 代金券页选中代金券 */
    public void onEventMainThread(ChangeVoucherMoneyEvent event) {
        // The event's voucher replaces any earlier pick, so only one voucher applies at a time.
        mVoucher = event.getVouchers();
        mVoucherText.setText(Res.getString(R.string.pay_voucher_amount, String.valueOf(mVoucher.amount)));
        refreshAmount();
    }

    /** 显示扣除代金券后的应付金额；余额不足时不能用余额支付 */
    private void refreshAmount() {
        // Example: price 100, voucher 30 and balance 50 give an amount of 70, so account payment
        // is disabled and WeChat is checked. With a balance of 80, account payment is enabled and
        // checked. Each call checks a button again, replacing the user's earlier choice.
        double amount = getPayAmount();
        mAmountText.setText(Res.getString(R.string.pay_amount, String.valueOf(amount)));
        double balance = TennisApplication.getApp().getAccountManager().getUser().accountBalance;
        boolean accountEnough = balance >= amount;
        mPayByAccount.setEnabled(accountEnough);
        if (accountEnough) {
            mPayByAccount.setChecked(true);
        } else {
            mPayByWeChat.setChecked(true);
        }
    }

    private double getPayAmount() {
        // Never below zero: a price of 20 with a 30 voucher gives 0.
        return mVoucher == null ? mPrice : Math.max(mPrice - mVoucher.amount, 0);
    }

    /** 代金券抵扣部分和余下用payMethod支付的部分 */
    private List<TradesInfo> getTrades(int payMethod) {
        // Example: price 100 with a 30 voucher gives two lines, 30 by voucher id and 70 by
        // payMethod. Price 20 with a 30 voucher gives one line of 20 by voucher and none for
        // payMethod, since nothing is left. Without a voucher there is one line for the full
        // price, or none when the price is 0.
        List<TradesInfo> trades = new ArrayList<TradesInfo>();
        if (mVoucher != null) {
            trades.add(new TradesInfo(mPrice - getPayAmount(), PAY_METHOD_VOUCHER, mVoucher.getId()));
        }
        if (getPayAmount() > 0) {
            trades.add(new TradesInfo(getPayAmount(), payMethod));
        }
        return trades;
    }

    private void pay() {
        // Any state other than account checked, including nothing checked, counts as WeChat.
        final int payMethod = mPayByAccount.isChecked() ? PAY_METHOD_ACCOUNT : PAY_METHOD_WECHAT;
        // Built for every kind, though the deposit branch does not use it.
        List<TradesInfo> trades = getTrades(payMethod);
        // The kind decides deposit and signup first. After that, a given order comes before a
        // product, and a court is booked only when there is neither.
        if (mType == TYPE_DEPOSIT) {
            // A deposit host must be a DepositActivity. The typed amount is parsed as a double and
            // always charged through WeChat, whatever button is checked.
            String deposit = ((DepositActivity) getActivity()).getDeposit();
            if (StringUtils.isEmpty(deposit)) {
                showToast(R.string.toast_input_deposit);
                return;
            }
            showProgressDialog(R.string.msg_submit_waiting);
            TaskController.getInstance().charge(Double.parseDouble(deposit), PAY_METHOD_WECHAT, new OrderCallback(), this);
        } else if (mType == TYPE_PARTICIPATE) {
            participate(payMethod, trades);
        } else if (mOrder != null) {
            showProgressDialog(R.string.msg_submit_waiting);
            // An existing order paid by account goes straight to account payment. For WeChat it is
            // verified first, and the answer goes through OrderCallback, which starts WeChat when
            // a package comes back.
            if (payMethod == PAY_METHOD_ACCOUNT) {
                payWithAccount(mOrder.id, trades);
            } else {
                TaskController.getInstance().postVerifyPay(mOrder.id, trades, new OrderCallback(), this);
            }
        } else if (mProductId != -1) {
            showProgressDialog(R.string.msg_submit_waiting);
            TaskController.getInstance().getOrderProduct(mProductId, trades, new OrderCallback(), this);
        } else {
            showProgressDialog(R.string.msg_submit_waiting);
            long courtId;
            String startTime, endTime;
            // The court and times come from the host, which must be a VenueOrderActivity or an
            // OrderPayActivity; any other host fails the cast.
            if (getActivity() instanceof VenueOrderActivity) {
                VenueOrderActivity activity = (VenueOrderActivity) getActivity();
                courtId = activity.getCourtId();
                startTime = activity.getStartTime();
                endTime = activity.getEndTime();
            } else {
                OrderPayActivity activity = (OrderPayActivity) getActivity();
                courtId = activity.getCourtId();
                startTime = activity.getStartTime();
                endTime = activity.getEndTime();
            }
            TaskController.getInstance().doOrderVenueCourt(courtId, startTime, endTime, trades, new OrderCallback(), this);
        }
    }

    /** 报名：赛事直接按价格报名，约球先生成订单再支付 */
    private void participate(final int payMethod, final List<TradesInfo> trades) {
        // A signup host must be an OrderPayActivity to supply the game id.
        long gameId = ((OrderPayActivity) getActivity()).getGameId();
        showProgressDialog(R.string.msg_submit_waiting);
        // With flag 1, the signup sends the amount and method in one call, with no trade lines.
        // Other games create an order first and pay it next.
        if (mMatchPay == 1) {
            TaskController.getInstance().doParticipateActivity(gameId, getPayAmount(), payMethod, mTeamName,
                    new TaskExecutor.TaskCallback<Game>() {
                        @Override
                        public void onTaskSuccess(Game game, Bundle extras, Object object) {
                            dismissProgressDialog();
                            // A returned game means the signup was accepted: with account payment
                            // it is already paid and onPaid runs. A null game counts as a failed
                            // operation.
                            if (game != null && payMethod == PAY_METHOD_ACCOUNT) {
                                onPaid();
                            } else if (game != null) {
                                // 微信支付的报名订单待支付，在订单中付款
                                getActivity().finish();
                            } else {
                                showToast(R.string.toast_operation_error);
                            }
                        }

                        @Override
                        public void onTaskFailure(Throwable e, Bundle extras) {
                            dismissProgressDialog();
                            ErrorHandler.handleException(e);
                        }
                    }, this);
        } else {
            TaskController.getInstance().doParticipateGame(gameId, payMethod, mTeamName, new OrderCallback() {
                @Override
                public void onTaskSuccess(Order order, Bundle extras, Object object) {
                    // An order without a WeChat package is paid here from the account using the
                    // trade lines. An order with a package, or a null order, goes through the
                    // usual OrderCallback handling.
                    if (order != null && order.wxPackage == null) {
                        payWithAccount(order.id, trades);
                    } else {
                        super.onTaskSuccess(order, extras, object);
                    }
                }
            }, this);
        }
    }

    /**
     * The caller opened the progress dialog, and it is closed here on both outcomes; a false
     * result shows the pay-fail tip and the screen stays open.
     */
    private void payWithAccount(long orderId, List<TradesInfo> trades) {
        TaskController.getInstance().doPaymentOrderWithAccount(orderId, trades, new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean result, Bundle extras, Object object) {
                dismissProgressDialog();
                if (result) {
                    onPaid();
                } else {
                    showToast(R.string.tip_pay_fail);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(e);
            }
        }, this);
    }

    /**
     * 生成/提交订单的回调：带微信支付包的订单转微信支付，否则已支付完成。
     */
    private class OrderCallback implements TaskExecutor.TaskCallback<Order> {
        @Override
        public void onTaskSuccess(Order order, Bundle extras, Object object) {
            // The dialog stays up when a WeChat package is present, because payWithWeChat closes
            // it after its own requests. A booking host gets the order id before onPaid runs.
            if (order == null) {
                dismissProgressDialog();
                showToast(R.string.toast_operation_error);
            } else if (order.wxPackage != null) {
                payWithWeChat(order);
            } else {
                dismissProgressDialog();
                if (getActivity() instanceof VenueOrderActivity) {
                    ((VenueOrderActivity) getActivity()).setOrderId(order.id);
                }
                onPaid();
            }
        }

        @Override
        public void onTaskFailure(Throwable e, Bundle extras) {
            dismissProgressDialog();
            ErrorHandler.handleException(e);
        }
    }

    /** 取微信支付token和预支付id，再调起微信支付 */
    private void payWithWeChat(final Order order) {
        // A booking host receives the order id before WeChat is involved, whether or not the
        // payment later completes.
        if (getActivity() instanceof VenueOrderActivity) {
            ((VenueOrderActivity) getActivity()).setOrderId(order.id);
        }
        // Two requests run in order: first an app access token, then the prepay id for the order's
        // package. This callback handles the second and is handed on by the first.
        final TaskExecutor.TaskCallback<String> prepayCallback = new TaskExecutor.TaskCallback<String>() {
            @Override
            public void onTaskSuccess(String prepayId, Bundle extras, Object object) {
                dismissProgressDialog();
                if (prepayId == null) {
                    showToast(R.string.tip_pay_fail);
                    return;
                }
                try {
                    // The server's package is a JSON object whose appid, partnerid, noncestr,
                    // timestamp and sign fill the request, and the prepay id comes from WeChat.
                    // Missing keys become empty strings, and malformed JSON shows the pay-fail
                    // tip.
                    JSONObject pack = new JSONObject(order.wxPackage);
                    PayReq req = new PayReq();
                    req.appId = pack.optString("appid");
                    req.partnerId = pack.optString("partnerid");
                    req.prepayId = prepayId;
                    req.nonceStr = pack.optString("noncestr");
                    req.timeStamp = pack.optString("timestamp");
                    req.packageValue = "Sign=WXPay";
                    req.sign = pack.optString("sign");
                    // Recorded before sending, so returning to this screen triggers the status
                    // check in onResume.
                    mWXPayOrderId = order.id;
                    TennisApplication.getApp().getWXApi().sendReq(req);
                } catch (Exception e) {
                    Logger.e(TAG, "wx package " + order.wxPackage);
                    showToast(R.string.tip_pay_fail);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(e);
            }
        };
        TaskController.getInstance().doGetWXPayAccessToken(new TaskExecutor.TaskCallback<WXAuth>() {
            @Override
            public void onTaskSuccess(WXAuth auth, Bundle extras, Object object) {
                // PayFragment.this is needed because a plain this here would name the anonymous
                // callback; with the fragment as caller, this request is grouped with its others.
                TaskController.getInstance().doGetWXPayId(auth.accessToken, order.wxPackage, prepayCallback, PayFragment.this);
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(e);
            }
        }, this);
    }

    /** 从微信返回后查询订单是否已支付 */
    private void checkWXPayResult(long orderId) {
        TaskController.getInstance().doGetOrderDetail(orderId, new TaskExecutor.TaskCallback<Order>() {
            @Override
            public void onTaskSuccess(Order order, Bundle extras, Object object) {
                // Any status other than pending counts as paid; a null order, or one still
                // pending, shows the pay-fail tip.
                if (order != null && !Order.STATUS_PENDING.equals(order.status)) {
                    onPaid();
                } else {
                    showToast(R.string.tip_pay_fail);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
            }
        }, this);
    }

    /** 支付完成：订场订单页刷新订单进度，其它页面（含次卡购买）关闭 */
    private void onPaid() {
        showToast(R.string.toast_pay_success);
        // Only a court booking on a VenueOrderActivity, with no product id, keeps the screen open
        // and posts an UpdateProgressEvent. A product bought there, or any other host, closes the
        // activity.
        if (getActivity() instanceof VenueOrderActivity && mProductId == -1) {
            EventBusUtils.post(new UpdateProgressEvent(true));
        } else {
            getActivity().finish();
        }
    }
}
