/*
 * Lists the sport tickets by adding a new MineSportTicketListFragment to the shared container
 * under the tickets title; the intent is not read.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.MineSportTicketListFragment;
import com.we.tennis.utils.Res;

public class MineSportTicketsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.mine_sport_tickets_title));
        getSupportFragmentManager().beginTransaction().add(R.id.container, new MineSportTicketListFragment()).commitAllowingStateLoss();
    }

}
