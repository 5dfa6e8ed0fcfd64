/*
 * Binds every view field of LaunchNoConfirmActivityFragment to a view found in a source object,
 * and later clears those bindings. inject looks up each resource id through the ButterKnife
 * finder. If a lookup returns null, it stops with an IllegalStateException naming the field;
 * otherwise it casts the view to the field's declared widget type and stores it on the target.
 * reset sets the same fields back to null. The target's public fields are the only shared state,
 * so inject must finish before fragment code reads them, and after reset they are unusable until
 * inject runs again.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

/**
 * Holds only static methods and no state. It writes straight into the target's fields, so those
 * fields in the fragment must be reachable from here, and they are public. Renaming a field or
 * changing its type in the fragment means changing the matching assignment and cast here as well.
 */
public class LaunchNoConfirmActivityFragment$$ViewInjector {
  /**
   * The fragment's onCreateView reaches this through ButterKnife.inject(this, view), so source is
   * the root view inflated from frag_not_confrim_launch_activity, and finder resolves ids inside
   * it. Each lookup is checked before its cast, so a layout missing one of these ids fails here at
   * once rather than with a NullPointerException later. A view of the wrong widget class fails
   * with ClassCastException at its cast. A failure partway leaves earlier fields set and later
   * ones untouched.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.LaunchNoConfirmActivityFragment target, Object source) {
    View view;
    // One local is reused for every lookup. Each step overwrites it, checks it and assigns it
    // before the next lookup, so the order of the steps only decides which missing view is
    // reported first.
    view = finder.findById(source, R.id.activity_introduces_no_launch);
    if (view == null) {
      // The message only reports the numeric id and field name and has no effect on behaviour; any
      // missing required view ends injection at this point.
      throw new IllegalStateException("Required view with id '2131493411' for field 'mIntroducesNoLaunch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIntroducesNoLaunch = (android.widget.EditText) view;
    view = finder.findById(source, R.id.start_time_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493414' for field 'mStartTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mStartTime = (android.widget.TextView) view;
    view = finder.findById(source, R.id.end_time_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493417' for field 'mEndTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEndTime = (android.widget.TextView) view;
    view = finder.findById(source, R.id.cut_off_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493421' for field 'mCutOffTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCutOffTime = (android.widget.TextView) view;
    view = finder.findById(source, R.id.confrim_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493434' for field 'mConfirmCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConfirmCount = (android.widget.TextView) view;
    view = finder.findById(source, R.id.txt_address_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493425' for field 'mAddress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAddress = (android.widget.TextView) view;
    view = finder.findById(source, R.id.txt_sport_type_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493432' for field 'mSportType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSportType = (android.widget.TextView) view;
    view = finder.findById(source, R.id.join_count_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493436' for field 'mJoinCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mJoinCount = (android.widget.TextView) view;
    view = finder.findById(source, R.id.txt_competition_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493428' for field 'mCompetition' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCompetition = (android.widget.TextView) view;
    view = finder.findById(source, R.id.choose_mySelf_join_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493438' for field 'mChooseJoin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mChooseJoin = (android.widget.CheckBox) view;
    view = finder.findById(source, R.id.pay_type_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493441' for field 'mPayType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPayType = (android.widget.TextView) view;
    view = finder.findById(source, R.id.pay_price_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493443' for field 'mPayPrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPayPrice = (android.widget.TextView) view;
    view = finder.findById(source, R.id.txt_is_real_name_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493447' for field 'mIsRealName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIsRealName = (android.widget.ToggleButton) view;
    view = finder.findById(source, R.id.price_layout_no_launch_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493442' for field 'mPayPriceLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPayPriceLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.start_time_layout_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493412' for field 'mStartTimeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mStartTimeLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.end_time_layout_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493415' for field 'mEndTimeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEndTimeLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.cut_off_layout_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493419' for field 'mCutOffTimeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCutOffTimeLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.address_layout_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493422' for field 'mAddressLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAddressLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.sport_type_layout_no_launch);
    if (view == null) {
      // Two fields in the fragment carry the same id annotation, so a single lookup serves both
      // and the failure message names both fields.
      throw new IllegalStateException("Required view with id '2131493430' for field 'mSportTypeLayout' and field 'mSportTypeRelativeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Both assignments store the same view object, so the fragment can use either name for the
    // sport type row. A visibility change made through one name is seen through the other.
    target.mSportTypeLayout = (android.widget.RelativeLayout) view;
    target.mSportTypeRelativeLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.competition_layout_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493426' for field 'mCompetitionLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCompetitionLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.join_count_layout_no_launch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493433' for field 'mJoinCountLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mJoinCountLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.sport_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493429' for field 'mSportViewLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This field is declared as a plain View, so this cast cannot fail for whatever view is found
    // under this id.
    target.mSportViewLine = (android.view.View) view;
    view = finder.findById(source, R.id.pay_type_layout_no_launch_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493440' for field 'mPayTypeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPayTypeLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.is_real_linear_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493444' for field 'mIsRealLinearLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIsRealLinearLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.mySelf_join_launch_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493437' for field 'mIsJoinRelativeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIsJoinRelativeLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.cut_off_linear_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493418' for field 'mCutOffLinderLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field name is kept exactly as the fragment declares it; the cast has to match its
    // LinearLayout type.
    target.mCutOffLinderLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.is_join_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493439' for field 'isJoinView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.isJoinView = (android.view.View) view;
  }

  /**
   * Sets to null every field that inject assigns, including both names for the sport type row, so
   * the target stops holding references into the view tree. It does not check whether inject ran.
   * Any fragment code that touches these fields afterwards meets null until the next inject.
   */
  public static void reset(com.we.tennis.fragment.LaunchNoConfirmActivityFragment target) {
    target.mIntroducesNoLaunch = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mCutOffTime = null;
    target.mConfirmCount = null;
    target.mAddress = null;
    target.mSportType = null;
    target.mJoinCount = null;
    target.mCompetition = null;
    target.mChooseJoin = null;
    target.mPayType = null;
    target.mPayPrice = null;
    target.mIsRealName = null;
    target.mPayPriceLayout = null;
    target.mStartTimeLayout = null;
    target.mEndTimeLayout = null;
    target.mCutOffTimeLayout = null;
    target.mAddressLayout = null;
    target.mSportTypeLayout = null;
    target.mSportTypeRelativeLayout = null;
    target.mCompetitionLayout = null;
    target.mJoinCountLayout = null;
    target.mSportViewLine = null;
    target.mPayTypeLayout = null;
    target.mIsRealLinearLayout = null;
    target.mIsJoinRelativeLayout = null;
    target.mCutOffLinderLayout = null;
    target.isJoinView = null;
  }
}
