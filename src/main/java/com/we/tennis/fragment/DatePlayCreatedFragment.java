/*
 * Screen that turns an existing Game into a play-date listing and submits it. createFragment
 * stores the Game as JSON in the arguments, onCreate decodes it into mGame, onCreateView binds the
 * views, and onActivityCreated wires every listener before calling refreshViews for the initial
 * texts. Listeners and picker callbacks share the form state in mCurrentParticipators,
 * mPaymentType, mEachPrice, mLevelRequire and mGenderRequire. createDatePlay reads all of them,
 * plus the owner checkbox and comment, and sends them to TaskController. On success it records an
 * analytics event, opens the info screen, posts a GameCreateEvent and finishes the host activity.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.GameCreateEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Game;
import com.we.tennis.utils.BitMapUtils;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.NumberPickerUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.utils.Utils;

import java.util.HashMap;

public class DatePlayCreatedFragment extends BaseFragment {
    /**
     * Tag passed to Logger when decoding the arguments fails.
     */
    public static final String TAG = DatePlayCreatedFragment.class.getSimpleName();

    @InjectView(R.id.sport_sub_title)
    public TextView mSubTitle;
    @InjectView(R.id.venue_name)
    public TextView mVenueName;
    @InjectView(R.id.venue_calender)
    public TextView mVenueCalender;
    @InjectView(R.id.user_avatar)
    public ImageView mUserAvatar;

    @InjectView(R.id.participators_max_user)
    public RelativeLayout mMaxParticipatorsView;
    @InjectView(R.id.participators_des)
    public TextView mParticipatorsDes;
    @InjectView(R.id.participators_type_group)
    public RadioGroup mTypeGroup;
    @InjectView(R.id.participators_pay)
    public TextView mParticipatorsPay;
    @InjectView(R.id.participators_edit)
    public TextView mParticipatorsEdit;
    @InjectView(R.id.participators_pay_edit)
    public RelativeLayout mParticipatorsPayEdit;
    @InjectView(R.id.participators_triangle_aa)
    public ImageView mTriangleAA;
    @InjectView(R.id.participators_triangle_free)
    public ImageView mTriangleFree;
    /**
     * Remembers which payment triangle is currently shown so the type listener can hide it before
     * showing the new one. It starts as mTriangleAA in onActivityCreated.
     */
    private ImageView mLastVisibleParticipatorsTriangle;

    @InjectView(R.id.is_owner_play_view)
    public RelativeLayout mIsOwnerPlayView;
    @InjectView(R.id.is_owner_play)
    public CheckBox mIsOwnerPlayCheckBox;

    @InjectView(R.id.level_layout)
    public View mLevelLayout;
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
    @InjectView(R.id.level_des)
    public TextView mLevelDes;
    /**
     * Same role for the level triangles. It stays null when the venue's sportsType is not 1,
     * because the level listener is then never attached.
     */
    private ImageView mLastVisibleLevelTriangle;
    /**
     * Default of 1.0 matches the level_0 choice. It is still sent when the level section is
     * hidden, so non-type-1 venues always submit 1.0.
     */
    private double mLevelRequire = 1.0;

    @InjectView(R.id.require_gender)
    public RelativeLayout mRequireGenderView;
    @InjectView(R.id.gender_des)
    public TextView mGenderDes;

    @InjectView(R.id.participators_comment)
    public android.widget.EditText mParticipatorsComment;
    @InjectView(R.id.btn_submit)
    public Button mBtnSubmit;

    /**
     * Created on the first showPriceEdit call and reused afterwards, so its EditText keeps the
     * last typed text between openings.
     */
    private AlertDialog mPrePriceDialog;
    /**
     * Per-person price as a string, sent both to the server and to analytics. It holds either the
     * computed split such as "25.0", the literal "0" for free, or the raw text typed in the price
     * dialog.
     */
    private String mEachPrice;

    private Game mGame;
    /**
     * Head count, default 4. The picker keeps it between 2 and 8, so the price division never
     * divides by zero.
     */
    private int mCurrentParticipators = 4;
    /**
     * Gender requirement index shown via UserUtils.getShowGender. createDatePlay's analytics
     * treats 0 and 1 as its female and male cases, so the default 2 falls to the else branch.
     */
    private int mGenderRequire = 2;
    /**
     * 0 while participators_type_aa is checked, 1 for participators_type_free. The head-count
     * picker only recomputes the split when this is 0.
     */
    private int mPaymentType = 0;

    /**
     * Packs the Game as JSON under "key_extra_data". onCreate reads the same key, so the two
     * strings must match.
     */
    public static DatePlayCreatedFragment createFragment(Game game) {
        Bundle args = new Bundle();
        args.putString("key_extra_data", JsonUtils.toJson(game));
        DatePlayCreatedFragment fragment = new DatePlayCreatedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Any failure, including missing arguments or bad JSON, is caught here. The user then gets
        // an error toast and the screen is backed out of.
        try {String json = args.getString("key_extra_data");
            mGame = (Game) JsonUtils.fromJson(json, Game.class);} catch (Exception e) {
            Logger.e(TAG, e);
            Utils.showToast(R.string.error_load_data);getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        View root = inflater.inflate(R.layout.frag_date_play_created, container, false);
        // Assigns every @InjectView field. onActivityCreated depends on this having run first.
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Submission reads the form state at click time, so whatever the listeners last stored is
        // what gets sent.
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {createDatePlay();
            }
        });

        // The AA option is the starting payment type, matching mPaymentType's default of 0.
        mLastVisibleParticipatorsTriangle = mTriangleAA;
        mLastVisibleParticipatorsTriangle.setVisibility(View.VISIBLE);

        // Initial even split: Math.ceil of price over head count. For example, a price of 100 with
        // the default 4 gives 25.0, so mEachPrice becomes "25.0".
        double each = Math.ceil(mGame.price / mCurrentParticipators);mParticipatorsPay.setText(Res.getString(R.string.title_participators_pay, each));
        mEachPrice=String.valueOf(each);

        mTypeGroup.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
                // The old triangle is hidden first. If checkedId matches neither case, the same
                // triangle is simply shown again below.
                mLastVisibleParticipatorsTriangle.setVisibility(View.INVISIBLE);
                switch (checkedId) {
                    case R.id.participators_type_aa:
                        mLastVisibleParticipatorsTriangle = mTriangleAA;
                        mPaymentType = 0;
                        // The listener is re-attached because the free branch clears it. Without
                        // this, switching back to AA would leave the price row unclickable.
                        mParticipatorsPayEdit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {showPriceEdit();
                            }
                        });
                        mParticipatorsEdit.setVisibility(View.VISIBLE);

                        // Returning to AA recomputes the split, so any price typed earlier is
                        // discarded.
                        refreshPriceView();
                        break;
                    case R.id.participators_type_free:
                        mLastVisibleParticipatorsTriangle = mTriangleFree;mPaymentType = 1;
                        // Free mode shows 0.0 and sends "0", and disables price editing by
                        // removing the row's click listener and hiding the edit hint.
                        mParticipatorsPay.setText(Res.getString(R.string.title_participators_pay, 0.0));
                        mParticipatorsPayEdit.setOnClickListener(null);
                        mEachPrice="0";
                        mParticipatorsEdit.setVisibility(View.INVISIBLE);
                        break;
                }
                mLastVisibleParticipatorsTriangle.setVisibility(View.VISIBLE);
            }
        });

        // Initial price-edit handler, needed because AA is the default and the type listener only
        // fires on later changes.
        mParticipatorsPayEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {showPriceEdit();
            }
        });

        // Clicking anywhere on the row flips the checkbox, so the whole row acts as its toggle.
        // Submission reads isChecked() and sends it as 1 or 0.
        mIsOwnerPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsOwnerPlayCheckBox.isChecked()) {
                    mIsOwnerPlayCheckBox.setChecked(false);
                } else {
                    mIsOwnerPlayCheckBox.setChecked(true);
                }
            }
        });

        // Level selection exists only for sportsType 1. For any other sport the section is hidden
        // and mLevelRequire keeps 1.0.
        if (mGame.venue.sportsType == 1) {
            mLastVisibleLevelTriangle = mLevel0;
            mLastVisibleLevelTriangle.setVisibility(View.VISIBLE);

            mLevelGroup.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
                    // Maps the buttons level_0 to level_4 onto requirements 1.0, 2.5, 3.0, 3.5 and
                    // 4.0, and updates both the description and the visible triangle.
                    mLastVisibleLevelTriangle.setVisibility(View.INVISIBLE);switch (checkedId) {
                        case R.id.level_0:
                            mLastVisibleLevelTriangle = mLevel0;
                            mLevelDes.setText(Res.getString(R.string.msg_create_date_play_lv0));mLevelRequire = 1.0;
                            break;
                        case R.id.level_1:
                            mLastVisibleLevelTriangle = mLevel1;
                            mLevelDes.setText(Res.getString(R.string.msg_create_date_play_lv1));mLevelRequire = 2.5;
                            break;
                        case R.id.level_2:
                            mLastVisibleLevelTriangle = mLevel2;
                            mLevelDes.setText(Res.getString(R.string.msg_create_date_play_lv2));mLevelRequire = 3.0;
                            break;
                        case R.id.level_3:
                            mLastVisibleLevelTriangle = mLevel3;
                            mLevelDes.setText(Res.getString(R.string.msg_create_date_play_lv3));mLevelRequire = 3.5;
                            break;
                        case R.id.level_4:
                            mLastVisibleLevelTriangle = mLevel4;
                            mLevelDes.setText(Res.getString(R.string.msg_create_date_play_lv4));mLevelRequire = 4.0;
                            break;
                    }
                    mLastVisibleLevelTriangle.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mLevelLayout.setVisibility(View.GONE);
        }

        // The head-count and gender rows each open a number picker whose callback writes back into
        // the shared form state.
        mMaxParticipatorsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {showMaxParticipatorsPickerDialog();
            }
        });mRequireGenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {showRequireGenderPickerDialog();
            }
        });refreshViews();
    }private void refreshViews() {mVenueName.setText(mGame.venue.name);

        // sportsType 1, 2 and 4 select color and array_sports_sub entries 0, 1 and 2. Any other
        // value falls back to the same look as type 1.
        switch (mGame.venue.sportsType) {
            case 1:
                mSubTitle.setBackgroundColor(Res.getColor(R.color.green));
                mSubTitle.setText(Res.getArrayString(R.array.array_sports_sub, 0));break;
            case 2:
                mSubTitle.setBackgroundColor(Res.getColor(R.color.light_red));
                mSubTitle.setText(Res.getArrayString(R.array.array_sports_sub, 1));break;
            case 4:
                mSubTitle.setBackgroundColor(Res.getColor(R.color.light_blue));mSubTitle.setText(Res.getArrayString(R.array.array_sports_sub, 2));
                break;
            default:
                mSubTitle.setBackgroundColor(Res.getColor(R.color.green));
                mSubTitle.setText(Res.getArrayString(R.array.array_sports_sub, 0));
                break;
        }

        // The calendar line joins the formatted time range with the price text, separated by a
        // single space.
        String detail = String.format("%s %s", DateUtils.getDetailShowTimeWithoutWeek(mGame.startTime, mGame.endTime),
                Res.getString(R.string.msg_price_info, String.valueOf(mGame.price)));
        mVenueCalender.setText(detail);

        // The avatar loads asynchronously and, when a bitmap arrives, is shown cropped to a
        // circle. Failure and cancellation leave the view's existing image unchanged.
        ImageLoader.getInstance().loadImage(mGame.creator.avatarUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {}

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    mUserAvatar.setImageBitmap(BitMapUtils.croppedBitmapToCircle(loadedImage));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {}
        });


        // Shows the default gender and head count. Later changes are written by the picker
        // callbacks, not by this method.
        mGenderDes.setText(UserUtils.getShowGender(mGenderRequire));
        mParticipatorsDes.setText(Res.getString(R.string.title_participators_des, mCurrentParticipators));
    }

    /**
     * Recomputes the even split after the head count changes under AA or the payment type returns
     * to AA, overwriting any price typed into the edit dialog.
     */
    private void refreshPriceView() {double each = Math.ceil(mGame.price / mCurrentParticipators);
        // For example, with a price of 100 and a head count picked as 5, this shows 20.0 and
        // stores "20.0".
        mParticipatorsPay.setText(Res.getString(R.string.title_participators_pay, each));
        mEachPrice=String.valueOf(each);
    }

    /**
     * The picked value replaces mGenderRequire and updates its label. It is converted with
     * UserUtils.getGenderType only at submission.
     */
    private void showRequireGenderPickerDialog() {
        NumberPickerUtils.showSimplePickerDialog(getActivity(), 0, 2, mGenderRequire, R.string.title_require_gender, 0,
                new SimpleNumberPickerDialogFragment.NumberPickerListener() {
                    @Override
                    public void onNumberPicked(int type, int value) {
                        mGenderRequire = value;
                        mGenderDes.setText(UserUtils.getShowGender(value));
                    }
                });
    }

    /**
     * Picking a new head count always updates the label. The price is recomputed only under AA, so
     * in free mode mEachPrice stays "0".
     */
    private void showMaxParticipatorsPickerDialog() {
        NumberPickerUtils.showSimplePickerDialog(getActivity(), 2, 8, mCurrentParticipators, R.string.title_participators, -1,
                new SimpleNumberPickerDialogFragment.NumberPickerListener() {
                    @Override
                    public void onNumberPicked(int type, int value) {
                        mCurrentParticipators = value;
                        mParticipatorsDes.setText(Res.getString(R.string.title_participators_des, mCurrentParticipators));
                        if (mPaymentType == 0) {
                            refreshPriceView();
                        }
                    }
                });
    }

    /**
     * Builds the price dialog once and then only re-shows it. The confirm handler writes
     * mEachPrice, so a typed price lasts until the head count changes under AA or the type is
     * switched.
     */
    private void showPriceEdit() {
        if (mPrePriceDialog == null) {
            // Numeric input with a decimal flag allows values such as 12.5. setMargins takes
            // pixels, so the margin is 20 px on every side.
            final EditText input = new EditText(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);lp.setMargins(20,20,20,20);
            input.setLayoutParams(lp);
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setFocusable(true);

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.title_each_price).setView(input)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String text = input.getText().toString();
                            // Empty input, or a decimal point alone, leaves the current price
                            // unchanged. Otherwise the typed text is stored as it is and parsed
                            // only to display it.
                            if (StringUtils.isNotEmpty(text) && !".".equals(text)) {
                                mEachPrice = input.getText().toString();
                                mParticipatorsPay.setText(Res.getString(R.string.title_participators_pay, Double.valueOf(mEachPrice)));
                            }
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog, leaving mEachPrice and the displayed
                            // price untouched.
                            dialog.dismiss();
                        }
                    });mPrePriceDialog = builder.create();
            // Registered once when the dialog is created, so every later show() also pops up the
            // soft keyboard for the input.
            mPrePriceDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
            });mPrePriceDialog.show();
        } else {
            // Reuse keeps the earlier text in the input field, even if the price has since been
            // recomputed.
            mPrePriceDialog.show();
        }
    }

    /**
     * A progress dialog is shown before the request, and both callbacks dismiss it. The owner
     * choice goes as 1 or 0 and the comment is trimmed before sending.
     */
    private void createDatePlay() {showProgressDialog(R.string.msg_submit_waiting);
        TaskController.getInstance().doCreateDatePlay(mGame.id, mCurrentParticipators, mLevelRequire, UserUtils.getGenderType(mGenderRequire),
                mPaymentType, mIsOwnerPlayCheckBox.isChecked() ? 1 : 0, mEachPrice,
                mParticipatorsComment.getText().toString().trim(), new TaskExecutor.TaskCallback<Game>() {
                    @Override
                    public void onTaskSuccess(Game returnData, Bundle extras, Object tag) {dismissProgressDialog();
                        if (returnData != null) {
                            // The analytics parameters mirror the submitted form values rather
                            // than anything in returnData.
                            HashMap<String, String> params = new HashMap<String, String>();//统计点
                            params.put("PARAM_PARTICIPATORS", String.valueOf(mCurrentParticipators));
                            params.put("PARAM_OWNER_PLAY", mIsOwnerPlayCheckBox.isChecked() ? "y" : "n");
                            params.put("PARAM_PER_PRICE", mEachPrice);
                            params.put("PARAM_REQUIRE_LEVEL", String.valueOf(mLevelRequire));
                            if (mGenderRequire == 0) {//GENDER_REQUIRE_FEMALE
                                params.put("PARAM_REQUIRE_GENDER", "女");
                            } else if (mGenderRequire == 1) {//GENDER_REQUIRE_MALE
                                params.put("PARAM_REQUIRE_GENDER", "男");
                            } else {
                                params.put("PARAM_REQUIRE_GENDER", "不限");
                            }
                            // Records only whether a trimmed comment was entered, as "y" or "n",
                            // not its text.
                            params.put("PARAM_GAME_DESC", StringUtils.isEmpty(mParticipatorsComment.getText().toString().trim()) ? "n" : "y");
                            UmengClickHelper.onEvent(getActivity(), "kOperateTransMatchEvent", params);

                            // On success this opens the info screen for the returned game,
                            // notifies subscribers through GameCreateEvent, then finishes the host
                            // activity.
                            UiUtils.showActivityInfoActivity(getActivity(), returnData);
                            showToast(R.string.toast_create_date_play_success);EventBusUtils.post(new GameCreateEvent(returnData));
                            getActivity().finish();
                        } else {showToast(R.string.toast_operation_error);
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable error, Bundle extras) {dismissProgressDialog();
                        ErrorHandler.handleException(error);
                    }
                }, this);
    }
}
