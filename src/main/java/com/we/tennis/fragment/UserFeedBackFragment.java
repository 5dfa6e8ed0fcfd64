/*
 * Shows a feedback text box and, when the send button is pressed, hands the trimmed text to the
 * system share chooser as a plain-text ACTION_SEND with the feedback title as subject. Empty input
 * stops with a toast and launches nothing.
 */
package com.we.tennis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.we.tennis.R;
import com.we.tennis.utils.Res;

/**
 * 意见反馈：把填写的内容交给系统的分享(邮件等)发送。
 */
public class UserFeedBackFragment extends BaseFragment {

    /**
     * Bound in onCreateView and read by the click listener at click time, so it gives the text as
     * it stands when the button is pressed.
     */
    private EditText mContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_user_feedback, container, false);
        mContent = (EditText) view.findViewById(R.id.feedback_content);
        view.findViewById(R.id.btn_feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces or newlines counts as empty and takes the
                // toast path.
                String content = mContent.getText().toString().trim();
                if (content.length() == 0) {
                    showToast(R.string.toast_feedback_empty);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, Res.getString(R.string.title_user_feedback));
                intent.putExtra(Intent.EXTRA_TEXT, content);
                // The chooser lets the user pick which app that handles text/plain sends, such as
                // a mail client, delivers the feedback.
                startActivity(Intent.createChooser(intent, Res.getString(R.string.title_user_feedback)));
            }
        });
        return view;
    }
}
