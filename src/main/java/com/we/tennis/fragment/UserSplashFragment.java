/*
 * Edits a user's profile (name, avatar, gender, birth date and an about text) and submits it. The
 * user arrives as a JSON string in the fragment arguments and is parsed in onCreate. onCreateView
 * injects the views, then onActivityCreated fills them and attaches listeners. Pickers, text
 * watchers and activity results then change the user in place. Changing the avatar runs the camera
 * or the gallery and then a crop activity, each routed back by its request code to
 * onActivityResult, which saves the cropped bitmap to a file and records its path on the user. The
 * accept menu item reads the fields back into the user and sends it through TaskController; on
 * success it posts an UpdateUserEvent and finishes the host activity.
 */
package com.we.tennis.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.UserInfoAboutEditActivity;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UpdateUserEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.User;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.FileUitls;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.utils.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class UserSplashFragment extends BaseFragment {

    /**
     * initPhotoFile places the camera's capture file here, while cropped or downloaded avatars go
     * to DIR_USER_AVATAR_SAVE.
     */
    private static final String DIR_USER_AVATAR_TEMP = Constants.FILE_DIR + "avatar/temp/";

    private static final String DIR_USER_AVATAR_SAVE = Constants.FILE_DIR + "avatar/";

    /**
     * The four request codes are distinct so onActivityResult can tell which launched activity is
     * answering. The camera and gallery codes both lead on to RC_CROP.
     */
    private static final int RC_TAKE_PHOTO = 10000;

    private static final int RC_OPEN_GALLERY = 10001;

    private static final int RC_CROP = 10002;

    private static final int RC_USER_ABOUT_EDIT = 10003;

    /**
     * These fields are filled by ButterKnife.inject in onCreateView and hold views only after that
     * call.
     */
    @InjectView(R.id.item_user_name)
    public View mBtnUserName;

    @InjectView(R.id.item_user_avatar)
    public View mBtnUserAvatar;

    @InjectView(R.id.user_avatar)
    public RoundedImageView mUserAvatar;

    @InjectView(R.id.name_desc)
    public EditText mUserName;

    @InjectView(R.id.item_user_gender)
    public View mBtnUserGender;

    @InjectView(R.id.gender_des)
    public TextView mUserGender;

    @InjectView(R.id.user_profile)
    public TextView mUserProfileTetView;

    @InjectView(R.id.item_user_birthday)
    public View mBtnUserBirth;

    @InjectView(R.id.item_user_profile)
    public View mBtnUserProfile;

    @InjectView(R.id.birth_des)
    public TextView mUserBirth;

    /**
     * Built on the first avatar tap and reused afterwards, so its items and listener are created
     * once.
     */
    private AlertDialog mPicsChoice;

    /**
     * Target file for the camera's full-size output. It is set by initPhotoFile at the end of
     * onActivityCreated and read again when the capture result arrives.
     */
    private File mPhotoFile;

    /**
     * Parsed from the arguments and edited in place by the listeners. When it is null,
     * onActivityCreated leaves without wiring any view.
     */
    private User mUser;

    /**
     * Path of the last avatar bitmap saved to disk, also copied onto mUser.
     */
    private String mAvatarPathTemp;
    
    /**
     * Used only when the user has no birth value, to seed the date picker.
     */
    private final String DEFAULT_BIRTH = "1989-01-01";   //默认出生年月
    
    
    /**
     * The user string is expected to be JSON for a User. A missing or empty string leaves mUser
     * null, which onActivityCreated treats as a load error.
     */
    public static UserSplashFragment create(String user) {
        Bundle bundle = new Bundle();
        bundle.putString("key_extra_data", user);

        UserSplashFragment splashFragment = new UserSplashFragment();
        splashFragment.setArguments(bundle);

        return splashFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for event bus events here; the matching unregister is in onDestroyView.
        EventBusUtils.register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String userString = bundle.getString("key_extra_data");
            if (StringUtils.isNotEmpty(userString)) {
                mUser = (User) JsonUtils.fromJson(userString, User.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without a parent, then binds the @InjectView fields. onActivityCreated depends
        // on those fields already being set.
        View root = inflater.inflate(R.layout.frag_user_splash, null);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the accept item is handled, and the call to super still runs for it and for
            // every other item.
            case R.id.menu_accept:
                saveUserInfo();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The progress dialog is shown before validation, so each exit path below must dismiss it: the
     * empty-name branches here and both task callbacks.
     */
    private void saveUserInfo() {
        showProgressDialog(R.string.msg_posting_to_serve);

        String userName = mUserName.getText().toString().trim();
        if(userName!=null)
        {    
        	if(userName.length()>0)
        	{
	            // The id is taken from the signed-in account rather than from the passed-in user,
	            // so the update is sent with the account's id.
	            mUser.id = TennisApplication.getApp().getAccountManager().getUser().id;
	            mUser.name = userName;
	            mUser.intro = mUserProfileTetView.getText().toString();
	            mUser.birth = mUserBirth.getText().toString();
	            // Gender is read back from its display text. The female string maps to f and the
	            // male string to m; any other text leaves mUser.gender as the picker last set it.
	            String gender = mUserGender.getText().toString();
	            if(gender.equals(Res.getString(R.string.female)))
	            {
	            	mUser.gender = "f";
	            }
	            else if(gender.equals(Res.getString(R.string.male)))
	            {
	            	mUser.gender = "m";
	            }
	            
	            TaskController.getInstance().doUpdateUserInfo(mUser, new TaskExecutor.TaskCallback<User>() {
	                @Override
	                public void onTaskSuccess(User data, Bundle bundle, Object o) {
	                    // On success, records kSuccessSubmitUserInfoEvent with gender, level,
	                    // tennis age and age. It then posts UpdateUserEvent with the returned
	                    // user, shows a toast and closes the host activity.
	                    dismissProgressDialog();
	                    
	                    HashMap<String, String> eventValue = new HashMap<String, String>();
	                    eventValue.put("PARAM_GENDER", UserUtils.getShowGender(mUser.getGenderInt()));
	                    eventValue.put("PARAM_LEVEL", String.valueOf(mUser.tennisLevel));
	                    eventValue.put("PARAM_TENNIS_AGE", String.valueOf(mUser.tennisAge));
	                    // Age is the difference of calendar years only, so a birth year 30 years
	                    // back gives 30 even before the birthday. Any exception while parsing the
	                    // birth string is logged, and 0 is sent.
	                    int age = 0;
	                    try {
	                        Date birthDate = DateUtils.parseSimpleToDate(mUser.birth);
	                        Calendar birth = Calendar.getInstance();
	                        Calendar current = Calendar.getInstance();
	                        
	                        birth.setTime(birthDate);

	                        age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

	                    } catch (Exception e) {
	                        Logger.e(TAG, e);
	                    }
	                    eventValue.put("PARAM_AGE", String.valueOf(age));
	                    UmengClickHelper.onEvent(getActivity(), "kSuccessSubmitUserInfoEvent", eventValue);
	                    EventBusUtils.post(new UpdateUserEvent(data));
	                    Utils.showToast(R.string.toast_msg_update_succeed);
	                    getActivity().finish();
	                }
	
	                @Override
	                public void onTaskFailure(Throwable e, Bundle bundle) {
	                    Logger.e(TAG, e);
	                    Utils.showToast(R.string.error_update);
	                    dismissProgressDialog();
	                    ErrorHandler.handleException(e);
	                }
	            }, this);
	        }
	        else
	        {
	        	dismissProgressDialog();
	        	showToast(Res.getString(R.string.toast_user_name_empty));
	        }    
        }
        else
        {
        	dismissProgressDialog();
        	showToast(Res.getString(R.string.toast_user_name_empty));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null user, from missing arguments or an empty string, ends the screen through back
        // navigation before any listener is attached.
        if (mUser == null) {
            showToast(R.string.error_load_data);
            getActivity().onBackPressed();
        } else {
            
        	// The about text's hint is blanked while there is text and restored when the field is
        	// empty.
        	mUserProfileTetView.addTextChangedListener(new TextWatcher() {
        		
        		@Override
        		public void onTextChanged(CharSequence s, int start, int before, int count) {
        		}
        		
        		@Override
        		public void beforeTextChanged(CharSequence s, int start, int count,
        				int after) {
        		}
        		
        		@Override
        		public void afterTextChanged(Editable s) {
        			if(mUserProfileTetView.getText().length() > 0)
        			{    
        				mUserProfileTetView.setHint("");
        			}
        			else
        			{
        				mUserProfileTetView.setHint(Res.getString(R.string.msg_no_sport_data));
        			}    
        			    
        		}
        	});
        	
        	// The name field's hint works the same way, showing the empty-name message when the
        	// field is cleared.
        	mUserName.addTextChangedListener(new TextWatcher() {
        		
        		@Override
        		public void onTextChanged(CharSequence s, int start, int before, int count) {
        		}
        		
        		@Override
        		public void beforeTextChanged(CharSequence s, int start, int count,
        				int after) {
        		}
        		
        		@Override
        		public void afterTextChanged(Editable s) {
        			if(mUserName.getText().length() > 0)
        			{    
        				mUserName.setHint("");
        			}
        			else
        			{
        				mUserName.setHint(Res.getString(R.string.toast_user_name_empty));
        			}    
        			    
        		}
        	});
        	
        	
        	// Tapping the name row focuses the field, puts the cursor at the end and asks for the
        	// soft keyboard.
        	mBtnUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUserName.requestFocus();
                    mUserName.setSelection(mUserName.length());

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mUserName, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            // A second watcher on the name field keeps mUser.name equal to the trimmed text. Both
            // watchers are added before the setText call below, so filling the field runs them
            // too.
            mUserName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String name = mUserName.getText().toString().trim();
                    if (!StringUtils.nullSafeEquals(name, mUser.name)) {
                        mUser.name = name;
                    }
                }
            });

            // Because the views are filled after the listeners are attached, the hints and
            // mUser.name already match the loaded values.
            mUserName.setText(mUser.name);
            mUserGender.setText(UserUtils.getShowGender(mUser.gender));
            mUserBirth.setText(mUser.birth);
            // An intro that is null, or the literal text null, shows as empty.
            if(mUser.intro==null||mUser.intro.equals("null"))
                mUserProfileTetView.setText("");
            else
            	mUserProfileTetView.setText(mUser.intro);

            // When there is an avatar URL, the image loads asynchronously. Only a completed,
            // non-null bitmap replaces the view; failures and cancels leave it as it was.
            if (mUser.avatarUrl != null && mUser.avatarUrl.length() > 0) {
                ImageLoader.getInstance().loadImage(mUser.avatarUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            mUserAvatar.setImageBitmap(bitmap);
                            mUserAvatar.postInvalidate();

                            // The downloaded bitmap is saved under a millisecond-timestamp name
                            // and its path is set on mUser, the same way a cropped avatar is.
                            mAvatarPathTemp = FileUitls.saveBitmap2File(bitmap, DIR_USER_AVATAR_SAVE, String.valueOf(System.currentTimeMillis()));
                            mUser.setAvatarPath(mAvatarPathTemp);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                mUserAvatar.setImageResource(R.drawable.default_avatar);
            }

            mBtnUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicsChoiceDialog();
                }
            });

            mBtnUserGender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGenderPicker();
                }
            });

            mBtnUserBirth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBirthPicker();
                }
            });
            
            // The about text is edited in another activity. Its result comes back under
            // RC_USER_ABOUT_EDIT, and the key_extra_data key is used in both directions.
            mBtnUserProfile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), UserInfoAboutEditActivity.class);
                    String about = mUserProfileTetView.getText().toString();
                    if(about==null)
                    	about="";
                    i.putExtra("key_extra_data", about);
                    startActivityForResult(i, RC_USER_ABOUT_EDIT);
                }
            });

            // Creates the camera target file only at this point, after mUser is known, so the
            // avatar dialog's camera item works from here on.
            initPhotoFile();
        }
    }

    /**
     * Dialog item 0 launches the camera, writing into mPhotoFile, and item 1 launches the gallery
     * picker. The order of the items must match these indexes.
     */
    private void showPicsChoiceDialog() {
        if (mPicsChoice == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            CharSequence items[] = new CharSequence[]{
                    Res.getString(R.string.take_photo),
                    Res.getString(R.string.select_from_gallery)
            };
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (which == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra("camerasensortype", 2);
                        intent.putExtra("autofocus", true);
                        intent.putExtra("fullScreen", false);
                        intent.putExtra("showActionIcons", false);
                        // The camera writes its full image to mPhotoFile instead of returning it
                        // in the result, which is why the RC_TAKE_PHOTO branch reads that file.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                        startActivityForResult(intent, RC_TAKE_PHOTO);
                    }

                    if (which == 1) {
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
     * Only RESULT_OK results are handled; a cancel from any launched activity falls straight
     * through to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, String.format("onActivityResult() requestCode %d %d", requestCode, resultCode));
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RC_TAKE_PHOTO:
                    // Camera and gallery both feed the crop step. The gallery branch needs the
                    // returned data URI, while the camera branch uses the known file.
                    startCrop(Uri.fromFile(mPhotoFile));
                    break;
                case RC_OPEN_GALLERY:
                    if (data != null) {
                        Uri uri = data.getData();
                        startCrop(uri);
                    }
                    break;
                // The crop activity returns a bitmap in the data extra. It is shown, saved under a
                // timestamp name, and its path is set on mUser for the next submit.
                case RC_CROP:
                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        Bitmap bitmap = bundle.getParcelable("data");

                        if (bitmap != null) {
                            mUserAvatar.setImageBitmap(bitmap);

                            mAvatarPathTemp = FileUitls.saveBitmap2File(bitmap, DIR_USER_AVATAR_SAVE, String.valueOf(System.currentTimeMillis()));
                            mUser.setAvatarPath(mAvatarPathTemp);
                        }
                    }
                    break;
                case RC_USER_ABOUT_EDIT:
                   if (data != null) {
                        String userAbout = data.getStringExtra("key_extra_data");
                        mUserProfileTetView.setText(userAbout);
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The crop output is square and sized to the width of the default avatar drawable, so the
     * cropped avatar matches it. For example, a 200-pixel-wide drawable asks for a 200 by 200
     * result. return-data asks for the bitmap in the result extras that the RC_CROP branch reads.
     */
    private void startCrop(Uri uri) {
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(TennisApplication.getApp().getResources(), R.drawable.default_avatar);
        int size = bitmap.getWidth();

        Intent intent = new Intent("com.android.camera.action.CROP");
        Logger.d(TAG, "uri = " + uri.toString());
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RC_CROP);
    }

    private void initPhotoFile() {
        // Names the file by the current millisecond time, creating the temp directory first if it
        // does not exist.
        String photoName = String.format("%s%s", System.currentTimeMillis(), ".jpg");
        File dirFile = new File(DIR_USER_AVATAR_TEMP);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        mPhotoFile = new File(DIR_USER_AVATAR_TEMP, photoName);
        Logger.d(TAG, "init photo file finish ---> " + mPhotoFile.getAbsolutePath());
    }

    /**
     * Opens the number picker seeded with the current gender value under id 0. A pick sets
     * mUser.gender through setGender and refreshes the shown text.
     */
    private void showGenderPicker() {
        SimpleNumberPickerDialogFragment.NumberPickerListener numberPickerListener = new SimpleNumberPickerDialogFragment.NumberPickerListener() {
            @Override
            public void onNumberPicked(int id, int number) {
                Logger.d(TAG, String.format("onNumberPicked %d %d", id, number));
                mUser.setGender(number);
                mUserGender.setText(UserUtils.getShowGender(mUser.gender));
            }
        };

        showSimplePicker(mUser.getGenderInt(), R.string.title_user_gender, 0, numberPickerListener);
    }


    /**
     * Any exception while creating or showing the picker is logged and swallowed, so nothing
     * appears on screen.
     */
    private void showSimplePicker(int value, int title, int id, SimpleNumberPickerDialogFragment.NumberPickerListener numberPickerListener) {
        try {
            SimpleNumberPickerDialogFragment simpleNumberPickerDialogFragment = SimpleNumberPickerDialogFragment.create(value, id);
            simpleNumberPickerDialogFragment.setTitleRes(title);
            simpleNumberPickerDialogFragment.setNumberPickerListener(numberPickerListener);
            simpleNumberPickerDialogFragment.show(getActivity().getSupportFragmentManager(), "SimplePickerNumber");
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Seeds the picker from mUser.birth, or from DEFAULT_BIRTH when that is null. Any exception
     * while parsing or building the dialog is logged, and no dialog is shown.
     */
    private void showBirthPicker() {
        try {

            Date date;
            if (mUser.birth == null) {
                date = DateUtils.parseSimpleToDate(DEFAULT_BIRTH);
            } else {
                date = DateUtils.parseSimpleToDate(mUser.birth);
            }

            Calendar c = Calendar.getInstance();
            c.setTime(date);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            // DatePicker months start at 0, so month + 1 is passed to the
                            // R.string.birth format; picking March passes 3.
                            String choseTime = Res.getString(R.string.birth, year, (month + 1), day);
                            mUser.birth = choseTime;
                            mUserBirth.setText(choseTime);
                        }
                    },
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setTitle(R.string.title_user_birthday);
            datePickerDialog.show();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate.
        EventBusUtils.unregister(this);
    }
}
