/*
 * Opens the venue search screen: a bare container with no action bar, the keyboard hidden, and a
 * VenueSearchFragment added into it.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.VenueSearchFragment;
import com.we.tennis.utils.Utils;

public class VenueSearchActivity extends BaseActivity {

	private VenueSearchFragment mSearchVenuesFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_container);
		hideActionBar();
		
		Utils.hideKeyboard(this);
		mSearchVenuesFragment = new VenueSearchFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, mSearchVenuesFragment)
				.commitAllowingStateLoss();
	}
}
