/*
 * Shows one sport ticket using the product id and venue id from the intent, or falls back to the
 * no-message screen when the product id is missing.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.MineSportTicketFragment;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;

public class MineSportTicketActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.mine_sport_ticket_title));
        Intent intent = getIntent();
        String productId = intent.getStringExtra("extra_product");
        String venueId = intent.getStringExtra("venue");


        // Only the product id is required; a null venue id is passed to the fragment as it is.
        if (productId != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, MineSportTicketFragment.create(productId,venueId)).commitAllowingStateLoss();
        } else {
            UiUtils.showNoNotifyMessageActivity(this,Res.getString(R.string.tip_detail));
            finish();
        }
    }

}
