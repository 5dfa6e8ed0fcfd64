/*
 * Holds one Vouchers reference, stored and handed back by getVouchers without copying.
 */
package com.we.tennis.event;

import com.we.tennis.model.Vouchers;

public class VoucherAddEvent {
	private Vouchers vouchers = null;
	
	public VoucherAddEvent(Vouchers vouchers){
		this.vouchers = vouchers;
	}
	
	public Vouchers getVouchers(){
		return vouchers;
	}

}
