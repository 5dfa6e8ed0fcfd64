/*
 * Hosts the game date detail screen in the shared container layout. onCreate reads the launching
 * intent and builds a GameDateDetailFragment either from a serialized game string or from a
 * numeric id. When neither is usable, it shows a toast and closes. The options menu is inflated
 * from the order detail menu.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.we.tennis.R;
import com.we.tennis.fragment.GameDateDetailFragment;
import com.we.tennis.utils.StringUtils;

public class DatePlayDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(R.string.title_date_play_detail);

        Intent intent = getIntent();
        long gameId = -1;
        String game = "";
        // A null intent leaves gameId at -1 and game empty, so control falls through to the
        // failure branch below.
        if (intent != null) {
            gameId = intent.getLongExtra("key_extra_id", -1);
            game = intent.getStringExtra("key_extra_data");
        }

        // The string extra wins over the id: if both are sent, only the string is used. An id of 0
        // or less counts as missing, as the -1 default does.
        if (StringUtils.isNotEmpty(game)) {
            GameDateDetailFragment datePlayDetailFragment = GameDateDetailFragment.create(game);
            // commitAllowingStateLoss lets the add go ahead even after the activity's state has
            // been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.container, datePlayDetailFragment).commitAllowingStateLoss();
        } else if (gameId > 0) {
            GameDateDetailFragment datePlayDetailFragment = GameDateDetailFragment.create(gameId);
            getSupportFragmentManager().beginTransaction().add(R.id.container, datePlayDetailFragment).commitAllowingStateLoss();
        } else {
            showToast(R.string.toast_open_failed);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.order_detail, menu);
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        View actionView = shareItem.getActionView();
        return super.onCreateOptionsMenu(menu);
    }
}
