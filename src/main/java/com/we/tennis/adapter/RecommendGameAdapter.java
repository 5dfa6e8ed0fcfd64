/*
 * Binds a list of CircleContent items into rows of one shared layout, item_recommend_game; each
 * item carries a game, a blog, or neither. getView inflates or recycles a row and binds it through
 * the ViewHolder. It then stores the row's position in the image view's tag and hands off to
 * loadGame or loadBlog. Both of those write through the mViewHolder field that getView has just
 * set, so they only work when called from getView. Game rows show schedule, price and participant
 * details; blog rows show an image, like and comment counts, and get like, comment and share
 * handlers. A like goes through TaskController and, on success, updates the Blog in place and
 * calls notifyDataSetChanged so the row is rebound.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * An item whose games and blogs are both null gets neither branch in getView, so its row keeps
 * whatever the recycled view last showed.
 */
public class RecommendGameAdapter extends BaseArrayAdapter<CircleContent> {

    private int mLastExpandPosition = -1;

    private View mParentView;

    /**
     * Holder of the row currently being bound. getView assigns it just before calling loadGame or
     * loadBlog, and those methods read it instead of taking it as a parameter.
     */
    private ViewHolder mViewHolder;

    private Activity mContext;

    private GameShareUtils mGameShareUtils;
    private BlogShareUtils mBlogSharedUtils;

    private Circle mCircle;
    private View view;
    /**
     * The value -1 hides the circle name and its divider on every row. Only the constructor that
     * takes showCircleName can set another value; rows then show the name when their game or blog
     * has one.
     */
    private int showCircleName = -1;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Maps a row position to the Blog bound there. The comment and share click handlers read it at
     * click time, because the blog field is overwritten by every row bound after this one.
     */
    HashMap<Integer, Blog> map = new HashMap<>();

    /**
     * Leaves mCircle and view null and showCircleName at -1. Circle names therefore stay hidden,
     * and the comment handler uses the showBlogActivity overload without admins.
     */
    public RecommendGameAdapter(Activity mContext, View parentView, ImageLoader loader, DisplayImageOptions options) {
        this.mContext = mContext;
        this.mParentView = parentView;
        mExpandList = new ArrayList<>();
        mGameShareUtils = new GameShareUtils(mContext);
        this.imageLoader = loader;
        this.options = options;
        mBlogSharedUtils = new BlogShareUtils(mContext);
    }

    /**
     * The only constructor that sets showCircleName. Any value other than -1 turns on the
     * circle-name line for rows that carry a circleName.
     */
    public RecommendGameAdapter(Activity mContext, View parentView, Circle circle,
                                View view, int showCircleName, ImageLoader loader, DisplayImageOptions options) {
        this.mContext = mContext;
        this.mParentView = parentView;
        mExpandList = new ArrayList<>();
        mGameShareUtils = new GameShareUtils(mContext);
        mBlogSharedUtils = new BlogShareUtils(mContext);
        this.view = view;
        this.mCircle = circle;
        this.imageLoader = loader;
        this.options = options;
        this.showCircleName = showCircleName;
    }

    /**
     * Like the plain constructor, but it also keeps a circle and a view. It is the only
     * constructor that registers getContext() with EventBusUtils.
     */
    public RecommendGameAdapter(Activity mContext, View parentView, Circle circle,
                                View view, ImageLoader loader, DisplayImageOptions options) {
        this.mContext = mContext;
        this.mParentView = parentView;
        mExpandList = new ArrayList<>();
        mGameShareUtils = new GameShareUtils(mContext);
        mBlogSharedUtils = new BlogShareUtils(mContext);
        this.mCircle = circle;
        this.imageLoader = loader;
        this.options = options;

        EventBusUtils.register(getContext());

        this.view = view;
    }

    /**
     * Holds one expand flag per item, in item order. loadGame reads the flag at the row's
     * position, so every item must arrive through addAll, the only method that appends flags to
     * this private list.
     */
    private ArrayList<Boolean> mExpandList;

    @Override
    public void addAll(Collection<? extends CircleContent> collection) {
        // The base list is filled first, and then one false flag is appended per added item, so
        // new items start collapsed. An empty collection adds nothing to either list.
        super.addAll(collection);
        for (int i = 0, size = collection.size(); i < size; i++) {
            mExpandList.add(false);
        }
    }


    public int getLastExpandPosition() {
        return mLastExpandPosition;
    }

    /**
     * Each annotated field must have a matching lookup in the injector class. bindView fills every
     * field, or throws if the row lacks one of the ids.
     */
    public static class ViewHolder {
        @InjectView(R.id.is_manager)
        public ImageView isManager;
        @InjectView(R.id.creator_username)
        public TextView creator;
        @InjectView(R.id.create_time)
        public TextView createTime;
        @InjectView(R.id.sport_sub_bg)
        public RelativeLayout subTitleBg;
        @InjectView(R.id.sport_sub_title)
        public TextView subTitle;
        @InjectView(R.id.venue_calender)
        public TextView time;
        @InjectView(R.id.is_book)
        public View isBook;
        @InjectView(R.id.game_location)
        public TextView location;
        @InjectView(R.id.game_price)
        public TextView price;
        @InjectView(R.id.activity_layout)
        public View activityLayout;

        @InjectView(R.id.game_participate)
        public TextView participators;
        @InjectView(R.id.user_avatar)
        public ImageView user_avatar;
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

        /**
         * Called once per inflated row. The holder is then kept in the row's tag and reused, so
         * the lookups are not repeated when the row is recycled.
         */
        public void bindView(View root) {
            ButterKnife.inject(this, root);
        }
    }

    private Game game;
    private Blog blog;

    /**
     * Returns a bound row for position. A new row is inflated and gets a fresh holder stored as
     * its tag; a recycled row gets its holder back from the tag. At most one of loadGame or
     * loadBlog runs, and games take precedence when an item has both.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // With a null root, the row's top-level layout_ attributes are not resolved against
            // parent.
            convertView = mLayoutInflater.inflate(R.layout.item_recommend_game, null);
            mViewHolder = new ViewHolder();
            mViewHolder.bindView(convertView);
            convertView.setTag(mViewHolder);
            // The gray background fills the image area until a blog image loads.
            mViewHolder.mGameImg.setBackgroundColor(Res.getColor(R.color.light_gray));

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            mViewHolder.mGameImg.setTag(position);
            mViewHolder.mGameImg.setBackgroundColor(Res.getColor(R.color.light_gray));
           // Only a recycled row about to show a blog clears its counts and like icon. This is
           // needed because loadBlog writes the counts only when they are nonzero and swaps the
           // icon only when the blog is liked. Example: a row that showed 5 likes, rebound to a
           // blog with like_count 0, shows an empty count instead of 5.
           if (getItem(position).blogs != null) {
                mViewHolder.mTvPraise.setText("");
                mViewHolder.mTvReview.setText("");
                mViewHolder.mIvPraise.setImageResource(R.drawable.ic_praise);
            }
        }
        CircleContent mCircleContent = getItem(position);

        // Set for every row, fresh or recycled; loadBlog compares this tag with position before
        // choosing how to start the image load.
        mViewHolder.mGameImg.setTag(position);

        if (mCircleContent.games != null) {
            loadGame(mCircleContent, position);
        } else if (mCircleContent.blogs != null) {
            loadBlog(mCircleContent, position);
        }

        return convertView;
    }

    private void loadGame(CircleContent mCircleContent, final int position) {

        // game is a shared field holding the game bound last. The click listeners below therefore
        // look the item up again by position instead of using it.
        game = mCircleContent.games;

        if (game != null) {
            if (game.creator != null) {

                // Official creators get the badge. Visibility is set in both branches because the
                // row may be recycled from one that showed the badge.
                if (game.creator.isOfficial) {
                    mViewHolder.isManager.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.isManager.setVisibility(View.GONE);
                }
            } else {

                // With no creator, the name and avatar below are left untouched.
                mViewHolder.recommendLayout.setBackgroundResource(R.color.transparent);
                mViewHolder.isManager.setVisibility(View.GONE);
            }
            // Game rows show the information block and hide the blog image and the action bar.
            mViewHolder.mInformationLayout.setVisibility(View.VISIBLE);
            mViewHolder.mTransmitLayout.setVisibility(View.GONE);
            mViewHolder.mGameImg.setVisibility(View.GONE);
            if (game.creator != null) {
                if (game.creator.name != null) {
                    mViewHolder.creator.setText(game.creator.name);
                }

                if (game.creator.avatarUrl != null) {
                    imageLoader.displayImage(game.creator.avatarUrl, mViewHolder.user_avatar, options);
                } else {
                    mViewHolder.user_avatar.setImageResource(R.drawable.default_avatar);
                }
            }
            // The name and its divider line are toggled together, so no stray divider remains when
            // the name is hidden.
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
            if (game.datePlay != null)
                mViewHolder.createTime.setText(" " + DateUtils.getTimeSince(game.datePlay.createTime));
            mViewHolder.createTime.setTextColor(Res.getColor(R.color.light_blue_color));

            mViewHolder.creator.setTextColor(Res.getColor(R.color.bg_color));
            mViewHolder.comment.setTextColor(Res.getColor(R.color.bg_color));
            mViewHolder.location.setTextColor(Res.getColor(R.color.light_blue_color));
            mViewHolder.price.setTextColor(Res.getColor(R.color.light_blue_color));
            mViewHolder.time.setTextColor(Res.getColor(R.color.light_blue_color));
            mViewHolder.participators.setTextColor(Res.getColor(R.color.light_blue_color));
            Drawable drawLeft = getContext().getResources().getDrawable(R.drawable.common_ic_time);
            // When compareDate returns false, the time line shows the end icon with blank text;
            // otherwise the start/end range is formatted.
            if (!(DateUtils.compareDate(game.endTime))) {
                final Drawable drawRight = getContext().getResources().getDrawable(R.drawable.ic_end);
                mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(drawLeft, null, drawRight, null);

                mViewHolder.time.setText(" ");

            } else {
                // The detailed format is used only when the start's month and day are both not
                // earlier than the end's, as for a game that starts and ends on the same day. A
                // game starting on the 10th of one month and ending on the 5th of the next fails
                // the month test and is formatted by getDate.
                if (DateUtils.getMonth(game.startTime) >= DateUtils.getMonth(game.endTime) && DateUtils.getDay(game.startTime) >= DateUtils.getDay(game.endTime)) {
                    mViewHolder.time.setText(" " + DateUtils.getDetailShowTimeWithoutWeek(game.startTime, game.endTime));

                } else {
                    mViewHolder.time.setText(" " + DateUtils.getDate(game.startTime, game.endTime));
                }
                mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(drawLeft, null, null, null);
            }
            if (game.datePlay != null) {

                // A free game shows the tip_price text with 0 and only the gold icon. A paid game
                // also gets a pay-type icon on the right, chosen by UserUtils.setPayTypeIntShort
                // from payType.
                if (game.datePlay.perPrice == 0) {
                    Drawable drawableLeft2 = getContext().getResources().getDrawable(R.drawable.common_ic_gold_s);
                    mViewHolder.price.setCompoundDrawablesWithIntrinsicBounds(drawableLeft2, null, null, null);
                    mViewHolder.price.setText(" " + Res.getString(R.string.tip_price, 0) + " ");
                } else {
                    mViewHolder.price.setText(" " + Res.getString(R.string.tip_price, game.datePlay.perPrice) + " ");
                    Drawable drawableLeft2 = getContext().getResources().getDrawable(R.drawable.common_ic_gold_s);
                    Drawable drawable = getContext().getResources().getDrawable(UserUtils.setPayTypeIntShort(game.datePlay.payType));
                    mViewHolder.price.setCompoundDrawablesWithIntrinsicBounds(drawableLeft2, null, drawable, null);

                }

                Drawable drawLefts = getContext().getResources().getDrawable(R.drawable.common_ic_people_gray);

                mViewHolder.participators.setCompoundDrawablesWithIntrinsicBounds(drawLefts, null, null, null);
                mViewHolder.participators.setCompoundDrawablesWithIntrinsicBounds(drawLefts, null, null, null);
                // A maxUsers of 0 means no limit. With 3 participants and maxUsers 0, the format
                // receives 3 and the msg_no_limit string; with maxUsers 8, it receives 3 and "8".
                mViewHolder.participators.setText(
                        new StringBuilder().
                                append(" ").
                                append(Res.getString(R.string.msg_participate_info_no,
                                        game.datePlay.participateCount,
                                        game.datePlay.maxUsers == 0 ? Res.getString(R.string.msg_no_limit) : String.valueOf(game.datePlay.maxUsers))).append(" ").toString());


                // Values other than 0 and 1 leave the join marker as the recycled row had it.
                if (game.datePlay.isParticipator == 0) {
                    mViewHolder.mJoinImg.setVisibility(View.INVISIBLE);
                } else if (game.datePlay.isParticipator == 1) {
                    mViewHolder.mJoinImg.setVisibility(View.VISIBLE);
                }


                if (game.datePlay.desc != null) {
                    mViewHolder.comment.setVisibility(View.VISIBLE);
                    // A pinned game (top == 1) gets an image span over a one-character string,
                    // covering index 0 to 1, followed by a space and the trimmed description.
                    if (game.top == 1) {
                        SpannableStringBuilder spanStringBuilder2 = new SpannableStringBuilder();
                        MyImageSpan mImageSpan = new MyImageSpan(getContext(), R.drawable.top);
                        SpannableString mSpannableString = new SpannableString(" ");
                        mSpannableString.setSpan(mImageSpan, mSpannableString.length() - 1, mSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanStringBuilder2.append(mSpannableString);
                        spanStringBuilder2.append(" " + game.datePlay.desc.trim());
                        mViewHolder.comment.setText(spanStringBuilder2);
                    } else {

                        mViewHolder.comment.setText(game.datePlay.desc.trim());
                    }

                } else {
                    mViewHolder.comment.setVisibility(View.GONE);
                }
            }
            // Without a venue, the free-text address is shown and the booking marker is hidden;
            // with one, the venue name is shown alongside the marker.
            if (game.venue == null) {

                mViewHolder.isBook.setVisibility(View.GONE);
                mViewHolder.location.setText(" " + game.address);

            } else {
                mViewHolder.isBook.setVisibility(View.VISIBLE);
                mViewHolder.location.setText(" " + game.venue.name);

            }

            UserUtils.setSportType(game.sportsType, mViewHolder.subTitleBg, mViewHolder.subTitle);


            // A true flag makes the activity layout INVISIBLE, so it keeps its space in the row
            // rather than collapsing.
            boolean isExpand = mExpandList.get(position);
            if (isExpand) {
                mViewHolder.activityLayout.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.activityLayout.setVisibility(View.VISIBLE);
            }

            // Listeners are replaced on every bind and fetch the item by position at click time,
            // so a recycled view opens the creator of the row it now shows.
            mViewHolder.creator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UiUtils.showUserInfoActivity(mContext,
                            getItem(position).games.creator);

                }
            });
            mViewHolder.user_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.showUserInfoActivity(mContext,
                            getItem(position).games.creator);

                }
            });
        }
    }


    /**
     * Binds a blog row. It records the blog in map, switches the row to the blog layout, and sizes
     * and loads the image. It then fills in the text and counts, followed by the circle name,
     * time, like state, and the like, comment, share and profile handlers.
     */
    private void loadBlog(CircleContent mCircleContent, final int position) {


        mViewHolder.mGameImg.setBackgroundColor(Res.getColor(R.color.light_gray));
        blog = mCircleContent.blogs;
        // Recorded before the null check. The comment and share handlers below read this entry
        // rather than the blog field.
        map.put(position, blog);
        if (blog != null) {

            mViewHolder.user_avatar.setImageResource(R.drawable.default_avatar);
            mViewHolder.mJoinImg.setVisibility(View.INVISIBLE);
            mViewHolder.isBook.setVisibility(View.GONE);
            mViewHolder.mTransmitLayout.setVisibility(View.VISIBLE);
            mViewHolder.mInformationLayout.setVisibility(View.GONE);
            mViewHolder.mGameImg.setVisibility(View.VISIBLE);
            // A zero count leaves the text as it is; on recycled rows, the reset in getView has
            // already emptied it.
            if (blog.like_count != 0) {
                mViewHolder.mTvPraise.setText("" + blog.like_count);
            }
            if (blog.comment_count != 0) {
                mViewHolder.mTvReview.setText("" + blog.comment_count);
            }
            // The image view is resized from the original dimensions before the load starts, so
            // its layout size is fixed before any bitmap is set.
            if (blog.image != null) {
                if (blog.image.original != null) {
                    initMessageLayout(mViewHolder.mGameImg, blog.image.original.width, blog.image.original.height);
                }
            }
            if (blog.content != null) {
                // Whitespace-only content hides the text view. A pinned blog gets the same
                // image-span prefix as a pinned game, but here the content is appended untrimmed.
                if (blog.content.trim().length() > 0) {
                    mViewHolder.comment.setVisibility(View.VISIBLE);
                    if (blog.top == 1) {
                        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();
                        MyImageSpan mImageSpan = new MyImageSpan(getContext(), R.drawable.top);
                        SpannableString mSpannableString = new SpannableString(" ");
                        mSpannableString.setSpan(mImageSpan, mSpannableString.length() - 1, mSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanStringBuilder.append(mSpannableString);
                        spanStringBuilder.append(" " + blog.content);
                        mViewHolder.comment.setText(spanStringBuilder);
                    } else {
                        mViewHolder.comment.setText(blog.content);
                    }
                } else {
                    mViewHolder.comment.setVisibility(View.GONE);
                }
            } else {
                mViewHolder.comment.setVisibility(View.GONE);

            }


            if (blog.image != null) {
                if (blog.image.original != null) {
                    // Compares the position tag set in getView with this position. On a match, the
                    // view is captured in a final local so the callbacks update that exact
                    // ImageView, and the URL is read from the item at the tag's position.
                    if (mViewHolder.mGameImg.getTag() != null && (int) mViewHolder.mGameImg.getTag() == position) {
                        int tag = (int) mViewHolder.mGameImg.getTag();
                        final ImageView gameImg = mViewHolder.mGameImg;

                        imageLoader.displayImage(getItem(tag).blogs.image.original.url, mViewHolder.mGameImg, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                gameImg.setBackgroundColor(Res.getColor(R.color.light_gray));
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                gameImg.setBackgroundColor(Res.getColor(R.color.light_gray));
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // FIT_XY stretches the bitmap to the size set earlier by
                                // initMessageLayout.
                                gameImg.setImageBitmap(loadedImage);
                                gameImg.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                gameImg.setBackgroundColor(Res.getColor(R.color.light_gray));
                            }
                        });
                    } else {

                        imageLoader.displayImage(blog.image.original.url, mViewHolder.mGameImg, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                mViewHolder.mGameImg.setBackgroundColor(Res.getColor(R.color.light_gray));
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                mViewHolder.mGameImg.setBackgroundColor(Res.getColor(R.color.light_gray));
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                mViewHolder.mGameImg.setImageBitmap(loadedImage);
                                mViewHolder.mGameImg.setScaleType(ImageView.ScaleType.FIT_XY);

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                mViewHolder.mGameImg.setBackgroundColor(Res.getColor(R.color.light_gray));

                            }
                        });

                    }
                } else {

                    // An image without original data hides the image view, as does a blog with no
                    // image at all.
                    mViewHolder.mGameImg.setVisibility(View.GONE);
                }
            } else {
                mViewHolder.mGameImg.setVisibility(View.GONE);
            }

            mViewHolder.creator.setText(blog.creator.name);

            if (blog.creator.avatarUrl != null) {
                // Captured so the load callbacks write to this same avatar view; both start and
                // failure show the default avatar.
                final ImageView avatarImg = mViewHolder.user_avatar;

                imageLoader.displayImage(blog.creator.avatarUrl, mViewHolder.user_avatar, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        avatarImg.setImageResource(R.drawable.default_avatar);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        avatarImg.setImageResource(R.drawable.default_avatar);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        avatarImg.setImageBitmap(loadedImage);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // the view was bound to another row; that row's load sets it
                    }
                });
            } else {

                mViewHolder.user_avatar.setImageResource(R.drawable.default_avatar);
            }

        }
        if (showCircleName != -1) {
            if (blog.circleName != null) {
                mViewHolder.mCircleName.setVisibility(View.VISIBLE);
                mViewHolder.mCirlceLine.setVisibility(View.VISIBLE);
                mViewHolder.mCircleName.setText(blog.circleName);
            } else {
                mViewHolder.mCircleName.setVisibility(View.GONE);
                mViewHolder.mCirlceLine.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.mCircleName.setVisibility(View.GONE);
            mViewHolder.mCirlceLine.setVisibility(View.GONE);

        }
        // Blog rows take their time from blog.createTime, whereas game rows use
        // datePlay.createTime.
        if (blog.createTime != null) {
            mViewHolder.createTime.setText(" " + DateUtils.getTimeSince(blog.createTime));
        }

        mViewHolder.createTime.setTextColor(Res.getColor(R.color.light_blue_color));

        mViewHolder.creator.setTextColor(Res.getColor(R.color.bg_color));
        mViewHolder.comment.setTextColor(Res.getColor(R.color.bg_color));
        // Only the liked state sets the filled icon. The unliked icon comes from the layout, or
        // from the reset in getView on recycled rows.
        if (blog.has_liked)
            mViewHolder.mIvPraise.setImageResource(R.drawable.ic_praise_h);
        // Reads has_liked from the item at click time. After a like succeeds and the list rebinds,
        // the next tap on this row cancels it.
        mViewHolder.mBtnPraise.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItem(position).blogs.has_liked) {
                            postCancelPraise(position);
                        } else {
                            postPraise(position);
                        }
                    }
                }
        );
        mViewHolder.mBtnComments.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengClickHelper.onEvent(getContext(), "20601");
                        blog = map.get(position);
                        // With a circle, its admins list is passed too. The blog is reloaded from
                        // map because the blog field has been overwritten by rows bound later.
                        if (blog != null && mCircle != null) {

                            UiUtils.showBlogActivity(mContext, blog, position, mCircle.admins, 1);
                        } else {

                            UiUtils.showBlogActivity(mContext, blog, position, 1);
                        }

                    }
                }
        );
        mViewHolder.mBtnCreateImg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UmengClickHelper.onEvent(getContext(), "20701");
                        blog = map.get(position);
                        if (blog != null) {

                            mBlogSharedUtils.showPopupWindow(blog);
                        }
                    }
                }
        );

        if ((getItem(position) != null) && getItem(position).blogs != null && getItem(position).blogs.creator != null) {

            mViewHolder.user_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.showUserInfoActivity(mContext,
                            getItem(position).blogs.creator);

                }
            });
            mViewHolder.creator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.showUserInfoActivity(mContext,
                            getItem(position).blogs.creator);

                }
            });
        }

        // The badge follows the creator's isOfficial flag; with no creator, its visibility is left
        // as it was.
        if (blog.creator != null) {

            if (blog.creator.isOfficial) {
                mViewHolder.isManager.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.isManager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scales the image view so its longer side is two fifths of Constants.SCREEN_WIDTH and the
     * other side keeps the aspect ratio. With a screen width of 1080, the long side is 432. An
     * 800x400 image (ratio 2) becomes 432x216, and a 300x600 image becomes 216x432. A square image
     * takes the else branch and becomes 432x432.
     */
    private void initMessageLayout(ImageView mGameImg, float width, float height) {

        float new_width, new_height;
        // Float division. A height of 0 with a positive width gives an infinite ratio and a
        // computed height of 0. Width and height both 0 give NaN, which takes the else branch and
        // yields width 0 and height 432.
        if (width / height > 1) {
            new_width = ((Constants.SCREEN_WIDTH / 5) * 2);
            new_height = new_width / (float) (width / height);
        } else {
            new_height = ((Constants.SCREEN_WIDTH / 5) * 2);
            new_width = new_height * (float) (width / height);
        }

        // The existing layout params are changed and then set back, which makes the view request a
        // new layout with the new size.
        ViewGroup.LayoutParams lp = mGameImg.getLayoutParams();
        lp.width =  (int) new_width;
        lp.height =  (int) new_height;

        mGameImg.setBackgroundColor(Res.getColor(R.color.light_gray));
        mGameImg.setLayoutParams(lp);
    }

    /**
     * Sends a like for the blog at position. Only a true result marks the blog liked, adds one to
     * like_count and rebinds the list; a false result leaves the row unchanged, and a failure goes
     * to ErrorHandler. Example: like_count 4 becomes 5, and the icon switches to the liked one on
     * rebind.
     */
    public void postPraise(final int position) {
        TaskController.getInstance().postPraise(getItem(position).blogs.getId(),
                new TaskExecutor.TaskCallback<Boolean>() {
                    @Override
                    public void onTaskSuccess(Boolean aBoolean, Bundle extras, Object object) {
                        if (aBoolean) {
                            getItem(position).blogs.has_liked = true;
                            getItem(position).blogs.like_count = getItem(position).blogs.like_count + 1;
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
     * Mirror of postPraise: a true result clears has_liked and subtracts one from like_count, so 5
     * becomes 4. From 1 the count drops to 0, and the rebound row shows no number.
     */
    public void postCancelPraise(final int position) {
        TaskController.getInstance().postCancelPraise(getItem(position).blogs.getId(),
                new TaskExecutor.TaskCallback<Boolean>() {
                    @Override
                    public void onTaskSuccess(Boolean aBoolean, Bundle extras, Object object) {
                        if (aBoolean) {
                            getItem(position).blogs.has_liked = false;
                            getItem(position).blogs.like_count = getItem(position).blogs.like_count - 1;
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable e, Bundle extras) {
                        ErrorHandler.handleException(e);
                    }
                }, mContext);
    }


}
