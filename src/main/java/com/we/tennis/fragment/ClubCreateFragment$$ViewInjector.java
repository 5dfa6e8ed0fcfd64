/*
 * Binds the ten view fields of ClubCreateFragment to views looked up by id in a source object, and
 * clears them again. inject fetches each id through the ButterKnife Finder, throws
 * IllegalStateException naming the field when a view is missing, and casts the view to the field's
 * widget type. reset sets the same fields back to null. inject has to run before the fragment
 * touches any of these fields; the fragment reaches it through ButterKnife.inject in onCreateView.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class ClubCreateFragment$$ViewInjector {
  /**
   * The one View local is reused for every lookup. Each lookup is checked for null before the
   * cast, so a missing id fails at once with the field's name. Without that check the fragment
   * would hit a NullPointerException later. A view of the wrong class fails at the cast with
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.ClubCreateFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_club_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493262' for field 'mIvClubImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field is assigned only after its lookup passed. If a later id is missing, the fields set
    // before the exception stay set.
    target.mIvClubImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.et_club_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493264' for field 'mEtClubName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEtClubName = (android.widget.EditText) view;
    view = finder.findById(source, R.id.layout_sport_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493266' for field 'mLayoutSportType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutSportType = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.layout_club_city);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493270' for field 'mLayoutClubCity' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutClubCity = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.tv_sport_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493267' for field 'mTvClubSportName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvClubSportName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_club_member_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493269' for field 'mTvClubMemberCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvClubMemberCount = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_city_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493271' for field 'mTvClubCityName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvClubCityName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493259' for field 'mTvBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBack = (android.widget.TextView) view;
    view = finder.findById(source, R.id.btn_commit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493235' for field 'mBtnCommit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnCommit = (android.widget.Button) view;
    view = finder.findById(source, R.id.tv_text_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493265' for field 'mTvTextCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTextCount = (android.widget.TextView) view;
  }

  /**
   * Nulls exactly the ten fields that inject assigns. Once this has run, any fragment listener or
   * callback that reads a view field sees null, so it must not run after reset.
   */
  public static void reset(com.we.tennis.fragment.ClubCreateFragment target) {
    target.mIvClubImage = null;
    target.mEtClubName = null;
    target.mLayoutSportType = null;
    target.mLayoutClubCity = null;
    target.mTvClubSportName = null;
    target.mTvClubMemberCount = null;
    target.mTvClubCityName = null;
    target.mTvBack = null;
    target.mBtnCommit = null;
    target.mTvTextCount = null;
  }
}
