/*
 * Lets the user confirm and submit a new activity for a game passed in as JSON. create stores the
 * JSON and a type in the arguments, and onCreate turns the JSON back into a Game.
 * onActivityCreated fills the form with defaults and wires the checkbox, the three clickable rows
 * and the price dialog. Picker and dialog callbacks write the choices into the on-screen text and
 * mLaunchActivityModel, and the accept menu item runs post, which checks the form and sends it
 * through TaskController. Most values are read back from the displayed text at submit time, so
 * that text is the state that counts.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.GameCreateEvent;
import com.we.tennis.model.Game;
import com.we.tennis.model.LaunchActivityModel;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.utils.Utils;

public class LaunchConfirmActivityFragment extends BaseFragment {

    @InjectView(R.id.launch_introduces_launch_activity)
    public EditText mIntroducesLaunch;
    @InjectView(R.id.launch_time_launch_activity)
    public TextView mTimeLaunch;
    @InjectView(R.id.launch_address_launch_activity)
    public TextView mAddressLaunch;
    @InjectView(R.id.launch_max_join_count)
    public TextView mMaxJoinCountLaunch;
    @InjectView(R.id.launch_choose_mySelf_join)
    public CheckBox mChooseJoinLaunch;
    @InjectView(R.id.launch_pay_type_launch_activity)
    public TextView mPayTypeLaunch;
    @InjectView(R.id.join_count_launch_activity)
    public RelativeLayout mJoinLaunchLayout;
    @InjectView(R.id.pay_type_launch_activity)
    public RelativeLayout mPayTypeLayout;
    @InjectView(R.id.launch_price_launch_activity)
    public TextView mPayMoney;
    @InjectView(R.id.price_launch_activity)
    public RelativeLayout mPayMoneyLayout;

    /**
     * Parsed once in onCreate; its start and end time and venue address fill the form, and its id
     * and venue address go into the create request.
     */
    private Game mGame;
    /**
     * Collects the form's values before submission; picker callbacks update it at once, and
     * getActivityInfo overwrites most fields from the displayed text just before the request.
     */
    private LaunchActivityModel mLaunchActivityModel;
    private int type;
    /**
     * Mirrors the self-join checkbox and decides whether the model records USER_JOIN or
     * USER_NO_JOIN.
     */
    public boolean isLaunch = true;
    /**
     * Built on the first click on the price row and reused afterwards, so the typed text survives
     * between openings.
     */
    public AlertDialog mPayPriceDialog;
    /**
     * Shared by both picker methods: it stays true only until either picker is first opened, and
     * while it is true the pay-type picker starts at value 2 rather than at the model's cost.
     */
    public boolean firstChoose = true;

    /**
     * The game must already be serialized to JSON; build the fragment here, because onCreate reads
     * both argument keys and needs the arguments to exist.
     */
    public static LaunchConfirmActivityFragment create(String game, int type) {
        Bundle bundle = new Bundle();
        LaunchConfirmActivityFragment launchActivityFragment = new LaunchConfirmActivityFragment();
        bundle.putString("key_extra_data", game);
        bundle.putInt("key_confirm_activity_type", type);
        launchActivityFragment.setArguments(bundle);
        return launchActivityFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String game = bundle.getString("key_extra_data");
        type = bundle.getInt("key_confirm_activity_type");
        // The JSON must yield a Game with a venue, because onActivityCreated reads
        // mGame.venue.address.
        mGame = (Game) JsonUtils.fromJson(game, Game.class);
        mLaunchActivityModel = new LaunchActivityModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_confirm_launch_activity, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIntroducesLaunch.clearFocus();
        mIntroducesLaunch.setSelected(false);
        Utils.hideKeyboard(getActivity());
        // Defaults shown on open: the game's time span and venue address, no join limit, a price
        // of 30, self-join checked and offline payment.
        mTimeLaunch.setText(DateUtils.getDetailShowTime(mGame.startTime, mGame.endTime));
        mAddressLaunch.setText(mGame.venue.address);
        mMaxJoinCountLaunch.setText(Res.getString(R.string.msg_no_limit));
        mPayMoney.setText(String.valueOf(30));
        mChooseJoinLaunch.setChecked(true);
        mPayTypeLaunch.setText(UserUtils.getPayTypeString(LaunchActivityModel.OFF_LINE));
        // The cost code comes from turning the displayed pay-type text back into a number, so the
        // model matches what the row shows.
        mLaunchActivityModel.setActivityCost(UserUtils.getIntPayType(mPayTypeLaunch.getText().toString()));
        // Set by hand because the checkbox listener is attached only below, so the setChecked call
        // above does not reach it.
        isLaunch = true;
        mChooseJoinLaunch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isLaunch = isChecked;
            }
        });

        mPayTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayType();
            }
        });

        mJoinLaunchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinCount();
            }
        });

        mPayMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayPriceDialog == null) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // The input view reuses the frag_user_about_edit layout and its
                    // user_address_edit field, limited to numeric input.
                    View inputPrice = inflater.inflate(R.layout.frag_user_about_edit, null);
                    final EditText price = ((EditText) inputPrice.findViewById(R.id.user_address_edit));
                    price.setHint("");
                    price.setInputType(InputType.TYPE_CLASS_NUMBER);
                    price.setFocusable(true);
                    price.setSelected(true);
                    Utils.openKeyboard(getActivity());
                    Utils.openInputMethod(price);
                    AlertDialog.Builder inputPriceDialog = new AlertDialog.Builder(getActivity());
                    inputPriceDialog.setTitle(R.string.title_put_average_price);
                    inputPriceDialog.setView(inputPrice);
                    inputPriceDialog.setPositiveButton(Res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utils.hideKeyboard(getActivity());
                            Utils.closeInputMethod(getActivity());
                            price.clearFocus();
                            price.setSelected(false);
                            // Empty input falls back to a price of 30; otherwise the typed digits
                            // are shown as entered and are checked only later, in post.
                            String payPrice = price.getText().toString();
                            if (payPrice == null) {
                                mPayMoney.setText(String.valueOf(30));
                            } else if (payPrice.length() == 0) {
                                mPayMoney.setText(String.valueOf(30));
                            } else {
                                mPayMoney.setText(payPrice);
                            }
                        }
                    });
                    mPayPriceDialog = inputPriceDialog.create();
                    mPayPriceDialog.show();
                } else {
                    mPayPriceDialog.show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // post runs, and the event is then still passed on to the superclass handler.
            case R.id.menu_accept:
                post();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void post() {
        showProgressDialog(R.string.msg_submit_waiting);
        // The length counts characters in the introduction; anything under five is rejected with a
        // toast, and every rejected path closes the progress dialog opened above.
        int length = mIntroducesLaunch.getText().length();
        String introduces = mIntroducesLaunch.getText().toString();
        String payType = mPayTypeLaunch.getText().toString();
        if (introduces == null) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.address_desc_not_empty));
        } else if (length < 5) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.put_introduces_count_size));
        } else if (UserUtils.getIntPayType(payType) != LaunchActivityModel.FREE) {
            if (Double.valueOf(mPayMoney.getText().toString()) > 9999 || Double.valueOf(mPayMoney.getText().toString()) <= 1) {
                dismissProgressDialog();
                showToast(Res.getString(R.string.activity_average_count));
            } else {
                // The circle id stored in preferences is passed as the city id, with -1 as the
                // fallback when reading it.
                createActivity(introduces, TennisSharedPreferences.getLong(CircleFragment.CIRCLE_ID, -1));
            }
        } else {
            createActivity(introduces, TennisSharedPreferences.getLong(CircleFragment.CIRCLE_ID, -1));
        }
    }

    private void createActivity(String introduces, long cityId) {
        // Copies the form into the model first, because the request below reads every value from
        // the model except the game id, the venue address, the city id and the fixed -1.
        getActivityInfo(introduces);
        TaskController.getInstance().doCreateActivity(mGame.id, mLaunchActivityModel.getMaxJoinCount(),
                mLaunchActivityModel.isMySelfJoin(),
                mLaunchActivityModel.getIntroduces(), mLaunchActivityModel.getAverageCost(),
                mGame.venue.address, mLaunchActivityModel.getSportType(), mLaunchActivityModel.getActivityCost(),
                mLaunchActivityModel.getStartTime(), mLaunchActivityModel.getEndTime(), mLaunchActivityModel.getCompetition(), mLaunchActivityModel.getCutOffTime(), mLaunchActivityModel.isRealName(), cityId, -1, new TaskExecutor.TaskCallback<Game>() {
            @Override
            public void onTaskSuccess(Game game, Bundle extras, Object object) {
                dismissProgressDialog();
                // A successful call that returns no game is handled like an error, with a toast.
                // Otherwise the new game's info screen opens, a GameCreateEvent is broadcast and
                // the host activity closes.
                if (game != null) {
                    UiUtils.showActivityInfoActivity(getActivity(), game);
                    EventBusUtils.post(new GameCreateEvent(game));
                    getActivity().finish();
                } else {
                    showToast(R.string.toast_operation_error);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                // The progress dialog is closed on both outcomes before the error is handed to
                // ErrorHandler.
                dismissProgressDialog();
                ErrorHandler.handleException(e);
            }
        }, this);
    }

    /**
     * Reads the visible fields into the model. For example, the no-limit text becomes NO_LIMIT
     * while a displayed "6" is parsed to 6, so the join-count text must be either that string or a
     * plain integer.
     */
    private void getActivityInfo(String introduces) {
        mLaunchActivityModel.setIntroduces(introduces);
        if (isLaunch) {
            mLaunchActivityModel.setMySelfJoin(LaunchActivityModel.USER_JOIN);
        } else {
            mLaunchActivityModel.setMySelfJoin(LaunchActivityModel.USER_NO_JOIN);
        }
        mLaunchActivityModel.setAverageCost(mPayMoney.getText().toString());
        mLaunchActivityModel.setCreateTime(mTimeLaunch.getText().toString());
        mLaunchActivityModel.setAddress(mAddressLaunch.getText().toString());
        if (mMaxJoinCountLaunch.getText().toString().equals(Res.getString(R.string.msg_no_limit))) {
            mLaunchActivityModel.setMaxJoinCount(LaunchActivityModel.NO_LIMIT);
        } else {
            mLaunchActivityModel.setMaxJoinCount(Integer.valueOf(mMaxJoinCountLaunch.getText().toString()));
        }
        mLaunchActivityModel.setAverageCost(mPayMoney.getText().toString());
        // Activity cost is taken again from the displayed pay-type text, replacing the value the
        // pay-type picker stored.
        mLaunchActivityModel.setActivityCost(UserUtils.getIntPayType(mPayTypeLaunch.getText().toString()));
    }

    private void showJoinCount() {
        // The picked count is saved in the model and shown through UserUtils.getJoinCount, whose
        // text getActivityInfo later parses back.
        SimpleNumberPickerDialogFragment.NumberPickerListener numberPickerListener = new SimpleNumberPickerDialogFragment.NumberPickerListener() {
            @Override
            public void onNumberPicked(int requestCode, int number) {
                mLaunchActivityModel.setMaxJoinCount(number);
                mMaxJoinCountLaunch.setText(UserUtils.getJoinCount(number));
            }
        };
        firstChoose = false;
        // The picker opens on the model's current maximum, with the type code 5 passed through to
        // SimpleNumberPickerDialogFragment.create.
        showJoinUserCount(mLaunchActivityModel.getMaxJoinCount(), R.string.join_count_number, 5, numberPickerListener);
    }

    private void showPayType() {
        SimpleNumberPickerDialogFragment.NumberPickerListener numberPickerListener = new SimpleNumberPickerDialogFragment.NumberPickerListener() {
            @Override
            public void onNumberPicked(int requestCode, int number) {
                mLaunchActivityModel.setActivityCost(number);
                mPayTypeLaunch.setText(UserUtils.getPayTypeString(number));
                // Choosing FREE hides the price row and sets the price to 0; any other type resets
                // the price to 30 and shows the row, discarding a price typed earlier.
                if (number == LaunchActivityModel.FREE) {
                    mPayMoneyLayout.setVisibility(View.GONE);
                    mPayMoney.setText(String.valueOf(0));
                } else {
                    mPayMoney.setText(String.valueOf(30));
                    mPayMoneyLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        // On a fresh screen this picker opens at 2 even though the model holds the code set in
        // onActivityCreated; once either picker has been opened, it starts at that stored code.
        int mPayType = 2;
        if (!firstChoose) {
            mPayType = mLaunchActivityModel.getActivityCost();
        }
        firstChoose = false;
        showJoinUserCount(mPayType, R.string.pay_type, 6, numberPickerListener);
    }

    /**
     * Opens the shared numeric picker dialog on the host activity's support fragment manager,
     * tagged with this class's simple name, with the given start value, title and listener.
     */
    private void showJoinUserCount(int currentValue, int title, int type, SimpleNumberPickerDialogFragment.NumberPickerListener listener) {
        SimpleNumberPickerDialogFragment fragment = SimpleNumberPickerDialogFragment.create(currentValue, type);
        fragment.setTitleRes(title);
        fragment.setNumberPickerListener(listener);
        fragment.show(getActivity().getSupportFragmentManager(), LaunchConfirmActivityFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
