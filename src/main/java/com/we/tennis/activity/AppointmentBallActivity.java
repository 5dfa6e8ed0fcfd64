/*
 * Runs a two-step booking flow with a type page and a date page. Both fragments are added once to
 * one container and then shown one at a time. switchToPage hides both, shows the requested one,
 * records it in mCurrPager and recolours two bars so the highlighted bar matches the page. The
 * on-screen back arrow and the system back key share one rule: from the date page go back to the
 * type page, and from the type page ask before leaving.
 */
package com.we.tennis.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.fragment.AppointmentBallDateFragment;
import com.we.tennis.fragment.AppointmentBallTypeFragment;
import com.we.tennis.utils.Res;

/**
 * 预约打球页面
 *
 */
public class AppointmentBallActivity extends BaseActivity {

    @InjectView(R.id.iv_first_bar)
    public ImageView mIvFirstColorBar;

    @InjectView(R.id.iv_second_bar)
    public ImageView mIvSecondColorBar;

    @InjectView(R.id.iv_back)
    public ImageView mIvBack;

    private AppointmentBallTypeFragment mBallTypeFragment;
    private AppointmentBallDateFragment mBallDateFragment;

    /**
     * 当前在第几页
     */
    private int mCurrPager = 0;

    private AlertDialog.Builder mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软键盘弹出时平移窗口内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.act_appointment_ball);
        hideActionBar();
        ButterKnife.inject(this);
        // Must run after ButterKnife.inject, because switchToPage recolours the injected bars.
        initFragment();
        initListener();
    }

    public void initListener(){
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCurrPager == 1){
                    switchToPage(0);
                }else{
                    showExitDialog();
                }
            }
        });
    }

    public void initFragment() {
        mBallTypeFragment = new AppointmentBallTypeFragment();
        mBallDateFragment = new AppointmentBallDateFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, mBallTypeFragment);
        transaction.add(R.id.container, mBallDateFragment);
        transaction.commit();
        // The add transaction and this show/hide transaction are committed in order, so both
        // fragments are present when they are hidden.
        switchToPage(0);
    }

    /**
     * 控制fragment切换 页面切换同时切换颜色带
     *
     **/
    public void switchToPage(int page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        // A page other than 0 or 1 leaves both fragments hidden and mCurrPager unchanged.
        switch (page) {
            case 0:
                mCurrPager = 0;
                transaction.show(mBallTypeFragment);
                break;
            case 1:
                mCurrPager = 1;
                transaction.show(mBallDateFragment);
                break;
        }
        switchToColorTab(page);
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        transaction.hide(mBallTypeFragment);
        transaction.hide(mBallDateFragment);
    }

    /**
     * Page 0 lights the first bar with light_red_tab and greys the second; page 1 swaps them; any
     * other value changes nothing.
     */
    public void switchToColorTab(int pager) {
        switch(pager) {
            case 0:
                mIvFirstColorBar.setBackgroundColor(Res.getColor(R.color.light_red_tab));
                mIvSecondColorBar.setBackgroundColor(Res.getColor(R.color.gray_red_tab));
                break;
            case 1:
                mIvFirstColorBar.setBackgroundColor(Res.getColor(R.color.gray_red_tab));
                mIvSecondColorBar.setBackgroundColor(Res.getColor(R.color.light_red_tab));
                break;
        }
    }

    /**
     * The builder is created once, and its buttons and message are set again on each call. The
     * negative button, labelled as confirmation, closes the activity, while the positive cancel
     * button only dismisses the dialog.
     */
    public void showExitDialog(){
        if(mDialog == null) {
            mDialog = new AlertDialog.Builder(this, R.style.CustomDialog);
        }
        mDialog.setNegativeButton(Res.getString(R.string.certain), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        mDialog.setPositiveButton(Res.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        mDialog.setMessage(Res.getString(R.string.is_exit_appoint_ball));
        mDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back arrow in initListener.
        if(mCurrPager == 1){
            switchToPage(0);
        }else{
            showExitDialog();
        }
    }
}
