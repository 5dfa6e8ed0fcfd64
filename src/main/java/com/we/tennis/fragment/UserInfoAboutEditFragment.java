/*
 * Edits a self-description. create() stores the original text in the arguments, onCreate reads it
 * back, and onCreateView fills the edit box with it. The host can later call isEdited() and
 * getUserInfoAboutDesc(); both read the edit box, so onCreateView must have run first.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.we.tennis.R;
import com.we.tennis.utils.StringUtils;

/**
 * 编辑自我描述。
 */
public class UserInfoAboutEditFragment extends BaseFragment {

    /**
     * Argument key shared by create() and onCreate().
     */
    private static final String KEY_ABOUT = "key_extra_data";

    /**
     * Original text from the arguments; null when create() was given null.
     */
    private String mAbout;
    private EditText mAboutEdit;

    public static UserInfoAboutEditFragment create(String about) {
        Bundle args = new Bundle();
        args.putString(KEY_ABOUT, about);
        UserInfoAboutEditFragment fragment = new UserInfoAboutEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAbout = getArguments().getString(KEY_ABOUT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_user_about_edit, container, false);
        mAboutEdit = (EditText) view.findViewById(R.id.user_address_edit);
        if (mAbout != null) {
            mAboutEdit.setText(mAbout);
            // Puts the cursor after the pre-filled text.
            mAboutEdit.setSelection(mAbout.length());
        }
        return view;
    }

    /** 内容和原描述不同即为已编辑 */
    public boolean isEdited() {
        // A null original compares as "", so an untouched empty box is not edited. There is no
        // trim, so original "abc" and box "abc " count as edited.
        return !StringUtils.nullSafeEquals(getUserInfoAboutDesc(), mAbout == null ? "" : mAbout);
    }

    public String getUserInfoAboutDesc() {
        return mAboutEdit.getText().toString();
    }
}
