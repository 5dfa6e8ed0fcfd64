/*
 * Shows one game (venue, time, sport, price, requirements, creator and participants) with its
 * comment thread, and lets the user join a free game, cancel as the creator, contact the creator
 * or post replies. The factory methods put either the game as JSON or only its id into the
 * arguments. onCreate reads them back, and onActivityCreated either renders at once or first
 * fetches the game through TaskController. Rendering always runs refreshGameInfo,
 * refreshParticipators and refreshBottom, and refreshParticipators ends by reloading comments.
 * mGame is shared by every handler and is replaced after a fetch or a successful join, after which
 * all views are rebuilt. mLastCommentId carries the reply target from a tapped comment to the send
 * button.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.ParticipatorsAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Game;
import com.we.tennis.model.Order;
import com.we.tennis.model.Reply;
import com.we.tennis.model.TradesInfo;
import com.we.tennis.model.User;
import com.we.tennis.utils.BitMapUtils;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.ShareUtils;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.FullGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses helpers inherited from BaseFragment that are not defined here: showProgressDialog,
 * dismissProgressDialog, showToast, getImageLoader and the confirm-window methods.
 */
public class GameDateDetailFragment extends BaseFragment {

	public static final String TAG = GameDateDetailFragment.class.getSimpleName();
	/**
	 * When datePlay.isOwnerPlay equals this value, the creator is counted and listed as a
	 * participant.
	 */
	private static final int OWNER_PLAY = 1;

	@InjectView(R.id.holder_view) public ScrollView mScrollView;
	@InjectView(R.id.creator_username) public TextView mCreatorUserName;

	@InjectView(R.id.sport_sub_title) public TextView mSubTitle;
	@InjectView(R.id.venue_name) public TextView mVenueName;
	@InjectView(R.id.venue_calender) public TextView mVenueCalender;
	@InjectView(R.id.venue_location) public TextView mVenueLocation;
	@InjectView(R.id.venue_location_view) public LinearLayout mVenueLocationView;
	@InjectView(R.id.btn_message) public ImageButton mBtnMessage;

	@InjectView(R.id.date_comment) public TextView mDateComment;
	@InjectView(R.id.price) public TextView mPriceView;
	@InjectView(R.id.require_gender) public TextView mRequireGender;
	@InjectView(R.id.line) public View mLine;
	@InjectView(R.id.require_level) public TextView mRequireLevel;
	@InjectView(R.id.user_avatar) public ImageView mUserAvatarView;
	@InjectView(R.id.triangle_view) public RelativeLayout mTriangleView;
    @InjectView(R.id.participators_info) public TextView mParticipatorsInfo;
	@InjectView(R.id.participators_users) public FullGridView mParticipatorsUsers;
	@InjectView(R.id.btn_cancel_order) public TextView mBtnCancelOrder;

	@InjectView(R.id.comment_list) public View mCommentList;
	@InjectView(R.id.tip_loading) public TextView mTipLoadingComment;
	@InjectView(R.id.comments) public LinearLayout mComments;
	@InjectView(R.id.comment_body) public EditText mCommentBody;
	@InjectView(R.id.btn_send) public Button mBtnSend;

	private Game mGame;

	/**
	 * -1 means a top-level comment. CommentOnClickListener sets it to the tapped comment's id,
	 * postComment sends it, and a successful post puts it back to -1.
	 */
	private long mLastCommentId = -1;
	/**
	 * Stays -1 when datePlay.participators is null. Otherwise it holds the participant count, plus
	 * one when the owner plays.
	 */
	private int participatedCount = -1;
	/**
	 * -1, the default read in onCreate, means the arguments held a full game. Any other value
	 * makes onActivityCreated fetch the game by this id.
	 */
	private long mGameId = -1;
	private String mTempComment;
	private ShareUtils mShareUtils;
	/**
	 * Built on first use by showMessageDialog and reused on later taps.
	 */
	private AlertDialog mMessageDialog;

	/**
	 * The game travels as a JSON string under key_extra_data, and onCreate parses it back with
	 * JsonUtils.fromJson.
	 */
	public static GameDateDetailFragment create(Game game) {
		Bundle args = new Bundle();
		GameDateDetailFragment f = new GameDateDetailFragment();
		args.putString("key_extra_data", JsonUtils.toJson(game));
		f.setArguments(args);
		return f;
	}

	/**
	 * Expects game to be JSON already. It is stored unchanged under the same key as the Game
	 * overload.
	 */
	public static GameDateDetailFragment create(String game) {
		Bundle args = new Bundle();
		GameDateDetailFragment f = new GameDateDetailFragment();
		args.putString("key_extra_data", game);
		f.setArguments(args);
		return f;
	}

    /**
     * Only the id is stored. mGame is filled when getGame's callback returns.
     */
    public static GameDateDetailFragment create(long gameId) {
        Bundle args = new Bundle();
        GameDateDetailFragment f = new GameDateDetailFragment();
        args.putLong("key_extra_id", gameId);
        f.setArguments(args);
        return f;
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception while reading the arguments shows a toast and leaves the screen. The early
		// return also skips creating mShareUtils, which is why onDestroy checks it for null.
		try {
			Bundle param = getArguments();
			mGame = JsonUtils.fromJson(param.getString("key_extra_data"), Game.class);
            mGameId = param.getLong("key_extra_id", -1);
		} catch (Exception e) {
			Logger.e(TAG, e);
			Utils.showToast(R.string.toast_load_error);
			getActivity().onBackPressed();
			return;
		}
		mShareUtils = new ShareUtils(getActivity());
		mShareUtils.initPopupWindow();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mShareUtils is null when onCreate bailed out through its catch block.
		if (mShareUtils != null) {
			mShareUtils.onDestroy();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_game_date_detail, container, false);
		// Fills the @InjectView fields. This must happen before onActivityCreated, which attaches
		// listeners to those views.
		ButterKnife.inject(this, root);
		return root;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
            case R.id.menu_share:{
				mShareUtils.showPopupWindow(getView(), mGame);
				break;
            }
            default:
                break;
		}
		// The share case still returns the superclass result rather than true.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBtnCancelOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmCancelOrder();
			}
		});
        mBtnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog();
            }
        });
		// The bitmap is decoded only to read its pixel width. The triangle view then gets that
		// same width, with wrap-content height.
		Bitmap background=BitmapFactory.decodeResource(TennisApplication.getApp().getResources(), R.drawable.ic_userbackground);
		int width=background.getWidth();
		mTriangleView.setLayoutParams(new LinearLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT));
		// A game passed in the arguments is drawn immediately. With an id, getGame shows a
		// progress dialog and calls refreshViews when the fetch succeeds.
		if (mGameId == -1) {
			refreshViews();
		} else {
			getGame(mGameId);
		}
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads mLastCommentId at click time, so the post replies to whichever comment was
				// tapped last, or is top-level when it is -1.
				postComment(mLastCommentId);
			}
		});
	}

	/**
	 * Price, gender and level requirements, participants and comments are shown only when this
	 * returns true.
	 */
	private boolean isDatePlay() {
		return mGame.datePlay != null;
	}

	/**
	 * Runs on first display and again after a fetch or a successful join. Each run also reloads
	 * comments, through refreshParticipators.
	 */
	private void refreshViews() {
		refreshGameInfo();
		refreshParticipators();
		refreshBottom();
	}

	private void refreshBottom() {
		// The cancel button is shown only to the creator. Everyone else gets GONE, not INVISIBLE,
		// so the button takes no space.
		if (!Utils.isCreator(TennisApplication.getCurrentUserId(), mGame)) {
			mBtnCancelOrder.setVisibility(View.GONE);
		} else {
			mBtnCancelOrder.setVisibility(View.VISIBLE);
		}
	}

	private void refreshGameInfo() {
		mVenueCalender.setText(DateUtils.getDetailShowTime(mGame.startTime, mGame.endTime));
		if (mGame != null && mGame.venue != null) {
			// Maps sportsType to a colour and an index into array_sports_sub: 1 gives green and
			// index 0, 2 gives light red and index 1, 4 gives light blue and index 2. Any other
			// value, such as 3, falls back to the same result as 1.
			switch (mGame.venue.sportsType) {
				case 1: {
					mSubTitle.setBackgroundColor(Res.getColor(R.color.green));
					mSubTitle.setText(Res.getArrayString(R.array.array_sports_sub, 0));
					break;
				}
                case 2: {
                    mSubTitle.setBackgroundColor(Res.getColor(R.color.light_red));
                    mSubTitle.setText(Res.getArrayString(R.array.array_sports_sub, 1));
                    break;
                }
                case 4: {
                    mSubTitle.setBackgroundColor(Res.getColor(R.color.light_blue));
                    mSubTitle.setText(Res.getArrayString(R.array.array_sports_sub, 2));
                    break;
                }
				default: {
					mSubTitle.setBackgroundColor(Res.getColor(R.color.green));
					mSubTitle.setText(Res.getArrayString(R.array.array_sports_sub, 0));
					break;
				}
			}
			mVenueName.setText(mGame.venue.name);
			mVenueLocation.setText(mGame.venue.address);
			if (isDatePlay()) {
				mRequireGender.setVisibility(View.VISIBLE);
				mRequireGender.setText(Res.getString(R.string.msg_require_gender, UserUtils.getShowGender(mGame.datePlay.gender)));
				// The level requirement is shown only for sportsType 1. For other sports mLine is
				// hidden instead.
				if(mGame.venue.sportsType == 1){
				mRequireLevel.setVisibility(View.VISIBLE);
				mRequireLevel.setText(Res.getString(R.string.msg_require_level, UserUtils.getShowTennisLevel(mGame.datePlay.tennisLevel)));
				}else {
					mLine.setVisibility(View.GONE);
				}
				// A perPrice of 0 shows the free label. Any other value is formatted into
				// msg_price.
				if (mGame.datePlay.perPrice == 0) {
					mPriceView.setText(Res.getString(R.string.game_type_free));
				} else {
					mPriceView.setText(Res.getString(R.string.msg_price, mGame.datePlay.perPrice));
				}
			}
		}
	}

	private void refreshParticipators() {
		if (mGame != null) {
			if(mGame.creator != null){
				mCreatorUserName.setText(mGame.creator.name);
				mUserAvatarView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UiUtils.showUserInfoActivity(getActivity(), mGame.creator);
					}
				});
				// Loads the avatar asynchronously. Only a completed, non-null bitmap is cropped to
				// a circle and set; failure or cancellation leaves the view as it was.
				ImageLoader.getInstance().loadImage(mGame.creator.avatarUrl, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

						if(loadedImage != null) {
							mUserAvatarView.setImageBitmap(BitMapUtils.croppedBitmapToCircle(loadedImage));
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			}
			mVenueLocationView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UiUtils.showMapActivity(getActivity(), mGame.venue);
				}
			});
			if (isDatePlay()) {
				if (StringUtils.isNotEmpty(mGame.datePlay.desc)) {
					mDateComment.setText(mGame.datePlay.desc);
				} else {
					// With no description, the text falls back to a title built from the creator's
					// name.
					mDateComment.setText(Res.getString(R.string.title_game_comment, mGame.creator.name));
				}
                ParticipatorsAdapter participatorsAdapter = new ParticipatorsAdapter(ImageLoader.getInstance(), getImageLoader(ImageLoader.getInstance()));
                final ArrayList<User> participators = new ArrayList<User>();
                // Example: 3 participators with isOwnerPlay equal to 1 gives participatedCount 4,
                // and the list holds the creator first, then the 3 participators.
                if (mGame.datePlay.participators != null) {
                    participatedCount = mGame.datePlay.participators.size();
                    if (mGame.datePlay.isOwnerPlay == OWNER_PLAY) {
                         participatedCount ++;
                         participators.add(mGame.creator);
                    }
                    participators.addAll(mGame.datePlay.participators);
                }

                long userId = TennisApplication.getCurrentUserId();
                // All three conditions must hold: the user is not the creator, has not joined, and
                // a slot is left. With maxUsers 4 and participatedCount 4, no join cell is added.
                final boolean isNeedJoinView =
                        !Utils.isCreator(userId, mGame) && // Creator should not join
                                !Utils.hasParticipated(userId, mGame) && // User who do not participate can join
                                participatedCount < mGame.datePlay.maxUsers; // Game participators should under max users
                if (isNeedJoinView) {
                    // A placeholder user with id -1 is appended last and acts as the join cell in
                    // the grid.
                    User fakeUser = User.create(-1, null, null);
                    participators.add(fakeUser);
                }
                participatorsAdapter.addAll(participators);
                mParticipatorsUsers.setAdapter(participatorsAdapter);
                mParticipatorsUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The placeholder is always last when isNeedJoinView is true, so position
                        // size-1 opens the join dialog and every other position opens that user's
                        // profile.
                        final int participatorsSize = participators.size();
                        if (isNeedJoinView) {
                            if (position != participatorsSize - 1) {
                                User participator = participators.get(position);
                                UiUtils.showUserInfoActivity(getActivity(), participator);
                            } else {
                                showJoinConfirmDialog();
                            }
                        } else {
                            User participator = participators.get(position);
                            UiUtils.showUserInfoActivity(getActivity(), participator);
                        }
                    }
                });
                participatorsAdapter.notifyDataSetChanged();
                // Passes the count and the free slots. Example: 4 joined out of maxUsers 6 gives 4
                // and 2.
                mParticipatorsInfo.setText(Res.getString(R.string.msg_participators_info, participatedCount, mGame.datePlay.maxUsers - participatedCount));
            }
            // Runs for any non-null game. Without a datePlay, getComments only shows the
            // no-comment tip.
            getComments();
        }
	}

    /**
     * On failure only ErrorHandler runs, so mGame stays as it was and the views are not filled.
     */
    private void getGame(long gameId) {
        showProgressDialog(R.string.msg_loading);
        TaskController.getInstance().doGetGame(gameId, new TaskExecutor.TaskCallback<Game>() {
            @Override
            public void onTaskSuccess(Game game, Bundle extras, Object userData) {
                dismissProgressDialog();
                mGame = game;
                refreshViews();
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(e);
            }
        }, this);
    }

    private void confirmCancelOrder() {
        // Only the positive button starts the cancellation. The negative button just dismisses the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_cancel_order)
                .setMessage(R.string.dialog_msg_cancel_order)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface d, int whichButton) {
                        startCancelOrder();
                    }
                }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface d, int whichButton) {
                        d.dismiss();
                    }
                });
        builder.create().show();
    }

    private void startCancelOrder() {
        showProgressDialog(R.string.msg_loading);
        // On success the toast is shown and the activity finishes without reading the Boolean's
        // value.
        TaskController.getInstance().doCancelUserOrder(mGame.id, new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean success, Bundle extras, Object data) {
                dismissProgressDialog();
                Utils.showToast(R.string.toast_cancel_order_success);
                getActivity().finish();
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(e);
            }
        }, this);
    }

    /**
     * Joining takes two steps: create an order, then pay it through freePay. The progress dialog
     * stays up across both calls and is dismissed in freePay's callbacks, or here when the order
     * is null or the call fails.
     */
    private void participateGame() {
        showProgressDialog(R.string.msg_submit_waiting);
        TaskController.getInstance().doParticipateGame(mGame.id, 2, null,
                new TaskExecutor.TaskCallback<Order>() {
                    @Override
                    public void onTaskSuccess(Order result, Bundle params, Object extra) {
                        if (result != null) {
                            freePay(result.id, result.game);
                        } else {
                            dismissProgressDialog();
                            showToast(R.string.toast_operation_error);
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable e, Bundle params) {
                        ErrorHandler.handleException(e);
                        dismissProgressDialog();
                    }
                }, this
        );
    }

    /**
     * Pays with an empty TradesInfo list. On true, mGame becomes the game returned with the order,
     * and the refresh rebuilds the grid so the join cell disappears.
     */
    private void freePay(long orderId, final Game freeGame) {
        TaskController.getInstance().doPaymentOrderWithAccount(orderId, new ArrayList<TradesInfo>(), new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean result, Bundle extras, Object data) {
                dismissProgressDialog();
                if (result) {
                    showToast(R.string.toast_join_free_success);
                    mGame = freeGame;
                    refreshViews();
                } else {
                    showToast(R.string.toast_join_free_fail);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(e);
            }
        }, this);
    }
	/**
	 * The tip stays visible as a loading message until a result arrives. On failure it turns into
	 * a tap-to-retry target that calls this method again; on success that listener is removed and
	 * the tip hidden.
	 */
	private void getComments() {
		mTipLoadingComment.setVisibility(View.VISIBLE);
		mTipLoadingComment.setText(R.string.tip_loading_comment);
		if (mGame.datePlay != null) {
			TaskController.getInstance().doGetGameComments(mGame.datePlay.requireId, new TaskExecutor.TaskCallback<List<Reply>>() {
				@Override
				public void onTaskSuccess(List<Reply> response, Bundle params, Object extra) {
					mTipLoadingComment.setVisibility(View.GONE);
					mTipLoadingComment.setOnClickListener(null);
					fillComments(response);
				}

				@Override
				public void onTaskFailure(Throwable e, Bundle params) {
					ErrorHandler.handleException(e);
					mTipLoadingComment.setText(R.string.tip_loading_comment_fail);
					mTipLoadingComment.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getComments();
						}
					});
				}
			},this);
		} else {
			mTipLoadingComment.setText(R.string.tip_no_comment);
		}
	}

	/**
	 * The body is trimmed, so input of only spaces is rejected with a toast. On success the thread
	 * is reloaded and the reply target and hint are reset, so the next post is top-level.
	 */
	private void postComment(long commentId) {
		String body = mCommentBody.getText().toString().trim();
		if (StringUtils.isEmpty(body)) {
			showToast(R.string.toast_comment_null);
		} else {
			showProgressDialog(R.string.tip_sending_comment);
			TaskController.getInstance()
				.postGameComments(mGame.datePlay.requireId, commentId, body,
						new TaskExecutor.TaskCallback<Reply>() {
							@Override
							public void onTaskSuccess(Reply response, Bundle params, Object extra) {
								dismissProgressDialog();
								getComments();
								mTempComment = null;
								mLastCommentId = -1;
								mCommentBody.setHint(R.string.btn_comment);
								mCommentBody.setText("");
							}

							@Override
							public void onTaskFailure(Throwable e, Bundle params) {
								dismissProgressDialog();
								ErrorHandler.handleException(e);
							}
						},this
					);
		}
	}

	// Escapes user text before it is embedded in HTML markup
	private static String escapeHtml(String text) {
		// null passes through, and StringBuilder.append then writes the text "null" into the
		// markup.
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	private void fillComments(List<Reply> response) {
		// A null or empty list hides the whole comment block. Otherwise all existing rows are
		// removed first, so reloading after a post does not duplicate them.
		if (response == null || response.size() == 0) {
			mCommentList.setVisibility(View.GONE);
		} else {
			mCommentList.setVisibility(View.VISIBLE);
			if (mComments.getChildCount() > 0) {
				mComments.removeAllViews();
			}
			List<Reply> bodyList = new ArrayList<Reply>();
			for (Reply item : response) {
				// A commentId of -1 marks a top-level reply, drawn as "name：body". Otherwise the
				// row also shows the replied-to user's name, joined by the literal reply word.
				if (item.commentId == -1) {
					StringBuilder content = new StringBuilder();
					content.append("<font color='#10ae66'>")
							.append(escapeHtml(item.userName))
							.append("</font><font color='#000000'>")
							.append("：")
							.append(escapeHtml(item.body))
							.append("</font>");
					item.display = content.toString();
				} else {
					StringBuilder content = new StringBuilder();
					content.append("<font color='#10ae66'>")
							.append(escapeHtml(item.userName))
							.append("</font><font color='#000000'>回复</font><font color='#10ae66'>")
							.append(escapeHtml(item.commentUserName))
							.append("</font><font color='#000000'>：")
							.append(escapeHtml(item.body))
							.append("</font>");
					item.display = content.toString();
				}
				bodyList.add(item);
			}
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so these are 4 px gaps, not dp.
            lp.setMargins(0, 4, 0, 4);
            final int size = bodyList.size();
            for (int index = 0; index < size; index++){
                Reply item = bodyList.get(index);
				TextView body = new TextView(getActivity());
                // Only middle rows get the margins. With size 3 only index 1 gets them, and with
                // size 1 or 2 no row does.
                if (index > 0 && index < size - 1) {
                    body.setLayoutParams(lp);
                }
				body.setLineSpacing(5, 1);
				body.setText(Html.fromHtml(item.display));
				body.setBackgroundResource(R.drawable.bg_large_button_gray_no_corner);
				// Tapping a row makes that comment the reply target for the next send.
				body.setOnClickListener(new CommentOnClickListener(item.id, item.userName));
				mComments.addView(body);
			}
		}
	}

	/**
	 * Captures one comment's id and author name when its row is built. A tap copies them into the
	 * fragment's reply state.
	 */
	private class CommentOnClickListener implements View.OnClickListener {

		private long mCommentId;
		private String mUserName;
		private  CommentOnClickListener(long commentId, String userName) {
			mCommentId = commentId;
			mUserName = userName;
		}
		@Override
		public void onClick(View view) {
			mLastCommentId = mCommentId;
			mTempComment = String.format("@%s：", mUserName);
			mCommentBody.setHint(mTempComment);
			// Scrolls to the bottom, where the input box sits, before focusing it and opening the
			// soft keyboard.
			mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			mCommentBody.setFocusableInTouchMode(true);
			mCommentBody.requestFocus();
			InputMethodManager inputManager = (InputMethodManager)mCommentBody.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mCommentBody, 0);
		}
	}

    private void showJoinConfirmDialog() {
        addConfirmWindowButtonsListener(
                mGame.datePlay.perPrice == 0 ? Res.getString(R.string.btn_confirm) : null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a phone number the user is sent to phone verification and the
                        // confirm window stays open. Otherwise a free game is joined, a paid game
                        // closes the activity, and the window is dismissed.
                        if(UserUtils.isPhoneNull()){
                            UiUtils.showVerifyPhoneActivity(getActivity(), 1, null);

                        }else {
                            if (mGame.datePlay.perPrice == 0) {
                                participateGame();
                            } else {
                                getActivity().finish();
                            }
                            dismissConfirmWindow();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissConfirmWindow();
                    }
                });
        StringBuilder priceFormater = new StringBuilder();
        // Free games get a plain title. Paid games get black text around the price and currency
        // unit in amber, rendered through Html.fromHtml.
        if (mGame.datePlay.perPrice == 0) {
            priceFormater.append(Res.getString(R.string.title_confirm_join_free));
        } else {
            priceFormater.append("<font color='#000000'>");
            priceFormater.append(Res.getString(R.string.title_confirm_join_1));
            priceFormater.append("</font>");
            priceFormater.append("<font color='#fabd42'>");
            priceFormater.append(mGame.datePlay.perPrice + Res.getString(R.string.msg_share_currency_unit));
            priceFormater.append("</font>");
            priceFormater.append("<font color='#000000'>");
            priceFormater.append(Res.getString(R.string.title_confirm_join_2));
            priceFormater.append("</font>");
        }
        showConfirmWindow(Html.fromHtml(priceFormater.toString()));
    }

    private void showMessageDialog() {
        // The dialog is built once, with the creator's telephone as its title. Later taps reuse
        // it, so the title keeps the number from the first build even if mGame is replaced
        // afterwards.
        if (mMessageDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(mGame.creator.telephone);
            builder.setItems(R.array.array_message_way, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // Item 0 dials and item 1 opens an SMS to the creator. Each first records
                        // a click event through UmengClickHelper.
                        case 0: {
                            // 拨打电话
                            UmengClickHelper.onEvent(getActivity(), "kTryCallOwnerEvent");
                            Utils.callDial(getActivity(), mGame.creator.telephone);
                            break;
                        }
                        case 1: {
                            // 发短信
                            UmengClickHelper.onEvent(getActivity(), "kTrySendMessageOwnerEvent");
                            Utils.callMSM(getActivity(), "", mGame.creator.telephone);
                            break;
                        }
                        default:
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
