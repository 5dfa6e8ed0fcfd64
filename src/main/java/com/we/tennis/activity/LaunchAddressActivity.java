/*
 * Hosts an address editing fragment and returns the edited text to the caller. It opens in one of
 * two modes, chosen by which extra is present: address or description. The mode decides the result
 * key and code. The accept menu item, the home button and back all route through the private
 * setResult(String). Without either extra it shows a toast and closes.
 */
package com.we.tennis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.we.tennis.R;
import com.we.tennis.fragment.ActivityAddressFragment;
import com.we.tennis.utils.Res;

public class LaunchAddressActivity extends BaseActivity {

    private String mActivityAddress = "";
    private ActivityAddressFragment activityAddressFragment = null;
    Intent intent = null;
    private String desc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        initActionBar(Res.getString(R.string.title_launch_activity));
        intent = getIntent();
        mActivityAddress = intent.getStringExtra("key_activity_address");
        desc = intent.getStringExtra("code_desc");
        // The address extra is checked first, so it wins when both are present; the fragment is
        // seeded with whichever string was found.
        if (mActivityAddress != null) {
            activityAddressFragment = ActivityAddressFragment.create(mActivityAddress);
            getSupportFragmentManager().beginTransaction().add(R.id.container, activityAddressFragment).commitAllowingStateLoss();
        } else if (desc != null) {
            activityAddressFragment = ActivityAddressFragment.create(desc);
            getSupportFragmentManager().beginTransaction().add(R.id.container, activityAddressFragment).commitAllowingStateLoss();
        } else {
            showToast(R.string.toast_open_failed);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_edit, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_accept);
        menuItem.getActionView();
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back hands over an empty string, which is non-null, so the caller receives an empty
        // result rather than the not-empty toast.
        String back = "";
        setResult(back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                String back = "";
                setResult(back);
                break;

            case R.id.menu_accept:// 确定按钮
                // Accept passes the fragment's current text; a null address leads to the not-empty
                // toast and the screen stays open.
                String addresses = activityAddressFragment.getAddress();
                setResult(addresses);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each mode that is present gets its own branch. Description mode returns result code 4 with
     * key code_back_desc, address mode returns code 1 with key key_address, and each then
     * finishes.
     */
    private void setResult(String back) {
        if (desc != null) {
            if (back != null) {
                Intent intent = new Intent();
                intent.putExtra("code_back_desc", back);
                setResult(4, intent);
                finish();
            } else {
                showToast(Res.getString(R.string.address_not_empty));
            }
        }
        if (mActivityAddress != null) {

            if (back != null) {
                Intent intent = new Intent();
                intent.putExtra("key_address", back);
                setResult(1, intent);
                finish();
            } else {
                showToast(Res.getString(R.string.address_not_empty));
            }
        }
    }

}
