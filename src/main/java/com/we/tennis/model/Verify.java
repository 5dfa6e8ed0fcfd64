/*
 * Gson result of an order check: the price, the account balance and the related Order, with both
 * amounts held as doubles.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Verify {

    @Expose
    @SerializedName("price")
    public double price;

    @Expose
    @SerializedName("account_balance")
    public double accountBalance;

    @Expose
    @SerializedName("order")
    public Order order;

}
