/*
 * Shows one venue. The venue arrives as JSON in the launching intent and is parsed into mVenue,
 * which picks the layout and the lower fragment (votes, products or court schedule) placed under
 * the venue intro fragment. The action-bar star mirrors mVenue.favorite, and tapping it posts a
 * collect or cancel request whose success callback updates both the star and the flag.
 * setScrollViewHeight and returnScrollViewHeight grow and shrink the lower container, and the
 * shrink only runs after a grow, tracked by isAddHeight. Missing or unparsable data shows an error
 * toast and closes the screen.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.fragment.CourtScheduleFragment;
import com.we.tennis.fragment.VenueIntroFragment;
import com.we.tennis.fragment.VenueProductFragment;
import com.we.tennis.fragment.VenueVotesFragment;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;

public class VenueScheduleActivity extends BaseActivity {
	@InjectView(R.id.frag_container_court_order)
	public FrameLayout mFrameLayout2;

	private MenuItem collectionMenuItem;
	private Venue mVenue;
	/**
	 * True between a grow and the next shrink, so returnScrollViewHeight undoes at most one
	 * expansion.
	 */
	private boolean isAddHeight = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// These defaults stay in effect when there is no intent, which leads to the error branch
		// below.
		String venueStr = "";
		int position = -1;
		if (intent != null) {
			venueStr = intent.getStringExtra("key_extra_data");
			position = intent.getIntExtra("key_extra_position", -1);
		}

		// Null or empty JSON skips all setup and closes the screen in the else branch.
		if (StringUtils.isNotEmpty(venueStr)) {
			mVenue = JsonUtils.fromJson(venueStr, Venue.class);

			// A failed parse closes the activity before any layout is set, so mVenue and
			// mFrameLayout2 are never used in that case.
			if (mVenue == null) {
				showToast(R.string.msg_open_error);
				finish();
				return;
			}

			initActionBar(Res.getString(R.string.title_venue));

			VenueIntroFragment venueFragment = new VenueIntroFragment();
			venueFragment.setVenue(mVenue);

			// need_vote is tested first, so a venue with both need_vote and sale_product gets the
			// votes fragment.
			if (mVenue.need_vote) {
				setContentView(R.layout.act_votes_venue_schedule);
				// inject must follow setContentView, because it looks up the court-order container
				// in the layout just inflated; every branch keeps this order.
				ButterKnife.inject(this);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.frag_container_venue, venueFragment)
						.add(R.id.frag_container_court_order,
								VenueVotesFragment.create(mVenue))
						.commitAllowingStateLoss();
			} else if (mVenue.sale_product) {
				// Same layout as the votes branch, but the product fragment receives the raw JSON
				// string rather than the parsed Venue.
				setContentView(R.layout.act_votes_venue_schedule);
				ButterKnife.inject(this);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.frag_container_venue, venueFragment)
						.add(R.id.frag_container_court_order,
								VenueProductFragment.create(venueStr))
						.commitAllowingStateLoss();
			} else {

				setContentView(R.layout.act_venue_schedule);
				ButterKnife.inject(this);
				CourtScheduleFragment courtOrderFragment = new CourtScheduleFragment();
				courtOrderFragment.setVenue(mVenue);
				// position comes from the intent and is -1 when the extra is absent.
				courtOrderFragment.setDefaultDatePosition(position);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.frag_container_venue, venueFragment)
						.add(R.id.frag_container_court_order, courtOrderFragment)
						.commitAllowingStateLoss();
			}
		} else {
			showToast(R.string.msg_open_error);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case R.id.menu_collection:
			if (mVenue != null) {
				// The long id is cast to int, so an id above Integer.MAX_VALUE would wrap.
				int venue_id = (int) mVenue.getId().longValue();
				// The choice uses the local flag, which changes only in a success callback, so two
				// quick taps can both send the same request.
				if (mVenue.favorite) {
					postCancelCollectionVenue(venue_id);
				} else {
					postCollectionVenue(venue_id);
				}
			}
			// Runs before the request completes, so the icon still shows the old state until a
			// callback sets the new one.
			reSetMenuIcon();
			// Posted on every star tap, even when mVenue is null.
			EventBusUtils.post(new Boolean(true));
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.venue_schedule_menu, menu);
		collectionMenuItem = menu.findItem(R.id.menu_collection);
		// mVenue is null when onCreate closed the screen early; reSetMenuIcon would fail on it.
		if (mVenue != null) {
			reSetMenuIcon();
		}
		return true;
	}

	/**
	 * Requires both mVenue and collectionMenuItem, so it must only run after onCreateOptionsMenu
	 * has found the item.
	 */
	public void reSetMenuIcon() {
		if (mVenue.favorite) {
			collectionMenuItem.setIcon(R.drawable.nav_ic_star_selected);
		} else {
			collectionMenuItem.setIcon(R.drawable.nav_ic_star_normal);
		}
	}

	/**
	 * 收藏场馆
	 */
	public void postCollectionVenue(int venue_id) {
		UmengClickHelper.onEvent(this,"10401");
		TaskController.getInstance().postCollectionVenue(venue_id,
				new TaskExecutor.TaskCallback<Boolean>() {
					@Override
					public void onTaskSuccess(Boolean isCollection, Bundle extras, Object object) {
						// The toast depends on the returned value, but on any success the star and
						// the flag are set to favorite.
						if (isCollection) {
							showToast(Res
									.getString(R.string.collection_success));
						}
						collectionMenuItem
								.setIcon(R.drawable.nav_ic_star_selected);
						mVenue.favorite = true;
					}

					@Override
					public void onTaskFailure(Throwable e, Bundle extras) {
						// On failure the icon and the flag keep their previous state.
						ErrorHandler.handleException(e);
						showToast(Res.getString(R.string.collection_failed));
					}
				}, this);
	}

	/**
	 * 取消收藏场馆
	 */
	public void postCancelCollectionVenue(int venue_id) {
		UmengClickHelper.onEvent(this,"10402");
		TaskController.getInstance().postCancelCollectionVenue(venue_id,
				new TaskExecutor.TaskCallback<Boolean>() {
					@Override
					public void onTaskSuccess(Boolean isCollection, Bundle extras, Object object) {
						// As with collecting, only the toast depends on the result; the star and
						// the flag are cleared on any success.
						if (isCollection) {
							showToast(Res
									.getString(R.string.cancel_collection_success));
						}
						collectionMenuItem
								.setIcon(R.drawable.nav_ic_star_normal);
						mVenue.favorite = false;
					}

					@Override
					public void onTaskFailure(Throwable e, Bundle extras) {
						ErrorHandler.handleException(e);
						showToast(Res
								.getString(R.string.cancel_collection_failed));
					}
				}, this);
	}

	/**
	 * New height is the current measured height plus the content height plus 10; for example 600 +
	 * 200 + 10 gives 810.
	 */
	public void setScrollViewHeight(int scrollContentHeight) {
		ViewGroup.LayoutParams params2 = this.mFrameLayout2.getLayoutParams();
		params2.height = (mFrameLayout2.getMeasuredHeight()
				+ scrollContentHeight + 10);
		this.mFrameLayout2.setLayoutParams(params2);
		this.mFrameLayout2.invalidate();
		isAddHeight = true;
	}

	/**
	 * Subtracts from the current measured height instead of restoring a saved one; for example 810
	 * - 200 - 10 gives back 600 only if the measured height has not changed meanwhile.
	 */
	public void returnScrollViewHeight(int scrollContentHeight) {
		if (isAddHeight) {
			ViewGroup.LayoutParams params2 = this.mFrameLayout2
					.getLayoutParams();
			params2.height = (mFrameLayout2.getMeasuredHeight()
					- scrollContentHeight - 10);
			this.mFrameLayout2.setLayoutParams(params2);
			this.mFrameLayout2.setLayoutParams(params2);
			this.mFrameLayout2.invalidate();
			isAddHeight = false;
		}
	}
}
