/*
 * Describes a product read from JSON with its prices, validity times, availability flags, policy,
 * description and images. The int prices and the venue count start at -1.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

public class Product extends TData<Long> {
	// 是否可以在非工作日使用
	public static final int IS_WEEKEND_HOLIDAY_AVALIABLE = 1;

	@Expose
	@SerializedName("company_id")
	public long mCompanyId;// 公司ID
	@Expose
	@SerializedName("type")
	public int mType;// 类型
	@Expose
	@SerializedName("title")
	public String mTitle;// 标题
	@Expose
	@SerializedName("sub_title")
	public String mSubTitle;// 子标题
	@Expose
	@SerializedName("status")
	public int mStatus;// 状态
	/**
	 * Prices are whole ints that start at -1, so a price key missing from the JSON leaves -1
	 * rather than 0.
	 */
	@Expose
	@SerializedName("price")
	public int mPrice = -1;// 原价
	@Expose
	@SerializedName("offline_price")
	public int mOfflinePrice = -1;// 现价
	@Expose
	@SerializedName("payoff_price")
	public int mPayOffPrice = -1;// 现价
	@Expose
	@SerializedName("start_time")
	public String mStartTime;
	@Expose
	@SerializedName("expire_time")
	public String mExpireTime;
	@Expose
	@SerializedName("is_weekend_avaliable")
	public int isWeekendAvaliable;
	@Expose
	@SerializedName("is_holiday_avaliable")
	public int isHolidayAvaliable;
	@Expose
	@SerializedName("preorder_policy")
	public String mPreoderPolicy;
	@Expose
	@SerializedName("desc")
	public String mdesc;
	/**
	 * Also starts at -1, so a missing venues_count reads as -1 rather than 0.
	 */
	@Expose
	@SerializedName("venues_count")
	public int mVenuesCount = -1;
	@Expose
	@SerializedName("image_url")
	public String mImageUrl;
	@Expose
	@SerializedName("thumb_url")
	public String mThumbUrl;

	/**
	 * An empty no-arg constructor that Gson can call, so the -1 initializers take effect on parsed
	 * objects.
	 */
	public Product() {

	}

	@Override
	public String toString() {
		return "Product{" + "mCompanyId=" + mCompanyId + ", mType=" + mType
				+ ", mTitle='" + mTitle + '\'' + ", mSubTitle='" + mSubTitle
				+ '\'' + ", mStatus=" + mStatus + ", mPrice=" + mPrice
				+ ", mOfflinePrice=" + mOfflinePrice + ", mPayOffPrice="
				+ mPayOffPrice + ", mStartTime='" + mStartTime + '\''
				+ ", mExpireTime='" + mExpireTime + '\''
				+ ", isWeekendAvaliable=" + isWeekendAvaliable
				+ ", isHolidayAvaliable=" + isHolidayAvaliable
				+ ", mPreoderPolicy=" + mPreoderPolicy + ", mdesc=" + mdesc
				+ ", mVenuesCount=" + mVenuesCount + ", mImageUrl="
				+ mImageUrl + ", mThumbUrl=" + mThumbUrl + '}';
	}
}
