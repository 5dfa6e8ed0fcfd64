/*
 * Binds the five views of a notification row to the public fields of UserNotifyAdapter.ViewHolder,
 * and clears them again. inject looks up each id through the ButterKnife finder it is given, casts
 * the view to the field's type and stores it; reset sets every field back to null.
 * UserNotifyAdapter.getView reaches inject through ButterKnife.inject once per freshly inflated
 * row, so the holder's fields can be used only after that call.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.we.tennis.R;

public class UserNotifyAdapter$ViewHolder$$ViewInjector {
    /**
     * Lookups run in field order and stop at the first missing id with an IllegalStateException.
     * Fields bound before that id stay set and later ones stay null. A view of another class under
     * one of these ids fails the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, final UserNotifyAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findById(source, R.id.message_red_img);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.message_red_img + "' for field 'userAvatarView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.userAvatarView = (ImageView) view;
        view = finder.findById(source, R.id.msg_title_img);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.msg_title_img + "' for field 'userAvatar' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.userAvatar = (RoundedImageView) view;
        view = finder.findById(source, R.id.msg_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.msg_title + "' for field 'msgTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.msgTitle = (TextView) view;
        view = finder.findById(source, R.id.msg_desc);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.msg_desc + "' for field 'msgDesc' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.msgDesc = (TextView) view;
        view = finder.findById(source, R.id.msg_time);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.msg_time + "' for field 'msgTime' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.msgTime = (TextView) view;
    }

    /**
     * Drops the holder's view references; running inject on a row fills them again.
     */
    public static void reset(UserNotifyAdapter.ViewHolder target) {
        target.userAvatarView = null;
        target.userAvatar = null;
        target.msgTitle = null;
        target.msgDesc = null;
        target.msgTime = null;
    }
}
