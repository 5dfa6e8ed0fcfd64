/*
 * Opens the comment list for one item. The requireId extra gives the id and comment_count gives
 * the count; both go to a CommentFragment in the container. When the id is missing, the screen
 * shows an open-failed toast and finishes.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;

import com.we.tennis.R;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.fragment.CommentFragment;
import com.we.tennis.model.AppointBall;
import com.we.tennis.utils.Res;

public class CommentActivity extends BaseActivity {
    private long requireId;
    private CommentFragment mCommentFragment;
    private int mCommentCount;
    private AppointBall mAppointBall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        EventBusUtils.register(this);
        initActionBar(Res.getString(R.string.comment));

        Intent intent = getIntent();
        if (intent != null) {
            requireId = intent.getLongExtra("requireId", -1);
            mCommentCount = intent.getIntExtra("comment_count", 0);
        }
        // -1 is the default passed to getLongExtra, so an intent that carries exactly -1 is
        // treated the same as one with no id.
        if (requireId != -1) {
            mCommentFragment = CommentFragment.create(requireId, mCommentCount);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mCommentFragment)
                    .commitAllowingStateLoss();
        } else {
            showToast(R.string.toast_open_failed);
            finish();
        }
    }
}
