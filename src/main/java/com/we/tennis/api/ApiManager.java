/*
 * Keeps one client object per backend area and hands them out by integer type code, so callers
 * fetch a client through getApi instead of building one. init has to run first, because until then
 * every field is null and getApi returns null for every known code. init builds either mock or
 * real clients from the same session id, user id, version and key/secret. In mock mode it assigns
 * only the venue, user, login, order and game fields, so on a fresh manager the other seven codes
 * still yield null. Codes outside the twelve constants make getApi throw.
 */
package com.we.tennis.api;

import com.we.tennis.base.TApi;
import com.we.tennis.mock.api.MockGameApi;
import com.we.tennis.mock.api.MockLoginApi;
import com.we.tennis.mock.api.MockOrderApi;
import com.we.tennis.mock.api.MockUserApi;
import com.we.tennis.mock.api.MockVenueApi;

public class ApiManager {


	public static final String TAG = ApiManager.class.getSimpleName();

	/**
	 * Codes run consecutively from 0x00 to 0x0b and are the only keys getApi accepts, so a new
	 * code needs both a field and a matching case there.
	 */
	public static final int TYPE_API_USER 			= 0x00;
	public static final int TYPE_API_GAME 			= 0x01;
	public static final int TYPE_API_LOGIN 			= 0x02;
	public static final int TYPE_API_ORDER 			= 0x03;
	public static final int TYPE_API_PAY 			= 0x04;
	public static final int TYPE_API_VENUE 			= 0x05;
	public static final int TYPE_API_DEVICE 		= 0x06;
	public static final int TYPE_API_VOUCHER 		= 0x07;
	public static final int TYPE_API_CRICLE 		= 0x08;
	public static final int TYPE_API_COMPETITION 		= 0x09;
	public static final int TYPE_API_SPORTTICKET 		= 0x0a;
	public static final int TYPE_API_HOME_CIRCLE 		= 0x0b;
	

	private UserApi mUserApi;
	private GameApi mGameApi;
	private LoginApi mLoginApi;
	private OrderApi mOrderApi;
	private PayApi   mPayApi;
	private VenueApi mVenueApi;
	private DeviceApi mDeviceApi;
	private VouchersApi mVoucherApi;
	private CircleApi   mCircleApi;
	private CompetitionApi mCompetitionApi;
	private SportTicketApi mSportTicketApi;
	private HomeCircleApi  mHomeCircleApi;

	public void init(boolean useMock, String sessionid, String userId,
			String version, String apiKey, String apiSecret) {
		// Each mock is assigned to a field of the real client's type, so each mock class must be a
		// subtype of that client. Fields not set here keep whatever an earlier init call left in
		// them.
		if (useMock) {
			mVenueApi = new MockVenueApi(version, apiKey, apiSecret);
			mUserApi  = new MockUserApi(sessionid, version, apiKey, apiSecret);
			mLoginApi = new MockLoginApi(version, apiKey, apiSecret);
			mOrderApi = new MockOrderApi(userId, sessionid, version, apiKey, apiSecret);
			mGameApi = new MockGameApi(version, apiKey, apiSecret);
		} else {
			mUserApi = new UserApi(sessionid, version, apiKey, apiSecret);
			mGameApi = new GameApi(version, apiKey, apiSecret);
			mLoginApi = new LoginApi(version, apiKey, apiSecret);
			mOrderApi = new OrderApi(userId, sessionid, version, apiKey, apiSecret);
			mPayApi = new PayApi(userId, sessionid, version, apiKey, apiSecret);
			mVenueApi = new VenueApi(version, apiKey, apiSecret);
			mDeviceApi = new DeviceApi(version, apiKey, apiSecret);
			mVoucherApi = new VouchersApi(version, apiKey, apiSecret);
			mCircleApi = new CircleApi(version, apiKey, apiSecret);
			mCompetitionApi = new CompetitionApi(version, apiKey, apiSecret);
			mSportTicketApi = new SportTicketApi(version, apiKey, apiSecret);
			mHomeCircleApi = new HomeCircleApi(version, apiKey, apiSecret);
		}
	}

	public TApi getApi(int type) {
		switch (type) {
			case TYPE_API_USER: {
				return mUserApi;
			}

			case TYPE_API_GAME: {
				return mGameApi;
			}

			case TYPE_API_LOGIN: {
				return mLoginApi;
			}

			case TYPE_API_ORDER: {
				return mOrderApi;
			}
			case TYPE_API_PAY: {
				return mPayApi;
			}
			case TYPE_API_VENUE: {
				return mVenueApi;
			}
			case TYPE_API_DEVICE: {
				return mDeviceApi;
			}
			case TYPE_API_VOUCHER:{
				return mVoucherApi;
			}
			case TYPE_API_CRICLE:{
				return mCircleApi;
			}
			case TYPE_API_COMPETITION:{
				return mCompetitionApi;
			}
			case TYPE_API_SPORTTICKET:{
				return mSportTicketApi;
			}
			case TYPE_API_HOME_CIRCLE:{
				return mHomeCircleApi;
			}
		}
		// Reached only when no case matched, e.g. getApi(12) or getApi(-1). A known code whose
		// field is still null returns null instead of throwing.
		throw new IllegalArgumentException("Error type " + type);
	}

}
