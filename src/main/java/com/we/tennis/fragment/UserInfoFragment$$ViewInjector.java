/*
 * Binds the profile screen's nineteen widgets onto a UserInfoFragment's public fields and clears
 * them again. inject looks up each id under the given source and casts the result to the field's
 * type, and it throws before assigning anything further if one is missing. reset nulls the same
 * fields so the fragment stops referring to views from an inflated layout it no longer uses.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.we.tennis.R;

/**
 * Static helper with no state: each call works only on the target and source passed in, so one
 * class serves every UserInfoFragment instance.
 */
public class UserInfoFragment$$ViewInjector {
  /**
   * Looks up every required view through the finder, from the avatar down to the fourth divider,
   * and writes each into the matching public field of target. Fields that come before a missing id
   * stay assigned, because the exception stops the method partway through.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.UserInfoFragment target, Object source) {
    // One local is reused for every lookup. Each block overwrites it, then checks it and assigns
    // it before the next findById runs.
    View view;
    view = finder.findById(source, R.id.user_avatar);
    // A null lookup means the layout under source lacks this id. The method throws
    // IllegalStateException instead of leaving mUserAvatar null for refreshViews to dereference
    // later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296639' for field 'mUserAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this id as an ImageView or a subclass. Any other widget
    // type fails here with ClassCastException, not at first use.
    target.mUserAvatar = (ImageView) view;
    view = finder.findById(source, R.id.user_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296641' for field 'mUserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserName = (TextView) view;
    view = finder.findById(source, R.id.user_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296665' for field 'mUserAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserAge = (TextView) view;
    view = finder.findById(source, R.id.user_gender_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296664' for field 'mUserGenderBg' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The gender background is kept as a plain View, so no cast is needed; the fragment only sets
    // its background resource.
    target.mUserGenderBg = view;
    view = finder.findById(source, R.id.user_body_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296666' for field 'mUserBodyInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserBodyInfo = (TextView) view;
    // The user_profile_layout id feeds the field named mUserDescLayout. The field name and the id
    // differ, so a rename has to change both this line and the annotation in the fragment.
    view = finder.findById(source, R.id.user_profile_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296667' for field 'mUserDescLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserDescLayout = view;
    view = finder.findById(source, R.id.profile_des_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296668' for field 'mUserDes' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserDes = (TextView) view;
    view = finder.findById(source, R.id.tennis_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296669' for field 'mTennisAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTennisAge = (TextView) view;
    view = finder.findById(source, R.id.tennis_level);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296670' for field 'mTennisLevel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTennisLevel = (TextView) view;
    view = finder.findById(source, R.id.tennis_book);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296671' for field 'mTennisBook' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTennisBook = (TextView) view;
    view = finder.findById(source, R.id.badminton_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296674' for field 'mBadmintonAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBadmintonAge = (TextView) view;
    view = finder.findById(source, R.id.badminton_book);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296675' for field 'mBadmintonBook' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBadmintonBook = (TextView) view;
    view = finder.findById(source, R.id.football_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296677' for field 'mFootballAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFootballAge = (TextView) view;
    view = finder.findById(source, R.id.football_position);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296678' for field 'mFootballPosition' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFootballPosition = (TextView) view;
    view = finder.findById(source, R.id.football_book);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296679' for field 'mFootballBook' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFootballBook = (TextView) view;
    // The four divider views are stored uncast as View. The fragment reads their layout params and
    // casts them to RelativeLayout.LayoutParams itself.
    view = finder.findById(source, R.id.tennis_div1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296672' for field 'mTennisDiv1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTennisDiv1 = view;
    view = finder.findById(source, R.id.tennis_div2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296673' for field 'mTennisDiv2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTennisDiv2 = view;
    view = finder.findById(source, R.id.football_div1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296680' for field 'mFootballDiv1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFootballDiv1 = view;
    view = finder.findById(source, R.id.football_div2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296681' for field 'mFootballDiv2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFootballDiv2 = view;
  }

  /**
   * Sets to null every field that inject assigned, in the same order, so no field keeps a view
   * from a layout the fragment no longer uses. Adding a field to inject needs a matching line
   * here.
   */
  public static void reset(com.we.tennis.fragment.UserInfoFragment target) {
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserAge = null;
    target.mUserGenderBg = null;
    target.mUserBodyInfo = null;
    target.mUserDescLayout = null;
    target.mUserDes = null;
    target.mTennisAge = null;
    target.mTennisLevel = null;
    target.mTennisBook = null;
    target.mBadmintonAge = null;
    target.mBadmintonBook = null;
    target.mFootballAge = null;
    target.mFootballPosition = null;
    target.mFootballBook = null;
    target.mTennisDiv1 = null;
    target.mTennisDiv2 = null;
    target.mFootballDiv1 = null;
    target.mFootballDiv2 = null;
  }
}
