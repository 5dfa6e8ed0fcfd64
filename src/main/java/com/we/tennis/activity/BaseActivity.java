/*
 * Shared base for the app's screens. On creation it names itself after its runtime class,
 * registers a broadcast receiver that can finish it from elsewhere, and keeps a list of fragment
 * touch listeners that see every touch before normal dispatch. Subclasses call initActionBar or
 * hideActionBar after setContentView, and use the loading-dialog and toast helpers. Resume and
 * pause are reported to MobclickAgent, a restart may re-register location, and onDestroy cancels
 * this activity's tasks in TaskController and unregisters the receiver. Starting and finishing
 * activities play paired slide transitions.
 */
package com.we.tennis.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.controller.TaskController;
import com.we.tennis.fragment.IFragmentOnTouchListener;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.SmartBarUtils;
import com.we.tennis.utils.Utils;

import java.util.ArrayList;

public class BaseActivity extends FragmentActivity {

    /**
     * Built on the first showLoadingDialog call and then reused for the life of the activity.
     */
    private ProgressDialog mLoadingDialog;

    protected String mActivityName;

    private ArrayList<IFragmentOnTouchListener> mFragmentOnTouchListeners;

    /**
     * Registered in onCreate and unregistered in onDestroy, then nulled so the null check skips a
     * repeat unregister.
     */
    private ActivityFinishReceiver mFinishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityName = getClass().getSimpleName();
        Logger.e(mActivityName, mActivityName + " onCreate()");
        mFragmentOnTouchListeners = new ArrayList<>();
        mFinishReceiver = new ActivityFinishReceiver(this);
        // Each BaseActivity instance registers its own receiver, so one FINISH_ACTION broadcast
        // reaches every live screen at once.
        registerReceiver(mFinishReceiver, new IntentFilter(ActivityFinishReceiver.FINISH_ACTION));
    }

    protected ActionBar initActionBar(int titleId) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The back icon is replaced only when the device brand equals the phone_name string
            // resource exactly; on other devices the default up indicator stays.
            if (Build.BRAND.equals(Res.getString(R.string.phone_name))) {
                SmartBarUtils.setBackIcon(actionBar, Res.getDrawable(R.drawable.mz_ic_sb_back));
            }
            actionBar.setTitle(titleId);
        }
        return actionBar;
    }
    
    public void hideActionBar(){
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (Build.BRAND.equals(Res.getString(R.string.phone_name))) {
                SmartBarUtils.setBackIcon(actionBar, Res.getDrawable(R.drawable.mz_ic_sb_back));
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.hide();
        }
    }

    /**
     * Same as the resource-id overload, but takes a literal title string.
     */
    protected ActionBar initActionBar(String title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
            if (Build.BRAND.equals(Res.getString(R.string.phone_name))) {
                SmartBarUtils.setBackIcon(actionBar, Res.getDrawable(R.drawable.mz_ic_sb_back));
            }
        }
        return actionBar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button behaves like the back key; super is still called afterwards, and
                // its return value is what reaches the framework.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void registerFragmentOnTouchListener(IFragmentOnTouchListener listener){
        if(mFragmentOnTouchListeners != null){
            mFragmentOnTouchListeners.add(listener);
        }
    }

    public void unregisterFragmentOnTouchListener(IFragmentOnTouchListener listener){
        if(mFragmentOnTouchListeners != null){
            mFragmentOnTouchListeners.remove(listener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners see each event, including ones a child view will consume, before normal
        // dispatch. Their return values are ignored, so they cannot block the event. After
        // onDestroy the list is null and this is plain dispatch.
        if(mFragmentOnTouchListeners != null){
            for(IFragmentOnTouchListener listener : mFragmentOnTouchListeners){
                listener.onTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent runs only for touches that no view consumed, so tapping empty
        // space hides the soft keyboard.
        Utils.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Logger.d(mActivityName, " onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Utils.getDisparity compares Utils.getTimeDisparity() with the application's mTime; the
        // location service is registered again only when it returns true.
        boolean needRelocate = Utils.getDisparity(Utils.getTimeDisparity(),TennisApplication.getApp().mTime);
        if (needRelocate) {
            TennisApplication.getApp().registerBDLocationService();
        }
        Logger.d(mActivityName, " onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Logger.d(mActivityName, " onPause()");
    }

    @Override
    protected void onDestroy() {
        Logger.d(mActivityName, mActivityName + " onDestroy()");
        // Tasks started with this activity as caller are cancelled before the rest of teardown.
        TaskController.getInstance().cancelByCaller(this);
        if(mFragmentOnTouchListeners != null){
            mFragmentOnTouchListeners.clear();
            mFragmentOnTouchListeners = null;
        }
        if(mFinishReceiver != null){
            // Matches the registerReceiver in onCreate; skipping it would leak the receiver when
            // the activity is destroyed.
            unregisterReceiver(mFinishReceiver);
            mFinishReceiver = null;
        }
        super.onDestroy();
    }

    protected void showLoadingDialog(int resId) {
        // resId is used only when the dialog is first built. For example, a later call with a
        // different id still shows the first message.
        if (mLoadingDialog == null) {
            mLoadingDialog = Utils.makeProgressDialog(this, resId);
        }
        mLoadingDialog.setCancelable(true);
        // Any exception from show() is swallowed, so a failed show leaves the screen without a
        // dialog instead of crashing it.
        try {
            mLoadingDialog.show();
        }catch (Exception e){
            //do nothing.
        }
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Forward navigation slides the new screen in from the right; finish() plays the mirrored
        // pair.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /** Only forwards to the framework on API 16+, where this overload exists. */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (Build.VERSION.SDK_INT >= 16) {
            super.startActivityForResult(intent, requestCode, options);
        }
        // The transition is applied on every API level, even when the start request itself was not
        // forwarded.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * Inner receiver that holds the activity it finishes; the key_extra_type extra chooses which
     * screens close.
     */
    public class ActivityFinishReceiver extends BroadcastReceiver{

        public static final String FINISH_ACTION = "android.com.we.tennis.FINISH_ACTION";
        public static final int TYPE_FROM_SETTING_PAGE = 0;
        public static final int TYPE_FROM_MAIN_PAGE = 1;
        private Activity activity;

        ActivityFinishReceiver(Activity activity){
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                if(FINISH_ACTION.equals(intent.getAction())){
                    // A missing type extra defaults to TYPE_FROM_SETTING_PAGE. Example: type 0
                    // closes every screen except GuideActivity, type 1 closes all of them, and any
                    // other value, such as 2, closes none.
                    int type = intent.getIntExtra("key_extra_type", TYPE_FROM_SETTING_PAGE);
                    boolean finish = false;
                    if(type == TYPE_FROM_SETTING_PAGE){
                        // Compared by simple class name, so only an activity whose class is named
                        // GuideActivity survives.
                        if(!GuideActivity.class.getSimpleName().equals(this.activity.getClass().getSimpleName())){
                            finish = true;
                        }
                    }else if(TYPE_FROM_MAIN_PAGE == type){
                        finish = true;
                    }
                    if(finish){
                        activity.finish();
                    }
                }
            }
        }
    }
}
