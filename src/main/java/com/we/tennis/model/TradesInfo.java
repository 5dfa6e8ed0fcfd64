/*
 * Carries one payment's amount, pay method, gateway, voucher id and trade id, mapped to JSON keys
 * by Gson.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 交易信息
 */
public class TradesInfo {

    /**
     * Static twin of the gateWay default. The field uses its own literal 2, so changing GET_WAY
     * does not change gateWay.
     */
    public static int GET_WAY = 2;

    // 消费金额
    @Expose
    @SerializedName("amount")
    public double amount;

    // 消费方式
    @Expose
    @SerializedName("pay_method")
    public int payMethod;

    // 渠道商ID
    @Expose
    @SerializedName("gate_way")
    public int gateWay = 2;

    // 代金券ID 没有为0
    @Expose
    @SerializedName("voucher_id")
    public long voucherId;
    // 交易ID
    @Expose
    @SerializedName("trade_id")
    public long tradeId;

    public TradesInfo() {
    }

    /**
     * Leaves voucherId at 0, which the field note reads as no voucher. Also leaves tradeId at 0
     * and gateWay at 2.
     */
    public TradesInfo(double amount, int payMethod) {
        this.amount = amount;
        this.payMethod = payMethod;
    }

    public TradesInfo(double amount, int payMethod, long voucher_id) {
        this.amount = amount;
        this.payMethod = payMethod;
        this.voucherId = voucher_id;
    }


    @Override
    public String toString() {
        return "TradesInfo{" +
                "trade_id=" + tradeId + "voucher_id=" + voucherId + "amount=" + amount +
                ", payMethod=" + payMethod +
                ", getGetWay=" + gateWay + '}';
    }

}
