/*
 * Pairs a voucher, parsed as Vouchers, with the number of that voucher the JSON reports.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

public class VoucherCount extends TData<Long> {

    @Expose
    @SerializedName("voucher")
    public Vouchers mVoucher;

    /**
     * Starts at -1, so a response without count stays -1 and can be told apart from a real 0.
     */
    @Expose
    @SerializedName("count")
    public int mVoucherCount = -1;

    @Override
    public String toString() {
        return "VoucherCount{" +
                "mVoucherCount=" + mVoucherCount +
                ", mVoucher=" + mVoucher +
                '}';
    }
}
