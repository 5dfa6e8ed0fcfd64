/*
 * Feeds an expandable list of club members grouped by member type: an ordered list of type names
 * gives the groups, and each name keys a list of users in a map. Group rows show the type and,
 * except for the owner group, a member count. Child rows show the avatar, the name with a badge
 * for the owner or an admin, and the intro, and they reuse a ViewHolder. The first user under the
 * owner key decides whether the signed-in account is the owner, which shows an add button on rows
 * in the wait-verify group. Pressing that button posts an add request behind a progress dialog, a
 * long press posts the member as an event, and a tap opens the user's info screen.
 */
package com.we.tennis.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.model.Circle;
import com.we.tennis.model.CircleMemberList;
import com.we.tennis.model.ClubMember;
import com.we.tennis.model.User;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.CircleImageView;

import java.util.List;
import java.util.Map;

public class ClubMemberAdapter extends BaseExpandableListAdapter {

    /**
     * Keyed by the type strings held in mClubMemberType; isOwner reads the entry under the owner
     * string.
     */
    private Map<String, List<User>> mClubMemberInfo;
    /**
     * Sets group order: every group position is an index into this list.
     */
    private List<String> mClubMemberType;
    private LayoutInflater mInflater;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private Context mContext;
    private Activity mActivity;
    private Circle mCircle;
    /**
     * Replaced on each showProgressDialog call, so dismissDialog only closes the most recent
     * dialog.
     */
    private ProgressDialog mDialog;
    private long circleId;
    private int hotSize = -1;

    /**
     * The lists are stored by reference, not copied. context is used for inflating, badge spans,
     * dialogs and toasts, while context1 is the Activity handed to the user-info launcher.
     */
    public ClubMemberAdapter(Context context, List<String> circleTypeList,
                             Map<String, List<User>> circleInfoList, ImageLoader imageLoader, DisplayImageOptions options, Circle mCircle, Activity context1) {
        this.mClubMemberType = circleTypeList;
        this.mClubMemberInfo = circleInfoList;
        this.mInflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.options = options;
        this.mContext = context;
        this.mCircle = mCircle;
        this.mActivity = context1;
    }

    @Override
    public int getGroupCount() {
        // A null type list and an empty one both give zero groups.
        return mClubMemberType != null && mClubMemberType.size() > 0 ? mClubMemberType.size() : 0;
    }

    /**
     * A null map, or a null or empty type list, keeps the current data rather than clearing it, so
     * this method cannot empty the list; notifyDataSetChanged runs either way.
     */
    public void setList(Map<String, List<User>> circleInfoList, List<String> circleTypeList) {
        if (circleInfoList != null) {
            this.mClubMemberInfo = circleInfoList;
        }
        if (circleTypeList != null && circleTypeList.size() > 0) {
            this.mClubMemberType = circleTypeList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives zero when the type at this position is null or has no map entry; otherwise it
        // gives the size of that type's user list.
        return mClubMemberType.get(groupPosition) != null &&
                mClubMemberInfo.get(mClubMemberType.get(groupPosition)) != null ?
                mClubMemberInfo.get(mClubMemberType.get(groupPosition)).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mClubMemberType.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Nothing is checked here: the type must have a map entry, and childPosition must be
        // inside that entry's list.
        return mClubMemberInfo.get(mClubMemberType.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the first child of every group gets id 0; hasStableIds
        // returns false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, and a fresh group row is inflated on every call.
        View view = mInflater.inflate(R.layout.item_club_type_list, null);
        TextView tv_circle_type = (TextView) view.findViewById(R.id.tv_circle_type);
        String circle_type = mClubMemberType.get(groupPosition);

        // A null or empty type leaves the label unset. For example, a type holding three users
        // shows as "type(3)", while the owner group shows only its label.
        if (circle_type != null && !"".equals(circle_type)) {
            if (!circle_type.equals(Res.getString(R.string.owner))) {
                tv_circle_type.setText(circle_type + "(" + mClubMemberInfo.get(circle_type).size() + ")");
            } else {
                tv_circle_type.setText(circle_type);
            }
        }

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;
        // A new row gets a holder that ButterKnife binds and that is stored as the view's tag. A
        // recycled row gets its holder back from the tag, and its divider colour, add button and
        // intro are reset, because the code below sets these only in some cases.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_club_member, null);
            ButterKnife.inject(mViewHolder, convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            mViewHolder.line.setBackgroundColor(Res.getColor(R.color.line));
            mViewHolder.mBtnAdd.setVisibility(View.GONE);
            mViewHolder.mTvUserIntro.setText("");
        }

        // The last child gets a white divider; for example, childPosition 4 in a group of 5 users.
        if (mClubMemberInfo.get(mClubMemberType.get(groupPosition)).size() - 1 == childPosition) {
            mViewHolder.line.setBackgroundColor(Res.getColor(R.color.white));
        }

        final User user = mClubMemberInfo.get(mClubMemberType.get(groupPosition)).get(childPosition);
        if (user != null) {
            // Shown only when the signed-in account is the owner and the row is in the wait-verify
            // group.
            if (isOwner() && mClubMemberType.get(groupPosition).equals(Res.getString(R.string.wait_verify))) {
                mViewHolder.mBtnAdd.setVisibility(View.VISIBLE);
            }

            // Owner and admin names get a trailing space, then a one-character string whose span
            // draws the badge image in place of that character.
            if (mClubMemberType.get(groupPosition).equals(Res.getString(R.string.owner))) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.president, ImageSpan.ALIGN_BASELINE);
                SpannableString spannableString = new SpannableString(" ");
                // With the one-character string, start 0 and end 1 cover exactly that single
                // space.
                spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(user.name + " ");
                spannableStringBuilder.append(spannableString);
                mViewHolder.mTvUserName.setText(spannableStringBuilder);
            } else if (mClubMemberType.get(groupPosition).equals(Res.getString(R.string.admin))) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.admin, ImageSpan.ALIGN_BASELINE);
                SpannableString spannableString = new SpannableString(" ");
                spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(user.name + " ");
                spannableStringBuilder.append(spannableString);
                mViewHolder.mTvUserName.setText(spannableStringBuilder);
            } else {
                mViewHolder.mTvUserName.setText(user.name);
            }

            final ViewHolder holder = mViewHolder;
            // Tagging the button with the user lets the click handler read the user bound at the
            // last render; the lookup by captured positions below runs only if the tag is null.
            mViewHolder.mBtnAdd.setTag(mClubMemberInfo.get(mClubMemberType.get(groupPosition)).get(childPosition));
            mViewHolder.mBtnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user;
                    if (holder.mBtnAdd.getTag() != null) {
                        user = (User) holder.mBtnAdd.getTag();
                    } else {
                        user = mClubMemberInfo.get(mClubMemberType.get(groupPosition)).get(childPosition);
                    }
                    // Uses the circle passed to the constructor, so mCircle must be non-null by
                    // the time the button is pressed.
                    addToClub(mCircle.getId(), user.getId());
                }
            });

            // A null, empty or whitespace-only intro leaves the text as it is, which the recycling
            // branch has already cleared.
            if (user.intro != null && !"".equals(user.intro.trim())) {
                mViewHolder.mTvUserIntro.setText(user.intro.trim());
            }
            // Returns false, so the long press is not reported as consumed.
            mViewHolder.mLayoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClubMember mClubMember = new ClubMember();
                    mClubMember.setType(mClubMemberType.get(groupPosition));
                    mClubMember.setUser(user);
                    EventBusUtils.post(mClubMember);
                    return false;
                }
            });
            mViewHolder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the user up again by the group and child positions captured when the
                    // row was bound.
                    UiUtils.showUserInfoActivity(mActivity, mClubMemberInfo.get(mClubMemberType.get(groupPosition)).get(childPosition));
                }
            });

            // The avatar URL is kept in the image view's tag, so a row rebound to the same URL
            // skips reloading. A null or empty URL shows the default avatar.
            if (user.avatarUrl != null && !"".equals(user.avatarUrl)) {
                if (mViewHolder.mCover.getTag() == null || !user.avatarUrl.equals(mViewHolder.mCover.getTag().toString())) {
                    ImageLoader.getInstance().displayImage(user.avatarUrl, mViewHolder.mCover);
                }
            } else {
                mViewHolder.mCover.setImageResource(R.drawable.default_avatar);
            }

            // The URL is stored even when it is null, so the next bind that has a URL always loads
            // it.
            mViewHolder.mCover.setTag(user.avatarUrl);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The dialog is shown before the request and dismissed in both callbacks. A true result posts
     * an empty CircleMemberList event, while false only dismisses the dialog. On failure, the
     * add_fail toast is shown before the exception is passed to ErrorHandler.
     */
    public void addToClub(long circleId, long applyId) {
        showProgressDialog();
        TaskController.getInstance().postAddToClub(circleId, applyId, new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle extras, Object object) {
                dismissDialog();
                if (aBoolean) {
                    EventBusUtils.post(new CircleMemberList());
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                Toast.makeText(mContext, Res.getString(R.string.add_fail), Toast.LENGTH_SHORT).show();
                dismissDialog();
                ErrorHandler.handleException(e);
            }
        }, mContext);
    }

    /**
     * 当前用户是不是圈主
     */
    public boolean isOwner() {
        // Compares the signed-in account's user id with the id of the first user under the owner
        // key. A null map, or a missing or empty owner list, gives false.
        boolean flag;
        if (mClubMemberInfo == null) {
            flag = false;
        } else {
            List<User> owner = mClubMemberInfo.get(Res.getString(R.string.owner));
            if (owner != null && owner.size() > 0) {
                flag = TennisApplication.getApp().getAccountManager().getUserId() == owner.get(0).getId();
            } else {
                flag = false;
            }
        }

        return flag;
    }


    public void showProgressDialog() {
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage(Res.getString(R.string.submiting));
        // The dialog is cancelable, so the user can close it before the request finishes.
        mDialog.setCancelable(true);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    /**
     * Each field is filled from its annotation's view id when ButterKnife.inject runs in
     * getChildView.
     */
    public class ViewHolder {
        @InjectView(R.id.tv_user_name)
        public TextView mTvUserName;

        @InjectView(R.id.tv_user_intro)
        public TextView mTvUserIntro;

        @InjectView(R.id.cover)
        public CircleImageView mCover;

        @InjectView(R.id.line)
        public View line;

        @InjectView(R.id.btn_add)
        public Button mBtnAdd;

        @InjectView(R.id.layout_root)
        public RelativeLayout mLayoutRoot;
    }

}
