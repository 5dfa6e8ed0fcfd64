/*
 * Binds three views of UserAvatarActivity for ButterKnife.inject: the image, the progress bar and
 * the save button, looked up in that order. Any lookup that returns null throws an
 * IllegalStateException naming the field, so inject either fills all three fields or stops at the
 * first missing view. reset sets all three back to null.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class UserAvatarActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.activity.UserAvatarActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.bit_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493050' for field 'mImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImageView = (ImageView) view;
    view = finder.findById(source, R.id.act_user_avatar_progress_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493051' for field 'mProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mProgressBar = (ProgressBar) view;
    view = finder.findById(source, R.id.avatar_container_save_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493052' for field 'saveBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.saveBtn = (ImageButton) view;
  }

  /**
   * Clearing the fields drops the activity's references to its views.
   */
  public static void reset(com.we.tennis.activity.UserAvatarActivity target) {
    target.mImageView = null;
    target.mProgressBar = null;
    target.saveBtn = null;
  }
}
