/*
 * Binds the fragment's layout views to its public widget fields, and later clears those fields.
 * inject looks up forty resource ids in a fixed order through the ButterKnife finder. It stops
 * with an IllegalStateException at the first id it cannot find, and casts each found view to the
 * field's declared widget type before assigning it. reset sets the same forty fields back to null
 * in the same order, so a field added to one method needs a matching line in the other. The
 * fragment's onCreateView passes its inflated root to ButterKnife.inject, which supplies it here
 * as source.
 */
package com.we.tennis.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class ActivityContentFragment$$ViewInjector {
  /**
   * source is whatever the finder searches, here the inflated fragment root. target is the
   * fragment, whose fields are written directly, which is why those fields are public. Every
   * lookup is required and none is optional, so a layout missing any one of these ids fails the
   * whole injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.ActivityContentFragment target, Object source) {
    // One local holds each lookup result in turn and is overwritten before every check, so each
    // null test concerns only the id just looked up.
    View view;
    // Lookups run in this order, so when one fails, the fields assigned above it already hold
    // their views and the ones below stay untouched; the fragment can be left partly injected
    // after the exception.
    view = finder.findById(source, R.id.btn_apply_join);
    if (view == null) {
      // The message names the field and its numeric id; the exception is not caught here, so it
      // leaves inject and the fragment's onCreateView.
      throw new IllegalStateException("Required view with id '2131493198' for field 'mBtnApplyJoin' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The layout decides the view's class: if the view at this id is not a Button, a
    // ClassCastException is thrown here instead of the IllegalStateException above.
    target.mBtnApplyJoin = (android.widget.Button) view;
    view = finder.findById(source, R.id.iv_share);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493194' for field 'mIvShare' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvShare = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.iv_comment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493195' for field 'mIvComment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvComment = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.iv_join_circle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493013' for field 'mIvJoinCircle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvJoinCircle = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.layout_contain_actionbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493072' for field 'mLayoutContainActionBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The fragment reads this container's measured height as the threshold for pinning the tab
    // bar, so the scroll logic also depends on this lookup succeeding.
    target.mLayoutContainActionBar = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.layout_add_navigationBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493220' for field 'mLayoutAddNavigation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutAddNavigation = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493011' for field 'mIvBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvBack = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.layout_contain_navigation);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493207' for field 'mLayoutContainNavigation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutContainNavigation = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.layout_navigation);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493208' for field 'mLayoutNavigation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutNavigation = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.layout_activity_info_tab);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493209' for field 'mLayoutActivityInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutActivityInfo = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.tv_activity_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493210' for field 'mTvActivityInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvActivityInfo = (android.widget.TextView) view;
    view = finder.findById(source, R.id.iv_activity_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493211' for field 'mIvActivityInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvActivityInfo = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.layout_activity_preparations_tab);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493212' for field 'mLayoutActivityPreparations' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutActivityPreparations = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.tv_activity_preparations);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493213' for field 'mTvActivityPreparations' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvActivityPreparations = (android.widget.TextView) view;
    view = finder.findById(source, R.id.iv_activity_preparations);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493214' for field 'mIvActivityPreparations' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvActivityPreparations = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.layout_activity_venue_intro_tab);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493215' for field 'mLayoutActivityVenue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutActivityVenue = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.tv_activity_venue_intro);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493216' for field 'mTvActivityVenue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvActivityVenue = (android.widget.TextView) view;
    view = finder.findById(source, R.id.iv_activity_venue_intro);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493217' for field 'mIvActivityVenue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvActivityVenue = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.user_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493289' for field 'mIvUserImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvUserImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.user_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493290' for field 'mTvUserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvUserName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.user_create_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493295' for field 'mTvUserTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvUserTime = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_activity_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493569' for field 'mTvActivityContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvActivityContent = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_activity_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493203' for field 'mTvAddress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvAddress = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_activity_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493204' for field 'mTvTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTime = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_activity_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493205' for field 'mTvPrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvPrice = (android.widget.TextView) view;
    view = finder.findById(source, R.id.iv_activity_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493200' for field 'mIvActivityImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvActivityImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.tv_activity_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493201' for field 'mTvActivityTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvActivityTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_activity_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493202' for field 'mTvActivityName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvActivityName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.join_scale_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493139' for field 'mJoinScale' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mJoinScale = (android.widget.TextView) view;
    view = finder.findById(source, R.id.no_join_avatar_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493142' for field 'no_join' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field keeps its underscore name no_join; both this assignment and reset refer to it by
    // exactly that name, so renaming it means editing both methods and the fragment.
    target.no_join = (android.widget.TextView) view;
    view = finder.findById(source, R.id.participators_users_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493141' for field 'fullGridView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The participant strip is the horizontal list class from it.sephiroth; the layout must
    // declare that class or a subclass at this id for the cast to hold.
    target.fullGridView = (it.sephiroth.android.library.widget.HListView) view;
    view = finder.findById(source, R.id.tv_info_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493218' for field 'mTvInfoTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvInfoTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.iv_info_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493219' for field 'mIvInfoImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvInfoImage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.tv_distance);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493116' for field 'mTvDistance' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvDistance = (android.widget.TextView) view;
    view = finder.findById(source, R.id.is_official);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493294' for field 'mIvIsOfficial' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvIsOfficial = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.layout_comment_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493196' for field 'mLayoutCommentCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutCommentCount = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.tv_comment_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493197' for field 'mTvCommentCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvCommentCount = (android.widget.TextView) view;
    view = finder.findById(source, R.id.layout_activity_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493113' for field 'mLayoutActivityAddress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutActivityAddress = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.activity_game_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493112' for field 'mLayoutGameInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLayoutGameInfo = (android.widget.LinearLayout) view;
    // The last lookup fills mHeaderLayout, whose height the fragment later sets to the banner
    // image's height; the id name and the field name differ, so search by id when tracing it in
    // the layout.
    view = finder.findById(source, R.id.relativeLayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493199' for field 'mHeaderLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHeaderLayout = (android.widget.RelativeLayout) view;
  }

  /**
   * Drops every view reference that inject set, so the fragment no longer holds its views; it only
   * nulls fields and leaves listeners and adapters already attached to those views as they are.
   */
  public static void reset(com.we.tennis.fragment.ActivityContentFragment target) {
    // After reset, any fragment code that dereferences these fields, such as click handlers,
    // network callbacks or the pre-draw listener, throws a NullPointerException, so reset has to
    // come after the last use of the views.
    target.mBtnApplyJoin = null;
    target.mIvShare = null;
    target.mIvComment = null;
    target.mIvJoinCircle = null;
    target.mLayoutContainActionBar = null;
    target.mLayoutAddNavigation = null;
    target.mIvBack = null;
    target.mLayoutContainNavigation = null;
    target.mLayoutNavigation = null;
    target.mLayoutActivityInfo = null;
    target.mTvActivityInfo = null;
    target.mIvActivityInfo = null;
    target.mLayoutActivityPreparations = null;
    target.mTvActivityPreparations = null;
    target.mIvActivityPreparations = null;
    target.mLayoutActivityVenue = null;
    target.mTvActivityVenue = null;
    target.mIvActivityVenue = null;
    target.mIvUserImage = null;
    target.mTvUserName = null;
    target.mTvUserTime = null;
    target.mTvActivityContent = null;
    target.mTvAddress = null;
    target.mTvTime = null;
    target.mTvPrice = null;
    target.mIvActivityImage = null;
    target.mTvActivityTitle = null;
    target.mTvActivityName = null;
    target.mJoinScale = null;
    target.no_join = null;
    target.fullGridView = null;
    target.mTvInfoTitle = null;
    target.mIvInfoImage = null;
    target.mTvDistance = null;
    target.mIvIsOfficial = null;
    target.mLayoutCommentCount = null;
    target.mTvCommentCount = null;
    target.mLayoutActivityAddress = null;
    target.mLayoutGameInfo = null;
    target.mHeaderLayout = null;
  }
}
