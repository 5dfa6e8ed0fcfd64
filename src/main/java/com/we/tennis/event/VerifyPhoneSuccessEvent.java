/*
 * Holds one boolean, set by the only constructor and read through getIsSuccess, so the field's
 * false default never survives construction.
 */
package com.we.tennis.event;

/**
 * 验证用户手机号码成功事件
 *
 */
public class VerifyPhoneSuccessEvent {
	private boolean isSuccess = false;
	
	public VerifyPhoneSuccessEvent(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public boolean getIsSuccess(){
		return isSuccess;
	}
}
