/*
 * Shows HotsData items in the same item_home_club_circle row layout ClubAdapter uses. It follows
 * the same flow: holder recycling through the tag, an alternating background by position, then
 * shared fields mViewHolder and mHotsData set by getView and read by initClub. Unlike ClubAdapter,
 * it does not resize or restyle the info bar and shows no joined marker. It also hands the avatar
 * URL to the ImageLoader with only the display options, so what appears while loading depends on
 * those options. The sport icon comes from the item's mSigns value.
 */
package com.we.tennis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.model.HotsData;
import com.we.tennis.utils.Res;
import com.we.tennis.view.ImageCircleView;

import java.util.List;

public class ClubDataAdapter extends BaseArrayAdapter<HotsData> {
	/**
	 * Holder of the row most recently bound. It is replaced on every getView call, and initClub
	 * reads it.
	 */
	public ViewHolder mViewHolder;
	private ImageLoader mImageLoader;
	/**
	 * Item for the row being bound, set just before initClub. It stays null-checked because
	 * getItem may return null.
	 */
	private HotsData mHotsData;
	private List<HotsData> mListData;
	private Context context;
	private DisplayImageOptions mOptions;

	public ClubDataAdapter(Context context, ImageLoader imageLoader, DisplayImageOptions options) {
		this.context = context;
		this.mImageLoader = imageLoader;
		this.mOptions = options;
	}

	/**
	 * Leaves context null. getView inflates through getContext() and not through this field.
	 */
	public ClubDataAdapter(ImageLoader imageLoader, DisplayImageOptions options) {
		this.mImageLoader = imageLoader;
		this.mOptions = options;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and binds a new row only when there is nothing to recycle. Recycled rows bring
		// their holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_club_circle, null);
			mViewHolder = new ViewHolder();
			mViewHolder.initView(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Even positions use bg_club_1 and odd ones use bg_club_2. The image is reset on each call
		// because recycled rows carry the previous drawable.
		if (position % 2 == 0) {
			mViewHolder.mLayout.setImageResource(R.drawable.bg_club_1);
		} else {
			mViewHolder.mLayout.setImageResource(R.drawable.bg_club_2);
		}
		mHotsData = getItem(position);
		initClubView();
		return convertView;
	}

	private void initClubView() {
		initClub();
	}

	/**
	 * Each field is written in both branches so a recycled row shows nothing from its earlier
	 * item. A count of -1 means no value and displays as 0, and a null item leaves the row
	 * unchanged.
	 */
	private void initClub() {
		if (null != mHotsData) {
			if (-1 != mHotsData.mHot) {
				mViewHolder.mHotCount.setText(String.valueOf(mHotsData.mHot));
			} else {
				mViewHolder.mHotCount.setText(String.valueOf(0));
			}
			if (-1 != mHotsData.mMemberCount) {
				mViewHolder.mHotPeople.setText(String.valueOf(mHotsData.mMemberCount));
			} else {
				mViewHolder.mHotPeople.setText(String.valueOf(0));
			}
			if (null != mHotsData.mImage) {
				// No listener is passed, so the placeholder and failure image come from mOptions
				// rather than from this adapter.
				mImageLoader.displayImage(mHotsData.mImage, mViewHolder.mClubImage, mOptions);
			} else {
				mViewHolder.mClubImage.setImageResource(R.drawable.default_avatar);
			}
			if (null != mHotsData.mName) {
				mViewHolder.mClubTitle.setText(mHotsData.mName);
			} else {
				// A null name shows the no_date string resource instead of the recycled row's old
				// title.
				mViewHolder.mClubTitle.setText(Res.getString(R.string.no_date));
			}
			// mSigns takes the value that ClubAdapter reads from sportType. Only the single-bit
			// values listed in setSportType show an icon.
			setSportType(mHotsData.mSigns, mViewHolder.mClubSportType);
		}
	}

	/**
	 * Each listed value from 1 to 524288 is a single bit with its own icon. 0 and 1023 hide the
	 * icon. Any other value falls to default and also hides the icon.
	 */
	private void setSportType(int sportType, ImageView subTitle) {
		// Visibility is set in every case because the icon view is recycled. A row with a listed
		// value must undo a GONE left by an earlier row.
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
	 * These ids must exist in item_home_club_circle. The matching $$ViewInjector class assigns
	 * every annotated field when initView runs.
	 */
	public class ViewHolder {
		@InjectView(R.id.item_home_club_layout)
		public RoundedImageView mLayout;
		@InjectView(R.id.home_club_layout)
		public RelativeLayout mClubLayout;
		@InjectView(R.id.item_club_layout)
		public LinearLayout mCLubLayout;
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

		/**
		 * Must run before any field is read. It throws IllegalStateException if a required id is
		 * not found under root.
		 */
		public void initView(View root) {
			ButterKnife.inject(this, root);
		}
	}
}
