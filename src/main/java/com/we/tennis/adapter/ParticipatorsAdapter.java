/*
 * Shows a grid of participant avatars. getView inflates item_participators_users through the
 * inherited mLayoutInflater, binds the static ViewHolder with ButterKnife and keeps it in the view
 * tag so recycled rows skip the lookup. Each bound row hides the name and loads user.avatarUrl
 * into the avatar with the given display options.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.model.User;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.CircleImageView;

/**
 * 
 * 参加者头像适配器
 */
public class ParticipatorsAdapter extends BaseArrayAdapter<User> {
	private DisplayImageOptions options;
	/**
	 * Overwritten on every getView call with the holder of the row being bound.
	 */
	ViewHolder mViewHolder;
	private ImageLoader imageLoader;
	RelativeLayout.LayoutParams layoutParams = null;

	public ParticipatorsAdapter(ImageLoader imageLoader,
			DisplayImageOptions options) {
		this.imageLoader = imageLoader;
		this.options = options;
	}

	private void getWidth() {
		// 设置 user 头像宽度
		final int screenWidth = Utils.ScreenWidth(getContext());
		// Integer division: for a screen width of 1080 this gives (1080 - 72) / 5 = 201.
		final int perUserWidth = (screenWidth - 32 - 40) / 5;
		layoutParams = new RelativeLayout.LayoutParams(60, 60);
	}

	/**
	 * 参加者的Item view holder
	 * 
	 */
	public static class ViewHolder {
		@InjectView(R.id.user_avatar)
		public CircleImageView userAvatar;

		@InjectView(R.id.user_name)
		public TextView userName;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.item_participators_users,
					null);
			mViewHolder = new ViewHolder();
			ButterKnife.inject(mViewHolder, view);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
			// A recycled row is reset to default_avatar first, so the previous user's picture does
			// not show while the new load runs.
			mViewHolder.userAvatar.setImageResource(R.drawable.default_avatar);
		}

		User user = getItem(position);
		// If the user is null, the row keeps the avatar reset above and its name visibility
		// unchanged.
		if (user != null) {
			mViewHolder.userName.setVisibility(View.GONE);
			imageLoader.displayImage(user.avatarUrl, mViewHolder.userAvatar,
					options);
		}
		return view;
	}
}
