/*
 * Opens the circle chooser, handing the key_extra_circle string from the launching intent to the
 * fragment factory under a fixed title.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.VenuesChooseCircleFragment;
import com.we.tennis.utils.Res;

public class VenuesChooseCircleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_container);
		// Assumes a launching intent exists; a missing extra passes null on to the fragment.
		String circle = getIntent().getStringExtra("key_extra_circle");
		initActionBar(Res.getString(R.string.choose_circle_title));

		VenuesChooseCircleFragment venuesChooseCircleFragment =  VenuesChooseCircleFragment.create(circle);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, venuesChooseCircleFragment)
				.commitAllowingStateLoss();
	}

}
