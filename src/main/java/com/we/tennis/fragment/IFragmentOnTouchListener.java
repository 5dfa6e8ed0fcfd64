/*
 * Callback contract through which a fragment receives a MotionEvent and returns a boolean result.
 */
package com.we.tennis.fragment;

import android.view.MotionEvent;

public interface IFragmentOnTouchListener{

    boolean onTouch(MotionEvent ev);

}
