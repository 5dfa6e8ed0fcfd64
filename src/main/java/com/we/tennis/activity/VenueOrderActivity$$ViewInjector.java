/*
 * Binds five views from the activity's layout onto its public fields, and clears them again.
 * inject looks up each id through the ButterKnife finder against the given source and casts it to
 * the field's type. It throws IllegalStateException, naming the numeric id and the field, at the
 * first view that is missing, so fields bound before that point stay assigned. reset sets the same
 * five fields back to null.
 */
package com.we.tennis.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class VenueOrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VenueOrderActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.arrow_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493055" + "' for field 'mArrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mArrow = (ImageView) view;
    view = finder.findById(source, R.id.goto_game);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493059" + "' for field 'mGoToGame' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mGoToGame is declared as a plain View, so it is assigned without a cast.
    target.mGoToGame = view;
    view = finder.findById(source, R.id.btn_switch_to_date_play);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493063" + "' for field 'mBtnCreateDatePlay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnCreateDatePlay = (Button) view;
    view = finder.findById(source, R.id.frag_container_order_progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493056" + "' for field 'mOrderProgressLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOrderProgressLayout = (FrameLayout) view;
    view = finder.findById(source, R.id.btn_pay_cancel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493064" + "' for field 'mBtnCancelOrder' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnCancelOrder = (Button) view;
  }

  public static void reset(VenueOrderActivity target) {
    target.mArrow = null;
    target.mGoToGame = null;
    target.mBtnCreateDatePlay = null;
    target.mOrderProgressLayout = null;
    target.mBtnCancelOrder = null;
  }
}
