/*
 * Holds the Vouchers reference given to the constructor and returns that same reference, uncopied,
 * from getVouchers.
 */
package com.we.tennis.event;

import com.we.tennis.model.Vouchers;

public class ChangeVoucherMoneyEvent {
	private Vouchers mVouchers = null;
	
	public ChangeVoucherMoneyEvent(Vouchers vouchers){
		mVouchers = vouchers;
	}
	
	public Vouchers getVouchers(){
		return mVouchers;
	}
}
