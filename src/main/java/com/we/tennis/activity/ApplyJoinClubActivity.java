/*
 * Lets the user write a short verification note and send a request to join the circle passed in
 * the "key_extra_circle" extra. A counter under the text box tracks the typed length against 20.
 * The send menu item hands the circle id and text to TaskController, whose callback reports the
 * outcome.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;

public class ApplyJoinClubActivity extends BaseActivity {
    /**
     * Read once in onCreate; the send action calls getId() on it, so it must be set by then.
     */
    private Circle mCircle;

    @InjectView(R.id.et_apply_info)
    public EditText mEtApplyInfo;
    @InjectView(R.id.tv_number)
    public TextView mTvNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_apply_join_club);
        initActionBar(Res.getString(R.string.verification_info));
        // Must follow setContentView, so the injected views exist before the listener below uses
        // them.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            mCircle = (Circle) intent.getSerializableExtra("key_extra_circle");
        }
        mEtApplyInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so typing five characters shows "5/20"; the count
                // is only displayed here, not limited.
                mTvNumber.setText(s.length()+"/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.act_apply_info, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_send:
                sendVerificationInfo(mCircle.getId(),mEtApplyInfo.getText().toString());
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * On a true result, shows a toast, posts an empty Circle on the event bus and closes. A false
     * result does nothing, and a failure goes to ErrorHandler.
     */
    public void sendVerificationInfo(long id, final String intro){
        TaskController.getInstance().postApplyJoinClub(id, intro, new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle bundle, Object o) {
                if(aBoolean ==true){
                    showToast(Res.getString(R.string.apply_succeed));
                    EventBusUtils.post(new Circle());
                    finish();
                }
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                ErrorHandler.handleException(throwable);
            }
        }, this);
    }
}
