/*
 * Fills a list with CircleContent items, drawing each one as one of three row kinds: a blog post
 * when blogs is set, a rule-based game when games.datePlay.rule is above zero, and an ordinary
 * game otherwise. getView chooses the kind through getItemViewType, either inflates a row and
 * stores its holder as the view tag or takes the holder back from a recycled row, and resets what
 * the previous item left behind. It then calls loadBlog, loadGame or loadNormalGame. Those methods
 * fill whichever holder getView last put into the shared fields mBlogViewHolder, mGameHolder or
 * mViewHolder, so each must run directly after getView sets that field. mExpandList keeps one flag
 * per item, and the praise handlers change the item in place and call notifyDataSetChanged so the
 * row is drawn again.
 */
package com.we.tennis.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Blog;
import com.we.tennis.model.Circle;
import com.we.tennis.model.CircleContent;
import com.we.tennis.model.Game;
import com.we.tennis.utils.BlogShareUtils;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.GameShareUtils;
import com.we.tennis.utils.MyImageSpan;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class GameCircleContentAdapter extends
		BaseArrayAdapter<CircleContent> {

	/**
	 * The Activity that receives the share helpers and starts the blog and user-info screens from
	 * click listeners.
	 */
	private Activity mContext;
	private ViewHolder mViewHolder;
	private View mParentView;
	/**
	 * Runs alongside the adapter's items, indexed by position. addAll appends one false per
	 * element, and both game loaders call get(position), so the list must hold at least position +
	 * 1 entries.
	 */
	private ArrayList<Boolean> mExpandList;
	/**
	 * -1 stands for no expanded row. This class only hands it out through getLastExpandPosition.
	 */
	private int mLastExpandPosition = -1;

	/**
	 * While this is -1, blog and ordinary game rows hide the circle name and its divider line. Any
	 * other value, which only the flag constructor sets, shows them when the item has a
	 * circleName.
	 */
	private int showCircleName = -1;

	private String teamName = null;

	private GameShareUtils mGameShareUtils;

	private View mGameView;
	private GameHolder mGameHolder;
	private BlogViewHolder mBlogViewHolder;
	private View mBlogView;
	/**
	 * Scratch field that loadGame and loadNormalGame overwrite for each row they fill; click
	 * listeners do not read it.
	 */
	private Game game;
	/**
	 * Null when the first constructor is used. When it is set, comment clicks on blog rows pass
	 * its admins to the blog screen.
	 */
	private Circle mCircle;

	/**
	 * Leaves mCircle null and showCircleName at -1, so blog rows hide the circle name and comment
	 * clicks use the showBlogActivity overload without admins.
	 */
	public GameCircleContentAdapter(Activity context, View parent, ImageLoader imageLoader, DisplayImageOptions options) {
		mContext = context;
		mParentView = parent;
		mExpandList = new ArrayList<Boolean>();
		mGameShareUtils = new GameShareUtils(mContext);
		mBlogSharedUtils = new BlogShareUtils(mContext);
		this.imageLoader = imageLoader ;
		this.options = options ;

	}
	/**
	 * The int flag is stored as showCircleName, which turns on the circle-name line in blog and
	 * ordinary game rows.
	 */
	public GameCircleContentAdapter(Activity context, View parent, Circle circle,
			View view, int flag, ImageLoader imageLoader, DisplayImageOptions options) {
		mContext = context;
		mParentView = parent;
		mExpandList = new ArrayList<Boolean>();
		mGameShareUtils = new GameShareUtils(mContext);
		mBlogSharedUtils = new BlogShareUtils(mContext);
		this.view = view;
		this.mCircle = circle;
		this.showCircleName = flag;
		this.imageLoader = imageLoader ;
		this.options = options ;
	}
	/**
	 * This is the only constructor that registers with EventBusUtils. It does so before view,
	 * imageLoader and options are set.
	 */
	public GameCircleContentAdapter(Activity context, View parent, Circle circle,
			View view, ImageLoader imageLoader, DisplayImageOptions options) {
		mContext = context;
		mParentView = parent;
		mExpandList = new ArrayList<Boolean>();
		mGameShareUtils = new GameShareUtils(mContext);
		mBlogSharedUtils = new BlogShareUtils(mContext);
		this.mCircle = circle;
		EventBusUtils.register(getContext());
		this.view = view;
		this.imageLoader = imageLoader ;
		this.options = options ;
	}

	/**
	 * super.addAll runs first, and then one false is appended per element so that flag indexes
	 * keep matching item positions. For example, three items already present plus an addAll of two
	 * gives five flags.
	 */
	@Override
	public void addAll(Collection<? extends CircleContent> collection) {
		super.addAll(collection);

		int size = collection.size();

		for (int i = 0; i < size; i++) {
			mExpandList.add(false);
		}
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	public int getLastExpandPosition() {
		return mLastExpandPosition;
	}

	/**
	 * Must stay at 3, because getItemViewType returns only 0, 1 or 2, and the list needs every
	 * type below this count.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * A blog takes priority over a game. With blogs null and games.datePlay.rule = 2 the type is
	 * 1; with rule 0, a null datePlay or a null games the type stays 2.
	 */
	@Override
	public int getItemViewType(int position) {
		CircleContent circleContent = getItem(position);
		int type= 2;
		if(circleContent.blogs!=null)
			type= 0;
		else if (circleContent.games != null && circleContent.games.datePlay!=null && circleContent.games.datePlay.rule > 0)
			type = 1;
		return type;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleContent circleContent = getItem(position);
		int type = getItemViewType(position);

		// A new row is inflated for its type, and its holder is stored as the tag so that a
		// recycled row of the same type gets it back in the else branch.
		if (convertView == null) {
			switch (type) {

			case 0:
				convertView = mLayoutInflater.inflate(R.layout.item_blog_layout, null);
				mBlogViewHolder = new BlogViewHolder(convertView);
				convertView.setTag(mBlogViewHolder);
				break;

			case 1:
				convertView = mLayoutInflater.inflate(R.layout.item_game_layout, null);
				mGameHolder = new GameHolder(convertView);
				convertView.setTag(mGameHolder);
				// A new game row starts with empty comment text, and loadGame then sets or hides
				// it.
				mGameHolder.comment.setText("");
				break;
				
			case 2:
				
				convertView = mLayoutInflater.inflate(R.layout.item_recommend_game, null);
				mViewHolder = new ViewHolder();
				mViewHolder.bindView(convertView);
				convertView.setTag(mViewHolder);
				break;
			}

		} else {
			switch (type) {

			case 0:
				mBlogViewHolder = (BlogViewHolder) convertView.getTag();
				// The tag on mGameImg records this row's position for loadBlog's image step. Only
				// recycled rows set it, so a new row's image view has a null tag.
				mBlogViewHolder.mGameImg.setTag(position);
				mBlogViewHolder.user_avatar.setImageResource(R.drawable.default_avatar);
				mBlogViewHolder.mTvPraise.setText("");
				mBlogViewHolder.mTvReview.setText("");
				mBlogViewHolder.mIvPraise.setBackgroundResource(R.drawable.ic_praise);
				break;

			case 1:
				mGameHolder = (GameHolder) convertView.getTag();
				mGameHolder.mGameImg.setTag(position);
				
				// loadGame disables the sign-up button and gives it a gray border for ended games,
				// so it is enabled and given the red background again before the new item is
				// drawn.
				mGameHolder.mBtnSignUp.setEnabled(true);
				mGameHolder.mBtnSignUp.setBackgroundColor(Res.getColor(R.color.light_red_tab));
				mGameHolder.mBtnSignUp.setText("");
				break;
				
			case 2:
				
				mViewHolder = (ViewHolder) convertView.getTag();
				mViewHolder.mGameImg.setTag(position);
				// Gray placeholder background and default avatar, shown until loadNormalGame or
				// the image load replaces them.
				mViewHolder.mGameImg.setBackgroundColor(Res.getColor(R.color.light_gray));
				mViewHolder.user_avatar.setImageResource(R.drawable.default_avatar);
				break;
			}
		}
		// Mirrors getItemViewType: a blog goes to loadBlog, datePlay.rule > 0 goes to loadGame,
		// and any other non-null datePlay goes to loadNormalGame.
		if (circleContent.blogs != null)
			loadBlog(circleContent, position);
		else if (circleContent.games.datePlay != null)
		{
			if(circleContent.games.datePlay.rule>0)
				loadGame(circleContent, position);
			else
				loadNormalGame(circleContent, position);
		}

		return convertView;
	}
	/**
	 * Fills mBlogViewHolder from the item's blog and sets up its praise, comment, share and
	 * profile listeners for this position.
	 */
	private void loadBlog(CircleContent circleContent, final int position)
	{
		blog = circleContent.blogs;
		// The map keeps each row's Blog by position, so the comment and share listeners below find
		// their own row's post even after the shared blog field has moved on to another row.
		map.put(position, blog);
		if (blog != null) {
			mBlogViewHolder.user_avatar.setImageResource(R.drawable.default_avatar);
			mBlogViewHolder.mJoinImg.setVisibility(View.INVISIBLE);
			mBlogViewHolder.isBook.setVisibility(View.GONE);
			mBlogViewHolder.mTransmitLayout.setVisibility(View.VISIBLE);
			mBlogViewHolder.mGameImg.setVisibility(View.VISIBLE);
			// A zero count sets no text. The row then keeps the empty text that getView gives
			// recycled rows.
			if(blog.like_count!=0)
				mBlogViewHolder.mTvPraise.setText(blog.like_count + "");
			if(blog.comment_count!=0)
				mBlogViewHolder.mTvReview.setText(blog.comment_count + "");


			// The image view is sized from the original picture's dimensions before the picture is
			// loaded, so the row takes its final height right away.
			if (blog.image != null) {
				if (blog.image.original != null) {
					initMessageLayout(mBlogViewHolder.mGameImg, blog.image.original.width, blog.image.original.height);
				}
			}
			mBlogViewHolder.mGameImg.setBackgroundColor(Res.getColor(R.color.light_gray));
			if (blog.content != null) {
				mBlogViewHolder.comment.setVisibility(View.VISIBLE);
				// Icons before the text: top == 1 and kind == 1 gives the top icon; top == 1 with
				// any other kind gives the process icon and then the top icon; a non-top kind 2
				// gives the process icon; otherwise the text is shown plain, or hidden when it is
				// empty.
				if (blog.top == 1) {
					if (blog.kind == 1) {
						SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
						MyImageSpan imageSpan = new MyImageSpan(getContext(), R.drawable.top);
						// A one-space string carries the image span from index 0 to 1, so the icon
						// is drawn in place of that single character.
						SpannableString spannableString = new SpannableString(" ");
						spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						spannableStringBuilder.append(spannableString);
						spannableStringBuilder.append(" " + blog.content);
						mBlogViewHolder.comment.setText(spannableStringBuilder);
					} else {
						SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
						MyImageSpan imageSpan = new MyImageSpan(getContext(), R.drawable.ic_game_process);
						SpannableString spannableString = new SpannableString(" ");
						spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

						MyImageSpan imageTopSpan = new MyImageSpan(getContext(), R.drawable.top);
						SpannableString spannableTopString = new SpannableString(" ");
						spannableTopString.setSpan(imageTopSpan, spannableTopString.length() - 1, spannableTopString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

						spannableStringBuilder.append(spannableString);
						spannableStringBuilder.append(" ");
						spannableStringBuilder.append(spannableTopString);
						spannableStringBuilder.append(" " + blog.content);
						mBlogViewHolder.comment.setText(spannableStringBuilder);
					}
				} else {
					if (blog.kind == 2) {
						SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
						MyImageSpan imageSpan = new MyImageSpan(getContext(), R.drawable.ic_game_process);
						SpannableString spannableString = new SpannableString(" ");
						spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

						spannableStringBuilder.append(spannableString);
						spannableStringBuilder.append(" " + blog.content);
						mBlogViewHolder.comment.setText(spannableStringBuilder);
					} else {
						// content is already known to be non-null here, so an empty string is the
						// case that hides the comment view.
						if (blog.content != null && !"".equals(blog.content) && blog.content.length() > 0) {
							mBlogViewHolder.comment.setText(blog.content);
						} else{
							mBlogViewHolder.comment.setVisibility(View.GONE);
						}
					}
				}
			} else {
				mBlogViewHolder.comment.setVisibility(View.GONE);
			}
			// In every branch the URL is the one for this row's blog, because the tag branch reads
			// getItem at the same position. These loads go through ImageLoader.getInstance()
			// rather than the injected imageLoader.
			if (blog.image != null) {
				if (blog.image.original != null) {
					if (mBlogViewHolder.mGameImg.getTag() != null && (int) mBlogViewHolder.mGameImg.getTag() == position) {
						int index = (Integer) mBlogViewHolder.mGameImg.getTag();
						ImageLoader.getInstance().displayImage(getItem(index).blogs.image.original.url, mBlogViewHolder.mGameImg);
					} else {
						ImageLoader.getInstance().displayImage(blog.image.original.url, mBlogViewHolder.mGameImg);
					}
					if (mBlogViewHolder.mGameImg.getTag() != null) {
						int position2 = (int) mBlogViewHolder.mGameImg.getTag();
						if (position2 == position) {
							ImageLoader.getInstance().displayImage(getItem(position2).blogs.image.original.url, mBlogViewHolder.mGameImg);
						} else {
							ImageLoader.getInstance().displayImage(blog.image.original.url, mBlogViewHolder.mGameImg);
						}
					} else {

						ImageLoader.getInstance().displayImage(blog.image.original.url, mBlogViewHolder.mGameImg);
					}
				} else {
					// No original image means no picture, so the view is hidden rather than left
					// showing a recycled row's image.
					mBlogViewHolder.mGameImg.setVisibility(View.GONE);
				}
			} else {
				mBlogViewHolder.mGameImg.setVisibility(View.GONE);
			}
			mBlogViewHolder.creator.setText(blog.creator.name);
			if (blog.creator.avatarUrl != null) {
				// The holder is copied into a final local so the callbacks write to this row's
				// avatar even after mBlogViewHolder has been pointed at a later row.
				final BlogViewHolder holder = mBlogViewHolder;
				ImageLoader.getInstance().loadImage(blog.creator.avatarUrl, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						holder.user_avatar.setImageResource(R.drawable.default_avatar);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						holder.user_avatar.setImageResource(R.drawable.default_avatar);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						holder.user_avatar.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						holder.user_avatar.setImageResource(R.drawable.default_avatar);
					}
				});
			} else {
				mBlogViewHolder.user_avatar.setImageResource(R.drawable.default_avatar);
			}
		}
		if (showCircleName != -1) {
			if (blog.circleName != null) {
				mBlogViewHolder.mCircleName.setVisibility(View.VISIBLE);
				mBlogViewHolder.mCirlceLine.setVisibility(View.VISIBLE);
				mBlogViewHolder.mCircleName.setText(blog.circleName);
			} else {
				mBlogViewHolder.mCircleName.setVisibility(View.GONE);
				mBlogViewHolder.mCirlceLine.setVisibility(View.GONE);
			}
		} else {
			mBlogViewHolder.mCircleName.setVisibility(View.GONE);
			mBlogViewHolder.mCirlceLine.setVisibility(View.GONE);
		}

		// When createTime is null, the text is not changed.
		if (blog.createTime != null) {
			mBlogViewHolder.createTime.setText(DateUtils.getTimeSince(blog.createTime));
		}

		mBlogViewHolder.createTime.setTextColor(Res.getColor(R.color.light_blue_color));
		mBlogViewHolder.creator.setTextColor(Res.getColor(R.color.bg_color));
		mBlogViewHolder.comment.setTextColor(Res.getColor(R.color.bg_color));
		// The praise icon follows the model's has_liked, which postPraise and postCancelPraise
		// flip before they redraw.
		if (blog.has_liked) {
			mBlogViewHolder.mIvPraise.setImageResource(R.drawable.ic_praise_h);
		} else {
			mBlogViewHolder.mIvPraise.setImageResource(R.drawable.ic_praise);
		}
		// has_liked is read from the item when the click happens, not when the row is bound. After
		// a successful praise, the next click therefore cancels it.
		mBlogViewHolder.mBtnPraise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getItem(position).blogs.has_liked) {
					postCancelPraise(position);
				} else {
					postPraise(position);
				}
			}
		});

		mBlogViewHolder.mBtnComments.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs a click event through UmengClickHelper before it opens the blog screen.
				UmengClickHelper.onEvent(getContext(), "20601");
				blog = map.get(position);
				// When the adapter has a circle, its admins go to the blog screen; otherwise the
				// overload without admins is used.
				if(blog!=null&&mCircle!=null)
				{
					UiUtils.showBlogActivity(mContext, blog, position, mCircle.admins, 1);
				}
				else
					UiUtils.showBlogActivity(mContext, blog, position, 1);
			}
		});
		mBlogViewHolder.mBtnCreateImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs a click event and then opens the share popup for this position's blog.
				// Nothing happens when the map has no entry for the position.
				UmengClickHelper.onEvent(getContext(), "20701");
				blog = map.get(position);
				if (blog != null) {
					mBlogSharedUtils.showPopupWindow(blog);
				}
			}
		});

		// Profile listeners on the avatar and name are set only when this position's blog has a
		// creator, and each click reads that creator again from getItem(position).
		if (getItem(position) != null && getItem(position).blogs != null && getItem(position).blogs.creator != null) {
			mBlogViewHolder.user_avatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UiUtils.showUserInfoActivity(mContext, getItem(position).blogs.creator);
				}
			});
			mBlogViewHolder.creator.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UiUtils.showUserInfoActivity(mContext, getItem(position).blogs.creator);
				}
			});
		}
		// Official creators get the manager badge. For everyone else the badge is hidden and
		// recommendLayout's background is made transparent.
		if(blog.creator!=null)
		{
		if(blog.creator.isOfficial)
			mBlogViewHolder.isManager.setVisibility(View.VISIBLE);
		else
		{
            mBlogViewHolder.isManager.setVisibility(View.GONE);
			mBlogViewHolder.recommendLayout.setBackgroundResource(R.color.transparent);
		}
		}
	}
	/**
	 * Maps each position to the Blog last bound there; binding again replaces the entry. Within
	 * this class nothing removes entries.
	 */
	HashMap<Integer, Blog> map = new HashMap<Integer, Blog>();

	/**
	 * Fills mGameHolder for a game whose datePlay.rule is above zero: time range, price,
	 * participants, description and location, plus the sign-up button state.
	 */
	private void loadGame(CircleContent circleContent,final int position){
		game = circleContent.games;
		
		
		if (game!= null) {
			
			mGameHolder.mInformationLayout.setVisibility(View.VISIBLE);
			mGameHolder.mGameImg.setVisibility(View.GONE);
			
			
			mGameHolder.mTvEndTime.setText(DateUtils.getDate(game.endTime));
			
			mGameHolder.comment.setTextColor(Res.getColor(R.color.bg_color));
			mGameHolder.location.setTextColor(Res.getColor(R.color.light_blue_color));
			mGameHolder.price.setTextColor(Res.getColor(R.color.light_blue_color));
			mGameHolder.time.setTextColor(Res.getColor(R.color.light_blue_color));
			mGameHolder.participators.setTextColor(Res.getColor(R.color.light_blue_color));
			
			Drawable drawLeft=getContext().getResources().getDrawable(R.drawable.common_ic_time);

			// When compareDate is false the game counts as ended: the time shows the end icon, and
			// the sign-up button is disabled, given a gray border and labelled state_end.
			// Otherwise it shows the time range and the applying label.
			if(!DateUtils.compareDate(game.endTime)){
				Drawable drawRight= getContext().getResources().getDrawable(R.drawable.ic_end2);
				mGameHolder.time.setCompoundDrawablesWithIntrinsicBounds(drawLeft,null,drawRight, null);
				mGameHolder.time.setText(" ");
				mGameHolder.mBtnSignUp.setEnabled(false);
				mGameHolder.mBtnSignUp.setBackground(Res.getDrawable(R.drawable.item_gray_border_5dp));
				mGameHolder.mBtnSignUp.setText(Res.getString(R.string.state_end));
			}else{
				// When the start month and day are both at or past the end month and day, as with
				// start and end both on 5/12, the detailed time without a weekday is used. A start
				// of 5/12 and an end of 5/14 uses the date range instead.
				if (DateUtils.getMonth(game.startTime) >= DateUtils.getMonth(game.endTime) && DateUtils.getDay(game.startTime) >= DateUtils.getDay(game.endTime)) {
					mGameHolder.time.setText(" " + DateUtils.getDetailShowTimeWithoutWeek(game.startTime, game.endTime));
				} else {
					mGameHolder.time.setText(" " + DateUtils.getDate(game.startTime, game.endTime));
				}

				mGameHolder.time.setCompoundDrawablesWithIntrinsicBounds(drawLeft, null, null, null);
				mGameHolder.mBtnSignUp.setBackground(Res.getDrawable(R.drawable.item_red_border_5dp));
				mGameHolder.mBtnSignUp.setText(Res.getString(R.string.applying));
				
			}

			if (game.datePlay != null) {		
				// A price of 0 shows only the gold icon and a zero price. Any other price also
				// gets a pay-type icon on the right, taken from UserUtils.setPayTypeIntShort.
				if (game.datePlay.perPrice == 0) {
					Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.common_ic_gold_s);
					
					mGameHolder.price.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
					mGameHolder.price.setText(" " + Res.getString(R.string.tip_price, 0) + " ");
					
				} else {
					
					mGameHolder.price.setText(" " + Res.getString(R.string.tip_price, game.datePlay.perPrice) + " ");

					Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.common_ic_gold_s);
					Drawable drawable = getContext().getResources().getDrawable(UserUtils.setPayTypeIntShort(game.datePlay.payType));
					mGameHolder.price.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawable, null);
				}
				
				Drawable drawLefts= getContext().getResources().getDrawable(R.drawable.common_ic_people_gray);
				// The people icon is only set when both maxUsers and participateCount are above
				// zero.
				if(game.datePlay.maxUsers > 0 && game.datePlay.participateCount > 0)
				{
					mGameHolder.participators.setCompoundDrawablesWithIntrinsicBounds(drawLefts, null, null, null);
				}
				
				// A maxUsers of 0 is shown with the no-limit string. For example, 3 participants
				// with maxUsers 0 gives the format with 3 and no-limit, and with maxUsers 8 it
				// gives 3 and "8".
				mGameHolder.participators.setText(" " + Res.getString(R.string.msg_participate_info_no,game.datePlay.participateCount, (game.datePlay.maxUsers
						== 0 ? Res.getString(R.string.msg_no_limit) : String.valueOf(game.datePlay.maxUsers))) + " ");
				
				if (game.datePlay.desc != null) {
					mGameHolder.comment.setVisibility(View.VISIBLE);
					// A top game keeps its untrimmed description after the top icon. Otherwise the
					// description is trimmed, and if it is blank the comment view is hidden.
					if(game.top == 1){
						SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
						MyImageSpan imageSpan = new MyImageSpan(mContext, R.drawable.top);
						SpannableString spannableString = new SpannableString(" ");
						spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						spannableStringBuilder.append(spannableString);
						spannableStringBuilder.append(" " + game.datePlay.desc);
						mGameHolder.comment.setText(spannableStringBuilder);					
					}else{
						
						if(game.datePlay.desc!=null&&game.datePlay.desc.trim().length()>0&&!"".equals(game.datePlay.desc.trim()))
						{
						    mGameHolder.comment.setText(game.datePlay.desc.trim());
						}else{
							mGameHolder.comment.setVisibility(View.GONE);
						}
					}
				} else {
					mGameHolder.comment.setVisibility(View.GONE);
				}
			}
			
			// A game without a venue falls back to its free-text address.
			if (game.venue == null) {
				mGameHolder.location.setText(" " + game.address);
			} else {
				mGameHolder.location.setText(" " + game.venue.name);
			}
			
		
			// Reads this position's flag, which addAll must already have appended. true hides
			// activityLayout but keeps its space.
			boolean isExpand = mExpandList.get(position);

			if (isExpand) {
				mGameHolder.activityLayout.setVisibility(View.INVISIBLE);
			} else {
				mGameHolder.activityLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Fills mViewHolder for a game without a positive rule: creator badge and avatar, circle name,
	 * time, price, participants, join mark, description, sport subtitle and profile listeners.
	 */
	private void loadNormalGame(CircleContent circleContent,final int position){
		game = circleContent.games;
		
		if (game!= null) {
			// Without a creator, recommendLayout's background is made transparent and the manager
			// badge is hidden.
			if(game.creator!=null)
			{
				if(game.creator.isOfficial)
					mViewHolder.isManager.setVisibility(View.VISIBLE);
				else
					mViewHolder.isManager.setVisibility(View.GONE);
			}
			else
			{
				mViewHolder.recommendLayout.setBackgroundResource(R.color.transparent);
				mViewHolder.isManager.setVisibility(View.GONE);
			}
			
			mViewHolder.mInformationLayout.setVisibility(View.VISIBLE);
			mViewHolder.mTransmitLayout.setVisibility(View.GONE);
			mViewHolder.mGameImg.setVisibility(View.GONE);
			
			if (game.creator != null) {
				if(game.creator.name!=null)
					mViewHolder.creator.setText(game.creator.name);
				// Avatars here go through the injected imageLoader and options, unlike the blog
				// rows, which use the ImageLoader singleton.
				if (game.creator.avatarUrl != null) {
			        imageLoader.displayImage(game.creator.avatarUrl, mViewHolder.user_avatar,options);
				} else {
					mViewHolder.user_avatar.setImageResource(R.drawable.default_avatar);
				}
			}
			 
			if (showCircleName != -1) {
				if (game.circleName != null) {
					mViewHolder.mCircleName.setVisibility(View.VISIBLE);
					mViewHolder.mCirlceLine.setVisibility(View.VISIBLE);
					mViewHolder.mCircleName.setText(game.circleName);
				} else {
					mViewHolder.mCircleName.setVisibility(View.GONE);
					mViewHolder.mCirlceLine.setVisibility(View.GONE);
				}
			} else {
				mViewHolder.mCircleName.setVisibility(View.GONE);
				mViewHolder.mCirlceLine.setVisibility(View.GONE);
			}

			if (game.datePlay!= null)
				mViewHolder.createTime.setText(DateUtils.getTimeSince(game.datePlay.createTime));

			mViewHolder.createTime.setTextColor(Res.getColor(R.color.light_blue_color));
			mViewHolder.creator.setTextColor(Res.getColor(R.color.bg_color));
			
			mViewHolder.comment.setTextColor(Res.getColor(R.color.bg_color));
			mViewHolder.location.setTextColor(Res.getColor(R.color.light_blue_color));
			mViewHolder.price.setTextColor(Res.getColor(R.color.light_blue_color));
			mViewHolder.time.setTextColor(Res.getColor(R.color.light_blue_color));
			mViewHolder.participators.setTextColor(Res.getColor(R.color.light_blue_color));
			
			Drawable drawLeft=getContext().getResources().getDrawable(R.drawable.common_ic_time);
			// An ended game only gets the end icon and a blank time. This row has no sign-up
			// button to disable.
			if(!DateUtils.compareDate(game.endTime)){
								Drawable drawRight= getContext().getResources().getDrawable(R.drawable.ic_end2);
								mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(drawLeft,null,drawRight, null);
								mViewHolder.time.setText(" ");
			}else{
				if (DateUtils.getMonth(game.startTime) >= DateUtils.getMonth(game.endTime) && DateUtils.getDay(game.startTime) >= DateUtils.getDay(game.endTime)) {
					mViewHolder.time.setText(DateUtils.getDetailShowTimeWithoutWeek(game.startTime, game.endTime));
				} else {
					mViewHolder.time.setText(DateUtils.getDate(game.startTime, game.endTime));
				}
                mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(drawLeft, null, null, null);
			}
			
			if (game.datePlay != null) {
				if (game.datePlay.perPrice == 0) {
					Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.common_ic_gold_s);
					mViewHolder.price.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
					mViewHolder.price.setText(" " + Res.getString(R.string.tip_price, 0) + " ");
				} else {
					mViewHolder.price.setText(" " + Res.getString(R.string.tip_price, game.datePlay.perPrice) + " ");
					Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.common_ic_gold_s);
					Drawable drawable = getContext().getResources().getDrawable(UserUtils.setPayTypeIntShort(game.datePlay.payType));
					mViewHolder.price.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawable, null);
				}

				Drawable drawLefts = getContext().getResources().getDrawable(R.drawable.common_ic_people_gray);
				if (game.datePlay.maxUsers > 0 && game.datePlay.participateCount > 0)
				{
					mViewHolder.participators.setCompoundDrawablesWithIntrinsicBounds(drawLefts, null, null, null);
				}
				mViewHolder.participators.setText(" " + Res.getString(R.string.msg_participate_info_no,game.datePlay.participateCount, (game.datePlay.maxUsers
						== 0 ? Res.getString(R.string.msg_no_limit) : String.valueOf(game.datePlay.maxUsers))) + " ");


				// isParticipator 0 hides the join mark and 1 shows it. Any other value leaves
				// whatever visibility the row had.
				if (game.datePlay.isParticipator == 0) {
					mViewHolder.mJoinImg.setVisibility(View.INVISIBLE);
				} else if (game.datePlay.isParticipator == 1) {
					mViewHolder.mJoinImg.setVisibility(View.VISIBLE);
				}
				if (game.datePlay.desc != null) {
					mViewHolder.comment.setVisibility(View.VISIBLE);
					// Both branches trim the description, and neither hides it when it is blank,
					// unlike loadGame.
					if (game.top == 1) {
						SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
						MyImageSpan imageSpan = new MyImageSpan(getContext(), R.drawable.top);
						SpannableString spannableString = new SpannableString(" ");
						spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						spannableStringBuilder.append(spannableString);
						spannableStringBuilder.append(" " + game.datePlay.desc.trim());
						mViewHolder.comment.setText(spannableStringBuilder);
					} else {
						mViewHolder.comment.setText(game.datePlay.desc.trim());
					}
				} else {
					mViewHolder.comment.setVisibility(View.GONE);
				}
			}
			
			if (game.venue == null) {
				mViewHolder.location.setText(" " + game.address);
			} else {
				mViewHolder.location.setText(" " + game.venue.name);
			}
			

			// UserUtils.setSportType sets the subtitle and its background from the game's
			// sportsType.
			UserUtils.setSportType(game.sportsType, mViewHolder.subTitleBg, mViewHolder.subTitle);

			boolean isExpand = mExpandList.get(position);

			if (isExpand) {
				mViewHolder.activityLayout.setVisibility(View.INVISIBLE);
			} else {
				mViewHolder.activityLayout.setVisibility(View.VISIBLE);
			}

			// Both listeners look up the creator through getItem(position) when clicked, so they
			// follow the item currently at that position.
			mViewHolder.creator.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UiUtils.showUserInfoActivity(mContext, getItem(position).games.creator);
				}
			});
			mViewHolder.user_avatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UiUtils.showUserInfoActivity(mContext, getItem(position).games.creator);
				}
			});
		}
	}

	/**
	 * Scales the image view to two fifths of the screen width on its longer side while keeping the
	 * aspect ratio. With a screen width of 1080 the limit is 1080 / 5 * 2 = 432, so 800x400 (ratio
	 * 2) becomes 432x216 and 300x600 (ratio 0.5) becomes 216x432. A square image takes the else
	 * branch and becomes 432x432.
	 */
	private void initMessageLayout(ImageView imageButton, int width, int height) {

		// Float division, so a height of 0 with a positive width gives infinity. That case takes
		// the first branch, and the height is cast to 0.
		float widthAndhetghtOfTheproportion = (float) width / (float) height;

		float new_width, new_height;

		if (widthAndhetghtOfTheproportion > 1) {
			new_width = Constants.SCREEN_WIDTH / 5 * 2;
			new_height = new_width / widthAndhetghtOfTheproportion;

		} else {
			new_height = Constants.SCREEN_WIDTH / 5 * 2;
			new_width = new_height * widthAndhetghtOfTheproportion;
		}

		// The existing layout params are changed and set back, so the view must already have
		// params, which holds for a view taken from an inflated layout.
		ViewGroup.LayoutParams localLayoutParams = imageButton.getLayoutParams();
		localLayoutParams.width = (int) new_width;
		localLayoutParams.height = (int) new_height;
		imageButton.setBackgroundColor(Res.getColor(R.color.light_gray));
		imageButton.setLayoutParams(localLayoutParams);
	}

	/**
	 * Sends a like for the blog at position. A true result marks it liked, adds one to like_count
	 * and redraws the list; false changes nothing; any failure goes to ErrorHandler.
	 */
	public void postPraise(final int position) {
		TaskController.getInstance().postPraise(getItem(position).blogs.getId(), new TaskExecutor.TaskCallback<Boolean>() {
			@Override
			public void onTaskSuccess(Boolean aBoolean, Bundle extras, Object raw) {
				if (aBoolean) {
					getItem(position).blogs.has_liked = true;
					getItem(position).blogs.like_count++;
					notifyDataSetChanged();
				}
			}

			@Override
			public void onTaskFailure(Throwable e, Bundle extras) {
				ErrorHandler.handleException(e);
			}
		}, mContext);
	}

	/**
	 * Sends an unlike for the blog at position. A true result clears has_liked, takes one off
	 * like_count and redraws; a failure goes to ErrorHandler.
	 */
	public void postCancelPraise(final int position) {
		TaskController.getInstance().postCancelPraise(getItem(position).blogs.getId(), new TaskExecutor.TaskCallback<Boolean>() {
			@Override
			public void onTaskSuccess(Boolean aBoolean, Bundle extras, Object raw) {
				if (aBoolean) {
					getItem(position).blogs.has_liked = false;
					getItem(position).blogs.like_count--;
					notifyDataSetChanged();
				}
			}

			@Override
			public void onTaskFailure(Throwable e, Bundle extras) {
				ErrorHandler.handleException(e);
			}
		}, mContext);
	}


	/**
	 * Holder for ordinary game rows. getView creates it empty and then calls bindView, unlike the
	 * other two holders, which bind in their constructors.
	 */
	public static class ViewHolder {

		@InjectView(R.id.activity_layout)
		public View activityLayout;

		@InjectView(R.id.creator_username)
		public TextView creator;

		@InjectView(R.id.create_time)
		public TextView createTime;

		@InjectView(R.id.sport_sub_title)
		public TextView subTitle;

		@InjectView(R.id.sport_sub_bg)
		public RelativeLayout subTitleBg;

		@InjectView(R.id.is_book)
		public View isBook;
		@InjectView(R.id.venue_calender)
		public TextView time;

		@InjectView(R.id.game_location)
		public TextView location;

		@InjectView(R.id.game_price)
		public TextView price;

		@InjectView(R.id.game_participate)
		public TextView participators;

		@InjectView(R.id.user_avatar)
		public RoundedImageView user_avatar;

		@InjectView(R.id.game_comment)
		public TextView comment;

		@InjectView(R.id.recommend_content_img)
		public RelativeLayout recommendLayout;

		@InjectView(R.id.comment_transmit_layout)
		public LinearLayout mTransmitLayout;

		@InjectView(R.id.game_img)
		public ImageView mGameImg;

		@InjectView(R.id.game_information_layout)
		public LinearLayout mInformationLayout;

		@InjectView(R.id.is_manager)
		public ImageView isManager;

		@InjectView(R.id.btn_praise)
		public LinearLayout mBtnPraise;

		@InjectView(R.id.btn_comments)
		public LinearLayout mBtnComments;

		@InjectView(R.id.btn_create_img)
		public LinearLayout mBtnCreateImg;

		@InjectView(R.id.item_recommend_is_join_img)
		public ImageView mJoinImg;

		@InjectView(R.id.item_recommend_header_layout)
		public RelativeLayout mHeaderLayout;

		@InjectView(R.id.recommend_circle_line)
		public View mCirlceLine;

		@InjectView(R.id.recommend_game_circle_name)
		public TextView mCircleName;

		@InjectView(R.id.tv_praise)
		public TextView mTvPraise;

		@InjectView(R.id.tv_review)
		public TextView mTvReview;

		@InjectView(R.id.img_praise)
		public ImageView mIvPraise;

		@InjectView(R.id.recommend_game_lind)
		public View mGameLine;

		@InjectView(R.id.recommend_comment_line)
		public View mCommentLine;


		public void bindView(View root) {
			ButterKnife.inject(this, root);
		}
	}

	/**
	 * Holder for rule-based game rows; its constructor binds the fields at once.
	 */
	public class GameHolder {

		@InjectView(R.id.activity_layout)
		public View activityLayout;

		@InjectView(R.id.venue_calender)
		public TextView time;

		@InjectView(R.id.game_location)
		public TextView location;

		@InjectView(R.id.game_price)
		public TextView price;

		@InjectView(R.id.game_participate)
		public TextView participators;


		@InjectView(R.id.game_comment)
		public TextView comment;


		@InjectView(R.id.game_img)
		public ImageView mGameImg;

		@InjectView(R.id.game_information_layout)
		public LinearLayout mInformationLayout;

		 @InjectView(R.id.tv_end_time)
		 public TextView mTvEndTime;
		
		@InjectView(R.id.btn_sing_up)
		public TextView mBtnSignUp;

		public GameHolder(View view){
			ButterKnife.inject(this, view);
		}
	}
	
	/**
	 * Holder for blog rows; its constructor binds the eighteen fields at once, and getView keeps
	 * the instance as the row's tag.
	 */
	public class BlogViewHolder{
		@InjectView(R.id.creator_username)
		public TextView creator;

		@InjectView(R.id.create_time)
		public TextView createTime;
		
		@InjectView(R.id.user_avatar_view)
	    public CircleImageView user_avatar;
		
		@InjectView(R.id.is_book)
		public View isBook;
		
		@InjectView(R.id.game_comment)
		public TextView comment;

		@InjectView(R.id.recommend_content_img)
		public RelativeLayout recommendLayout;

		@InjectView(R.id.comment_transmit_layout)
		public LinearLayout mTransmitLayout;

		@InjectView(R.id.game_img)
		public ImageView mGameImg;

		@InjectView(R.id.is_manager)
		public ImageView isManager;

		@InjectView(R.id.btn_praise)
		public LinearLayout mBtnPraise;

		@InjectView(R.id.btn_comments)
		public LinearLayout mBtnComments;

		@InjectView(R.id.btn_create_img)
		public LinearLayout mBtnCreateImg;

		@InjectView(R.id.item_recommend_is_join_img)
		public ImageView mJoinImg;

		@InjectView(R.id.recommend_circle_line)
		public View mCirlceLine;

		@InjectView(R.id.recommend_game_circle_name)
		public TextView mCircleName;

		@InjectView(R.id.tv_praise)
		public TextView mTvPraise;

		@InjectView(R.id.tv_review)
		public TextView mTvReview;

		@InjectView(R.id.img_praise)
		public ImageView mIvPraise;

		public BlogViewHolder(View view){
			ButterKnife.inject(this, view);
		}
	}
	/**
	 * Passed in through every constructor and used only for creator avatars in ordinary game rows.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private View view;
	
	/**
	 * Shows the share popup for a blog when its share button is clicked.
	 */
	private BlogShareUtils mBlogSharedUtils;
	/**
	 * Shared scratch field that loadBlog sets for the row it is filling and the comment and share
	 * listeners reassign from map when clicked.
	 */
	private Blog blog;

	
}
