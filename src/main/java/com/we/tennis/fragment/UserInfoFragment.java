/*
 * Shows one player's profile from a User passed in as JSON through the fragment arguments.
 * onCreate parses that JSON into mUser and subscribes to the event bus. onCreateView inflates and
 * binds the views, and onActivityCreated fills them through refreshViews and wires the avatar
 * click. A UserInfoChangedEvent about the same user swaps in the account manager's copy and
 * redraws. The options menu opens a cached call/message dialog built from mUser.telephone, or
 * opens the edit screen.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.base.Constants;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UserInfoChangedEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.User;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.utils.Utils;

public class UserInfoFragment extends BaseFragment {

	private final static String TAG = UserInfoFragment.class.getSimpleName();

	/**
	 * Public, not private, so the view injector class in this package can assign the fields
	 * directly. They are null until onCreateView binds them.
	 */
	@InjectView(R.id.user_avatar)
	public ImageView mUserAvatar;
	@InjectView(R.id.user_name)
	public TextView mUserName;
	@InjectView(R.id.user_age)
	public TextView mUserAge;
	@InjectView(R.id.user_gender_bg)
	public View mUserGenderBg;
	@InjectView(R.id.user_body_info)
	public TextView mUserBodyInfo;
	@InjectView(R.id.user_profile_layout)
	public View mUserDescLayout;
	@InjectView(R.id.profile_des_info)
	public TextView mUserDes;
	@InjectView(R.id.tennis_age)
	public TextView mTennisAge;
	@InjectView(R.id.tennis_level)
	public TextView mTennisLevel;
	@InjectView(R.id.tennis_book)
	public TextView mTennisBook;
	@InjectView(R.id.badminton_age)
	public TextView mBadmintonAge;
	@InjectView(R.id.badminton_book)
	public TextView mBadmintonBook;
	@InjectView(R.id.football_age)
	public TextView mFootballAge;
	@InjectView(R.id.football_position)
	public TextView mFootballPosition;
	@InjectView(R.id.football_book)
	public TextView mFootballBook;
	@InjectView(R.id.tennis_div1)
	public View mTennisDiv1;
	@InjectView(R.id.tennis_div2)
	public View mTennisDiv2;
	@InjectView(R.id.football_div1)
	public View mFootballDiv1;
	@InjectView(R.id.football_div2)
	public View mFootballDiv2;

	/**
	 * Built on the first showMessageDialog call and reused afterwards. Its title text is fixed at
	 * that moment.
	 */
	private AlertDialog mMessageDialog;
	/**
	 * Set in onCreate and replaced on a matching UserInfoChangedEvent. Every view method and click
	 * handler reads it at the time it runs.
	 */
	public User mUser;

	/**
	 * The JSON string is stored unparsed under key_extra_data. Parsing waits until onCreate, so a
	 * bad string fails there and not here.
	 */
	public static UserInfoFragment create(String userJson) {

		Bundle bundle = new Bundle();
		bundle.putString("key_extra_data", userJson);

		UserInfoFragment fragment = new UserInfoFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Parse failures go through one catch: a toast, a log entry, and finishing the host activity.
	 * The event bus subscription happens only after a successful parse, inside the same try block.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		try {
			mUser = (User) JsonUtils.fromJson(bundle.getString("key_extra_data"), User.class);
			EventBusUtils.register(this);
		} catch (Exception e) {
			Utils.showToast(R.string.toast_load_error);
			Logger.e(TAG, e);
			getActivity().finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusUtils.unregister(this);
	}

	/**
	 * Runs on the main thread for every UserInfoChangedEvent. When this profile is the signed-in
	 * user's, mUser is replaced with the account manager's user, not re-read from the arguments,
	 * and then all views are redrawn.
	 */
	public void onEventMainThread(UserInfoChangedEvent event) {
		// Compares the signed-in account's id with the displayed user's id using equals, so events
		// about other accounts leave this screen unchanged.
		if (TennisApplication.getApp().getAccountManager().getUser().id.equals(mUser.id)) {
			mUser = TennisApplication.getApp().getAccountManager().getUser();
			refreshViews();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.frag_user_info, container, false);
		// Binds the fields before onActivityCreated, because refreshViews there dereferences them.
		ButterKnife.inject(this, rootView);
		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The two ids handled here trigger side effects. Any id not listed falls through and does
		// nothing here.
		switch (item.getItemId()) {
		case R.id.menu_message:
			showMessageDialog();
			break;
		case R.id.menu_edit:
			UiUtils.showUserInfoEditActivity(getActivity(), 0);
			break;
		}
		// Returns the superclass result even for handled ids, so the event still counts as
		// unconsumed unless the base class says otherwise.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Logs an analytics open event each time the view is set up, not once per user.
		UmengClickHelper.onEvent(getActivity(), "kOpenUserProfileEvent");
		// Views are already bound by onCreateView at this point, and mUser was set in onCreate.
		refreshViews();
		mUserAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads mUser.avatarUrl at click time, so a user swapped in by the event opens the
				// new avatar.
				UiUtils.showUserAvatarActivity(getActivity(), mUser.avatarUrl);
			}
		});
	}

	/**
	 * Copies every mUser field onto the bound views. It is called on creation and on each matching
	 * user-change event, so it must be safe to run repeatedly on the same views.
	 */
	@SuppressWarnings("deprecation")
	private void refreshViews() {
		// Starts a display into the avatar view. The loadImage call further down fetches the same
		// URL again and sets the bitmap once it completes.
		ImageLoader.getInstance().displayImage(mUser.avatarUrl, mUserAvatar);
		mUserName.setText(mUser.name);
		if (mUser.isMale()) {
			mUserGenderBg.setBackgroundResource(R.drawable.bg_user_info_gender_male);
		} else {
			mUserGenderBg.setBackgroundResource(R.drawable.bg_user_info_gender_female);
		}
		mUserAge.setText(String.valueOf(mUser.getAge()));
		// The formatted string gets height and then weight as its two arguments, in that order.
		mUserBodyInfo.setText(Res.getString(R.string.msg_user_body_info, mUser.height, mUser.weight));
		// An empty intro hides the whole intro section. A non-empty intro sets the text and shows
		// the section.
		if (StringUtils.isEmpty(mUser.intro)) {
			mUserDescLayout.setVisibility(View.GONE);
		} else {
			mUserDescLayout.setVisibility(View.VISIBLE);
			mUserDes.setText(mUser.intro);
		}
		ImageLoader.getInstance().loadImage(mUser.avatarUrl, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Only a non-null decoded bitmap replaces the avatar. Failure and cancel callbacks
				// are empty, so the view keeps whatever displayImage put there.
				if (loadedImage != null) {
					mUserAvatar.setImageBitmap(loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
		// With no sport info, none of the five sport fields is touched and they keep their
		// previous text. The same holds inside this block for any field that is zero or empty.
		if (mUser.userSportInfo != null) {
			// A level of 0 counts as unset and is skipped.
			if (mUser.userSportInfo.tennisLevel != 0) {
				mTennisLevel.setText(UserUtils.getShowTennisLevel(mUser.userSportInfo.tennisLevel));
			}
			if (StringUtils.isNotEmpty(mUser.userSportInfo.tennisAge)) {
				mTennisAge.setText(UserUtils.getTennisShowAge(mUser.userSportInfo.tennisAge));
			}
			if (StringUtils.isNotEmpty(mUser.userSportInfo.badmintonAge)) {
				mBadmintonAge.setText(UserUtils.getTennisShowAge(mUser.userSportInfo.badmintonAge));
			}
			if (StringUtils.isNotEmpty(mUser.userSportInfo.footballAge)) {
				mFootballAge.setText(UserUtils.getTennisShowAge(mUser.userSportInfo.footballAge));
			}
			if (mUser.userSportInfo.footballPosition != 0) {
				// Positions are 1-based and the array is 0-based: position 1 reads array index 0,
				// and position 3 reads index 2. 0 means unset and is skipped above.
				mFootballPosition.setText(Res.getArrayString(R.array.array_football_position, mUser.userSportInfo.footballPosition - 1));
			}
		}
		// The three booking counts are written together, or all skipped when the count object is
		// null.
		if (mUser.userSportsParticipateCount != null) {
			mTennisBook.setText(String.valueOf(mUser.userSportsParticipateCount.tennis));
			mBadmintonBook.setText(String.valueOf(mUser.userSportsParticipateCount.badminton));
			mFootballBook.setText(String.valueOf(mUser.userSportsParticipateCount.football));
		}
		// Splits the screen width into thirds for the divider offsets. A width of 1080 gives w1 =
		// 360 and w2 = 720, so the dividers sit at one third and two thirds across.
		int w1 = (int) (Constants.SCREEN_WIDTH / 3);
		int w2 = w1 * 2;
		// The cast requires each divider's parent to be a RelativeLayout. Other params fail with
		// ClassCastException here.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTennisDiv1.getLayoutParams();
		// Only the left margin is set; top, right and bottom are forced to 0.
		lp.setMargins(w1, 0, 0, 0);
		mTennisDiv1.setLayoutParams(lp);

		lp = (RelativeLayout.LayoutParams) mFootballDiv1.getLayoutParams();
		lp.setMargins(w1, 0, 0, 0);
		mFootballDiv1.setLayoutParams(lp);

		lp = (RelativeLayout.LayoutParams) mTennisDiv2.getLayoutParams();
		lp.setMargins(w2, 0, 0, 0);
		mTennisDiv2.setLayoutParams(lp);

		lp = (RelativeLayout.LayoutParams) mFootballDiv2.getLayoutParams();
		lp.setMargins(w2, 0, 0, 0);
		mFootballDiv2.setLayoutParams(lp);
	}

	/**
	 * The first call builds, caches and shows the dialog, and later calls re-show the same
	 * instance. The title keeps the telephone from the first build, while the item handler reads
	 * mUser.telephone fresh on each tap.
	 */
	private void showMessageDialog() {
		if (mMessageDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(mUser.telephone);
			builder.setItems(R.array.array_message_way, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Index 0 dials and index 1 opens a text message. Any other index from the
					// array does nothing.
					switch (which) {
					case 0:
						UmengClickHelper.onEvent(getActivity(), "kTryCallPlayerEvent");
						Utils.callDial(getActivity(), mUser.telephone);
						break;
					case 1:
						UmengClickHelper.onEvent(getActivity(), "kTrySendMessagePlayerEvent");
						// The message body is passed as an empty string, so only the recipient
						// number is filled in.
						Utils.callMSM(getActivity(), "", mUser.telephone);
						break;
					}
				}
			});
			mMessageDialog = builder.create();
			mMessageDialog.show();
		} else {
			mMessageDialog.show();
		}
	}
}
