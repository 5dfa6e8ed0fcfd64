/*
 * Screen for redeeming a voucher: the shared container layout with the add-voucher title holds a
 * VoucherAddFragment, added afresh on every onCreate call.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.VoucherAddFragment;

/**
 * 兑换代金券。
 */
public class VoucherAddActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(R.string.title_add_voucher);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new VoucherAddFragment())
                .commitAllowingStateLoss();
    }
}
