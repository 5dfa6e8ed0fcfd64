/*
 * Shows a paged list of comments for one item and lets the user post a new comment or reply to a
 * row. create stores the item id and comment count as arguments, and onCreate reads them back and
 * registers with the event bus. onCreateView inflates the layout and injects the views, then
 * onActivityCreated builds the adapter, wires the listeners and starts the first refresh. Pages
 * move through the START_DATA offset in steps of 10, and every successful fetch rebuilds the
 * adapter from the accumulated mListReply. Tapping a row makes the next send a reply to it; a
 * successful post reloads all loaded rows and posts the returned Reply on the event bus.
 */
package com.we.tennis.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.ActivityCommentAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.ListReply;
import com.we.tennis.model.Reply;
import com.we.tennis.model.User;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment  implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {
    //评论的ListView
    @InjectView(R.id.leave_word_users_listView_activity)
    public AutoListView mLeaveListView;
    @InjectView(R.id.comment_body_activity)
    public EditText mCommentBody;
    @InjectView(R.id.btn_send_activity)
    public Button mSendBtn;
    @InjectView(R.id.no_leave_word_activity)
    TextView noLeave;

    /**
     * Holds every row loaded since the last refresh, across all pages. It is created in
     * initListView, so it is null until onActivityCreated has run.
     */
    private List<Reply> mListReply;// 里边放的是comment
    public TextView mUserName;
    public ImageView payType;

    public ActivityCommentAdapter mLeaveWordAdapter;
    /**
     * Offset of the most recently requested page. After a refresh and two load-mores it is 20; a
     * failed load-more takes it back by 10.
     */
    private int START_DATA = 0;
    private String mType;
    private int type;
    private long requireId;
    private List<User> participator = null;
    private int mCommentCount;
    /**
     * -1 means the next send is a plain comment. An item tap sets it to that row's id, and a
     * successful post resets it.
     */
    private long mLastCommentId = -1;
    private String mTempComment;
    private User user = null;


    /**
     * Puts requireId and comment_count into the arguments so onCreate can read them when the
     * fragment is recreated.
     */
    public static CommentFragment create(long  requireId,int comment_count) {
        Bundle bundle = new Bundle();
        bundle.putLong("requireId", requireId);
        bundle.putInt("comment_count", comment_count);
        CommentFragment activitiesInfoFragment = new CommentFragment();
        activitiesInfoFragment.setArguments(bundle);
        return activitiesInfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
        try {
            Bundle args = getArguments();
            // Without arguments, requireId stays 0 and mCommentCount stays 0.
            if (args != null) {
                requireId = args.getLong("requireId");
                mCommentCount = args.getInt("comment_count");
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
            Utils.showToast(R.string.toast_load_error);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_activities_view, container, false);
        // Must run after inflation, because the views are looked up inside v.
        ButterKnife.inject(this,v);
        return v;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and mListReply must exist before onRefresh, because the fetch callback
        // writes into both.
        initListView();
        initListener();
        onRefresh();
    }

    private void initListView() {
        ImageLoader mImageLoader = ImageLoader.getInstance();
        DisplayImageOptions mOptions = TennisApplication.getApp().getImageLoader(mImageLoader);
        mLeaveWordAdapter = new ActivityCommentAdapter(getActivity(),mImageLoader,mOptions);
        mLeaveListView.setAdapter(mLeaveWordAdapter);
        mLeaveListView.setOnLoadListener(this);
        mLeaveListView.setOnRefreshListener(this);
        mListReply = new ArrayList<Reply>();
    }

    public void initListener(){
        mCommentBody.addTextChangedListener(new TextWatcher() {//文本变化
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button's text colour changes: one colour when the input has text,
                // another when it is empty. Clicking still works either way.
                if (mCommentBody.getText() != null && mCommentBody.getText().length() > 0) {
                    mSendBtn.setTextColor(Res.getColor(R.color.light_red_tab));
                } else {
                    mSendBtn.setTextColor(Res.getColor(R.color.light_pink));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClickHelper.onEvent(getActivity(), "20602");
                // Sends with the current reply target, or with -1 when no row was tapped.
                postComment(mLastCommentId);
            }
        });

        mLeaveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps before anything has loaded do nothing.
                if (mListReply != null && mListReply.size() > 0) {
                    // List position p maps to adapter item p - 1, so tapping position 3 reads item
                    // 2.
                    Reply reply = mLeaveWordAdapter.getItem(position - 1);
                    Spanned hint = Html.fromHtml("<font color='#b2b2b2'>回复:" + reply.userName + "</font>");
                    mLastCommentId = reply.id;
                    mTempComment = hint.toString();
                    // The hint holds the "reply to" prefix with the user name, which leaves the
                    // typed text free of it.
                    mCommentBody.setHint(hint);
                    mCommentBody.setFocusableInTouchMode(true);
                    mCommentBody.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) mCommentBody.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Focus is requested before the soft keyboard is shown so the keyboard opens
                    // on this input.
                    inputManager.showSoftInput(mCommentBody, 0);

                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onLoad() {
        // Advances the offset before fetching: from 0 the first load-more asks for offset 10,
        // limit 10.
        START_DATA += 10;
        getComment(START_DATA, 10,true);
    }


    @Override
    public void onRefresh() {
        // Resets paging and asks for the first 10 rows. The callback then replaces, rather than
        // appends to, the list.
        START_DATA = 0;
        getComment(START_DATA, 10,false);
    }


    private void getComment(int start, int limit, final boolean isLoad){
        TaskController.getInstance().doGetGameComments(requireId, start, limit, new TaskExecutor.TaskCallback<ListReply>() {
            @Override
            public void onTaskSuccess(ListReply listReply, Bundle params, Object state) {
                if (listReply != null) {
                    if (listReply.listReply!=null) {
                        noLeave.setVisibility(View.GONE);
                        // A refresh drops earlier rows before the new page is added; a load-more
                        // keeps them and appends.
                        if (!isLoad) {
                            mListReply.clear();
                            mLeaveListView.onRefreshComplete();
                        } else {
                            mLeaveListView.onLoadComplete();
                        }
                        mListReply.addAll(listReply.listReply);
                        // The adapter is emptied and refilled from the whole accumulated list
                        // rather than only the new page.
                        mLeaveWordAdapter.clear();
                        mLeaveWordAdapter.addAll(mListReply);
                        // Passes the number of rows in this page only, not the total shown.
                        mLeaveListView.setResultSize(listReply.listReply.size());
                        // Restores the scroll position the list view reports, so rebuilding the
                        // adapter does not jump the list.
                        mLeaveListView.setSelectionFromTop(mLeaveListView.getIndex(), mLeaveListView.getListViewTop());
                    } else {
                        mLeaveListView.setResultSize(0);
                        if (!isLoad) {
                            mLeaveListView.onRefreshComplete();
                        } else {
                            mLeaveListView.onLoadComplete();
                        }
                        noLeave.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle params) {
                CommentFragment.this.dismissProgressDialog();
                mLeaveListView.setResultSize(0);
                if (!isLoad) {
                    mLeaveListView.onRefreshComplete();
                } else {
                    // Undoes the advance made in onLoad, so the next load-more asks for the same
                    // page again. For example, 20 goes back to 10.
                    START_DATA -= 10;
                    mLeaveListView.onLoadComplete();
                }
                noLeave.setVisibility(View.VISIBLE);
                ErrorHandler.handleException(error);
            }
        }, this);
    }


    /**
     * 发送信息
     */
    private void postComment(long commentId) {
        // The reply prefix is shown only as a hint and is never part of the text, so the typed
        // text is sent whole.
        String content = mCommentBody.getText().toString().trim();
        // Empty after trimming: only a toast, nothing is sent.
        if (StringUtils.isEmpty(content)) {
            showToast(R.string.toast_comment_null);
        } else {
            showProgressDialog(R.string.tip_sending_comment);
            TaskController.getInstance().postGameComments(requireId, commentId, content, new TaskExecutor.TaskCallback<Reply>() {
                @Override
                public void onTaskSuccess(Reply params, Bundle bundle, Object o) {
                    CommentFragment.this.dismissProgressDialog();
                    // Writes the display text into each already loaded Reply before the reload
                    // replaces the rows.
                    fillComments(mListReply);
                    // Fetches from offset 0 with a limit that covers every page loaded so far,
                    // e.g. START_DATA 20 gives getComment(0, 30, false). START_DATA itself is left
                    // unchanged.
                    getComment(0, START_DATA + 10, false);
                    mTempComment = null;
                    // Clears the reply target so the next send is a plain comment again.
                    mLastCommentId = -1l;
                    mCommentBody.setHint(R.string.btn_comment);
                    mCommentBody.setText("");
                    // Posts the Reply returned by the server on the event bus.
                    EventBusUtils.post(params);
                }

                @Override
                public void onTaskFailure(Throwable error, Bundle bundle) {
                    CommentFragment.this.dismissProgressDialog();
                    ErrorHandler.handleException(error);
                }
            }, this);
        }


    }


    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }


    /**
     * Builds HTML display text on each Reply in place. A commentId of -1 gives "name：body"; any
     * other value gives "name, the reply label, commentUserName：body". Names use one colour and
     * the text another.
     */
    private void fillComments(List<Reply> commentList) {
        List<Reply> calculates = new ArrayList<Reply>();
        for (Reply comment : commentList) {
            if (comment.commentId == -1l) {
                StringBuilder sb = new StringBuilder();
                sb.append("<font color='#10ae66'>").append(comment.userName)
                        .append("</font><font color='#000000'>：").append(comment.body).append("</font>");
                comment.display = sb.toString();
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("<font color='#10ae66'>").append(comment.userName)
                        .append("</font><font color='#000000'>回复</font><font color='#10ae66'>")
                        .append(comment.commentUserName).append("</font><font color='#000000'>：").append(comment.body).append("</font>");
                comment.display = sb.toString();
            }
            calculates.add(comment);

        }
    }

    /**
     * Starts a user-information request and returns at once with whatever doGetUserInformation
     * returns. The fetched User reaches the user field only later, when the success callback runs.
     */
    private String getUpdateUser(Context context){
        String msg;
        TaskExecutor.TaskCallback<User> taskCallback = new TaskExecutor.TaskCallback<User>() {
            @Override
            public void onTaskSuccess(User users, Bundle bundle, Object o) {
                user = users;
                Logger.d(TAG,"user..."+users.toString());
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle bundle) {

            }
        };
        msg= TaskController.getInstance().doGetUserInformation(taskCallback,context);
        return msg;
    }

}
