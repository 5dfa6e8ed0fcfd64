/*
 * Gson-mapped record of a product that a user holds through an order. It carries a nested Product
 * object, an exchange number, an integer status and a checked time that is kept as the raw string
 * sent in the JSON.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

public class UserProduct extends TData<Long> {

    @Expose
    @SerializedName("user_id")
    public long mUserId;

    @Expose
    @SerializedName("order_id")
    public long mOrderId;

    @Expose
    @SerializedName("product")
    public Product mProduct;

    @Expose
    @SerializedName("exchange_number")
    public String mExchangeNumber;

    @Expose
    @SerializedName("status")
    public int mStatus;

    @Expose
    @SerializedName("checked_time")
    public String mCheckedTime;


    /**
     * Two status codes, 0 and 1. USER_REFUND below reuses the value 1, so a stored 1 on its own
     * does not tell which of the two constants it came from.
     */
    public static final int USER_PRODUCT_TICKET_USE = 0;
    public static final int USER_PRODUCT_TICKET_USED = 1;

    public static final int USER_REFUND = 1;

    @Override
    public String toString() {
        return "UserProduct{" +
                "mUserId=" + mUserId +
                ", mOrderId=" + mOrderId +
                ", mProduct=" + mProduct +
                ", mExchangeNumber='" + mExchangeNumber + '\'' +
                ", mStatus=" + mStatus +
                ", mCheckedTime='" + mCheckedTime + '\'' +
                '}';
    }
}
