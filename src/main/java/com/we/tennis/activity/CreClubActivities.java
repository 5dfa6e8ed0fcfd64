/*
 * Hosts the form for creating a club activity in the container layout. It has a titled action bar
 * and an options menu inflated from R.menu.user_edit.
 */
package com.we.tennis.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.we.tennis.R;
import com.we.tennis.fragment.CreClubActivitiesFragment;
import com.we.tennis.utils.Res;

public class CreClubActivities extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_container);
		initActionBar(Res.getString(R.string.create_activity));
		// Adds the fragment only on a fresh start. After a restore, the fragment manager brings
		// back the existing fragment, so adding again would create a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container,
							new CreClubActivitiesFragment()).commitAllowingStateLoss();
		}
				
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		  getMenuInflater().inflate(R.menu.user_edit, menu);
	        MenuItem save = menu.findItem(R.id.menu_accept);
	        View v = save.getActionView();
	        return super.onCreateOptionsMenu(menu);
	}

}
