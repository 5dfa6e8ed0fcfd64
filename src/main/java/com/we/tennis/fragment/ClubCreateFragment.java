/*
 * Screen for creating a club: the user types a name, picks a sport with a number picker, picks a
 * city from a list fetched from the server, and supplies a cover image, then commits. onCreateView
 * inflates and binds the views; onActivityCreated wires listeners, prepares the camera target file
 * and loads cities; onResume refreshes mUser. A camera or gallery result goes through startCrop,
 * and the crop result is saved to a file whose path becomes mClubImagePath. verificationParameters
 * checks the name, the account phone and that path before createClub posts the request. On success
 * it posts UpdateCircleEvent and finishes the activity.
 */
package com.we.tennis.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UpdateCircleEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Circle;
import com.we.tennis.model.City;
import com.we.tennis.model.Sport;
import com.we.tennis.model.User;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.FileUitls;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新建俱乐部Fragment
 */
public class ClubCreateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These request codes route results in onActivityResult: photo → crop, gallery → crop, crop →
     * save.
     */
    private static final int RC_TAKE_PHOTO = 10000;
    private static final int RC_OPEN_GALLERY = 10001;
    private static final int RC_CROP = 10002;
    private static final int RC_USER_ABOUT_EDIT = 10003;
    /**
     * The camera writes the full photo into the temp directory; the cropped bitmap is saved into
     * the save directory, and that saved path is what gets uploaded.
     */
    private static final String DIR_USER_AVATAR_TEMP = Constants.FILE_DIR + "avatar/temp/";
    private static final String DIR_USER_AVATAR_SAVE = Constants.FILE_DIR + "avatar/";

    @InjectView(R.id.iv_club_image)
    public ImageView mIvClubImage;
    @InjectView(R.id.et_club_name)
    public EditText mEtClubName;
    @InjectView(R.id.layout_sport_type)
    public RelativeLayout mLayoutSportType;
    @InjectView(R.id.layout_club_city)
    public RelativeLayout mLayoutClubCity;
    @InjectView(R.id.tv_sport_name)
    public TextView mTvClubSportName;
    @InjectView(R.id.tv_club_member_count)
    public TextView mTvClubMemberCount;
    @InjectView(R.id.tv_city_name)
    public TextView mTvClubCityName;
    @InjectView(R.id.tv_back)
    public TextView mTvBack;
    @InjectView(R.id.btn_commit)
    public Button mBtnCommit;
    @InjectView(R.id.tv_text_count)
    public TextView mTvTextCount;

    /**
     * Replaced by the server list on success and set to null on failure; showCitiesDialog refuses
     * to open while it is null or empty.
     */
    private List<City> mCities = new ArrayList<City>();
    /**
     * Created once in onActivityCreated, so every photo taken on this screen is written to the
     * same file name.
     */
    private File mPhotoFile;
    /**
     * Stays null until the user picks from the city dialog; on commit, null means falling back to
     * the application's city id.
     */
    private City mSelectedCity;
    /**
     * Both dialogs are built on first use and then reused with show().
     */
    private AlertDialog mPicsChoice;
    private AlertDialog mCitiesDialog;
    /**
     * Set only after a crop returns a bitmap; commit is refused while it is null or empty.
     */
    private String mClubImagePath;
    /**
     * Filled by getUpdateUser on each resume; null until the first response arrives.
     */
    private User mUser = null;

    public ClubCreateFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_club_create, null);
        // Binding must follow inflation and come before onActivityCreated, which reads the bound
        // fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initListener needs the bound views. initPhotoFile must run before the camera option can
        // pass mPhotoFile as its output.
        initListener();
        initPhotoFile();
        getVenueCities();
    }

    public void initListener() {
        mLayoutClubCity.setOnClickListener(this);
        mIvClubImage.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        // Handles every touch itself: ACTION_DOWN shows the pressed color, and ACTION_UP restores
        // white and opens the sport picker. Returning true consumes the whole gesture.
        mLayoutSportType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLayoutSportType.setBackgroundColor(Res.getColor(R.color.setting_item_pressed));
                        break;
                    case MotionEvent.ACTION_UP:
                        mLayoutSportType.setBackgroundColor(Res.getColor(R.color.white));
                        showSportType();
                        break;
                }
                return true;
            }
        });
        mEtClubName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 15 characters remain: for example, "Ace" shows 15 - 3 = 12.
                // While text is present, the commit button text is red.
                if(s != null && !"".equals(s)){
                    mBtnCommit.setTextColor(Res.getColor(R.color.light_red_tab));
                    mTvTextCount.setText(15 - s.length() + "");
                }
                // Runs after the first branch, so when the field is empty the commit text ends up
                // light pink even if red was just set.
                if(mEtClubName.getText().toString().length() == 0||"".equals(mEtClubName.getText().toString())){
                    mBtnCommit.setTextColor(Res.getColor(R.color.light_pink));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * 运动分类
     */
    private  void showSportType(){
        // The picked number is used directly as an index into UserUtils.SPORT_NAME, so the picker
        // range and that array must match.
        final SimpleNumberPickerDialogFragment.NumberPickerListener numberPickerListener = new SimpleNumberPickerDialogFragment.NumberPickerListener() {
            @Override
            public void onNumberPicked(int pickerId, int number) {
                mTvClubSportName.setText(UserUtils.SPORT_NAME[number]);
            }
        };
        // Passes 0 as the first argument to create, and 7 as maxValue.
        showJoinUserCount(0, R.string.sport_type, 7, numberPickerListener);
    }
    private void showJoinUserCount(int gender, int titleId, int maxValue, SimpleNumberPickerDialogFragment.NumberPickerListener numberPickerListener) {
        SimpleNumberPickerDialogFragment picker = SimpleNumberPickerDialogFragment.create(gender, maxValue);
        picker.setTitleRes(titleId);
        picker.setNumberPickerListener(numberPickerListener);
        // Shown through the activity's support fragment manager under a fixed tag, so
        // getActivity() must be non-null here.
        picker.show(getActivity().getSupportFragmentManager(), "SimplePickerNumberJoinCount");
    }

    /**
     * 创建圈子
     * @param circleTitle 圈子名字
     * @param categoryId 圈子分类Id
     * @param cityId 地区
     * @param coverPath 封面图
     */
    public void createClub(String circleTitle,int categoryId,long cityId,String coverPath){
        // The progress dialog opens before the asynchronous post, and both callbacks close it.
        showProgressDialog(Res.getString(R.string.submiting));
        TaskController.getInstance().postCreateClub(circleTitle, categoryId, cityId,coverPath, new TaskExecutor.TaskCallback<Circle>() {
            @Override
            public void onTaskSuccess(Circle r, Bundle extras, Object attached) {
                dismissProgressDialog();
                showToast(Res.getString(R.string.commit_has_succeed));
                // Notifies other event-bus subscribers that the circle data changed before this
                // screen closes. On failure the screen stays open, so the user can commit again.
                EventBusUtils.post(new UpdateCircleEvent());
                getActivity().finish();
            }
            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(error);
            }
        }, this);
    }

    private void showPicsChoiceDialog() {
        // The dialog is built on the first tap only; later taps reuse the same instance.
        if (mPicsChoice == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            CharSequence[] items = new CharSequence[] {
                    Res.getString(R.string.take_photo),
                    Res.getString(R.string.select_from_gallery)
            };
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which follows the items array order: 0 is the camera, 1 is the gallery.
                    if (which == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra("camerasensortype", 2);
                        intent.putExtra("autofocus", true); // 自动对焦
                        intent.putExtra("fullScreen", false);
                        intent.putExtra("showActionIcons", false);
                        // EXTRA_OUTPUT sends the full-size photo into mPhotoFile, which is why the
                        // RC_TAKE_PHOTO branch reads that file rather than the result intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                        startActivityForResult(intent, RC_TAKE_PHOTO);
                    }
                    if (which == 1) {
                        //打开相册
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // The picked image's Uri comes back as the result intent's data and is
                        // handed to startCrop.
                        startActivityForResult(intent, RC_OPEN_GALLERY);
                    }
                }
            });
            builder.setTitle(R.string.upload_image);
            mPicsChoice = builder.create();
            mPicsChoice.show();
        } else if(mPicsChoice != null){
            mPicsChoice.show();
        }
    }

    private void startCrop(Uri uri) {
        // The output is square at the image view's current width: a 300-pixel-wide view gives a
        // 300×300 crop, aspect 1:1.
        int defaultWidth = mIvClubImage.getWidth();
        Intent intent = new Intent("com.android.camera.action.CROP");
        Logger.d(TAG, "uri = " + uri.toString());
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", defaultWidth);
        intent.putExtra("outputY", defaultWidth);
        // return-data asks the crop activity to put the bitmap into the "data" extra, which the
        // RC_CROP branch reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RC_CROP);
    }

    private void initPhotoFile() {
        // The file name is the current millisecond count plus ".jpg", so each visit to this screen
        // gets a different name.
        String photoName = String.format("%s%s", System.currentTimeMillis(), ".jpg");
        File dirFile = new File(DIR_USER_AVATAR_TEMP);
        // Missing parent directories are created so the camera has somewhere to write.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        mPhotoFile = new File(DIR_USER_AVATAR_TEMP, photoName);
        Logger.d(TAG, "init photo file finish ---> " + mPhotoFile.getAbsolutePath());
    }

    /**
     * 获得俱乐部城市列表
     */
    private void getVenueCities() {
        showProgressDialog(R.string.loading_data);
        TaskController.getInstance().doGetCities(new TaskExecutor.TaskCallback<List<City>>() {
            @Override
            public void onTaskSuccess(List<City> cities, Bundle extras, Object object) {
                dismissProgressDialog();
                if(cities != null){
                    mCities = cities;
                    // A city id of 0 means the application has no city, so the default city title
                    // is shown. Otherwise the loop shows the name of the city whose id matches. If
                    // none matches, the text is left as it was.
                    if (TennisApplication.getApp().getCityId() == 0L) {
                        mTvClubCityName.setText(Res.getString(R.string.title_default_city));
                    } else {
                        for (City city : cities) {
                            if (TennisApplication.getApp().getCityId() == city.getId()) {
                                mTvClubCityName.setText(city.name);
                            }
                        }
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                ErrorHandler.handleException(error);
                dismissProgressDialog();
                // Clearing the list makes later taps on the city row show a load-error toast
                // instead of an empty dialog.
                mCities = null;
            }
        }, this);
    }



    private void showCitiesDialog() {
        if (mCities == null || mCities.size() == 0) {
            showToast(R.string.error_load_data);
            return;
        }
        // The item names are copied from mCities once, when the dialog is first built.
        if (mCitiesDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.title_city);
            int citySize = mCities.size();
            String[] cityList = new String[citySize];
            for (int i = 0; i < citySize; i ++) {
                cityList[i] = mCities.get(i).name;
            }
            builder.setItems(cityList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which lines up with mCities because cityList was filled in the same order.
                    mSelectedCity = mCities.get(which);
                    mTvClubCityName.setText(mSelectedCity.name);
                }
            });
            mCitiesDialog = builder.create();
            mCitiesDialog.show();
        } else {
            mCitiesDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets mUser pick up a phone number added on the verification
        // screen.
        getUpdateUser(getActivity());
    }

    private void verificationParameters(){
        // The checks run in order (name, the account's phone, the cover image), and the first
        // failure shows a toast and stops the commit.
        if(mEtClubName.getText().toString().trim() == null || "".equals(mEtClubName.getText().toString().trim())){
            showToast(Res.getString(R.string.add_club_name));
        }else if(TennisApplication.getApp().getAccountManager().getUser().telephone == null || "".equals(TennisApplication.getApp().getAccountManager().getUser().telephone)){
            showToast(Res.getString(R.string.please_complete_personal_phone_info));
        }else if(mClubImagePath == null || "".equals(mClubImagePath)){
            showToast(Res.getString(R.string.please_upload_club_image));
        }else{
            long cityId;
            // Without a pick in the dialog, the application's current city id is sent, which may
            // be 0.
            if (mSelectedCity == null) {
                cityId = TennisApplication.getApp().getCityId();
            } else {
                cityId = mSelectedCity.getId();
            }
            if(mClubImagePath == null){
                showToast(Res.getString(R.string.add_club_avatar));
                return;
            }else if(mUser != null && mUser.telephone == null){
                UiUtils.showVerifyPhoneActivity(getActivity(),1,null);
                return;
            }
            // The category id is derived from the displayed sport name through Sport.getSportType,
            // not from the picker index.
            createClub(mEtClubName.getText().toString(),new Sport().getSportType(mTvClubSportName.getText().toString()),cityId,mClubImagePath);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mLayoutSportType) {
            showSportType();
        } else if (view == mLayoutClubCity) {
            showCitiesDialog();
        } else if (view == mIvClubImage ) {
            showPicsChoiceDialog();
        } else if (view == mTvBack) {
            getActivity().finish();
        } else if (view == mBtnCommit) {
            // The click event is recorded before validation, so it counts attempts that fail the
            // checks too.
            UmengClickHelper.onEvent(getActivity(), "20903");
            verificationParameters();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, String.format("onActivityResult() requestCode %d %d", requestCode, resultCode));
        // Cancelled or failed results are ignored, and mClubImagePath keeps its previous value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RC_TAKE_PHOTO:
                    // uri is declared in the switch scope, so the gallery case reuses this
                    // variable.
                    Uri uri = null;
                    uri = Uri.fromFile(mPhotoFile);
                    startCrop(uri);
                    break;
                case RC_OPEN_GALLERY:
                    if (data != null) {
                        uri = data.getData();
                        startCrop(uri);
                    }
                    break;
                case RC_CROP:
                    if (data != null && data.getExtras() != null) {
                        Bundle extras = data.getExtras();
                        Bitmap bitmap = extras.getParcelable("data");
                        if (bitmap != null) {
                            mIvClubImage.setImageBitmap(bitmap);
                            // The bitmap is saved to the save directory under a name built from
                            // the current time, and the returned path replaces any earlier cover
                            // path.
                            mClubImagePath = FileUitls.saveBitmap2File(bitmap, DIR_USER_AVATAR_SAVE, String.valueOf(System.currentTimeMillis()));
                        }
                    }
                    break;
            }
        }
        // The superclass receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新用户信息
     * @param context 上下文
     * @return 用户信息请求的返回值
     */
    private String getUpdateUser(Context context) {
        // A failure is ignored, so mUser keeps its previous value.
        TaskExecutor.TaskCallback<User> taskCallback = new TaskExecutor.TaskCallback<User>() {
            @Override
            public void onTaskSuccess(User user, Bundle extras, Object attached) {
                mUser = user;
                Logger.d(TAG, "user..." + user.toString());
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
            }
        };
        // Returns whatever doGetUserInformation returns; onResume discards it.
        return TaskController.getInstance().doGetUserInformation(taskCallback, context);
    }
}
