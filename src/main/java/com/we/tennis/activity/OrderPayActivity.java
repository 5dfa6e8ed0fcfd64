/*
 * Builds the order-payment screen from Intent extras: a JSON-encoded Game, plus a type, price,
 * team name and match-pay value. The type picks the action bar title and which PayFragment
 * constructor is used. The Game supplies the summary shown in OrderPayFragment, and both fragments
 * are added in one transaction. The public getters let other code read Game fields back, returning
 * -1 or null when no Game was parsed.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.fragment.OrderPayFragment;
import com.we.tennis.fragment.PayFragment;
import com.we.tennis.model.Game;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;

/**
 * 订单支付
 *
 */
public class OrderPayActivity extends BaseActivity {

    private Game mGame;
    private OrderPayFragment mOrderPayFragment;
    private PayFragment mPayFragment;
    /**
     * -1 means no price was passed; onCreate compares against it to choose the PayFragment form.
     */
    private double price = -1;
    private String teamName = null;
    private int matchPay = -1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deposit);

        Intent extra = getIntent();
        int type = -1;
        if (null != extra) {
            String data = extra.getStringExtra("key_extra_data");
            price=extra.getDoubleExtra("key_extra_price",-1);
            matchPay =extra.getIntExtra("key_extra_match_pay",-1);
            // When the data string is empty or absent, the activity shows a toast and finishes
            // before any fragment is created.
            if (StringUtils.isNotEmpty(data)) {
                mGame = JsonUtils.fromJson(data, Game.class);
            } else {
                showToast(R.string.toast_open_failed);
                finish();
                return;
            }

            type = extra.getIntExtra("key_extra_type", -1);
             teamName=extra.getStringExtra("key_extra_team_name");
        }

        // Type 1 is a booking and type 0 is a match order; each sets its own title and PayFragment
        // mode.
        if (1 == type) {
            // 预定
            initActionBar(Res.getString(R.string.title_order_book));
            mPayFragment = new PayFragment(1, null);
        } else if (0 == type) {
            // 约战
            initActionBar(Res.getString(R.string.title_date_play_order));
            // A price extra, when present, goes to PayFragment in mode 2 together with the team
            // name and match-pay; without it, mode 2 gets only those two values.
            if (price!=-1){
                mPayFragment = new PayFragment(2,price,teamName,matchPay);
            }else {
                mPayFragment = new PayFragment(2, teamName,matchPay);
            }

        }

        int sportType;
        String place;
        // A Game with a venue takes its address and sport type from the venue; otherwise they come
        // from the Game itself.
        if (mGame.venue == null) {
            place = mGame.address;
            sportType = mGame.sportsType;
        } else {
            place = (mGame.venue).address;
            sportType = (mGame.venue).sportsType;
        }

        mOrderPayFragment = OrderPayFragment.create(String.valueOf(mGame.datePlay.perPrice),
                type, sportType, mGame.datePlay.desc, place, mGame.startTime, mGame.endTime);

        // commitAllowingStateLoss lets the commit go ahead even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frag_holder, mOrderPayFragment)
                .add(R.id.frag_pay, mPayFragment)
                .commitAllowingStateLoss();

    }


    public boolean isShowAccount() {
        return mOrderPayFragment.isShowAccount();
    }

    public long getCourtId() {
        return mGame == null ? -1 : mGame.court.id;
    }

    public long getGameId() {
        return mGame == null ? -1 : mGame.id;
    }

    public String getPerPrice() {
        return mGame == null ? null : String.valueOf(mGame.datePlay.perPrice);
    }

    public String getStartTime() {
        return mGame == null ? null : mGame.startTime;
    }

    public String getEndTime() {
        return mGame == null ? null : mGame.endTime;
    }


}
