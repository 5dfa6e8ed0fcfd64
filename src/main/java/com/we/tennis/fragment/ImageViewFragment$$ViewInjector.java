/*
 * Binds ImageViewFragment's single image view from a view source and throws IllegalStateException
 * if the id is absent; reset clears that one field.
 */
package com.we.tennis.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.we.tennis.R;

public class ImageViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageViewFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.frag_image_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.frag_image_view + "' for field 'mImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImageView = (ImageView)view;
  }

  public static void reset(ImageViewFragment target) {
    target.mImageView = null;
  }
}
