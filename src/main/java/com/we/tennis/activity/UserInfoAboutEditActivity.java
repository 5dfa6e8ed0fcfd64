/*
 * Edits the user's self-description. The current text arrives as "key_extra_data", is shown in
 * UserInfoAboutEditFragment, and goes back to the caller under the same key with RESULT_OK. The
 * back key, the home button and the accept menu item all go through saveEdit. If the fragment
 * reports an edit, a confirm dialog asks first; otherwise the original text is returned unchanged.
 */
package com.we.tennis.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.we.tennis.R;
import com.we.tennis.fragment.UserInfoAboutEditFragment;
import com.we.tennis.utils.Res;

/**
 * 自我描述编辑
 *
 */
public class UserInfoAboutEditActivity extends BaseActivity {

    /**
     * Starts as the empty string and is replaced by the extra when an Intent is present.
     */
    private String mAbout = "";
    private UserInfoAboutEditFragment mUserInfoAboutEditFragment;
    /**
     * Built on the first exit after an edit and shown again on later exits.
     */
    private AlertDialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);

        Intent extra = getIntent();
        if (extra != null) {
            mAbout = extra.getStringExtra("key_extra_data");
        }

        initActionBar(Res.getString(R.string.title_user_desc));
        mUserInfoAboutEditFragment = UserInfoAboutEditFragment.create(mAbout);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, mUserInfoAboutEditFragment)
                .commitAllowingStateLoss();
    }

    /**
     * setResult is called before onBackPressed so the caller gets the text when the activity
     * closes.
     */
    private void setResult(String about) {
        final Intent data = new Intent();
        data.putExtra("key_extra_data", about);
        setResult(Activity.RESULT_OK, data);
        onBackPressed();
    }

    private void saveEdit() {
        if (mUserInfoAboutEditFragment.isEdited()) {
            if (mConfirmDialog == null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.title_hint);
                builder.setMessage(R.string.title_user_description_edit);
                // Confirm returns the text currently in the fragment.
                builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(mUserInfoAboutEditFragment.getUserInfoAboutDesc());
                    }
                });
                // Cancel dismisses the dialog and finishes without calling setResult, so the
                // edited text is not returned.
                builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mConfirmDialog.dismiss();
                        finish();
                    }
                });
                mConfirmDialog = builder.create();
                mConfirmDialog.show();
            } else {
                mConfirmDialog.show();
            }
        } else {
            setResult(mAbout);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Returning true for the back key blocks the default back handling, so leaving by the back
        // key always passes through saveEdit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveEdit();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_edit, menu);
        menu.findItem(R.id.menu_accept).getActionView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, including items that fall to the default case.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                saveEdit();
                break;
            case R.id.menu_accept:
                saveEdit();
                break;
            default:
                break;
        }
        return result;
    }


}
