/*
 * Base fragment that ties each screen to its hosting BaseActivity and gives it a reusable progress
 * dialog, a bottom confirmation popup and toast helpers. onAttach builds the dialog and popup
 * before onCreate runs. onCreate registers the fragment with the activity so touches reach
 * onTouch. onDestroyView dismisses the popup, which is anchored to the fragment's view. onDestroy
 * dismisses the dialog, unregisters from the activity and cancels tasks that TaskController holds
 * under this fragment as caller.
 */
package com.we.tennis.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.BaseActivity;
import com.we.tennis.controller.TaskController;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.Utils;

public class BaseFragment extends Fragment implements IFragmentOnTouchListener {
  // constant
  public static final String TAG = BaseFragment.class.getSimpleName();

  /**
   * Null until onAttach; the show and dismiss methods check for null, so calls made before attach
   * do nothing.
   */
  private ProgressDialog mProgressDialog = null;
  private PopupWindow mConfirmWindow;
  private BaseActivity mBaseActivity;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Assumes the host is a BaseActivity; any other activity makes this cast throw
    // ClassCastException.
    mBaseActivity = (BaseActivity) getActivity();
    // Lets the activity forward touch events to onTouch; it is undone in onDestroy so the activity
    // drops its reference to this fragment.
    mBaseActivity.registerFragmentOnTouchListener(this);
    setHasOptionsMenu(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    dismissProgressDialog();
    if (mBaseActivity != null) {
      mBaseActivity.unregisterFragmentOnTouchListener(this);
      mBaseActivity = null;
    }
    // Cancels requests submitted with this fragment as caller, such as the one CircleFragment
    // sends through TaskController.getCircleList with this.
    TaskController.getInstance().cancelByCaller(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // One dialog per attach, reused for every message that showProgressDialog sets.
    mProgressDialog = new ProgressDialog(getActivity());
    LayoutInflater mLayoutInflater = (LayoutInflater)TennisApplication.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View confirmWindowView = mLayoutInflater.inflate(R.layout.confirm_popupwin, null);

    // The fourth argument makes the popup focusable; it spans the full width and wraps its content
    // height.
    mConfirmWindow = new PopupWindow(confirmWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    mConfirmWindow.setOutsideTouchable(true);
    // A background drawable is needed for PopupWindow to dismiss on outside touches on older
    // Android versions.
    mConfirmWindow.setBackgroundDrawable(new BitmapDrawable());
    mConfirmWindow.setAnimationStyle(R.style.Theme_PopupWindow_Normal);
  }

  public void showProgressDialog(int resId) {
    showProgressDialog(Res.getString(resId));
  }

  public void showProgressDialog(String msg) {
    if (mProgressDialog != null) {
      mProgressDialog.setMessage(msg);
      mProgressDialog.setCancelable(true);
      mProgressDialog.show();
    }
  }

  public void dismissProgressDialog() {
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
  }

  /**
   * Only the title is set here, so button listeners must be attached through
   * addConfirmWindowButtonsListener. getView() must already exist, which means after onCreateView.
   */
  public void showConfirmWindow(Spanned spannedTitle) {
    if (mConfirmWindow != null) {
      View confirmWindowView = getConfirmWindowView();
      TextView titleTextView = (TextView) confirmWindowView.findViewById(R.id.popup_title);
      titleTextView.setText(spannedTitle);
      mConfirmWindow.update();
      mConfirmWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }
  }

  public void dismissConfirmWindow() {
    if (mConfirmWindow != null && mConfirmWindow.isShowing()) {
      mConfirmWindow.dismiss();
    }
  }

  public void addConfirmWindowButtonsListener(String okBtnText, OnClickListener okClickListener, OnClickListener cancelClickListener) {
    View confirmWindowView = getConfirmWindowView();
    Button confirmBtn = (Button) confirmWindowView.findViewById(R.id.btn_confirm);

    // An empty or missing label leaves the confirm button with the text from its layout.
    if (StringUtils.isNotEmpty(okBtnText)) {
      confirmBtn.setText(okBtnText);
    }

    // Each call replaces the listeners set by the previous call, because the popup view is shared.
    confirmBtn.setOnClickListener(okClickListener);
    View cancelBtn = confirmWindowView.findViewById(R.id.btn_cancel);
    cancelBtn.setOnClickListener(cancelClickListener);
  }

  /**
   * Must not run before onAttach, which creates mConfirmWindow.
   */
  private View getConfirmWindowView() {
    View confirmWindowView = mConfirmWindow.getContentView();
    return confirmWindowView;
  }

  public void showToast(int resId) {
    Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
  }

  public void showToast(String desc) {
    if (getActivity() != null) {
      Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public boolean onTouch(MotionEvent ev) {
    if (mBaseActivity != null)
      Utils.hideKeyboard(mBaseActivity);
    return false;
  }

  @Override
  public void onDestroyView() {
    // The popup is anchored to getView(), so it is closed together with that view.
    super.onDestroyView();
    if (null != mConfirmWindow) {
      if (mConfirmWindow.isShowing())
        mConfirmWindow.dismiss();
    }
  }

  public DisplayImageOptions getImageLoader(ImageLoader imageLoader) {
    return TennisApplication.getApp().getImageLoader(imageLoader);
  }
}
