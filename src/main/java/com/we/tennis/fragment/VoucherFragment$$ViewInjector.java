/*
 * Copies the four views VoucherFragment needs from an inflated view tree into its public fields,
 * and clears them again. inject looks up each id through the Finder, throws IllegalStateException
 * when a view is missing, and casts the result to the field's type. reset nulls the same four
 * fields so the fragment stops holding the old views.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.we.tennis.R;
import com.we.tennis.view.AutoListView;

/**
 * Class using internally by ButterKnife. <b>Do not use</b> in your code!
 * Modifying class can cause the butter knife not working.
 */
public class VoucherFragment$$ViewInjector {
  /**
   * Lookups run in field order, so a missing view stops injection at that point: earlier fields
   * are already set and later ones are left untouched.
   */
  public static void inject(final ButterKnife.Finder finder, final VoucherFragment target, final Object source) {
    View view;
    view = finder.findById(source, R.id.voucher_auto_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493075' for field 'autoListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.autoListView = (AutoListView) view;
    view = finder.findById(source, R.id.mine_voucher_show_none);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493076' for field 'mEmptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyView = (LinearLayout) view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493011' for field 'mIvBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvBack = (ImageView) view;
    view = finder.findById(source, R.id.btn_add);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493073' for field 'mBtnAdd' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnAdd = (Button) view;
  }
  /**
   * Clears exactly the fields that inject assigns, so a new binding needs a matching line here.
   */
  public static void reset(final VoucherFragment target) {
    target.autoListView = null;
    target.mEmptyView = null;
    target.mIvBack = null;
    target.mBtnAdd = null;
  }
}
