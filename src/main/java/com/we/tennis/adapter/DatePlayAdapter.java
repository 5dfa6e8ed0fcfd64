/*
 * Renders a list of Game items as rows of the item_recommend_game layout. getView reuses rows
 * through a ViewHolder kept in each row's tag and stores the current holder in the shared field
 * mViewHolder. loadNormalGame then fills that holder from the item: creator, circle, time range,
 * price, participants, description and venue. A parallel list of expand flags grows by one false
 * entry for each item added through addAll, and each bind reads that flag by position to hide or
 * show the row's activity layout. Tapping the creator's name or avatar opens the user-info screen
 * for the item currently at that position.
 */
package com.we.tennis.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.we.tennis.model.Game;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.MyImageSpan;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collection;

public class DatePlayAdapter extends BaseArrayAdapter<Game> {

    /**
     * Loader used for creator avatars, together with the display options passed to the
     * constructor.
     */
    private ImageLoader imageLoader;

    private DisplayImageOptions options;

    /**
     * Shared across calls: getView sets it and loadNormalGame reads it, so loadNormalGame must
     * only run right after getView has pointed this at the row being bound.
     */
    private ViewHolder mViewHolder;

    /**
     * Activity used to start the user-info screen from the click listeners.
     */
    private Activity mContext;


    //是否是expand
    private ArrayList<Boolean> mExpandList;


    /**
     * The expand list starts empty, so expand flags only apply once items arrive through addAll.
     */
    public DatePlayAdapter(ImageLoader imageLoader, DisplayImageOptions options, Activity context) {
        this.imageLoader = imageLoader;
        this.options = options;
        mContext = context;
        mExpandList = new ArrayList<Boolean>();

    }

    /**
     * A new row is inflated only when there is no view to recycle; otherwise its holder is read
     * back from the tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters in the layout file are
            // not applied against the list.
            convertView = mLayoutInflater.inflate(R.layout.item_recommend_game, null);
            mViewHolder = new ViewHolder();
            mViewHolder.bindView(convertView);
            // Storing the holder as the tag is what lets the else branch below avoid looking the
            // views up again.
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The item is read fresh for each call, so a recycled row is always refilled from the item
        // at its current position.
        final Game item = getItem(position);

        // The row's position is kept on the game image view as its tag.
        mViewHolder.mGameImg.setTag(position);

        loadNormalGame(item, position);

        return convertView;
    }


    /**
     * Binds one item into mViewHolder. A null item skips everything, so the row keeps whatever its
     * views showed before.
     */
    private void loadNormalGame(final Game item, final int position) {
        if (item != null) {
            if (item.creator != null) {
                if (item.creator.isOfficial) {
                    mViewHolder.isManager.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.isManager.setVisibility(View.GONE);
                }
            } else {
                // Only when there is no creator is the content background set to transparent, and
                // the manager badge is hidden.
                mViewHolder.recommendLayout.setBackgroundResource(R.color.transparent);
                mViewHolder.isManager.setVisibility(View.GONE);
            }


            // These three visibilities are set the same way for every item, so this row always
            // shows the information block and never the forwarding block or the game image.
            mViewHolder.mInformationLayout.setVisibility(View.VISIBLE);
            mViewHolder.mTransmitLayout.setVisibility(View.GONE);
            mViewHolder.mGameImg.setVisibility(View.GONE);

            // The name and avatar change only when a creator exists; a null name leaves the text
            // as it was, and a null avatar URL falls back to the default picture.
            if (item.creator != null) {
                if (item.creator.name != null) {
                    mViewHolder.creator.setText(item.creator.name);
                }
                if (item.creator.avatarUrl != null) {
                    imageLoader.displayImage(item.creator.avatarUrl, mViewHolder.user_avatar, options);
                } else {
                    mViewHolder.user_avatar.setImageResource(R.drawable.default_avatar);
                }
            }

            // The circle name and its divider line are shown or hidden together.
            if (item.circleName != null) {
                mViewHolder.mCircleName.setVisibility(View.VISIBLE);
                mViewHolder.mCirlceLine.setVisibility(View.VISIBLE);
                mViewHolder.mCircleName.setText(item.circleName);
            } else {
                mViewHolder.mCircleName.setVisibility(View.GONE);
                mViewHolder.mCirlceLine.setVisibility(View.GONE);
            }
            if (item.datePlay != null) {
                mViewHolder.createTime.setText(DateUtils.getTimeSince(item.datePlay.createTime));
            }
            // Colours are reapplied on every bind, not once at inflation, so recycled rows always
            // end up with these values.
            mViewHolder.createTime.setTextColor(Res.getColor(R.color.light_blue_color));
            mViewHolder.creator.setTextColor(Res.getColor(R.color.bg_color));
            mViewHolder.comment.setTextColor(Res.getColor(R.color.bg_color));
            mViewHolder.location.setTextColor(Res.getColor(R.color.light_blue_color));
            mViewHolder.price.setTextColor(Res.getColor(R.color.light_blue_color));
            mViewHolder.time.setTextColor(Res.getColor(R.color.light_blue_color));
            mViewHolder.participators.setTextColor(Res.getColor(R.color.light_blue_color));
            Drawable draw_left = getContext().getResources().getDrawable(R.drawable.common_ic_time);

            // When DateUtils.compareDate(endTime) returns false, the row shows only the clock icon
            // with an end marker on the right, and the text is a single space.
            if (!DateUtils.compareDate(item.endTime)) {
                Drawable draw_right = getContext().getResources().getDrawable(R.drawable.ic_end2);
                mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(draw_left, null, draw_right, null);
                mViewHolder.time.setText(" ");
            } else {
                // The detailed form is used only when the start month and day are both at least
                // the end's. For a start on 5/3 and an end on 5/3, 5>=5 and 3>=3, so it is used;
                // for 5/3 to 5/4, 3>=4 fails and getDate is used instead. Both branches then set
                // just the clock icon, which clears the end marker from a recycled row.
                if (DateUtils.getMonth(item.startTime) >= DateUtils.getMonth(item.endTime) && DateUtils.getDay(item.startTime) >= DateUtils.getDay(item.endTime)) {
                    mViewHolder.time.setText(DateUtils.getDetailShowTimeWithoutWeek(item.startTime, item.endTime));
                } else {
                    mViewHolder.time.setText(DateUtils.getDate(item.startTime, item.endTime));
                }
                mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(draw_left, null, null, null);
            }
            if (item.datePlay != null) {
                // A zero price shows the gold icon and formats the tip with 0; any other price
                // also shows a pay-type icon on the right, chosen by UserUtils.setPayTypeIntShort.
                if (item.datePlay.perPrice == 0.0) {
                    Drawable draw_ic_gold = getContext().getResources().getDrawable(R.drawable.common_ic_gold_s);
                    mViewHolder.price.setCompoundDrawablesWithIntrinsicBounds(draw_ic_gold, null, null, null);
                    mViewHolder.price.setText(" " + Res.getString(R.string.tip_price, 0) + " ");
                } else {
                    mViewHolder.price.setText(" " + Res.getString(R.string.tip_price, item.datePlay.perPrice) + " ");
                    Drawable draw_ic_gold = getContext().getResources().getDrawable(R.drawable.common_ic_gold_s);
                    Drawable draw_ic_wx = getContext().getResources().getDrawable(UserUtils.setPayTypeIntShort(item.datePlay.payType));
                    mViewHolder.price.setCompoundDrawablesWithIntrinsicBounds(draw_ic_gold, null, draw_ic_wx, null);
                }
                Drawable draw_left_people = getContext().getResources().getDrawable(R.drawable.common_ic_people_gray);

                // The people icon is set only when both the limit and the count are above zero.
                if (item.datePlay.maxUsers > 0 && item.datePlay.participateCount > 0) {
                    mViewHolder.participators.setCompoundDrawablesWithIntrinsicBounds(draw_left_people, null, null, null);
                }
                // The count comes first and the limit second. A limit of 0 is shown as the
                // no-limit string, so 3 participants with maxUsers 0 format as (3, no-limit text),
                // while maxUsers 8 formats as (3, "8").
                mViewHolder.participators.setText(" " + Res.getString(R.string.msg_participate_info_no, item.datePlay.participateCount,
                        (item.datePlay.maxUsers == 0 ? Res.getString(R.string.msg_no_limit) : String.valueOf(item.datePlay.maxUsers))) + " ");

                // INVISIBLE keeps the marker's space in the layout. Values other than 0 and 1
                // leave the visibility as it was.
                if (item.datePlay.isParticipator == 0) {
                    mViewHolder.mJoinImg.setVisibility(View.INVISIBLE);
                } else if (item.datePlay.isParticipator == 1) {
                    mViewHolder.mJoinImg.setVisibility(View.VISIBLE);
                }

                if (item.datePlay.desc != null) {
                    mViewHolder.comment.setVisibility(View.VISIBLE);
                    // For a top item, an image span replaces a one-character placeholder at index
                    // 0, and a space and the trimmed description follow it. The span is
                    // INCLUSIVE_EXCLUSIVE over that single character only.
                    if (item.top == 1) {
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        MyImageSpan span = new MyImageSpan(getContext(), R.drawable.top);
                        SpannableString ss = new SpannableString(" ");
                        ss.setSpan(span, ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        sb.append(ss);
                        sb.append(" " + item.datePlay.desc.trim());
                        mViewHolder.comment.setText(sb);
                    } else {
                        mViewHolder.comment.setText(item.datePlay.desc.trim());
                    }
                } else {
                    mViewHolder.comment.setVisibility(View.GONE);
                }
            }
            // With no venue, the free-text address is shown and the booking marker is hidden; with
            // a venue, its name is shown instead.
            if (item.venue == null) {
                mViewHolder.isBook.setVisibility(View.GONE);
                mViewHolder.location.setText(" " + item.address);
            } else {
                mViewHolder.isBook.setVisibility(View.VISIBLE);
                mViewHolder.location.setText(" " + item.venue.name);
            }

            // The sport label and its background are both set by UserUtils from the sports type.
            UserUtils.setSportType(item.sportsType, mViewHolder.subTitleBg, mViewHolder.subTitle);

            // Indexes the expand list by position, so it needs one entry per row, as addAll
            // provides. An empty list skips this step and leaves the layout's visibility
            // unchanged.
            if (mExpandList != null && mExpandList.size() > 0) {
                boolean isExpand = mExpandList.get(position);
                if (isExpand) {
                    mViewHolder.activityLayout.setVisibility(View.INVISIBLE);
                } else {
                    mViewHolder.activityLayout.setVisibility(View.VISIBLE);
                }
            }

            // Each bind installs new listeners, replacing those from the row's previous item. The
            // listeners look up getItem(position) when clicked rather than capturing the item.
            mViewHolder.creator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.showUserInfoActivity(mContext, getItem(position).creator);
                }
            });

            mViewHolder.user_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.showUserInfoActivity(mContext, getItem(position).creator);
                }
            });

        }
    }

    /**
     * Appends one false for each element after the items are added, so items added through this
     * method line up with their expand flags by position.
     */
    @Override
    public void addAll(Collection<? extends Game> collection) {
        super.addAll(collection);
        int size = collection.size();

        if (mExpandList != null) {
            for (int i = 0; i < size; i++) {
                mExpandList.add(false);
            }
        }
    }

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

        /**
         * Bound to the calendar id; holds the activity's date range text and its icons.
         */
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

        /**
         * Bound to the recommend_content_img id, though it is used as a layout whose background is
         * changed.
         */
        @InjectView(R.id.recommend_content_img)
        public RelativeLayout recommendLayout;

        @InjectView(R.id.comment_transmit_layout)
        public LinearLayout mTransmitLayout;//消息的转发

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

        /**
         * Must run once per inflated row before any field is read; a required id missing from the
         * view makes injection throw IllegalStateException.
         */
        public void bindView(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Scales the image view so that its longer side is two fifths of the screen width and the
     * aspect ratio is kept. With a width of 1080, 1080/5*2 is 432 in integer division: an 800x400
     * image (ratio 2) becomes 432x216, and a 300x600 image (ratio 0.5) becomes 216x432.
     */
    private void initMessageLayout(ImageView image, int width, int height) {
        // Float division means a zero height gives Infinity, or NaN when both are zero, instead of
        // throwing. Infinity goes to the first branch with a height of 0, and NaN goes to the
        // second, where its width casts to 0.
        float ratioImage = (float) width / height;
        int w = Constants.SCREEN_WIDTH / 5 * 2;
        float new_width, new_height;
        if (ratioImage > 1) {
            new_width = w;
            new_height = new_width / ratioImage;
        } else {
            new_height = w;
            new_width = new_height * ratioImage;
        }
        ViewGroup.LayoutParams para = image.getLayoutParams();
        para.width = (int) new_width;
        para.height = (int) new_height;
        // The light grey background is visible while the view has no image content, and the new
        // size takes effect through setLayoutParams.
        image.setBackgroundColor(Res.getColor(R.color.light_gray));
        image.setLayoutParams(para);
    }
}
