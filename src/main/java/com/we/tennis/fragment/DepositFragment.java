/*
 * Lets the user choose a top-up amount of 100, 500, 1000 or a typed value, and shows the balance
 * the fragment was created with. create stores that balance in the arguments, onCreate reads it
 * back, and onActivityCreated prints it and wires the listeners. The four CheckBoxes behave as one
 * single choice because every listener checks its own box and unchecks the other three. getDeposit
 * then reads the checked box and returns the amount as text, or null.
 */
package com.we.tennis.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.Utils;

public class DepositFragment extends BaseFragment {

	private static final String TAG = DepositFragment.class.getSimpleName();
	private static final String BUNDLE_BALANCE_KEY = "BUNDLE_BALANCE_KEY";
	/**
	 * Use this factory rather than the bare constructor: onCreate reads the balance from the
	 * arguments, and without them getArguments() returns null and the read fails.
	 */
	public static DepositFragment create(double pBalance) {
		Bundle bundle = new Bundle();
		bundle.putDouble(BUNDLE_BALANCE_KEY, pBalance);
		DepositFragment depositFragment = new DepositFragment();
		depositFragment.setArguments(bundle);
		return depositFragment;
	}
	public Activity mActivity;
	@InjectView(R.id.deposit_count)
	public EditText mDepositCount;
	@InjectView(R.id.view100)
	public View mView100;
	@InjectView(R.id.view500)
	public View mView500;
	@InjectView(R.id.view1000)
	public View mView1000;
	@InjectView(R.id.deposit_100)
	public CheckBox mDeposit100;
	@InjectView(R.id.deposit_500)
	public CheckBox mDeposit500;
	@InjectView(R.id.deposit_1000)
	public CheckBox mDeposit1000;
	@InjectView(R.id.depositCustom)
	public CheckBox mDepositCustom;
	@InjectView(R.id.user_balance)
	public TextView mUserBalance;

	private double mBalance;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBalance = getArguments().getDouble(BUNDLE_BALANCE_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_deposit, null);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
		// The font is loaded from the app's assets at fonts/HYQH.ttf; createFromAsset throws if
		// that file is missing.
		Typeface typeFaceHYQHFont = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/HYQH.ttf");
		mUserBalance.setTypeface(typeFaceHYQHFont);
		// Formats to two decimals in the default locale, e.g. 12.5 shows as 12.50.
		mUserBalance.setText(String.valueOf(String.format("%.2f", mBalance)));
		// One listener instance per amount serves both the row view and its CheckBox, so tapping
		// either selects the same option.
		Deposit100OnClickListener deposit100OnClickListener = new Deposit100OnClickListener();
		Deposit500OnClickListener deposit500OnClickListener = new Deposit500OnClickListener();
		Deposit1000OnClickListener deposit1000OnClickListener = new Deposit1000OnClickListener();
		DepositCustomOnClickListener depositCustomOnClickListener = new DepositCustomOnClickListener();
		mView100.setOnClickListener(deposit100OnClickListener);
		mView500.setOnClickListener(deposit500OnClickListener);
		mView1000.setOnClickListener(deposit1000OnClickListener);
		// Touching the input selects the custom option; returning false lets the EditText still
		// take the touch for focus and cursor placement.
		mDepositCount.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				mDepositCustom.setChecked(true);
				mDeposit1000.setChecked(false);
				mDeposit500.setChecked(false);
				mDeposit100.setChecked(false);
				return false;
			}
		});

		mDeposit100.setOnClickListener(deposit100OnClickListener);
		mDeposit500.setOnClickListener(deposit500OnClickListener);
		mDeposit1000.setOnClickListener(deposit1000OnClickListener);
		mDepositCustom.setOnClickListener(depositCustomOnClickListener);
	}

	class Deposit100OnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			mDeposit100.setChecked(true);
			mDeposit500.setChecked(false);
			mDeposit1000.setChecked(false);
			mDepositCustom.setChecked(false);
			// Fixed amounts need no typing, so the cursor is hidden and Utils.hideKeyboard is
			// called; the custom listener does the reverse.
			mDepositCount.setCursorVisible(false);
			Utils.hideKeyboard(getActivity());
		}
	}

	class Deposit500OnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			mDeposit500.setChecked(true);
			mDeposit100.setChecked(false);
			mDeposit1000.setChecked(false);
			mDepositCustom.setChecked(false);
			mDepositCount.setCursorVisible(false);
			Utils.hideKeyboard(getActivity());
		}
	}

	class Deposit1000OnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			mDeposit1000.setChecked(true);
			mDeposit500.setChecked(false);
			mDeposit100.setChecked(false);
			mDepositCustom.setChecked(false);
			mDepositCount.setCursorVisible(false);
			Utils.hideKeyboard(getActivity());
		}
	}

	class DepositCustomOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			mDepositCustom.setChecked(true);
			mDeposit1000.setChecked(false);
			mDeposit500.setChecked(false);
			mDeposit100.setChecked(false);
			// 当前位置触发，打开编辑输入框，同时打开软键盘
			mDepositCount.setCursorVisible(true);
			Utils.openKeyboard(getActivity());
		}
	}

	/**
	 * Checks the options in the order 100, 500, 1000, custom and returns the first one checked.
	 * The custom text is trimmed but not parsed, e.g. " 250 " gives "250", while empty text or no
	 * checked box gives null.
	 */
	public String getDeposit() {
		if (mDeposit100.isChecked()) {
			return "100";
		} else if (mDeposit500.isChecked()) {
			return "500";
		} else if (mDeposit1000.isChecked()) {
			return "1000";
		} else if (mDepositCustom.isChecked()) {
			String customDeposit = mDepositCount.getText().toString().trim();
			if (StringUtils.isNotEmpty(customDeposit))
				return customDeposit;
			else
				return null;
		} else
			return null;
	}
}
