/*
 * Binds each view field of UserInfoEditFragment to the view with its resource id, and clears those
 * fields again. inject asks the given ButterKnife.Finder to look up each id in the source and
 * stores the result on the target. Where the field is declared as a narrower widget type, the
 * result is cast to that type. Any lookup that returns null stops the binding with an
 * IllegalStateException. reset sets the same 25 fields back to null, so the target keeps no view
 * references after it runs.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

/**
 * Holds two static methods and no state; the target's fields are public, which lets these methods
 * assign them directly.
 */
public class UserInfoEditFragment$$ViewInjector {
  /**
   * The fragment calls ButterKnife.inject(this, view) with its inflated root view, and that root
   * is the source searched here. The local view is reused for every lookup. Every binding is
   * required. If one id is missing, the fields bound before it stay set and the fields after it
   * keep their old values, because the exception leaves the method at that point.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.UserInfoEditFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.item_user_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296638' for field 'mItemUserAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field is typed View, so no cast is needed; the fragment only attaches click listeners to
    // it.
    target.mItemUserAvatar = view;
    view = finder.findById(source, R.id.user_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296639' for field 'mUserAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // If the view at this id is not an ImageView, the cast throws ClassCastException rather than
    // the IllegalStateException above.
    target.mUserAvatar = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.item_user_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296682' for field 'mItemUserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mItemUserName = view;
    // The id name_desc is bound to mUserName. The error message names the field, not the id.
    view = finder.findById(source, R.id.name_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296684' for field 'mUserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mUserName is an EditText because the fragment reads its text and moves the cursor within it.
    target.mUserName = (android.widget.EditText) view;
    view = finder.findById(source, R.id.item_user_birthday);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296686' for field 'mItemUserBirthday' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mItemUserBirthday = view;
    view = finder.findById(source, R.id.item_user_gender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296685' for field 'mItemUserGender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mItemUserGender = view;
    view = finder.findById(source, R.id.item_user_about);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296708' for field 'mItemUserAbout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mItemUserAbout = view;
    view = finder.findById(source, R.id.user_about);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296710' for field 'mUserAbout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserAbout = (android.widget.TextView) view;
    view = finder.findById(source, R.id.birth_des);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296687' for field 'mUserBirthdayDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserBirthdayDesc = (android.widget.TextView) view;
    view = finder.findById(source, R.id.gender_des);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296517' for field 'mUserGender' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserGender = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_tennis_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296692' for field 'mBtnTennisPlayAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnTennisPlayAge = view;
    view = finder.findById(source, R.id.tennis_age_des);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296693' for field 'mTennisPlayAgeDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTennisPlayAgeDesc = (android.widget.TextView) view;
    // The level radio group comes first, then five ImageViews, triangle_0 to triangle_4. They line
    // up by index with the level_0 to level_4 buttons that the fragment maps to tennis levels.
    view = finder.findById(source, R.id.level_group);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296503' for field 'mLevelGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevelGroup = (android.widget.RadioGroup) view;
    view = finder.findById(source, R.id.triangle_0);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296509' for field 'mLevel0' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevel0 = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.triangle_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296510' for field 'mLevel1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevel1 = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.triangle_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296511' for field 'mLevel2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevel2 = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.triangle_3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296512' for field 'mLevel3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevel3 = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.triangle_4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296513' for field 'mLevel4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevel4 = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.item_badminton_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296696' for field 'mBtnBadmintonPlayAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnBadmintonPlayAge = view;
    view = finder.findById(source, R.id.badminton_age_des);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296697' for field 'mBadmintonPlayAgeDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBadmintonPlayAgeDesc = (android.widget.TextView) view;
    view = finder.findById(source, R.id.item_football_age);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296699' for field 'mBtnFootballPlayAge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnFootballPlayAge = view;
    view = finder.findById(source, R.id.football_age_des);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296700' for field 'mFootballPlayAgeDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFootballPlayAgeDesc = (android.widget.TextView) view;
    // This radio group holds the five position buttons that the fragment maps to footballPosition
    // values 1 through 5.
    view = finder.findById(source, R.id.position_group);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296702' for field 'mPositionGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPositionGroup = (android.widget.RadioGroup) view;
    // The layout holding the level description. The fragment shows or hides it as one unit.
    view = finder.findById(source, R.id.level_des_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296695' for field 'mLevelDesLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevelDesLayout = view;
    view = finder.findById(source, R.id.level_des);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296514' for field 'mLevelDes' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLevelDes = (android.widget.TextView) view;
  }

  /**
   * Clears the fields in the same order inject set them. Fragment code that reads any of these
   * fields after this runs will see null.
   */
  public static void reset(com.we.tennis.fragment.UserInfoEditFragment target) {
    target.mItemUserAvatar = null;
    target.mUserAvatar = null;
    target.mItemUserName = null;
    target.mUserName = null;
    target.mItemUserBirthday = null;
    target.mItemUserGender = null;
    target.mItemUserAbout = null;
    target.mUserAbout = null;
    target.mUserBirthdayDesc = null;
    target.mUserGender = null;
    target.mBtnTennisPlayAge = null;
    target.mTennisPlayAgeDesc = null;
    target.mLevelGroup = null;
    target.mLevel0 = null;
    target.mLevel1 = null;
    target.mLevel2 = null;
    target.mLevel3 = null;
    target.mLevel4 = null;
    target.mBtnBadmintonPlayAge = null;
    target.mBadmintonPlayAgeDesc = null;
    target.mBtnFootballPlayAge = null;
    target.mFootballPlayAgeDesc = null;
    target.mPositionGroup = null;
    target.mLevelDesLayout = null;
    target.mLevelDes = null;
  }
}
