/*
 * Feeds a list view with venue rows showing a cover, a shortened name, the distance, the booking
 * status, prices and a favorite mark. resetList and addAll both reorder incoming venues so
 * favorites come first, and only then does ArrayAdapter store them. getView inflates item_venue
 * for new rows and keeps the injected ViewHolder in the row's tag. Recycled rows are reset before
 * being filled from the venue at that position.
 */
package com.we.tennis.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.we.tennis.model.Venue;
import com.we.tennis.utils.LocationHelper;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UserUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VenueListAdapter extends ArrayAdapter<Venue> {

	private ImageLoader imageLoader;

	private DisplayImageOptions mOptions;

	private LayoutInflater mInflater;

	/**
	 * The value -1 means the subtitle strip is shown. Any other value, passed to the second
	 * constructor, hides the strip in every row.
	 */
	private int isShow = -1;

	public VenueListAdapter(Context context, ImageLoader imageLoader, DisplayImageOptions mOptions) {
		super(context, -1);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = imageLoader;
		this.mOptions = mOptions;
	}

	public VenueListAdapter(Context context, ImageLoader imageLoader, DisplayImageOptions mOptions, int isShow) {
		super(context, -1);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = imageLoader;
		this.mOptions = mOptions;
		this.isShow = isShow;
	}

	/**
	 * A null list leaves the current items as they are. A non-null list is sorted in place, so the
	 * caller's own list order changes too, and it then replaces the adapter contents.
	 */
	public void resetList(List<Venue> list) {
		if (list != null) {
			clear();

			// favorite venues first
			Collections.sort(list, new Comparator<Venue>() {
				@Override
				public int compare(Venue lhs, Venue rhs) {
					// Collections.sort is stable, so venues keep their incoming order within the
					// favorite group and within the rest. For example, [A, B*, C, D*] with *
					// marking favorites becomes [B*, D*, A, C].
					if (lhs.favorite == rhs.favorite) {
						return 0;
					}
					if (lhs.favorite) {
						return -1;
					} else {
						return 1;
					}
				}
			});
			// ArrayAdapter.addAll exists from API 11 on. That path goes through the override
			// below, which sorts the list once more; older devices add the venues one by one
			// instead.
			if (Build.VERSION.SDK_INT >= 11) {
				addAll(list);
			} else {
				for (Venue v : list) {
					add(v);
				}
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_venue, null);
			viewHolder = new ViewHolder();
			ButterKnife.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row still holds the previous venue's state, and the code below sets
			// several of these views only in some branches. For example, tv_maximum_price is
			// written only when minimum_price is below market_price, so these views are restored
			// first.
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.tv_collection.setVisibility(RelativeLayout.GONE);
			viewHolder.tv_maximum_price.setText("");
			viewHolder.venueMoney.setText("");
			viewHolder.mLayoutVenuePrice.setVisibility(LinearLayout.VISIBLE);
			viewHolder.mLayoutVenueTime.setVisibility(RelativeLayout.VISIBLE);
			viewHolder.mTvNext.setText(Res.getString(R.string.sub_title_venue_info_only_price));
			viewHolder.mTvNext.setTextColor(Res.getColor(R.color.light_red_tab));

			viewHolder.subTitle.setBackground(null);
		}

		Venue venue = getItem(position);

		if (venue != null) {
			String venue_name;
			// Names are cut according to the exact screen width, and any width other than those
			// listed uses the 480 rule. At 480, a name over 9 characters keeps 8; at 720, a name
			// over 12 keeps 10; at 1080, a name over 13 keeps 11; each cut name is followed by
			// "...". For example, at 720 a 12-character name is shown whole, while a 13-character
			// name becomes 10 characters plus "...".
			switch (Constants.SCREEN_WIDTH) {

				case 480:
					if (venue.name.length() > 9) {
						venue_name = venue.name.substring(0, 8) + "...";
					} else {
						venue_name = venue.name;
					}
					break;

				case 720:
					if (venue.name.length() > 12) {
						venue_name = venue.name.substring(0, 10) + "...";
					} else {
						venue_name = venue.name;
					}
					break;

				case 1080:
					if (venue.name.length() > 13) {
						venue_name = venue.name.substring(0, 11) + "...";
					} else {
						venue_name = venue.name;
					}
					break;
				default:
					if (venue.name.length() > 9) {
						venue_name = venue.name.substring(0, 8) + "...";
					} else {
						venue_name = venue.name;
					}
					break;

			}

			viewHolder.name.setText(venue_name);

			viewHolder.distance.setText(LocationHelper.getDistanceFromHere(venue.latitude, venue.longitude));

			if (venue.need_vote) {
				viewHolder.venueStatus.setText(Res.getString(R.string.can_not_book_online));
				viewHolder.venueMoney.setVisibility(View.GONE);
				viewHolder.mTvNext.setTextColor(Res.getColor(R.color.gray));
				viewHolder.mTvNext.setText(Res.getString(R.string.no_price));
			} else {
				viewHolder.venueMoney.setVisibility(View.VISIBLE);
				viewHolder.venueMoney.setTextColor(Res.getColor(R.color.light_red_tab));
				if (venue.sale_product) {
					viewHolder.venueStatus.setText(Res.getString(R.string.number_card_on_sell, venue.mProductAmount));
				} else if (StringUtils.isNotEmpty(venue.recent_can_book_times)) {
					viewHolder.venueStatus.setText(venue.recent_can_book_times + Res.getString(R.string.recent_can_book_times));
				} else {
					viewHolder.venueStatus.setText("0" + Res.getString(R.string.recent_can_book_times));
				}

				// When sportsType is 4, both shown prices are twice the stored value; for example,
				// a minimum_price of 50 shows as 100.
				if (venue.sportsType == 4) {
					viewHolder.venueMoney.setText("" + venue.minimum_price * 2);
				} else {
					viewHolder.venueMoney.setText("" + venue.minimum_price);
				}

				// The market price appears, struck through, only when it is above the minimum
				// price. Otherwise the field keeps the empty text given to it while recycling.
				if (venue.minimum_price < venue.market_price) {
					viewHolder.tv_maximum_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					if (venue.sportsType == 4) {
						viewHolder.tv_maximum_price.setText("" + venue.market_price * 2);
					} else {
						viewHolder.tv_maximum_price.setText("" + venue.market_price);
					}
				}

			}
			if (isShow != -1) {
				viewHolder.subTitleBg.setVisibility(View.GONE);
			} else {
				viewHolder.subTitleBg.setVisibility(View.VISIBLE);
				// The sport label is filled only when no sport filter is set or when the filter
				// equals the "all" string. With a specific sport filter, the strip stays visible
				// but is not filled here.
				if (Constants.filterInfo.getSport() != null && !"".equals(Constants.filterInfo.getSport())) {
					if (Constants.filterInfo.getSport().equals(Res.getString(R.string.all))) {
						UserUtils.setSportType(venue.sportsType, viewHolder.subTitleBg, viewHolder.subTitle);
					}
				} else {
					UserUtils.setSportType(venue.sportsType, viewHolder.subTitleBg, viewHolder.subTitle);
				}
			}
			if (venue.favorite) {
				viewHolder.tv_collection.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_collection.setVisibility(View.GONE);
			}

			if (venue.avatar != null && !"".equals(venue.avatar)) {
				// The cover's tag holds the URL last requested for it, so rebinding the same venue
				// starts no new load. Without an avatar the tag is cleared, so the next real URL
				// is always loaded.
				if (viewHolder.cover.getTag() == null || !venue.avatar.equals(viewHolder.cover.getTag().toString())) {
					imageLoader.getInstance().displayImage(venue.avatar, viewHolder.cover);
				}
				viewHolder.cover.setTag(venue.avatar);
			} else {
				viewHolder.cover.setImageResource(R.drawable.bg_image);
				viewHolder.cover.setTag(null);
			}
		}
		return convertView;
	}

	@Override
	public void addAll(Collection<? extends Venue> collection) {
		// The cast requires collection to be a List, because it is sorted in place, favorites
		// first as in resetList, before being appended.
		Collections.sort((List<Venue>) collection, new Comparator<Venue>() {
			@Override
			public int compare(Venue lhs, Venue rhs) {
				if (lhs.favorite == rhs.favorite) {
					return 0;
				}
				if (lhs.favorite) {
					return -1;
				} else {
					return 1;
				}
			}
		});
		super.addAll(collection);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	public static class ViewHolder {
		@InjectView(R.id.cover)
		public RoundedImageView cover;
		@InjectView(R.id.sport_sub_bg)
		public RelativeLayout subTitleBg;
		@InjectView(R.id.sport_sub_title)
		public TextView subTitle;
		@InjectView(R.id.name)
		public TextView name;
		@InjectView(R.id.distance)
		public TextView distance;
		@InjectView(R.id.venue_status)
		public TextView venueStatus;
		@InjectView(R.id.venue_money)
		public TextView venueMoney;
		@InjectView(R.id.tv_collection)
		public ImageView tv_collection;
		@InjectView(R.id.tv_maximum_price)
		public TextView tv_maximum_price;

		@InjectView(R.id.layout_venue_price)
		public LinearLayout mLayoutVenuePrice;
		@InjectView(R.id.layout_venue_time)
		public RelativeLayout mLayoutVenueTime;
		@InjectView(R.id.item_venue_name)
		public RelativeLayout mVenueNameLayout;
		@InjectView(R.id.next)
		public TextView mTvNext;
	}
}
