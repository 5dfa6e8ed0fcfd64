/*
 * Fills each row of a list of users who joined an activity, and offers a call-or-message dialog
 * for a row's phone number. getView inflates item_join_user once per new row, binds its views into
 * a ViewHolder kept as the row's tag, and on every call resets and rebinds those views from the
 * User at that position. Three constructor flags steer each row: type shows or hides the phone
 * button and ID number, realName decides whether a masked ID number is shown, and rule decides
 * whether the team name is shown. A phone tap goes through showMessageDialog, which keeps one
 * builder between taps. A tap on the avatar or name opens the user's info screen.
 */
package com.we.tennis.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.User;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.CircleImageView;

public class JoinUserActivityAdapter extends BaseArrayAdapter<User> {

    public Activity context;
    /**
     * Starts at -1, but the constructor always overwrites it. Only 1 and 2 change the phone button
     * and ID number; any other value leaves them as they were last bound.
     */
    private int type = -1;
    private int realName;
    private User user = null;
    /**
     * builder and mMessageDialog are created on the first phone tap and reused by each later one.
     */
    AlertDialog.Builder builder = null;
    ImageLoader imageLoader = null;
    DisplayImageOptions displayImageOptions = null;
    public AlertDialog mMessageDialog;
    /**
     * Holds the holder of whichever row getView bound last, so it is shared across calls and does
     * not belong to one row.
     */
    ViewHolder viewHolder = null;
    private int rule;

    /**
     * @param context
     * @param type     为1时显示电话按钮，为2时隐藏电话和身份证号
     * @param realName 为1时显示打码后的身份证号
     * @param rule     为2时显示队名
     */
    public JoinUserActivityAdapter(Activity context, int type, int realName, ImageLoader imageLoader,
                                   DisplayImageOptions displayImageOptions, int rule) {
        this.context = context;
        this.type = type;
        this.realName = realName;
        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
        this.rule = rule;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and bound once, and its holder is kept as the row's tag. A
        // recycled row gets its holder back from the tag, and its avatar is reset so the previous
        // user's picture does not stay while the new one loads.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_join_user, null);
            ButterKnife.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.userAvatar.setImageResource(R.drawable.default_avatar);
        }
        // These resets run on every call, because a recycled row may still carry state from
        // another user.
        viewHolder.verticalLine.setVisibility(View.GONE);
        user = getItem(position);
        viewHolder.orderTime.setTextColor(Res.getColor(R.color.gray3));
        if (user != null) {
            if (type == 1) {
                viewHolder.userPhone.setVisibility(View.VISIBLE);
                // With realName 1 the number is masked by getIDCard, and a missing number clears
                // and hides the field. Any other realName hides it.
                if (realName == 1) {
                    if (user.userIdCard != null) {
                        viewHolder.mUserIdCard.setText(getIDCard(user.userIdCard));
                        viewHolder.mUserIdCard.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mUserIdCard.setText("");
                        viewHolder.mUserIdCard.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.mUserIdCard.setVisibility(View.GONE);
                }
            } else if (type == 2) {
                viewHolder.userPhone.setVisibility(View.GONE);
                viewHolder.mUserIdCard.setVisibility(View.GONE);
            }
            // The age badge shows only when gender is set. Its background is still picked below
            // from isMale in either case.
            if (user.gender == null) {
                viewHolder.userAgeLayout.setVisibility(View.GONE);
            } else {
                viewHolder.userAgeLayout.setVisibility(View.VISIBLE);
            }
            if (user.isMale()) {
                viewHolder.userAgeLayout.setBackgroundResource(R.drawable.bg_user_info_gender_male);
            } else {
                viewHolder.userAgeLayout.setBackgroundResource(R.drawable.bg_user_info_gender_female);
            }
                // Every row hides the confirm layout and shows the age.
                viewHolder.isConfirmLayout.setVisibility(View.GONE);
                viewHolder.userAge.setVisibility(View.VISIBLE);
            // With rule 2 the team name shows when present and hides when null. Other rules leave
            // the team name view unchanged.
            if (rule == 2) {
                if (user.teamName != null) {
                    viewHolder.mUserTeamName.setVisibility(View.VISIBLE);
                    viewHolder.mUserTeamName.setText(user.teamName);
                } else {
                    viewHolder.mUserTeamName.setVisibility(View.GONE);
                }
            }
            if (String.valueOf(user.getAge()) == null) {
                viewHolder.userAge.setText(String.valueOf(0));
            } else {
                viewHolder.userAge.setText(String.valueOf(user.getAge()));
            }
            viewHolder.userName.setText(user.name);
            // Each listener captures position and calls getItem again at tap time. It does not
            // read the user field, which by then holds whichever row was bound last.
            viewHolder.userPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMessageDialog(getItem(position).telephone);
                }
            });
            // participatedTime is formatted by DateUtils.getTimeSince, and a null time clears the
            // text.
            if (user.participatedTime != null) {
                viewHolder.orderTime.setText(DateUtils
                        .getTimeSince(user.participatedTime));
            } else {
                viewHolder.orderTime.setText("");
            }
            // Only "f" and "m" pick a gender icon; any other value sets none.
            if (user.gender != null) {
                if (user.gender.equals("f")) {
                    viewHolder.userGenderImg.setImageResource(R.drawable.ic_female);
                } else if (user.gender.equals("m")) {
                    viewHolder.userGenderImg.setImageResource(R.drawable.ic_male);
                }
            }
            // A null avatarUrl shows the default avatar. Otherwise the image loader fills the
            // view, using the options passed to the constructor.
            if (user.avatarUrl != null) {
                imageLoader.displayImage(user.avatarUrl, viewHolder.userAvatar, displayImageOptions);
            } else {
                viewHolder.userAvatar.setImageResource(R.drawable.default_avatar);
            }
            viewHolder.userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info screen opens only for users with a non-null, positive id.
                    if (getItem(position).id != null && getItem(position).id > 0) {
                        UiUtils.showUserInfoActivity(context, getItem(position));
                    }
                }
            });
            viewHolder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position).id != null && getItem(position).id > 0) {
                        UiUtils.showUserInfoActivity(context, getItem(position));
                    }
                }
            });
        }
        return convertView;
    }


    public class ViewHolder {
        @InjectView(R.id.user_img)
        CircleImageView userAvatar;
        @InjectView(R.id.user_name)
        TextView userName;
        @InjectView(R.id.user_age)
        TextView userAge;
        @InjectView(R.id.user_create_time)
        TextView orderTime;
        @InjectView(R.id.item_user_info_gender_img)
        ImageView userGenderImg;
        @InjectView(R.id.item_user_gender_bg)
        LinearLayout userAgeLayout;
        @InjectView(R.id.user_info_circle_name)
        TextView mUserTeamName;
        //打手机
        @InjectView(R.id.img_phone)
        public ImageButton userPhone;
        //身份证号码
        @InjectView(R.id.user_info_id_card)
        TextView mUserIdCard;
        @InjectView(R.id.is_confirm_layout_activity)
        LinearLayout isConfirmLayout;
        @InjectView(R.id.user_info_lines)
        View verticalLine;
    }

    /**
     * The first call builds the builder with the number as title, the message_way items and a
     * click handler, then creates and shows the dialog. Later calls reuse that builder: they give
     * it new items bound to the new number and a new title, then create and show a fresh dialog.
     * Each tap therefore acts on the number it was shown for.
     */
    private void showMessageDialog(final String phone) {
        if (mMessageDialog == null) {
            builder = new AlertDialog.Builder(context);
            builder.setTitle(phone);
            builder.setItems(R.array.array_message_way, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 logs a call event and passes the number to Utils.callDial.
                            // Item 1 logs a message event and passes it to Utils.callMSM with
                            // empty text. Other indexes do nothing.
                            switch (which) {
                                case 0:
                                    UmengClickHelper.onEvent(context, "kTryCallOwnerEvent");
                                    Utils.callDial(context, phone);
                                    break;
                                case 1:
                                    UmengClickHelper.onEvent(context, "kTrySendMessageOwnerEvent");
                                    Utils.callMSM(context, "", phone);
                                    break;
                            }
                        }
                    }
            );
            mMessageDialog = builder.create();
            mMessageDialog.show();
        } else {
            mMessageDialog.setTitle(phone);
            builder.setItems(R.array.array_message_way, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    UmengClickHelper.onEvent(context, "kTryCallOwnerEvent");
                                    Utils.callDial(context, phone);
                                    break;
                                case 1:
                                    UmengClickHelper.onEvent(context, "kTrySendMessageOwnerEvent");
                                    Utils.callMSM(context, "", phone);
                                    break;
                            }
                        }
                    }
            );
            // 已创建的对话框不会读取新的选项，需用当前号码重新创建
            builder.setTitle(phone);
            mMessageDialog = builder.create();
            mMessageDialog.show();
        }
    }

    /**
     * Masks an 18-character number: it keeps characters 0-3, 6-11 and 14-17 and puts "**" and
     * "***" where positions 4-5 and 12-13 were. For example, 123456789012345678 becomes
     * 1234**789012***5678. Any other length, 15 included, returns null. getView only calls this
     * with a non-null string.
     */
    private String getIDCard(String IDCard) {
        String newIDCard = null;
        if (IDCard.length() == 18) {
            String idHeard = IDCard.substring(0, 4);
            String encryptionHeader = "**";
            String encryptionLaster = "***";
            String idMiddle = IDCard.substring(6, 12);
            String IDLast = IDCard.substring(14, 18);
            newIDCard = idHeard + encryptionHeader + idMiddle + encryptionLaster + IDLast;
        } else if (IDCard.length() == 15) {
            //15位旧身份证号不处理
        }
        return newIDCard;
    }
}
