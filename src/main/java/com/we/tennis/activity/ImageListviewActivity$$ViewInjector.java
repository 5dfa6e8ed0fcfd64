/*
 * Binds the list view and the empty-state view of ImageListviewActivity, casting the first to
 * AutoImageListView and keeping the second as a plain View. A missing view stops binding with an
 * IllegalStateException naming the field, and reset sets both fields back to null.
 */
package com.we.tennis.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoImageListView;

public class ImageListviewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageListviewActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.listView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493037' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (AutoImageListView) view;
    view = finder.findById(source, R.id.club_show_none);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493038' for field 'mClubNone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubNone = view;
  }

  public static void reset(ImageListviewActivity target) {
    target.mListView = null;
    target.mClubNone = null;
  }
}
