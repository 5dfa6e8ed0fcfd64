/*
 * Runs the account top-up screen. A DepositFragment built from the logged-in user's balance goes
 * into frag_holder and a PayFragment into frag_pay, both in one transaction. getDeposit passes on
 * the amount that the DepositFragment reports.
 */
package com.we.tennis.activity;

import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.fragment.DepositFragment;
import com.we.tennis.fragment.PayFragment;
import com.we.tennis.utils.Res;

public class DepositActivity extends BaseActivity {
    private DepositFragment mDepositFragment;
    private PayFragment mPayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deposit);
        initActionBar(Res.getString(R.string.title_account_deposit));

        if(TennisApplication.getApp().getAccountManager().getUser() != null){
            mDepositFragment = DepositFragment.create(TennisApplication.getApp().getAccountManager().getUser().accountBalance);
        }
        mPayFragment = new PayFragment(0,null);

        // With no logged-in user neither fragment is added, and only the layout and action bar
        // appear.
        if(mDepositFragment != null){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frag_holder, mDepositFragment)
                    .add(R.id.frag_pay,mPayFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Depends on mDepositFragment, which is set only when a user was logged in during onCreate.
     */
    public String getDeposit() {
        return mDepositFragment.getDeposit();
    }
}
