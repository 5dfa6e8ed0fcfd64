/*
 * Shows Circle items as club rows inflated from item_home_club_circle, and recycles rows through a
 * ViewHolder kept as the row's tag. getView binds or fetches the holder, alternates the row
 * background by position, sizes the info bar from the screen height and picks its background from
 * isChange. It then stores the item in mClubData and calls initClub. initClub and its helpers read
 * the shared fields mViewHolder and mClubData instead of taking parameters, so they must run right
 * after getView sets those fields and before the next row is bound. Avatars load asynchronously
 * through the supplied ImageLoader, and a listener puts a default avatar in place until a bitmap
 * arrives.
 */
package com.we.tennis.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.base.Constants;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.Res;
import com.we.tennis.view.ImageCircleView;

public class ClubAdapter extends BaseArrayAdapter<Circle> {
	/**
	 * Holder of the row currently being bound. Each getView call replaces it, and initClub,
	 * setSportType and loadAvatar read it.
	 */
	private ViewHolder mViewHolder = null;
	/**
	 * Item for the row currently being bound, set just before initClub runs. It can be null if
	 * getItem returns null.
	 */
	private Circle mClubData;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	/**
	 * Selects the info bar background: true gives setting_item_bg, false gives
	 * new_setting_item_bg. Only the three-argument constructor can set it to true.
	 */
	private boolean isChange = false;

	public ClubAdapter(ImageLoader imageLoader, DisplayImageOptions options) {
		this.mImageLoader = imageLoader;
		this.options = options;
	}
	public ClubAdapter(ImageLoader imageLoader, DisplayImageOptions options,boolean isChange) {
		this.mImageLoader = imageLoader;
		this.options = options;
		this.isChange = isChange;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and bound once, then keeps its holder in the tag. A recycled row
		// skips the id lookups and reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_club_circle, null);
			mViewHolder = new ViewHolder();
			mViewHolder.initView(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Even positions get bg_club_1 and odd ones get bg_club_2, for example rows 0 and 2
		// against rows 1 and 3. The image is set on every call because a recycled row still shows
		// the drawable from its previous position.
		if(position % 2 == 0){
			mViewHolder.mLayout.setImageResource(R.drawable.bg_club_1);
		}else{
			mViewHolder.mLayout.setImageResource(R.drawable.bg_club_2);
		}
		// Runs on every bind, including recycled rows, so each row gets the height worked out from
		// the current screen height.
		initClubMessageLayout(mViewHolder.mClubLayout);
		if(isChange){
			mViewHolder.mClubLayout.setBackgroundResource(R.drawable.setting_item_bg);
		}else{
			mViewHolder.mClubLayout.setBackgroundResource(R.drawable.new_setting_item_bg);
		}
		// The item is read only after the holder is ready, because initClub needs both shared
		// fields.
		mClubData = getItem(position);
		initClubView();
		return convertView;
	}

	// 按屏幕高度设置信息栏高度，宽度充满父布局
	private void initClubMessageLayout(RelativeLayout view) {
		// The division runs first and truncates. For a height of 1920, 1920 / 133 = 14, and 14 *
		// 24 = 336 pixels, or roughly 18% of the screen.
		int height = Constants.SCREEN_HEIGHT / 133 * 24;
		// Changes the existing params object from the inflated layout instead of building a new
		// one. The view must therefore already have layout params.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		view.setLayoutParams(layoutParams);
	}

	private void initClubView() {
		initClub();
	}

	/**
	 * Each branch sets its view in both outcomes, so a recycled row never keeps the previous
	 * item's count, avatar, title, icon or joined marker. A value of -1 for hot or member count
	 * means no value and is shown as 0. A null item leaves every view as it was.
	 */
	private void initClub() {
		if (null != mClubData) {
			if (-1 != mClubData.hot) {
				mViewHolder.mHotCount.setText(String.valueOf(mClubData.hot));
			} else {
				mViewHolder.mHotCount.setText(String.valueOf(0));
			}
			if (-1 != mClubData.mMemberCount) {
				mViewHolder.mHotPeople.setText(String.valueOf(mClubData.mMemberCount));
			} else {
				mViewHolder.mHotPeople.setText(String.valueOf(0));
			}
			// A null image URL shows the default avatar immediately. Any other value goes to the
			// asynchronous loader.
			if (null != mClubData.image) {
				loadAvatar(mClubData.image);
			} else {
				mViewHolder.mClubImage.setImageResource(R.drawable.default_avatar);
			}
			if (null != mClubData.name) {
				mViewHolder.mClubTitle.setText(mClubData.name);
			} else {
				// A null name falls back to the no_date string resource, so the title is never
				// left empty from a recycled row.
				mViewHolder.mClubTitle.setText(Res.getString(R.string.no_date));
			}
			setSportType(mClubData.sportType, mViewHolder.mClubSportType);
			// The joined marker uses GONE rather than INVISIBLE when hidden, so it takes no space
			// in the row.
			if (mClubData.has_joined) {
				mViewHolder.mIsJoinImage.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.mIsJoinImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each listed value from 1 to 524288 is a single bit with its own icon. 0 and 1023 hide the
	 * icon. Any other value, such as the sum of two bits, falls to default and also hides the
	 * icon.
	 */
	private void setSportType(int sportType, ImageView subTitle) {
		// Every branch sets visibility explicitly because the icon view is recycled. A hidden icon
		// from one row must become visible again when the next row has a listed value.
		switch (sportType) {
			case 1:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_tennis_gray_l);
				break;
			case 2:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_badminton_gray_l);
				break;
			case 4:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_football_gray_l);
				break;
			case 8:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_pingpong_gray_l);
				break;
			case 16:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_run_gray_l);
				break;
			case 32:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_skiing_gray_l);
				break;
			case 64:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_swim_gray_l);
				break;
			case 128:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_basketball_gray_l);
				break;
			case 256:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_billiards_gray_l);
				break;
			case 512:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_volleyball_gray_l);
				break;
			case 1024:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_squash_gray_l);
				break;
			case 2048:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_golf_gray_l);
				break;
			case 4096:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_fitness_gray_l);
				break;
			case 8192:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_dance_gray_l);
				break;
			case 16384:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_yoga_gray_l);
				break;
			case 32768:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_fighting_gray_l);
				break;
			case 65536:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_climb_gray_l);
				break;
			case 131072:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_ice_gray_l);
				break;
			case 262144:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_bowling_gray_l);
				break;
			case 524288:
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setImageResource(R.drawable.sports_ic_archery_gray1_l);
				break;
			case 1023:
				subTitle.setVisibility(View.GONE);
				break;
			case 0:
				subTitle.setVisibility(View.GONE);
				break;
			default:
				subTitle.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Loads the URL into the club image with the given options. The default avatar shows while
	 * loading and after a failure, and the decoded bitmap is set when loading
	 * completes.
	 */
	private void loadAvatar(String url) {
		// Captured in a final local so the listener callbacks, which can run after getView has
		// moved mViewHolder to another row, still write to the image view of the row that started
		// this load.
		final ImageCircleView clubImage = mViewHolder.mClubImage;
		mImageLoader.displayImage(url, clubImage, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
				clubImage.setImageResource(R.drawable.default_avatar);
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				clubImage.setImageResource(R.drawable.default_avatar);
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				clubImage.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
				// the view was bound to another row; that row's load sets it
			}
		});
	}

	/**
	 * Field ids must match views in item_home_club_circle. ClubAdapter$ViewHolder$$ViewInjector
	 * fills these fields in its inject method.
	 */
	class ViewHolder {
		@InjectView(R.id.item_home_club_layout)
		public RoundedImageView mLayout;
		@InjectView(R.id.home_club_layout)
		public RelativeLayout mClubLayout; 
		// 活跃度
		@InjectView(R.id.item_hot_count)
		public TextView mHotCount;
		// 人数
		@InjectView(R.id.item_hot_people)
		public TextView mHotPeople;
		// 头像
		@InjectView(R.id.item_club_image)
		public ImageCircleView mClubImage;
		// 标题
		@InjectView(R.id.item_club_title)
		public TextView mClubTitle;
		// 运动类型
		@InjectView(R.id.item_home_club_sport_type)
		public ImageView mClubSportType;
		// 是否加入
		@InjectView(R.id.item_club_is_joined)
		public ImageView mIsJoinImage;

		/**
		 * Must be called before any field is read. It throws IllegalStateException if a required
		 * id is absent from the root.
		 */
		public void initView(View root) {
			ButterKnife.inject(this, root);
		}
	}
}
