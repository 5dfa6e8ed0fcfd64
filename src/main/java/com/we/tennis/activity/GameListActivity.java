/*
 * Hosts GameListFragment in the container layout under the user-order title. The fragment is added
 * on each onCreate.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.GameListFragment;
import com.we.tennis.utils.Res;

public class GameListActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_container);
		initActionBar(Res.getString(R.string.title_user_order));
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, new GameListFragment()).commitAllowingStateLoss();
	}
}
