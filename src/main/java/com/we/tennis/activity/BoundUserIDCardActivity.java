/*
 * Screen where the signed-in user enters a real name and an ID card number, checked by
 * IDCard.validateIdCard18, to bind to their account. onCreate sets the layout, binds the views,
 * reads a game passed as JSON in the intent and the current user, then sets up the layout as a
 * single entry form, prefilled when the user already has both values. The next button checks the
 * input and hands it to postBoundUser, which sends it through TaskController. On success,
 * postBoundUser posts an event carrying the result and closes the screen.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.VerifyPhoneSuccessEvent;
import com.we.tennis.model.Game;
import com.we.tennis.model.User;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.IDCard;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;

public class BoundUserIDCardActivity extends BaseActivity {

    private Game game = null;
    private User user = null;
    @InjectView(R.id.apply_title)
    public TextView mApplyTitle;
    @InjectView(R.id.apply_edit_real_name)
    public EditText mRealName;
    @InjectView(R.id.apply_input_ID_card)
    public EditText inputIdCard;
    @InjectView(R.id.apply_real_name_layout)
    public View mRealNameLayout;
    @InjectView(R.id.bound_real_info)
    public TextView mInformation;
    @InjectView(R.id.apply_btn_save)
    public Button mBtnNext;
    @InjectView(R.id.apply_btn_clean_info)
    public Button mCleanInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_bound_real_info);
        initActionBar(Res.getString(R.string.title_apply_competition));
        ButterKnife.inject(this);

        Intent intent = getIntent();

        EventBusUtils.post(this);
        // The game arrives as a JSON string extra under key_extra_data_game and is parsed with
        // JsonUtils into a Game.
        game = (Game) JsonUtils.fromJson(intent.getStringExtra("key_extra_data_game"), Game.class);
        user = TennisApplication.getApp().getAccountManager().getUser();

        // The layout carries views for several states. Here the title, the name-and-ID block and
        // the next button are shown, while the clear button and the info text are hidden.
        mApplyTitle.setVisibility(View.VISIBLE);
        mApplyTitle.setText(Res.getString(R.string.title_real_register));
        mCleanInfo.setVisibility(View.GONE);
        mBtnNext.setText(Res.getString(R.string.btn_next));

        mRealNameLayout.setVisibility(View.VISIBLE);
        mInformation.setVisibility(View.GONE);

        mBtnNext.setVisibility(View.VISIBLE);

        // Prefills only when both values exist. If just one is set, both fields keep whatever the
        // layout gives them.
        if (user != null && user.userRealName != null && user.userIdCard != null) {
            mRealName.setText(user.userRealName);
            inputIdCard.setText(user.userIdCard);
        }

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed before checking. For example, a name of "  " trims to
                // length 0, fails the test below and shows the ID toast, the same as a bad number.
                String IDCards = inputIdCard.getText().toString().trim();
                String realName = mRealName.getText().toString().trim();
                if (realName.length() > 0 && IDCard.validateIdCard18(IDCards)) {
                    postBoundUser(realName, IDCards);
                } else {
                    showToast(Res.getString(R.string.show_toast_id_card_no));
                }
            }
        });
    }

    private void postBoundUser(String mUserName, String mUserIDCard) {
        // The number is checked again here, so any caller other than the click handler also gets
        // the toast instead of sending an invalid number.
        if (IDCard.validateIdCard18(mUserIDCard)) {
            TaskExecutor.TaskCallback<Boolean> taskCallback = new TaskExecutor.TaskCallback<Boolean>() {
                @Override
                public void onTaskSuccess(Boolean s, Bundle extras, Object tag) {
                    // The Boolean from the task is passed unchanged in a VerifyPhoneSuccessEvent,
                    // and the event is posted before the screen finishes.
                    EventBusUtils.post(new VerifyPhoneSuccessEvent(s));
                    EventBusUtils.unregister(this);
                    BoundUserIDCardActivity.this.finish();
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    // On failure the form stays open with its input intact, so the user can retry.
                    // The error is passed to ErrorHandler.
                    ErrorHandler.handleException(e);
                }
            };
            TaskController.getInstance().postBoundUser(mUserName, mUserIDCard, taskCallback, this);
        } else {
            showToast(Res.getString(R.string.show_toast_id_card_no));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
