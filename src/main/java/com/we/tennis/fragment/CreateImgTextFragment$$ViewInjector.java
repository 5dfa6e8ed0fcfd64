/*
 * Binds the two views CreateImgTextFragment needs from the source by id into its image and text
 * fields, throwing IllegalStateException when either is absent, and clears them again on reset.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class CreateImgTextFragment$$ViewInjector {
  /**
   * Looks each id up through the finder and casts it to the field's type; the image is bound
   * first, so a missing image view stops binding before the text field is touched.
   */
  public static void inject(ButterKnife.Finder finder, final com.we.tennis.fragment.CreateImgTextFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.img_create_img_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493339' for field 'mCreateImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCreateImg = (ImageView) view;
    view = finder.findById(source, R.id.text_create_img_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493338' for field 'mCreateText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCreateText = (EditText) view;
  }

  /**
   * Drops both view references that inject set.
   */
  public static void reset(com.we.tennis.fragment.CreateImgTextFragment target) {
    target.mCreateImg = null;
    target.mCreateText = null;
  }
}
