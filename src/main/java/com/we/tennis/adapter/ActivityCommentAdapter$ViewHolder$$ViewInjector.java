/*
 * Binds the four views of a comment row to the ViewHolder fields by id, looking each one up
 * through the ButterKnife finder in the given source. Every id is required: a missing view stops
 * injection with an IllegalStateException naming the field, and fields bound before it stay set.
 * reset clears the same four fields to null.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.we.tennis.R;

public class ActivityCommentAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ActivityCommentAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findById(source, R.id.user_img);
        // Each check runs before its cast, so a missing view is reported by field name rather than
        // failing later with a null reference.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493289' for field 'userImg' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The casts assume the layout uses these widget types; a different type fails with a
        // ClassCastException.
        target.userImg = (RoundedImageView) view;
        view = finder.findById(source, R.id.user_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493290' for field 'userName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.userName = (TextView) view;
        view = finder.findById(source, R.id.user_create_time);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493295' for field 'createTime' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.createTime = (TextView) view;
        view = finder.findById(source, R.id.introduces_activity);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131493298' for field 'introduces' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.introduces = (EmojiconTextView) view;
    }

    /**
     * Drops the view references so the holder no longer keeps the row's views.
     */
    public static void reset(ActivityCommentAdapter.ViewHolder target) {
        target.userImg = null;
        target.userName = null;
        target.createTime = null;
        target.introduces = null;
    }
}
