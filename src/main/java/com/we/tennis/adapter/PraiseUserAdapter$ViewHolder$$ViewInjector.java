/*
 * Binds four views of PraiseUserAdapter.ViewHolder by id through the ButterKnife Finder, and
 * clears them again. inject is reached from ButterKnife.inject in the ViewHolder constructor. It
 * looks up user_img, user_name, user_create_time and line in that order and throws an
 * IllegalStateException naming the field at the first missing id, with earlier fields already set.
 * reset nulls all four fields.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.CircleImageView;

public class PraiseUserAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.adapter.PraiseUserAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.user_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493289' for field 'mIvUserCover' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view with id user_img must be a CircleImageView in the layout, or this cast throws
    // ClassCastException.
    target.mIvUserCover = (CircleImageView) view;
    view = finder.findById(source, R.id.user_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493290' for field 'mTvUserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvUserName = (TextView) view;
    view = finder.findById(source, R.id.user_create_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493295' for field 'mTvUpdateTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvUpdateTime = (TextView) view;
    view = finder.findById(source, R.id.line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493021' for field 'line' was not found. If this view is optional add '@Optional' annotation.");
    }
    // There is no cast here because line is typed as a plain View, so any view class with this id
    // is accepted.
    target.line = view;
  }

  public static void reset(com.we.tennis.adapter.PraiseUserAdapter.ViewHolder target) {
    target.mIvUserCover = null;
    target.mTvUserName = null;
    target.mTvUpdateTime = null;
    target.line = null;
  }
}
