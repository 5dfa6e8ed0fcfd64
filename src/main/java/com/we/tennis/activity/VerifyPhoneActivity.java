/*
 * Chooses the phone verification screen from the key_extra_intent_phone_type extra. Type 1 adds
 * the settings verification fragment and an accept menu, and type 2 adds the competition
 * application fragment under its own title. Both fragments receive the type and the game string.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.we.tennis.R;
import com.we.tennis.fragment.SettingVerifyPhoneFragment;
import com.we.tennis.fragment.VerifyPhoneFragment;
import com.we.tennis.utils.Res;

public class VerifyPhoneActivity extends BaseActivity {

	private int type;
	private String mGame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_container);

		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra gives -1, and a missing intent leaves the field at 0; either way no
			// fragment is added below.
			type = intent.getIntExtra("key_extra_intent_phone_type", -1);
			mGame = intent.getStringExtra("key_extra_data_game");
		}
		if (type == 2) {
			initActionBar(Res.getString(R.string.title_apply_competition));
		} else {
			initActionBar(Res.getString(R.string.title_verify_phone_psw));
		}
		if (1 == type) {
			SettingVerifyPhoneFragment verifyPhoneFragment = SettingVerifyPhoneFragment
					.create(type, mGame);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, verifyPhoneFragment)
					.commitAllowingStateLoss();
		} else if (2 == type) {
			VerifyPhoneFragment verifyPhoneFragment = VerifyPhoneFragment
					.create(type, mGame);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, verifyPhoneFragment)
					.commitAllowingStateLoss();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The accept menu appears only for type 1, the case read in onCreate.
		if (type == 1) {
			getMenuInflater().inflate(R.menu.user_edit, menu);
			menu.findItem(R.id.menu_accept).getActionView();
		}
		return super.onCreateOptionsMenu(menu);
	}
}
