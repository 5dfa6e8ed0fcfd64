/*
 * Binds the avatar and name views of ParticipatorsAdapter.ViewHolder by id through the ButterKnife
 * Finder, and clears them again. inject throws an IllegalStateException naming the field at the
 * first id that is not found, leaving any earlier field assigned. It casts user_avatar to
 * CircleImageView and user_name to TextView. reset nulls both fields.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.CircleImageView;

public class ParticipatorsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.adapter.ParticipatorsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.user_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493479' for field 'userAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userAvatar = (CircleImageView) view;
    view = finder.findById(source, R.id.user_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493290' for field 'userName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userName = (TextView) view;
  }

  public static void reset(com.we.tennis.adapter.ParticipatorsAdapter.ViewHolder target) {
    target.userAvatar = null;
    target.userName = null;
  }
}
