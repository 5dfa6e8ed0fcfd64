/*
 * Fills the rows of a list of HotsData items, where each row shows one of three panels chosen by
 * the item's mKind. getView inflates R.layout.item_home_circle only when no view is recycled,
 * keeps a ViewHolder in the view's tag, and stores both that holder and the current item in the
 * mViewHolder and mCircleHome fields. initHots then hands off to initGame, initCompe or initClub,
 * which read those fields, so the fields are correct only during the getView call that set them.
 * Because views are reused across kinds, each branch sets the visibility of all three panels
 * itself.
 */
package com.we.tennis.adapter;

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
import com.we.tennis.base.Constants;
import com.we.tennis.model.HotsData;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.view.ImageCircleView;

public class RecommendCircleAdapter extends BaseArrayAdapter<HotsData> {

	/**
	 * Overwritten on each getView call with the holder of the row being bound; the init methods
	 * write through it.
	 */
	public ViewHolder mViewHolder;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * The item at the position being bound. initClub reads it from here, while initGame and
	 * initCompe receive it as a parameter.
	 */
	private HotsData mCircleHome;
	/**
	 * Only compared against -1, in initGame: the default -1 hides mFeaturesFlage and any other
	 * value shows it.
	 */
	private int kind = -1;
	/**
	 * Chooses the row background in initGame and initCompe only: true gives setting_item_bg, false
	 * gives new_setting_item_bg.
	 */
	private boolean isChange = false;

	/**
	 * Leaves kind at -1 and isChange false, so game rows hide the feature flag and use
	 * new_setting_item_bg.
	 */
	public RecommendCircleAdapter(ImageLoader mImageLoader,
			DisplayImageOptions mOptions) {
		this.mImageLoader = mImageLoader;
		this.mOptions = mOptions;
	}

	public RecommendCircleAdapter(ImageLoader mImageLoader,
			DisplayImageOptions mOptions, int kind) {
		this.mImageLoader = mImageLoader;
		this.mOptions = mOptions;
		this.kind = kind;
	}

	public RecommendCircleAdapter(ImageLoader mImageLoader,
			DisplayImageOptions mOptions, boolean isChange) {
		this.mImageLoader = mImageLoader;
		this.mOptions = mOptions;
		this.isChange = isChange;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated without a parent and gets one holder, whose fields stay bound
		// to that view for as long as it is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_home_circle, null);
			mViewHolder = new ViewHolder();
			mViewHolder.initView(convertView);
			convertView.setTag(mViewHolder);
		} else {
			// A recycled view already carries its holder in the tag, so no view lookup runs again.
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mCircleHome = getItem(position);
		// A null item leaves a recycled view showing whatever its previous item drew.
		if (mCircleHome != null) {
			initHots(position);
		}
		return convertView;

	}

	/**
	 * position is passed on only to initClub, for its alternating background. Game and
	 * discussion-group items share initGame. An mKind matching none of the four constants changes
	 * nothing, so the row keeps its previous content.
	 */
	private void initHots(int position) {
		if (mCircleHome != null) {
			if (mCircleHome.mKind == Constants.TARGET_TYPE_GAME) {
				initGame(mCircleHome);
			} else if (mCircleHome.mKind == Constants.TARGET_TYPE_MATCH) {
				initCompe(mCircleHome);
			} else if (mCircleHome.mKind == Constants.TARGET_TYPE_DISCUSSION_GROUP) {
				initGame(mCircleHome);
			} else if (mCircleHome.mKind == Constants.TARGET_TYPE_CLUB) {
				initClub(position);
			}
		}
	}

	private void initGame(HotsData mCircleHome) {
		// Every panel's visibility is set here because the view may come from a club or match row.
		mViewHolder.mHotInfoLayout.setVisibility(View.VISIBLE);
		mViewHolder.mCompeInfoLayout.setVisibility(View.GONE);
		mViewHolder.mClubLayout.setVisibility(View.GONE);
		mViewHolder.mTwoLayout.setVisibility(View.VISIBLE);
		initMessageLayout(mViewHolder.mTwoLayout);
		if (kind != -1) {
			mViewHolder.mFeaturesFlage.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.mFeaturesFlage.setVisibility(View.GONE);
		}

		if (isChange) {
			mViewHolder.mHomeLayout
					.setBackgroundResource(R.drawable.setting_item_bg);
		} else {
			mViewHolder.mHomeLayout
					.setBackgroundResource(R.drawable.new_setting_item_bg);
		}
		if (mCircleHome != null) {
			// mSituation 1 and 2 pick the begin and end images; any other value keeps the image
			// from the view's previous use.
			if (mCircleHome.mSituation == 1) {
				mViewHolder.mFeaturesFlage
						.setImageResource(R.drawable.home_img_begin);
			} else if (mCircleHome.mSituation == 2) {
				mViewHolder.mFeaturesFlage
						.setImageResource(R.drawable.home_img_end);
			}

			if (mCircleHome.mImage != null) {
				mImageLoader.displayImage(mCircleHome.mImage,
						mViewHolder.mHotCircleLayout, mOptions);
			} else {
				mViewHolder.mHotCircleLayout.setImageResource(R.drawable.bg_image);
			}
			if (mCircleHome.mAddress != null) {
				mViewHolder.mHotAddress.setText(mCircleHome.mAddress);
			} else {
				mViewHolder.mHotAddress.setText(Res.getString(R.string.no_date));

			}
			if (mCircleHome.mSubTitle != null) {
				mViewHolder.mHotTitle.setText(mCircleHome.mSubTitle);
			} else {
				mViewHolder.mHotTitle.setText(Res.getString(R.string.no_date));

			}
			// Both times are needed; if either is missing, the date shows the no_date text.
			if (mCircleHome.mStartTime != null
					&& mCircleHome.mEndTime != null) {
				String date = DateUtils.getDetailShowDate(mCircleHome.mStartTime,
						mCircleHome.mEndTime);
				mViewHolder.mHotDate.setText(date);
			} else {
				mViewHolder.mHotDate.setText(Res.getString(R.string.no_date));

			}
			// Only -1 maps to 0; any other value, negatives included, is shown as it is. The same
			// rule applies to mMemberCount below, and in initCompe and initClub.
			if (-1 != mCircleHome.mHot) {
				mViewHolder.mHotCount
						.setText(String.valueOf(mCircleHome.mHot));
			} else {
				mViewHolder.mHotCount.setText(String.valueOf(0));
			}
			if (-1 != mCircleHome.mMemberCount) {
				mViewHolder.mHotPeople.setText(String
						.valueOf(mCircleHome.mMemberCount));
			} else {
				mViewHolder.mHotPeople.setText(String.valueOf(0));
			}
		}
	}

	/**
	 * Shares the image, count and background handling with initGame but fills the match panel
	 * instead of the game panel.
	 */
	private void initCompe(HotsData mCircleHome) {
		mViewHolder.mCompeInfoLayout.setVisibility(View.VISIBLE);
		mViewHolder.mHotInfoLayout.setVisibility(View.GONE);
		mViewHolder.mClubLayout.setVisibility(View.GONE);
		mViewHolder.mTwoLayout.setVisibility(View.VISIBLE);

		initMessageLayout(mViewHolder.mTwoLayout);
		if (isChange) {
			mViewHolder.mHomeLayout
					.setBackgroundResource(R.drawable.setting_item_bg);
		} else {
			mViewHolder.mHomeLayout
					.setBackgroundResource(R.drawable.new_setting_item_bg);
		}
		if (mCircleHome != null) {
			if (mCircleHome.mImage != null) {
				mImageLoader.displayImage(mCircleHome.mImage,
						mViewHolder.mHotCircleLayout, mOptions);
			} else {
				mViewHolder.mHotCircleLayout.setImageResource(R.drawable.bg_image);
			}

			// With a null subtitle the placeholder text is set but the view is then hidden, so it
			// is not seen. mCompeSeconedTitle below follows the same pattern with mName.
			if (mCircleHome.mSubTitle != null) {
				mViewHolder.mComeTitle.setVisibility(View.VISIBLE);
				mViewHolder.mComeTitle.setText(mCircleHome.mSubTitle);
			} else {
				mViewHolder.mComeTitle.setText(Res.getString(R.string.no_date));
				mViewHolder.mComeTitle.setVisibility(View.GONE);
			}
			if (mCircleHome.mName != null) {
				mViewHolder.mCompeSeconedTitle.setVisibility(View.VISIBLE);
				mViewHolder.mCompeSeconedTitle.setText(mCircleHome.mName);
			} else {
				mViewHolder.mCompeSeconedTitle.setText(Res.getString(R.string.no_date));
				mViewHolder.mCompeSeconedTitle.setVisibility(View.GONE);
			}

			if (-1 != mCircleHome.mHot) {
				mViewHolder.mHotCount
						.setText(String.valueOf(mCircleHome.mHot));
			} else {
				mViewHolder.mHotCount.setText(String.valueOf(0));

			}
			if (-1 != mCircleHome.mMemberCount) {
				mViewHolder.mHotPeople.setText(String
						.valueOf(mCircleHome.mMemberCount));

			} else {
				mViewHolder.mHotPeople.setText(String.valueOf(0));

			}
			// An mSigns of 9999 picks home_img_free, and any other value picks
			// home_img_compe_sports. In both cases the label text comes from
			// UserUtils.getSportName with the same value.
			if (mCircleHome.mSigns == 9999) {
				mViewHolder.mSportStatusLayout
						.setBackgroundResource(R.drawable.home_img_free);
			} else {
				mViewHolder.mSportStatusLayout
						.setBackgroundResource(R.drawable.home_img_compe_sports);
			}

			mViewHolder.mCompeSportType.setText(UserUtils
					.getSportName(mCircleHome.mSigns));

		}
	}

	private void initMessageLayout(RelativeLayout view) {
		// Integer division runs first, so the height is a multiple of 32. For a SCREEN_HEIGHT of
		// 1920, 1920 / 133 is 14 and 14 * 32 gives 448 pixels. A SCREEN_HEIGHT below 133 gives 0.
		int h = Constants.SCREEN_HEIGHT / 133 * 32;
		// The new params carry no margins or rules, so any that the layout set on this view are
		// replaced.
		RelativeLayout.LayoutParams lpo = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, h);
		view.setLayoutParams(lpo);
	}

	private void initClubMessageLayout(RelativeLayout view) {
		// The same truncation with a factor of 24: a SCREEN_HEIGHT of 1920 gives 14 * 24 = 336.
		// Unlike initMessageLayout, this edits the view's existing params in place, so their other
		// settings survive.
		int h = Constants.SCREEN_HEIGHT / 133 * 24;
		ViewGroup.LayoutParams lpo = view.getLayoutParams();
		lpo.height = h;
		lpo.width = ViewGroup.LayoutParams.MATCH_PARENT;
		view.setLayoutParams(lpo);
	}

	/**
	 * The only branch that hides mTwoLayout. It also sets the club panel's height on every bind.
	 */
	private void initClub(int position) {
		mViewHolder.mClubLayout.setVisibility(View.VISIBLE);
		mViewHolder.mHotInfoLayout.setVisibility(View.GONE);
		mViewHolder.mCompeInfoLayout.setVisibility(View.GONE);
		mViewHolder.mTwoLayout.setVisibility(View.GONE);
		initClubMessageLayout(mViewHolder.mClubLayout);
		// Even positions get bg_club_1 and odd ones get bg_club_2, so neighbouring club rows
		// alternate backgrounds.
		if (position % 2 == 0) {
			mViewHolder.mLayout.setImageResource(R.drawable.bg_club_1);

		} else {
			mViewHolder.mLayout.setImageResource(R.drawable.bg_club_2);

		}
		if (mCircleHome != null) {
			if (-1 != mCircleHome.mHot) {
				mViewHolder.mHotClubCount.setText(String
						.valueOf(mCircleHome.mHot));
			} else {
				mViewHolder.mHotClubCount.setText(String.valueOf(0));
			}
			if (-1 != mCircleHome.mMemberCount) {
				mViewHolder.mHotClubPeople.setText(String
						.valueOf(mCircleHome.mMemberCount));
			} else {
				mViewHolder.mHotClubPeople.setText(String.valueOf(0));

			}

			// Without an image URL the club shows default_avatar, rather than the bg_image used in
			// the other branches.
			if (mCircleHome.mImage != null) {
				mImageLoader.displayImage(mCircleHome.mImage,
						mViewHolder.mClubImage, mOptions);
			} else {
				mViewHolder.mClubImage
						.setImageResource(R.drawable.default_avatar);
			}
			if (mCircleHome.mName != null) {
				mViewHolder.mClubTitle.setText(mCircleHome.mName);
			} else {
				mViewHolder.mClubTitle.setText(Res.getString(R.string.no_date));

			}
			// Club rows show mSigns as an icon, while match rows show it as text.
			setSportType(mCircleHome.mSigns, mViewHolder.mClubSportType);
		}
	}

	/**
	 * Single sport ids are powers of two. 0 hides the icon, and so does 1023, the sum of the bits
	 * 1 through 512. Any other value, such as a different mix of bits, hits default and also hides
	 * the icon.
	 */
	private void setSportType(int sportId, ImageView subTitle) {

		// Matches exact values only. Every power of two from 1 to 524288 has its own icon case,
		// though the cases are listed out of numeric order.
		switch (sportId) {
		case 0:
			subTitle.setVisibility(View.GONE);
			break;
		case 1:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_tennis_gray_l);
			break;
		case 2:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_badminton_gray_l);
			break;
		case 8:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_pingpong_gray_l);
			break;
		case 4:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_football_gray_l);
			break;
		case 1024:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_squash_gray_l);
			break;
		case 128:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_basketball_gray_l);
			break;
		case 512:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_volleyball_gray_l);
			break;
		case 4096:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_fitness_gray_l);
			break;
		case 8192:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_dance_gray_l);
			break;
		case 64:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_swim_gray_l);
			break;
		case 16:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_run_gray_l);
			break;
		case 16384:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_yoga_gray_l);
			break;
		case 32768:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_fighting_gray_l);
			break;
		case 256:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_billiards_gray_l);
			break;
		case 32:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_skiing_gray_l);
			break;
		case 131072:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_ice_gray_l);
			break;
		case 65536:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_climb_gray_l);
			break;
		case 2048:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_golf_gray_l);
			break;
		case 262144:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_bowling_gray_l);
			break;
		case 524288:
			subTitle.setVisibility(View.VISIBLE);
			subTitle.setImageResource(R.drawable.sports_ic_archery_gray1_l);
			break;
		// all sports selected
		case 1023:
			subTitle.setVisibility(View.GONE);
			break;
		default:
			subTitle.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * An inner, non-static class, so each holder keeps a reference to the adapter that created it.
	 * Its field types must match the casts in the injector.
	 */
	public class ViewHolder {
		@InjectView(R.id.home_circle_layout)
		public RelativeLayout mHomeLayout;

		@InjectView(R.id.item_two_layout)
		public RelativeLayout mTwoLayout;

		@InjectView(R.id.item_hot_circle)
		public RoundedImageView mHotCircleLayout;

		@InjectView(R.id.item_hot_info_layout)
		public RelativeLayout mHotInfoLayout;

		@InjectView(R.id.item_hot_title)
		public TextView mHotTitle;

		@InjectView(R.id.item_hot_date)
		public TextView mHotDate;

		@InjectView(R.id.item_hot_address)
		public TextView mHotAddress;

		@InjectView(R.id.item_competition_info_layout)
		public RelativeLayout mCompeInfoLayout;

		@InjectView(R.id.item_compe_sport_type)
		public TextView mCompeSportType;

		@InjectView(R.id.item_home_circle_sport_status)
		public RelativeLayout mSportStatusLayout;

		@InjectView(R.id.item_compe_title)
		public TextView mComeTitle;

		@InjectView(R.id.item_compe_seconed_title)
		public TextView mCompeSeconedTitle;

		@InjectView(R.id.item_home_club_circle_layout)
		public RelativeLayout mClubLayout;

		@InjectView(R.id.item_home_club_layout)
		public RoundedImageView mLayout;

		@InjectView(R.id.item_club_layout)
		public LinearLayout mCLubLayout;

		@InjectView(R.id.item_club_image)
		public ImageCircleView mClubImage;

		@InjectView(R.id.item_club_title)
		public TextView mClubTitle;

		@InjectView(R.id.item_home_club_sport_type)
		public ImageView mClubSportType;

		@InjectView(R.id.item_hot_club_count)
		public TextView mHotClubCount;

		@InjectView(R.id.item_hot_club_people)
		public TextView mHotClubPeople;

		@InjectView(R.id.item_hot_count)
		public TextView mHotCount;

		@InjectView(R.id.item_hot_people)
		public TextView mHotPeople;

		@InjectView(R.id.item_features_flage)
		public ImageView mFeaturesFlage;

		/**
		 * Fills every annotated field from view. A missing id throws IllegalStateException, so the
		 * row layout must contain all of them.
		 */
		public void initView(View view) {
			ButterKnife.inject(this, view);

		}

	}
}
