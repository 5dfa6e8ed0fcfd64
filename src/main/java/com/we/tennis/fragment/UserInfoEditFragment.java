/*
 * Lets the user edit a profile and send it to the server. The profile covers name, avatar,
 * birthday, gender, intro, tennis level, years played for three sports and football position.
 * onActivityCreated wires the click handlers, then loadUser fills a UserEditHolder from the
 * account's user. Every handler writes into that holder, and refreshViews reads from it. Saving,
 * either from the accept menu item or from the quit dialog, passes the holder to
 * TaskController.doUpdateUserInfo and ends in onFinish. A new avatar goes through camera or
 * gallery, then a crop activity; the returned bitmap is saved to a file whose path is stored in
 * the holder. The type argument chooses between normal editing and the new-user step.
 */
package com.we.tennis.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.UserInfoAboutEditActivity;
import com.we.tennis.activity.UserInfoEditActivity;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.User;
import com.we.tennis.model.UserEditHolder;
import com.we.tennis.model.UserSportInfo;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.FileUitls;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.utils.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 用户信息编辑和创建界面
 */
public class UserInfoEditFragment extends BaseFragment {
    /**
     * Request codes used to tell results apart in onActivityResult, so the four values must stay
     * distinct.
     */
    private static final int RC_TAKE_PHOTO = 10000;
    private static final int RC_OPEN_GALLERY = 10001;
    private static final int RC_CROP = 10002;
    private static final int RC_USER_ABOUT_EDIT = 10003;

    /**
     * Passed to create and read back in onCreate. isNewUser checks only for TYPE_NEW_USER.
     * onOptionsItemSelected defers to super only for TYPE_NORMAL, so any other value behaves as
     * normal editing everywhere except there.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NEW_USER = 1;

    /**
     * The temp directory receives camera captures before cropping. Cropped avatars are written to
     * the save directory.
     */
    private static final String DIR_USER_AVATAR_TEMP = Constants.FILE_DIR + "avatar/temp/";
    private static final String DIR_USER_AVATAR_SAVE = Constants.FILE_DIR + "avatar/";

    /**
     * The bound views are public so UserInfoEditFragment$$ViewInjector can assign them directly.
     */
    @InjectView(R.id.item_user_avatar)
    public View mItemUserAvatar;
    @InjectView(R.id.user_avatar)
    public ImageView mUserAvatar;
    @InjectView(R.id.item_user_name)
    public View mItemUserName;
    @InjectView(R.id.name_desc)
    public EditText mUserName;
    @InjectView(R.id.item_user_birthday)
    public View mItemUserBirthday;
    @InjectView(R.id.item_user_gender)
    public View mItemUserGender;

    @InjectView(R.id.item_user_about)
    public View mItemUserAbout;
    @InjectView(R.id.user_about)
    public TextView mUserAbout;

    @InjectView(R.id.birth_des)
    public TextView mUserBirthdayDesc;
    @InjectView(R.id.gender_des)
    public TextView mUserGender;

    @InjectView(R.id.item_tennis_age)
    public View mBtnTennisPlayAge;
    @InjectView(R.id.tennis_age_des)
    public TextView mTennisPlayAgeDesc;

    /**
     * Exactly one of the five triangle markers is meant to be visible, under the selected level
     * button; mLastVisibleTriangle tracks which one.
     */
    @InjectView(R.id.level_group)
    public RadioGroup mLevelGroup;
    @InjectView(R.id.triangle_0)
    public ImageView mLevel0;
    @InjectView(R.id.triangle_1)
    public ImageView mLevel1;
    @InjectView(R.id.triangle_2)
    public ImageView mLevel2;
    @InjectView(R.id.triangle_3)
    public ImageView mLevel3;
    @InjectView(R.id.triangle_4)
    public ImageView mLevel4;

    @InjectView(R.id.item_badminton_age)
    public View mBtnBadmintonPlayAge;
    @InjectView(R.id.badminton_age_des)
    public TextView mBadmintonPlayAgeDesc;

    @InjectView(R.id.item_football_age)
    public View mBtnFootballPlayAge;
    @InjectView(R.id.football_age_des)
    public TextView mFootballPlayAgeDesc;

    @InjectView(R.id.position_group)
    public RadioGroup mPositionGroup;

    @InjectView(R.id.level_des_layout)
    public View mLevelDesLayout;
    @InjectView(R.id.level_des)
    public TextView mLevelDes;

    /**
     * The working copy that every edit writes to. It is created in onActivityCreated, so handlers
     * and the accept item rely on that having run.
     */
    private UserEditHolder mUserHolder;
    /**
     * The file the camera is asked to write to. It is set by initPhotoFile and read again when the
     * RC_TAKE_PHOTO result arrives.
     */
    private File mPhotoFile;
    /**
     * The path of the most recent cropped avatar saved to disk, also handed to the holder.
     */
    private String mAvatarPathTemp;
    /**
     * The triangle currently shown. It is hidden before another is shown, and stays null until a
     * known level is loaded or picked.
     */
    private ImageView mLastVisibleTriangle;

    /**
     * Each dialog is built on first use and then reused for later shows.
     */
    private AlertDialog mPicsChoice, mConfirmQuit;
    /**
     * When set, normal-mode finishing is left to this listener instead of finishing the activity.
     */
    private UserInfoEditListener mListener;
    private int mType = TYPE_NORMAL;

    public void setUserInfoEditListener(UserInfoEditListener listener) {
        mListener = listener;
    }

    /**
     * Stores the type in the arguments under key_extra_type; onCreate reads it back from there.
     */
    public static UserInfoEditFragment create(int type) {
        UserInfoEditFragment frag = new UserInfoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_extra_type", type);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment keeps TYPE_NORMAL.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mType = bundle.getInt("key_extra_type", TYPE_NORMAL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, then every annotated field is bound. Binding
        // throws if any required id is missing from frag_user_info_edit.
        View view = inflater.inflate(R.layout.frag_user_info_edit, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_accept:
                if (mUserHolder.hasChanged() || isNewUser()) {
                    saveUserInfo();
                } else {
                    Utils.showToast(R.string.toast_msg_confirm_modify);
                }
                break;
            default:
                break;
        }

        if (mType == TYPE_NORMAL) {
            return super.onOptionsItemSelected(item);
        } else {
            return true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mUserHolder = new UserEditHolder();
        mItemUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserName.requestFocus();
                mUserName.setSelection(mUserName.length());
                // Tapping the name row focuses the EditText, puts the cursor at the end and asks
                // for the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mUserName, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, and the holder is updated only on a real difference. For
                // example, typing a trailing space after "Ann" while the holder has "Ann" writes
                // nothing.
                String changedText = mUserName.getText().toString().trim();
                if (!StringUtils.nullSafeEquals(changedText, mUserHolder.getName())) {
                    mUserHolder.setName(changedText);
                }
            }
        });
        mItemUserAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserInfoAboutEditActivity.class);
                // The current intro is sent to the editor, and the edited text returns through
                // RC_USER_ABOUT_EDIT.
                intent.putExtra("key_extra_data", mUserHolder.getIntro());
                startActivityForResult(intent, RC_USER_ABOUT_EDIT);
            }
        });
        mItemUserBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthPicker();
            }
        });
        mItemUserGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderPicker();
            }
        });
        mBtnTennisPlayAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sport index 0 is tennis, 1 badminton and 2 football. The same index selects the
                // holder's age and the branch in the picker callback.
                showTennisPlayAgePicker(0);
            }
        });
        mBtnBadmintonPlayAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTennisPlayAgePicker(1);
            }
        });
        mBtnFootballPlayAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTennisPlayAgePicker(2);
            }
        });
        mItemUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicsChoiceDialog();
            }
        });

        // In new-user mode the up arrow is hidden. The cast assumes the host activity is
        // UserInfoEditActivity.
        if (isNewUser()) {
            UserInfoEditActivity activity = (UserInfoEditActivity) getActivity();
            activity.getActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // If loadUser fails it finishes the activity and returns early, but initPhotoFile still
        // runs afterwards.
        loadUser();
        initPhotoFile();
    }


    /**
     * Called by the host on back. With unsaved changes the user is asked to save or discard;
     * otherwise the screen closes at once.
     */
    public void onBackPress() {
        if (mUserHolder.hasChanged()) {
            confirmQuit();
        } else {
            onFinish();
        }
    }

    private void loadUser() {
        try {
            // The holder is given the result of clone(), not the account manager's User instance.
            // Any exception here, including a missing user, shows an error, finishes the activity
            // and skips refreshViews.
            User user = (User) TennisApplication.getApp().getAccountManager().getUser().clone();
            Logger.d(TAG, String.format("loadUser() %s", JsonUtils.toJson(user)));
            mUserHolder.setUser(user);
        } catch (Exception e) {
            Logger.e(TAG, e);
            Utils.showToast(R.string.error_load_data);
            getActivity().finish();
            return;
        }
        refreshViews();
    }

    /**
     * In new-user mode this opens the main screen and finishes. In normal mode it notifies the
     * listener if one is set, and otherwise finishes the activity.
     */
    private void onFinish() {
        if (isNewUser()) {
            // 如果是注册流程最后一步，触发跳转
            redirectToMain();
            getActivity().finish();
        } else {
            // 直接返回
            if (null != mListener) {
                mListener.onEditFinish();
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Pushes every holder value into the views and then attaches the radio-group listeners.
     */
    private void refreshViews() {
        mUserName.setText(mUserHolder.getName());
        try {
            // A failure to show the birthday is only logged, so the remaining fields still get
            // filled.
            mUserBirthdayDesc.setText(mUserHolder.getBirth());
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        mUserGender.setText(UserUtils.getShowGender(mUserHolder.getGenderInt()));

        UserSportInfo sportInfo = mUserHolder.getUserSportInfo();
        // Levels are matched by exact double comparison: 1.0, 2.5, 3.0, 3.5 and 4.0 map to level_0
        // through level_4. Any other value, such as 2.0, clears the group and leaves
        // mLastVisibleTriangle unchanged.
        if (sportInfo.tennisLevel == 1.0) {
            mLastVisibleTriangle = mLevel0;
            mLevelGroup.check(R.id.level_0);
        } else if (sportInfo.tennisLevel == 2.5) {
            mLastVisibleTriangle = mLevel1;
            mLevelGroup.check(R.id.level_1);
        } else if (sportInfo.tennisLevel == 3.0) {
            mLastVisibleTriangle = mLevel2;
            mLevelGroup.check(R.id.level_2);
        } else if (sportInfo.tennisLevel == 3.5) {
            mLastVisibleTriangle = mLevel3;
            mLevelGroup.check(R.id.level_3);
        } else if (sportInfo.tennisLevel == 4.0) {
            mLastVisibleTriangle = mLevel4;
            mLevelGroup.check(R.id.level_4);
        } else {
            mLevelGroup.clearCheck();
        }

        // This reads the holder's getTennisLevel, not sportInfo.tennisLevel. A value of 0 hides
        // the description block; anything else shows it along with the remembered triangle.
        if (mUserHolder.getTennisLevel() == 0) {
            mLevelDesLayout.setVisibility(View.GONE);
        } else {
            if (mLastVisibleTriangle != null) {
                mLastVisibleTriangle.setVisibility(View.VISIBLE);
            }
            mLevelDesLayout.setVisibility(View.VISIBLE);
        }
        // The listener is attached after the initial check() calls, so loading does not run it or
        // write to the holder. Each later selection hides the old triangle, picks the new one,
        // sets the description text and stores the matching level.
        mLevelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mLastVisibleTriangle != null) {
                    mLastVisibleTriangle.setVisibility(View.INVISIBLE);
                }
                UserSportInfo sportInfo = mUserHolder.getUserSportInfo();
                switch (checkedId) {
                    case R.id.level_0:
                        mLastVisibleTriangle = mLevel0;
                        mLevelDes.setText(Res.getString(R.string.msg_create_date_play_lv0));
                        sportInfo.tennisLevel = 1.0;
                        break;
                    case R.id.level_1:
                        mLastVisibleTriangle = mLevel1;
                        mLevelDes.setText(Res.getString(R.string.msg_create_date_play_lv1));
                        sportInfo.tennisLevel = 2.5;
                        break;
                    case R.id.level_2:
                        mLastVisibleTriangle = mLevel2;
                        mLevelDes.setText(Res.getString(R.string.msg_create_date_play_lv2));
                        sportInfo.tennisLevel = 3.0;
                        break;
                    case R.id.level_3:
                        mLastVisibleTriangle = mLevel3;
                        mLevelDes.setText(Res.getString(R.string.msg_create_date_play_lv3));
                        sportInfo.tennisLevel = 3.5;
                        break;
                    case R.id.level_4:
                        mLastVisibleTriangle = mLevel4;
                        mLevelDes.setText(Res.getString(R.string.msg_create_date_play_lv4));
                        sportInfo.tennisLevel = 4.0;
                        break;
                    default:
                        break;
                }
                // The edited sport info is written back through the setter so the holder records
                // the new level.
                mUserHolder.setUserSportInfo(sportInfo);
                mLastVisibleTriangle.setVisibility(View.VISIBLE);
                mLevelDesLayout.setVisibility(View.VISIBLE);
            }
        });

        // The stored years for each sport are turned into display text by
        // UserUtils.getTennisShowAge, indexed 0, 1 and 2 as in the pickers.
        mTennisPlayAgeDesc.setText(UserUtils.getTennisShowAge(mUserHolder.getAge(0)));
        mBadmintonPlayAgeDesc.setText(UserUtils.getTennisShowAge(mUserHolder.getAge(1)));
        mFootballPlayAgeDesc.setText(UserUtils.getTennisShowAge(mUserHolder.getAge(2)));

        // Stored positions 1 to 5 select position_0 to position_4. Any other value, including 0,
        // leaves the group unchecked.
        switch (sportInfo.footballPosition) {
            case 1:
                mPositionGroup.check(R.id.position_0);
                break;
            case 2:
                mPositionGroup.check(R.id.position_1);
                break;
            case 3:
                mPositionGroup.check(R.id.position_2);
                break;
            case 4:
                mPositionGroup.check(R.id.position_3);
                break;
            case 5:
                mPositionGroup.check(R.id.position_4);
                break;
            default:
                mPositionGroup.clearCheck();
                break;
        }

        // As with the level group, this listener is attached after the initial check so that
        // loading makes no change. Each later selection stores the position number for the chosen
        // button.
        mPositionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                UserSportInfo sportInfo = mUserHolder.getUserSportInfo();
                switch (checkedId) {
                    case R.id.position_0:
                        sportInfo.footballPosition = 1;
                        break;
                    case R.id.position_1:
                        sportInfo.footballPosition = 2;
                        break;
                    case R.id.position_2:
                        sportInfo.footballPosition = 3;
                        break;
                    case R.id.position_3:
                        sportInfo.footballPosition = 4;
                        break;
                    case R.id.position_4:
                        sportInfo.footballPosition = 5;
                        break;
                    default:
                        break;
                }
                mUserHolder.setUserSportInfo(sportInfo);
            }
        });

        // A null or empty intro shows as blank text.
        String intro = mUserHolder.getIntro();
        if (StringUtils.isNotEmpty(intro)) {
            mUserAbout.setText(intro);
        } else {
            mUserAbout.setText("");
        }

        // The avatar loads asynchronously. Only a completed load with a non-null bitmap replaces
        // the image; failure or cancellation keeps the current one.
        ImageLoader.getInstance().loadImage(mUserHolder.getAvatarUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (null != loadedImage) {
                    mUserAvatar.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * A progress dialog is shown before the request and dismissed in both callbacks. The fragment
     * is passed as the last argument along with the holder and callback.
     */
    private void saveUserInfo() {
        showProgressDialog(R.string.msg_posting_to_serve);
        TaskController.getInstance().doUpdateUserInfo(mUserHolder, new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle extras, Object object) {
                dismissProgressDialog();
                // For the new-user step, an analytics event is sent with gender, level, tennis
                // years and age before finishing.
                if (TYPE_NEW_USER == mType) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("PARAM_GENDER", UserUtils.getShowGender(mUserHolder.getGenderInt()));
                    params.put("PARAM_LEVEL", String.valueOf(mUserHolder.getTennisLevel()));
                    params.put("PARAM_TENNIS_AGE", String.valueOf(mUserHolder.getAge(0)));
                    int age;
                    try {
                        Date date = DateUtils.parseSimpleToDate(mUserHolder.getBirth());
                        Calendar birthday = Calendar.getInstance();
                        Calendar now = Calendar.getInstance();
                        birthday.setTime(date);
                        // Age is only the difference in years. For example, a birth year 20 below
                        // the current year gives 20 even if the birthday has not yet come this
                        // year. An unparseable birthday gives 0.
                        age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                        age = 0;
                    }
                    params.put("PARAM_AGE", String.valueOf(age));
                    UmengClickHelper.onEvent(getActivity(), "kSuccessSubmitUserInfoEvent", params);
                }
                Utils.showToast(R.string.toast_msg_update_succeed);
                // Closes the screen the same way as a discard, through onFinish.
                onFinish();
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                // On failure the screen stays open with the edits intact, so the user can try
                // again.
                Logger.e(TAG, e);
                Utils.showToast(R.string.error_update);
                dismissProgressDialog();
                ErrorHandler.handleException(e);
            }
        }, this);
    }

    /**
     * 强制离开提示
     */
    private void confirmQuit() {
        // Save sends the edits, and the screen closes only if that succeeds. Cancel drops the
        // edits and closes straight away through onFinish.
        if (null == mConfirmQuit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.title_hint)
                    .setMessage(R.string.dialog_msg_confirm_save_modify)
                    .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            saveUserInfo();
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onFinish();
                        }
                    });
            mConfirmQuit = builder.create();
            mConfirmQuit.show();
        } else {
            mConfirmQuit.show();
        }
    }

    /**
     * The picker opens at the index UserUtils gives for the current years, using picker type 2.
     * The value picked is converted back with getSaveTennisAge before being stored for the
     * captured sportType.
     */
    private void showTennisPlayAgePicker(final int sportType) {
        SimpleNumberPickerDialogFragment.NumberPickerListener listener = new SimpleNumberPickerDialogFragment.NumberPickerListener() {
            @Override
            public void onNumberPicked(int type, int value) {
                Logger.d(TAG, String.format("onNumberPicked %d %d", type, value));
                UserSportInfo sportInfo = mUserHolder.getUserSportInfo();
                switch (sportType) {
                    case 0:
                        sportInfo.tennisAge = UserUtils.getSaveTennisAge(value);
                        mTennisPlayAgeDesc.setText(UserUtils.getTennisShowAge(sportInfo.tennisAge));
                        break;
                    case 1:
                        sportInfo.badmintonAge = UserUtils.getSaveTennisAge(value);
                        mBadmintonPlayAgeDesc.setText(UserUtils.getTennisShowAge(sportInfo.badmintonAge));
                        break;
                    case 2:
                        sportInfo.footballAge = UserUtils.getSaveTennisAge(value);
                        mFootballPlayAgeDesc.setText(UserUtils.getTennisShowAge(sportInfo.footballAge));
                        break;
                    default:
                        break;
                }
                mUserHolder.setUserSportInfo(sportInfo);
            }
        };
        showSimplePicker(UserUtils.getTennisAgeIndex(mUserHolder.getAge(sportType)), R.string.title_user_play_age, 2, listener);
    }

    private void showGenderPicker() {
        SimpleNumberPickerDialogFragment.NumberPickerListener listener = new SimpleNumberPickerDialogFragment.NumberPickerListener() {
            @Override
            public void onNumberPicked(int type, int value) {
                Logger.d(TAG, String.format("onNumberPicked %d %d", type, value));
                // The picker value is stored as the gender, and the label is rebuilt from the
                // holder so it shows what was stored.
                mUserHolder.setGender(value);
                mUserGender.setText(UserUtils.getShowGender(mUserHolder.getGenderInt()));
            }
        };
        // Picker type 0 starts at the current gender value.
        showSimplePicker(mUserHolder.getGenderInt(), R.string.title_user_gender, 0, listener);
    }

    /**
     * Builds and shows the number picker dialog. Any exception while doing so is logged, and no
     * picker appears.
     */
    private void showSimplePicker(int currentValue, int titleRes, int type, SimpleNumberPickerDialogFragment.NumberPickerListener listener) {
        try {
            SimpleNumberPickerDialogFragment frag = SimpleNumberPickerDialogFragment.create(currentValue, type);
            frag.setTitleRes(titleRes);
            frag.setNumberPickerListener(listener);
            frag.show(getActivity().getSupportFragmentManager(), "SimplePickerNumber");
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Names the capture file after the current time in milliseconds plus .jpg, so each screen
     * instance gets its own file. The directory is created if it is missing, but the file itself
     * is left for the camera to write.
     */
    private void initPhotoFile() {
        String fileName = String.format("%s%s", System.currentTimeMillis(), ".jpg");
        File temp = new File(DIR_USER_AVATAR_TEMP);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        mPhotoFile = new File(DIR_USER_AVATAR_TEMP, fileName);
        Logger.d(TAG, "init photo file finish ---> " + mPhotoFile.getAbsolutePath());
    }

    /**
     * Item 0 starts the camera and item 1 starts a gallery pick. Both results come back to
     * onActivityResult and then go to startCrop.
     */
    private void showPicsChoiceDialog() {
        if (null == mPicsChoice) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            CharSequence[] items = new String[2];
            items[0] = Res.getString(R.string.take_photo);
            items[1] = Res.getString(R.string.select_from_gallery);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        // 拍照
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra("camerasensortype", 2);
                        intent.putExtra("autofocus", true); // 自动对焦
                        intent.putExtra("fullScreen", false); // 全屏
                        intent.putExtra("showActionIcons", false);
                        // EXTRA_OUTPUT makes the camera write to mPhotoFile, which is why the
                        // RC_TAKE_PHOTO branch reads that file instead of the result intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                        startActivityForResult(intent, RC_TAKE_PHOTO);
                    }
                    if (i == 1) {
                        // 打开相册
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, RC_OPEN_GALLERY);
                    }
                }
            });
            builder.setTitle(R.string.title_user_info_edit);
            mPicsChoice = builder.create();
            mPicsChoice.show();
        } else {
            mPicsChoice.show();
        }
    }

    /**
     * The dialog opens at the holder's current birthday. If that cannot be parsed, the exception
     * is logged and no dialog is shown.
     */
    private void showBirthPicker() {
        try {
            Date date = DateUtils.parseSimpleToDate(mUserHolder.getBirth());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // DatePicker months are zero-based, so 1 is added before formatting. Picking
                    // March arrives as 2 and is written as 3.
                    String birth = Res.getString(R.string.birth, year, month + 1, day);
                    mUserHolder.setBirth(birth);
                    mUserBirthdayDesc.setText(mUserHolder.getBirth());
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.setTitle(R.string.title_user_birthday);
            dialog.show();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Only RESULT_OK results are handled, so cancelled camera, gallery, crop or intro edits change
     * nothing. super is called in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        Logger.d(TAG, String.format("onActivityResult() requestCode %d %d", requestCode, resultCode));
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RC_TAKE_PHOTO:
                    startCrop(Uri.fromFile(mPhotoFile));
                    break;
                case RC_OPEN_GALLERY:
                    if (resultIntent != null) {
                        Uri uri = resultIntent.getData();
                        // The gallery's content URI goes straight to the crop activity; a result
                        // with no intent is ignored.
                        startCrop(uri);
                    }
                    break;
                case RC_CROP:
                    if (resultIntent != null && resultIntent.getExtras() != null) {
                        Bundle extras = resultIntent.getExtras();
                        // With return-data set in startCrop, the cropped image arrives as the
                        // "data" extra. It is shown, saved under a millisecond-timestamp name, and
                        // that path is given to the holder.
                        Bitmap tempBitmap = (Bitmap) extras.getParcelable("data");
                        if (tempBitmap != null) {
                            mUserAvatar.setImageBitmap(tempBitmap);
                            // 保存至本地
                            mAvatarPathTemp = FileUitls.saveBitmap2File(tempBitmap, DIR_USER_AVATAR_SAVE, String.valueOf(System.currentTimeMillis()));
                            mUserHolder.setAvatarPath(mAvatarPathTemp);
                        }
                    }
                    break;
                case RC_USER_ABOUT_EDIT:
                    if (resultIntent != null) {
                        String userAbout = resultIntent.getStringExtra("key_extra_data");
                        mUserAbout.setText(userAbout);
                        // The edited intro updates both the label and the holder.
                        mUserHolder.setIntro(userAbout);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, resultIntent);
    }

    /**
     * Requests a square crop whose output width and height both equal the width of the default
     * ic_user drawable. The bitmap is returned in the result intent.
     */
    private void startCrop(Uri uri) {
        // 以默认头像的宽度作为裁剪输出尺寸
        Bitmap defaultBitmap = BitmapFactory.decodeResource(TennisApplication.getApp().getResources(), R.drawable.ic_user);
        int with = defaultBitmap.getWidth();
        Intent intent = new Intent("com.android.camera.action.CROP");
        Logger.d(TAG, "uri = " + uri.toString());
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", with);// 输出图片大小
        intent.putExtra("outputY", with);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RC_CROP);
    }

    /**
     * True only for TYPE_NEW_USER, as set in onCreate from the arguments.
     */
    private boolean isNewUser() {
        return mType == TYPE_NEW_USER;
    }

    /**
     * 调用入口的监听器
     */
    public static interface UserInfoEditListener {
        /**
         * 修改完成后调用，Activity自己处理自己的finish
         */
        public void onEditFinish();
    }

    /**
     * Opens the main activity; onFinish follows this by finishing the current activity.
     */
    private void redirectToMain() {
        UiUtils.showWeTennisActivity(getActivity());
    }
}
