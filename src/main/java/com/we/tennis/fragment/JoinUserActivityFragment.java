/*
 * Shows a game's creator in a header row and its participants in a list below, and lets the
 * creator remove participants through a context menu. create packs the game and the participant
 * list as JSON strings into the arguments, and onCreate parses them into mGame and mParticipator.
 * onCreateView injects the views, then onActivityCreated wires the header and calls initView,
 * which fills the header and either the list or an empty text. A long press stores deleteUser; the
 * menu's delete item leads through showDialog to deleteJoinUser, which posts the removal and
 * rebuilds the list from the game the server returns.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.JoinUserActivityAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Game;
import com.we.tennis.model.User;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class JoinUserActivityFragment extends BaseFragment implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    @InjectView(R.id.launch_user_view) public View             mLaunchUser;
    @InjectView(R.id.delete_hint) public RelativeLayout        mDeleteHint;
    @InjectView(R.id.delete_hint_btn) public ImageView         mDeleteHintBtn;

    @InjectView(R.id.join_user) public TextView                joinUser;
    @InjectView(R.id.join_no) public TextView                  joinNo;
    @InjectView(R.id.join_user_list_view) public ListView      autoListView;
    /**
     * These header views are not injected; onActivityCreated finds them inside mLaunchUser.
     */
    public TextView                                            userName, userCreateTime, userAge, mIntroduces,
            userLaunchText;
    public ImageView                                           userImg, userGenderImg, userLaunchImg;
    public ImageButton                                         userPhone;
    public View                                                mVerticalLine;
    public AlertDialog                                         mMessageDialog;

    private LinearLayout                                       mUserGenderBg;
    /**
     * Holds the participants in the same order as the adapter rows, because the long-press
     * listener indexes it by row position.
     */
    private List<User>                                         mParticipator;
    /**
     * Holds the creator first, then the participants; it is rebuilt after each successful
     * deletion.
     */
    private List<User>                                         mNewParticipator;
    private JoinUserActivityAdapter                            joinUserActivityAdapter;
    private AlertDialog                                        deleteDialog;
    private Game                                               mGame;

    /**
     * Set by the long-press listener and read by onContextItemSelected, so a long press must come
     * before the delete menu item.
     */
    private User                                               deleteUser;
    private ImageView                                          imageOffical;
    private View                                               mCommentTitle;

    /**
     * Stays -1 when the game has no creator. Otherwise initView sets PARTICIPATOR when the current
     * user created the game and NO_PARTICIPATOR otherwise, and the value goes to the adapter.
     */
    private int                                                type          = -1;

    public static final int                                    PARTICIPATOR  = 1;
    public static final int                                    NO_PARTICIPATOR = 2;

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoad() {
    }

    /**
     * Both arguments are JSON strings. The list is stored with putSerializable but read back with
     * getString under the same key, which works because the stored value is a String.
     */
    public static JoinUserActivityFragment create(String mGame, String list) {
        Bundle bundle = new Bundle();
        JoinUserActivityFragment activitiesInfoFragment = new JoinUserActivityFragment();
        bundle.putString("key_extra_data_game", mGame);
        bundle.putSerializable("key_participators", list);
        activitiesInfoFragment.setArguments(bundle);
        return activitiesInfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            // The TypeToken passes the generic List<User> type to the parser. If either parse
            // throws, the error is logged and a toast shown, and the field not yet assigned stays
            // null.
            mParticipator = (List<User>) JsonUtils.fromJson(bundle.getString("key_participators"),
                    new TypeToken<List<User>>() {
                    }.getType());
            mGame = (Game) JsonUtils.fromJson(bundle.getString("key_extra_data_game"), Game.class);
        } catch (Exception e) {
            Logger.e(TAG, e);
            Utils.showToast(R.string.toast_load_error);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_join_user_activity, container, false);
        // Injection has to happen here, because onActivityCreated uses the injected fields
        // straight away.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (creatorIsNotEmpty()) {
            if (String.valueOf(mGame.creator.id) == null) {
                mDeleteHint.setVisibility(View.GONE);
            } else {
                // Ids are compared with equals, so the values are compared rather than the
                // objects. Only on a match is the list registered for the context menu that holds
                // the delete item, and the delete hint shown.
                if (mGame.creator.id.equals(TennisApplication.getApp().getAccountManager().getUser().getId())) {
                    registerForContextMenu(autoListView);
                    mDeleteHint.setVisibility(View.VISIBLE);
                } else {
                    mDeleteHint.setVisibility(View.GONE);
                }
            }
        }

        mNewParticipator = new ArrayList<User>();
        if (datePlayIsNotEmpty()) {
            // Gives the creator's entry the game's creation time as its participation time, the
            // same value initView copies to the creator's row in the list.
            mGame.creator.participatedTime = mGame.datePlay.createTime;
        }
        // The creator always goes first in mNewParticipator; deleteJoinUser rebuilds the list the
        // same way.
        mNewParticipator.add(mGame.creator);

        userName = (TextView) mLaunchUser.findViewById(R.id.user_name);
        userAge = (TextView) mLaunchUser.findViewById(R.id.user_age);
        mIntroduces = (TextView) mLaunchUser.findViewById(R.id.introduces_activity);
        userCreateTime = (TextView) mLaunchUser.findViewById(R.id.user_create_time);
        userImg = (ImageView) mLaunchUser.findViewById(R.id.user_img);
        userPhone = (ImageButton) mLaunchUser.findViewById(R.id.img_phone);
        userLaunchText = (TextView) mLaunchUser.findViewById(R.id.is_confirm_txt_activity);
        userLaunchImg = (ImageView) mLaunchUser.findViewById(R.id.is_confirm_img_activity);
        mUserGenderBg = (LinearLayout) mLaunchUser.findViewById(R.id.item_user_gender_bg);
        mVerticalLine = mLaunchUser.findViewById(R.id.user_info_lines);
        userGenderImg = (ImageView) mLaunchUser.findViewById(R.id.item_user_info_gender_img);
        mCommentTitle = mLaunchUser.findViewById(R.id.comment_title);
        imageOffical = (ImageView) mLaunchUser.findViewById(R.id.is_official);
        // The gender badge is always shown and the divider hidden. The badge background is chosen
        // by isMale only when a creator exists.
        mUserGenderBg.setVisibility(View.VISIBLE);
        mVerticalLine.setVisibility(View.GONE);
        if (creatorIsNotEmpty()) {
            if (mGame.creator.isMale()) {
                mUserGenderBg.setBackgroundResource(R.drawable.bg_user_info_gender_male);
            } else {
                mUserGenderBg.setBackgroundResource(R.drawable.bg_user_info_gender_female);
            }
        }

        // The close button only hides the hint; the context menu stays registered.
        mDeleteHintBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDeleteHint.setVisibility(View.GONE);
            }
        });
        initView();
    }

    private void initView() {
        // The whole header fill is skipped when there is no creator, which leaves type at -1.
        if (creatorIsNotEmpty()) {
            if (mGame.creator.id == TennisApplication.getCurrentUserId()) {
                type = PARTICIPATOR;
            } else {
                type = NO_PARTICIPATOR;
            }
            userName.setText(mGame.creator.name);
            userAge.setText(String.valueOf(mGame.creator.getAge()));
            // Only "f" and "m" set an icon; any other value leaves the icon as the layout defines
            // it.
            if (mGame.creator.gender.equals("f")) {
                userGenderImg.setImageResource(R.drawable.ic_female);
            } else if (mGame.creator.gender.equals("m")) {
                userGenderImg.setImageResource(R.drawable.ic_male);
            }
            if (mGame.creator.isOfficial) {
                imageOffical.setVisibility(View.VISIBLE);
            } else {
                imageOffical.setVisibility(View.GONE);
            }

            // loadImage hands the bitmap to the listener instead of binding a view. The default
            // avatar is shown while loading and after failure or cancellation.
            ImageLoader.getInstance().loadImage(mGame.creator.avatarUrl, new ImageLoadingListener() {

                public void onLoadingStarted(String imageUri, View view) {
                    userImg.setImageResource(R.drawable.default_avatar);
                }

                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    userImg.setImageResource(R.drawable.default_avatar);
                }

                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    userImg.setImageBitmap(loadedImage);
                }

                public void onLoadingCancelled(String imageUri, View view) {
                    userImg.setImageResource(R.drawable.default_avatar);
                }
            });

            userImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the avatar opens the creator's profile.
                    UiUtils.showUserInfoActivity(getActivity(), mGame.creator);
                }
            });
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions displayImageOptions = TennisApplication.getApp().getImageLoader(imageLoader);
        // The adapter is only built when the game has datePlay data. It receives the real-name
        // flag and the rule from there, and the type computed above.
        if (mGame.datePlay != null) {
            joinUserActivityAdapter = new JoinUserActivityAdapter(getActivity(), type, mGame.datePlay.needRealName,
                    imageLoader, displayImageOptions, mGame.datePlay.rule);
        }
        // An empty participant list hides the list and shows the joinNo text instead.
        if (mParticipator.size() == 0) {
            autoListView.setVisibility(View.GONE);
            joinNo.setVisibility(View.VISIBLE);
        } else {
            autoListView.setVisibility(View.VISIBLE);
            joinNo.setVisibility(View.GONE);
            for (User users : mParticipator) {
                // A participant with a null id turns into the text "null" and is skipped before
                // equals runs. Only the participant whose id matches the creator's gets the game
                // creation time.
                if (mGame.creator != null && String.valueOf(mGame.creator.id) != null && String.valueOf(users.id) != null
                        && String.valueOf(users.id).trim().length() > 0 && !String.valueOf(users.id).equals("null")
                        && users.id.equals(mGame.creator.getId())) {
                    if (datePlayIsNotEmpty()) {
                        users.participatedTime = mGame.datePlay.createTime;
                    }
                }
            }
            joinUserActivityAdapter.addAll(mParticipator);
            autoListView.setAdapter(joinUserActivityAdapter);
        }
        if (datePlayIsNotEmpty()) {
            if (mGame.datePlay.createTime != null) {
                // The header shows the time elapsed since the game was created, as formatted by
                // DateUtils.getTimeSince.
                userCreateTime.setText(DateUtils.getTimeSince(mGame.datePlay.createTime));
            }
        }
        // In the header row the confirm icon is hidden and the label set to the launcher text,
        // reusing the participant row layout.
        userLaunchImg.setVisibility(View.GONE);
        userLaunchText.setText(Res.getString(R.string.text_launch_user));
        userPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JoinUserActivityFragment.this.showMessageDialog();
            }
        });
        autoListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the participant at the pressed row. It returns false so the press is not
                // consumed and the registered context menu can still open.
                deleteUser = mParticipator.get(position);
                return false;
            }
        });
    }

    /**
     * The dialog is built once and then reused, titled with the creator's phone number. Item 0
     * dials that number and item 1 opens a text message with an empty body, each after logging an
     * analytics event. The order of R.array.array_message_way must match these cases.
     */
    public void showMessageDialog() {
        if (creatorIsNotEmpty()) {
            if (mMessageDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(mGame.creator.telephone);

                builder.setItems(R.array.array_message_way, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                            UmengClickHelper.onEvent(getActivity(), "kTryCallOwnerEvent");
                            Utils.callDial(getActivity(), mGame.creator.telephone);
                            break;
                        case 1:
                            UmengClickHelper.onEvent(getActivity(), "kTrySendMessageOwnerEvent");
                            Utils.callMSM(getActivity(), "", mGame.creator.telephone);
                            break;
                        }
                    }
                });
                mMessageDialog = builder.create();
                mMessageDialog.show();
            } else {
                mMessageDialog.show();
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only menu_delete is handled, and every item still passes to super.
        switch (item.getItemId()) {
        case R.id.menu_delete:
            if (deleteUser != null) {
                // A participant with an id is deleted by id, with a null telephone, unless it is
                // the current user, which gets a toast instead. A participant without an id is
                // deleted by telephone, passing -1L as the id. With neither id nor telephone,
                // nothing happens.
                if (deleteUser.id != null) {
                    if (deleteUser.id == TennisApplication.getCurrentUserId()) {
                        showToast(Res.getString(R.string.delete_mySelf));
                    } else {
                        showDialog(mGame.id, mGame.datePlay.mId, deleteUser.id, null);
                    }
                } else {
                    if (deleteUser.telephone != null) {
                        showDialog(mGame.id, mGame.datePlay.mId, -1L, deleteUser.telephone);
                    }
                }
            } else {
                // Reached when no row was long-pressed before the menu item.
                showToast("空的");
            }
            break;
        }
        return super.onContextItemSelected(item);
    }

    private void showDialog(final long gameId, final long required, final long deleteUserId, final String telephone) {
        // Built for every call so the confirm button uses the current arguments
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(Res.getString(R.string.title_hint));
        alertDialog.setMessage(Res.getString(R.string.delete_sure));
        alertDialog.setPositiveButton(Res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs the deletion with the values captured when the dialog was built.
                deleteJoinUser(gameId, required, deleteUserId, telephone);
            }
        });
        alertDialog.setNegativeButton(Res.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deleteDialog refers to the dialog created below in this same call, so cancel
                // closes it.
                deleteDialog.dismiss();
            }
        });
        deleteDialog = alertDialog.create();
        deleteDialog.show();
    }

    /**
     * Shows a progress dialog, then posts the removal. The callback closes the progress dialog in
     * both outcomes.
     */
    private void deleteJoinUser(final long gameId, final long required, final long deleteUserId, final String telephone) {
        showProgressDialog(Res.getString(R.string.msg_delete_waiting));
        TaskExecutor.TaskCallback<Game> taskCallback = new TaskExecutor.TaskCallback<Game>() {

            @Override
            public void onTaskSuccess(Game data, Bundle extras, Object tag) {
                dismissProgressDialog();
                    if (data != null) {
                        // When the returned game carries datePlay, the rows are rebuilt as creator
                        // plus returned participants. mParticipator is replaced too, so row
                        // positions used by the long press still line up with the new list.
                        if(data.datePlay!=null){
                            joinUserActivityAdapter.clear();
                            mNewParticipator.clear();
                            // The creator keeps the creation time of the game held by this
                            // fragment, not of the returned one.
                            data.creator.participatedTime = mGame.datePlay.createTime;
                            mNewParticipator.add(data.creator);
                        if(data.datePlay.mParticipates!=null&&data.datePlay.mParticipates.size()>0){
                            mNewParticipator.addAll(data.datePlay.mParticipates);
                        }
                        mParticipator.clear();
                        mParticipator.addAll(mNewParticipator);
                        }else{
                        // Without datePlay in the reply, only the long-pressed user is dropped
                        // from the local list.
                        if(deleteUser!=null){
                        mNewParticipator.remove(deleteUser);
                        }
                        }
                        // The adapter is refilled and re-attached so the list shows the new rows.
                        joinUserActivityAdapter.addAll(mNewParticipator);
                        autoListView.setAdapter(joinUserActivityAdapter);
                        joinUserActivityAdapter.notifyDataSetChanged();
                    }
                
            }

            @Override
            public void onTaskFailure(Throwable ex, Bundle extras) {
                dismissProgressDialog();
                ex.printStackTrace();
                ErrorHandler.handleException(ex);
            }
        };

        // Arguments go in the order user id, game id, datePlay id, telephone, with this fragment
        // passed last.
        TaskController.getInstance().postDeleteActivity(deleteUserId, gameId, required, telephone, taskCallback, this);


    }
    /**
     * These checks guard the reads of mGame, its creator and its datePlay throughout this class.
     */
    private boolean creatorIsNotEmpty(){
        return gameIsNotEmpty() && mGame.creator != null;
    }
    private boolean gameIsNotEmpty(){
        return mGame != null;
    }
    private boolean datePlayIsNotEmpty(){
        return gameIsNotEmpty() && mGame.datePlay != null;
    }
}
