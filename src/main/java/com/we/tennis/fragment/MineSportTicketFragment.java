/*
 * Shows the details of one sport-ticket product and lets the user buy it or list the other clubs
 * that accept it. create stores the product and venue as JSON strings in the arguments, and
 * onCreate parses them into Product and Venue. onCreateView inflates the layout and binds the
 * widget fields, and onActivityCreated then fills them through initView and sets the two click
 * handlers. The call order matters: the parsed models and the bound views must both exist before
 * initView runs.
 */
package com.we.tennis.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.model.Product;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;

public class MineSportTicketFragment extends BaseFragment {
	@InjectView(R.id.mine_sport_offline_price) public TextView mOfflinePrice;
	@InjectView(R.id.mine_sport_online_price) public TextView mOnlinePrice;
	@InjectView(R.id.mine_sport_header_img) public ImageView mHeaderImg;
	@InjectView(R.id.mine_sport_header_title) public TextView mHeaderTitle;
	@InjectView(R.id.mine_sport_header_desc) public TextView mHeaderDesc;
	@InjectView(R.id.mine_sport_other_club_layout) public RelativeLayout mOtherClubLayout;
	@InjectView(R.id.mine_sport_other_club) public TextView mOtherClubCount;
	@InjectView(R.id.mine_sport_user_rule) public TextView mUserRule;
	@InjectView(R.id.mine_sport_expiry_date) public TextView mExpiryDate;
	@InjectView(R.id.mine_sport_disabled_date) public TextView mDisabledDate;
	@InjectView(R.id.mine_sport_buy_button) public Button mBuyBtn;

	/**
	 * Parsed in onCreate and read by initView and both click handlers; when it is null, initView
	 * leaves every widget as the layout defines it.
	 */
	private Product mProduct;
	/**
	 * Never displayed here; it is only forwarded to the order-detail screen when the buy button is
	 * clicked.
	 */
	private Venue mVenue;

	/**
	 * Both parameters are JSON strings, and the keys extra_product and venue must match the ones
	 * onCreate reads back.
	 */
	public static MineSportTicketFragment create(String product, String venue) {
		MineSportTicketFragment fragment = new MineSportTicketFragment();
		Bundle args = new Bundle();
		args.putString("extra_product", product);
		args.putString("venue", venue);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment must be built through create; otherwise getArguments() returns null and the
		// next line fails.
		Bundle args = getArguments();
		String productStr = args.getString("extra_product");
		this.mVenue = (Venue) JsonUtils.fromJson(args.getString("venue"), Venue.class);
		this.mProduct = (Product) JsonUtils.fromJson(productStr, Product.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.frag_mine_sport_ticket, container, false);
		// Binding here guarantees the injected fields are set before onActivityCreated uses them.
		ButterKnife.inject(this, rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ImageLoader imageLoader = ImageLoader.getInstance();
		// The display options come from the application object, so every screen that uses them
		// shares one image-loading configuration.
		DisplayImageOptions displayImageOptions = TennisApplication.getApp().getImageLoader(imageLoader);
		initView(imageLoader, displayImageOptions);

		this.mBuyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtils.showOrderDetailActivity(getActivity(), mVenue, mProduct);
			}
		});

		this.mOtherClubLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtils.showOtherClubActivity(getActivity(), mProduct);
			}
		});
	}

	/**
	 * Each widget shows either product data or a fallback; for numeric fields the value -1 means
	 * absent, and for text fields null or empty means absent.
	 */
	private void initView(ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
		if (mProduct != null) {
			// An empty URL skips loading and goes straight to the flat placeholder colour set in
			// the else branch.
			if (mProduct.mImageUrl != null && mProduct.mImageUrl.length() > 0) {
				imageLoader.displayImage(mProduct.mImageUrl, mHeaderImg, displayImageOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {
						// While loading, and on failure or cancel, the header shows the
						// placeholder colour; only onLoadingComplete puts a real bitmap in place.
						mHeaderImg.setImageResource(R.color.act_content_line_color);
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason) {
						mHeaderImg.setImageResource(R.color.act_content_line_color);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap) {
						mHeaderImg.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadingCancelled(String s, View view) {
						mHeaderImg.setImageResource(R.color.act_content_line_color);
					}
				});
			} else {
				mHeaderImg.setImageResource(R.color.act_content_line_color);
			}
			// The offline price is struck through because it is shown as the undiscounted price.
			// setFlags replaces all paint flags with these two, and anti-aliasing is kept in the
			// mask.
			if (-1 != mProduct.mOfflinePrice) {
				mOfflinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				mOfflinePrice.setText(String.valueOf(mProduct.mOfflinePrice));
			} else {
				mOfflinePrice.setVisibility(View.GONE);
			}
			if (mProduct.mTitle != null && mProduct.mTitle.length() > 0) {
				mHeaderTitle.setText(mProduct.mTitle);
			}else {
				mHeaderTitle.setText(Res.getString(R.string.no_date));
			}
			if (mProduct.mdesc != null && mProduct.mdesc.length() > 0) {
				mHeaderDesc.setText(mProduct.mdesc);
			}else {
				mHeaderDesc.setText(Res.getString(R.string.no_date));
			}
			if (-1 != mProduct.mPrice) {
				// Wraps the number in a colour tag, e.g. mPrice 50 becomes <font
				// color='#fb0158'>50</font>, and then sets the asset font. The font file is loaded
				// from assets again on every call.
				Spanned spanned = Html.fromHtml("<font color='#fb0158'>" + mProduct.mPrice + "</font>");
				Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HYQH.ttf");
				mOnlinePrice.setTypeface(face);
				mOnlinePrice.setText(spanned);
			} else {
				mOnlinePrice.setVisibility(View.GONE);
			}
			// A missing count of -1 is shown as 0 through the same format string, so the row never
			// shows -1.
			if (-1 != mProduct.mVenuesCount) {
				mOtherClubCount.setText(Res.getString(R.string.mine_other_club, String.valueOf(mProduct.mVenuesCount)));
			}else {
				mOtherClubCount.setText(Res.getString(R.string.mine_other_club, String.valueOf(0)));
			}
			// A date range needs both ends; if either the start or the expiry time is missing, the
			// never_use text is shown instead.
			if (mProduct.mExpireTime != null && mProduct.mExpireTime.length() > 0 && mProduct.mStartTime != null && mProduct.mStartTime.length() > 0) {
				mExpiryDate.setText(DateUtils.formatWithYear(mProduct.mStartTime, mProduct.mExpireTime));
			}else {
				mExpiryDate.setText(Res.getString(R.string.never_use));
			}
			// A policy of "0" counts as no policy, like null or empty.
			if (mProduct.mPreoderPolicy != null && mProduct.mPreoderPolicy.length() > 0 && !mProduct.mPreoderPolicy.equals("0")) {
				mUserRule.setText(mProduct.mPreoderPolicy);
			}else {
				mUserRule.setText(Res.getString(R.string.no_date));
			}
			// The value 1 means the day type is usable. If neither is usable, holiday_weekend is
			// shown; if only weekends are usable, holiday is shown; if only holidays are usable,
			// weekend is shown; if both are usable, no_use_date is shown. For example, holiday 0
			// and weekend 1 gives R.string.holiday.
			if (1 != mProduct.isHolidayAvaliable && 1 != mProduct.isWeekendAvaliable) {
				mDisabledDate.setText(Res.getString(R.string.holiday_weekend));
			}else if (1 != mProduct.isHolidayAvaliable && 1 == mProduct.isWeekendAvaliable) {
				mDisabledDate.setText(Res.getString(R.string.holiday));
			}else if (1 == mProduct.isHolidayAvaliable && 1 != mProduct.isWeekendAvaliable) {
				mDisabledDate.setText(Res.getString(R.string.weekend));
			}else {
				mDisabledDate.setText(Res.getString(R.string.no_use_date));
			}
		}
	}
}
