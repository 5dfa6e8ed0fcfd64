/*
 * Binds the five views of an OtherClubAdapter.ViewHolder by id from a source object through the
 * ButterKnife Finder, and clears them again. inject is reached from ButterKnife.inject in
 * ViewHolder.initView. It looks the ids up in a fixed order and stops with an
 * IllegalStateException naming the field at the first id that is missing. Fields before that point
 * stay assigned. Each found view is cast to its field's type. reset nulls the same five fields, so
 * the holder drops its references to the row views.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class OtherClubAdapter$ViewHolder$$ViewInjector {
  /**
   * If a lookup fails partway, the fields bound before it stay set and the rest keep their earlier
   * values.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.adapter.OtherClubAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.item_other_club_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493692' for field 'mOtherClubImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOtherClubImage = (ImageView) view;
    view = finder.findById(source, R.id.other_club_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493693' for field 'mClubName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubName = (TextView) view;
    view = finder.findById(source, R.id.other_club_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493694' for field 'mClubAddress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubAddress = (TextView) view;
    view = finder.findById(source, R.id.other_club_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493695' for field 'mClubPhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    // other_club_phone must be an ImageButton in the inflated layout, or this cast throws
    // ClassCastException.
    target.mClubPhone = (ImageButton) view;
    view = finder.findById(source, R.id.other_club_distance);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493696' for field 'mClubDistance' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClubDistance = (TextView) view;
  }

  /**
   * Clears exactly the five fields that inject assigns.
   */
  public static void reset(com.we.tennis.adapter.OtherClubAdapter.ViewHolder target) {
    target.mOtherClubImage = null;
    target.mClubName = null;
    target.mClubAddress = null;
    target.mClubPhone = null;
    target.mClubDistance = null;
  }
}
