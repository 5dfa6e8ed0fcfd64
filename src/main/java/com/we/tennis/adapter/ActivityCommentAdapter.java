/*
 * Renders comment replies as list rows showing the author's avatar, name, time since posting and
 * reply text. Tapping the avatar or the name opens a user profile. Rows are recycled through a
 * ViewHolder stored as the view tag, and ButterKnife fills its fields. Replies that answer another
 * comment get an escaped, coloured "@name:" prefix built as HTML.
 */
package com.we.tennis.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.model.Reply;
import com.we.tennis.model.User;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.UiUtils;

public class ActivityCommentAdapter extends BaseArrayAdapter<Reply> {

    /**
     * An inner holder; its constructor binds the fields from the inflated row through the
     * generated injector.
     */
    public  class ViewHolder {

        public ViewHolder(View view) {

            ButterKnife.inject(this, view);

        }
        @InjectView(R.id.user_img)
        RoundedImageView userImg;

        @InjectView(R.id.user_name)
        TextView userName;

        @InjectView(R.id.user_create_time)
        TextView createTime;

        @InjectView(R.id.introduces_activity)
        EmojiconTextView introduces;

    }

/**
 * Shared across getView calls, so it always refers to the holder of the row bound most recently.
 * The click listeners therefore capture a local User instead of reading this field.
 */
private ViewHolder mViewHolder = null;
    private Activity activity;
    ImageLoader imageLoader = null;
    DisplayImageOptions displayImageOptions = null;
    public ActivityCommentAdapter(Activity activity,ImageLoader imageloader,DisplayImageOptions displayImageOptions) {
        this.activity = activity;
        this.imageLoader = imageloader;
        this.displayImageOptions = displayImageOptions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.frag_comment_user_info, null);

            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            // On a recycled row the avatar is reset to the default, so the previous row's image
            // does not stay visible while the new one loads.
            mViewHolder.userImg.setImageResource(R.drawable.default_avatar);
        }
        final Reply reply = getItem(position);
        if(reply!= null){
            mViewHolder.userName.setText(reply.userName);
            mViewHolder.createTime.setText(DateUtils.getTimeSince(reply.createTime));
            //display avata
            imageLoader.displayImage(reply.userAvatarUrl, mViewHolder.userImg, displayImageOptions);

            // A commentId of -1 marks a top-level reply shown as plain text; any other value adds
            // the replied-to user's name in front of the body.
            if(reply.commentId!=-1){
                // user-supplied text is escaped so it is shown as typed, not parsed as markup
                Spanned ret = Html
                        .fromHtml("<font color='#fb0158'>" + "@"+ escapeHtml(reply.commentUserName) + ":" + "</font>" + escapeHtml(reply.body));
                mViewHolder.introduces.setText(ret);
            }else{
                mViewHolder.introduces.setText(reply.body);
            }

            // A new User is built for each row and carries only the id, name and avatar needed by
            // the profile screen.
            final User user = new User();
            user.id = reply.userId;
            user.name = reply.userName;
            user.avatarUrl = reply.userAvatarUrl;

            mViewHolder.userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the tapped author is the signed-in account, the full account user is
                    // passed instead of the three-field copy.
                    if(user.id == TennisApplication.getApp().getAccountManager().getUser().id){
                        UiUtils.showUserInfoActivity(ActivityCommentAdapter.this.activity,TennisApplication.getApp().getAccountManager().getUser());
                    }else{
                        UiUtils.showUserInfoActivity(ActivityCommentAdapter.this.activity,user);
                    }
                }
            });
            mViewHolder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the same rule as the avatar click.
                    if(user.id == TennisApplication.getApp().getAccountManager().getUser().id){
                        UiUtils.showUserInfoActivity(ActivityCommentAdapter.this.activity,TennisApplication.getApp().getAccountManager().getUser());
                    }else{
                        UiUtils.showUserInfoActivity(ActivityCommentAdapter.this.activity,user);
                    }

                }
            });

        }
        return convertView;
    }

    /**
     * HTML-escapes text so markup characters in names or bodies are shown literally; for example,
     * "<b>" is displayed as typed. A null value becomes the literal text "null".
     */
    private static String escapeHtml(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }


}
