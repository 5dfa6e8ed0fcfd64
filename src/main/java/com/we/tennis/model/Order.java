/*
 * Models a payment order read from JSON, linking a Game, a User and TradesInfo records, with its
 * status held as a server string. getProgressType folds that string into one of the PROGRESS_*
 * ints. wxPackage is the only field without Gson annotations.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;
import com.we.tennis.utils.StringUtils;

import java.util.List;

public class Order extends TData<Long> {

	// 訂單狀態
	public static final String STATUS_PENDING = "pending"; // 待支付
	public static final String STATUS_CONFIRMING = "confirming"; // 待定訂單
	public static final String STATUS_PASSED = "passed"; // 比賽進行中
	public static final String STATUS_COMPLETE = "complete"; // 已經結束
	public static final String STATUS_EXPIRED = "expired"; // 已關閉過期
	public static final String STATUS_CONFIRM_EXPIRED = "confirm_expired";
	public static final String STATUS_REFUND_PENDING = "refund_pending";// 訂單退款未完成
	public static final String STATUS_REFUNDED = "refunded"; // 已取消訂單已退款

	public static final int PROGRESS_PAYING = 0; // 订单进行中(未支付的)
	public static final int PROGRESS_CHECKING = 1; // 审核中的
	public static final int PROGRESS_CHECKED = 2; // 待消費的
	public static final int PROGRESS_REFUND = 3; // 退款的
	public static final int PROGRESS_PASSED = 4; // 已經結束

	/**
	 * Values named for the pay_type key, which fills the String field type.
	 */
	public static String PAY_TYPE_BOOK = "book";
	public static String PAY_TYPE_PARTICIPATE = "participate";
	public static String PAY_TYPE_VIP = "vip";
	public static String PAY_TYPE_CHARGE = "charge";

	public static int REFUND_FAIL = 1;
	public static int REFUND_COMPLETE = 2;
	public static int REFUND_REJECTED = 3;
	public static int REFUND_CANCELED_COMPLETE = 4;

	@Expose
	@SerializedName("creator_id")
	public long creatorId;
	@Expose
	@SerializedName("product_id")
	public long mProductId;
	@Expose
	@SerializedName("num")
	public int mNum;
	@Expose
	@SerializedName("price")
	public double price;
	@Expose
	@SerializedName("pay_type")
	public String type;
	@Expose
	@SerializedName("trades_info")
	public List<TradesInfo> tradesInfo;
	@Expose
	@SerializedName("status")
	public String status;
	@Expose
	@SerializedName("refund_status")
	public String refundStatus;
	@Expose
	@SerializedName("game")
	public Game game;
	@Expose
	@SerializedName("user")
	public User user;

	/**
	 * Starts at -1 and keeps that value when time_left is missing, because Gson runs the implicit
	 * no-arg constructor.
	 */
	@Expose
	@SerializedName("time_left")
	public long timeLeft = -1;// 剩余时间

	@Expose
	@SerializedName("create_time")
	public String createTime;// 创建时间

	public String wxPackage; // 返回的微信的json串

	/**
	 * Checks status in order: pending gives 0 (PROGRESS_PAYING), confirming or confirm_expired
	 * give 1, complete gives 2 and passed gives 4. Every other non-empty value, such as expired,
	 * refund_pending, refunded or an unknown string, gives 3 (PROGRESS_REFUND). A status that
	 * fails isNotEmpty gives -1, which matches no PROGRESS_* constant. For example, status
	 * refunded passes none of the four equals checks and returns 3.
	 */
	public int getProgressType() {
		if (StringUtils.isNotEmpty(status)) {
			if (STATUS_PENDING.equals(status)) {
				return 0;
			} else if (STATUS_CONFIRMING.equals(status)
					|| STATUS_CONFIRM_EXPIRED.equals(status)) {
				return 1;
			} else if (STATUS_COMPLETE.equals(status)) {
				return 2;
			} else if (STATUS_PASSED.equals(status)) {
				return 4;
			}
			return 3;
		}
		return -1;
	}

	@Override
	public String toString() {
		// Leaves out timeLeft and createTime.
		return "Order{" + "creatorId=" + creatorId + ", price=" + price
				+ ", type='" + type + '\'' + ", tradesInfo='" + tradesInfo
				+ '\'' + ", status='" + status + '\'' + ", refundStatus='"
				+ refundStatus + '\'' + ", game=" + game + ", user=" + user
				+ ", wxPackage='" + wxPackage + '\'' + ", num='" + mNum + '\''
				+ ", productId='" + mProductId + '\'' + '}';
	}
}
