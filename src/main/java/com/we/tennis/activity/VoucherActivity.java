/*
 * Shows the voucher screen in a bare container with no action bar, passing key_voucher_change (-1
 * when absent) to VoucherFragment, and adds the sure_menu items to the options menu.
 */
package com.we.tennis.activity;

import android.os.Bundle;
import android.view.Menu;

import com.we.tennis.R;
import com.we.tennis.fragment.VoucherFragment;

public class VoucherActivity extends BaseActivity {

	int payFragment = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_container);
		hideActionBar();
		payFragment = getIntent().getIntExtra("key_voucher_change", -1);

		VoucherFragment voucherFragment = VoucherFragment.create(payFragment);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, voucherFragment)
				.commitAllowingStateLoss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sure_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
}
