/*
 * Shows one circle post with its text, author, image and a paged list below a header, and lets the
 * user comment, reply, like, share, pin, unpin or delete it. The list switches between the post's
 * comments and the users who liked it. create packs the arguments and onCreate parses them.
 * onActivityCreated runs initView only when a post id was parsed, and initView ends by calling
 * initData, which fills the header and requests the first comment page. Every server call goes
 * through TaskController callbacks that update shared paging state: START_DATA, isClickComment,
 * mListReply and the two adapters. Successful changes are broadcast on the event bus, and pin,
 * unpin and delete then finish the host activity.
 */
package com.we.tennis.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.adapter.ActivityCommentAdapter;
import com.we.tennis.adapter.PraiseUserAdapter;
import com.we.tennis.base.Constants;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.DeleteBlogEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.StickEvent;
import com.we.tennis.event.UpdateCircleEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Blog;
import com.we.tennis.model.ListReply;
import com.we.tennis.model.Praise;
import com.we.tennis.model.Reply;
import com.we.tennis.model.User;
import com.we.tennis.utils.BlogShareUtils;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.MyImageSpan;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list's pull-to-refresh and load-more listener. onRefresh restarts at offset 0,
 * onLoad moves on by one page of 10, and each requests whichever list the header tabs have
 * selected.
 */
public class BlogInfoFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    public ImageView mUserImg;
    public ImageView mBlogImageView;
    public WebView mBlogImage;
    public TextView mUserName;
    public TextView mUserCreateTime;
    public AlertDialog mCancelStickDialog;
    public AlertDialog mStickDialog;
    public AlertDialog mMessageDialog;
    private View mLineVertical;
    private RelativeLayout mSportSubBg;
    public LinearLayout mGameInfoLayout;
    public LinearLayout mIsConfirmLayoutActivity;
    public LinearLayout mGameJoinInforLayout;
    public RelativeLayout mLayoutComment;
    public RelativeLayout mLayoutPraise;
    private LinearLayout mLayoutBlogItem;
    private LinearLayout mLayoutBlogPraise;
    private LinearLayout mLayoutBlogComment;
    private LinearLayout mLayoutBlogCreateImage;

    public TextView mUserIntroduces;
    public TextView mTvPraiseCount;
    public TextView mLeaveCount;
    public TextView mLeaveWord;
    public TextView mTvPraise;

    public ImageView mLaunchContentImg;

    public View mUserInfo;
    public PraiseUserAdapter mPraiseUserAdapter;
    private boolean mFirstClick = true;
    @InjectView(R.id.no_leave_word_activity)
    public TextView noLeave;
    public ImageButton mUserPhone;
    private String imgUrl;
    @InjectView(R.id.comment_body_activity)
    public EditText mCommentBody;
    @InjectView(R.id.btn_send_activity)
    public Button mSendBtn;
    @InjectView(R.id.leave_word_users_listView_activity)
    public AutoListView mLeaveListView;
    /**
     * Offset of the next page request. onRefresh and a successful post set it to 0 and onLoad adds
     * 10, so after two load-more calls the request starts at row 20.
     */
    private int START_DATA = 0;
    public ActivityCommentAdapter mLeaveWordAdapter;
    private List<Reply> mListReply;
    /**
     * Id of the comment being answered, or -1 for a top-level comment. Tapping a comment row sets
     * it, postComment sends it, and a successful post resets it to -1.
     */
    private long mLastCommentId = -1;
    private String mTempComment;
    public Blog mBlog;
    public static final int STICK_BLOG = 2;

    private ImageView mIvBlogPraise;
    private TextView mTvBlogComment;
    private TextView mTvBlogPraise;
    private TextView mLoadImageText;
    private long blogId;
    private ArrayList<Long> admins;

    /**
     * Rebuilt by initMessageLayout each time the image view path is taken.
     */
    ImageLoaderConfiguration config = null;
    /**
     * Stays null until initMessageLayout builds it, and the image view path then uses it for
     * display.
     */
    DisplayImageOptions defaultOptions = null;

    private boolean isBlogImageView = true;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions displayImageOptions = TennisApplication.getApp().getImageLoader(imageLoader);

    public ImageView mIvPraiseArrow;
    public ImageView mIvCommentArrow;

    /**
     * True while the comment list is the selected tab and false for the liked-by list. onLoad,
     * onRefresh, row taps and the like handlers read it to decide what to reload or open.
     */
    private boolean isClickComment = true;
    /**
     * The caller's list position from the arguments, sent back unchanged inside StickEvent after a
     * pin or unpin.
     */
    private int position;

    private boolean isLeaveWordCheck = true;
    private boolean isAgreeCheck = false;
    /**
     * A value of -1 opens the screen without focusing the comment box. Any other value makes
     * focus() focus the box and show the keyboard.
     */
    private int commentsFocus;

    private Bitmap imgBit;

    private BlogShareUtils mBlogSharedUtils;

    /**
     * Puts the post and the admin id list in the bundle as JSON strings, together with the two
     * ints, under the keys that onCreate reads back. A key changed here must be changed there too.
     */
    public static BlogInfoFragment create(String blog, int position, int commentsFocus, String admins) {
        Bundle bundle = new Bundle();
        BlogInfoFragment activitiesInfoFragment = new BlogInfoFragment();
        bundle.putString("key_extra_blog", blog);
        bundle.putInt("key_extra_position", position);
        bundle.putInt("key_extra_comments_focus", commentsFocus);
        bundle.putString("key_extra_admins", admins);
        activitiesInfoFragment.setArguments(bundle);
        return activitiesInfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so registration covers the whole life of
        // the fragment.
        EventBusUtils.register(this);
        // Any parse failure is caught: a toast is shown and the method returns before the share
        // helper is built. blogId then stays 0, so onActivityCreated skips initView.
        try {
            Bundle bundle = getArguments();
            mBlog = JsonUtils.fromJson(bundle.getString("key_extra_blog"), Blog.class);
            position = bundle.getInt("key_extra_position");
            commentsFocus = bundle.getInt("key_extra_comments_focus");
            admins = JsonUtils.fromJson(bundle.getString("key_extra_admins"), new TypeToken<ArrayList<Long>>() {
            }.getType());
            // A null post also leaves blogId at 0 and skips initView.
            if (mBlog != null) {
                blogId = mBlog.id;
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
            Utils.showToast(R.string.toast_load_error);
            return;
        }
        mBlogSharedUtils = new BlogShareUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_activities_view, container, false);
        // Runs the generated injector against the inflated layout and fails fast if one of the
        // four required views is missing.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a positive parsed id builds the header and loads data. Otherwise the fragment shows
        // the bare layout.
        if (blogId > 0) {
            initView();
        }
    }


    private void initView() {
        // The header is inflated without a parent and later handed to the list as its header view,
        // which makes it row 0 of the list.
        mUserInfo = LayoutInflater.from(getActivity()).inflate(R.layout.activity_info_header, null, false);
        mUserImg = (ImageView) mUserInfo.findViewById(R.id.user_img);
        mBlogImage = (WebView) mUserInfo.findViewById(R.id.item_blog_info_image);
        mBlogImageView = (ImageView) mUserInfo.findViewById(R.id.item_blog_info_image_view);//查看大图
        mUserName = (TextView) mUserInfo.findViewById(R.id.user_name);
        mUserCreateTime = (TextView) mUserInfo.findViewById(R.id.user_create_time);
        mLeaveCount = (TextView) mUserInfo.findViewById(R.id.leave_word_count_activity);
        mLeaveWord = (TextView) mUserInfo.findViewById(R.id.text_leave_word);
        mUserPhone = (ImageButton) mUserInfo.findViewById(R.id.img_phone);
        mUserIntroduces = (TextView) mUserInfo.findViewById(R.id.introduces_activity);
        mLaunchContentImg = (ImageView) mUserInfo.findViewById(R.id.launch_content);

        mIsConfirmLayoutActivity = (LinearLayout) mUserInfo.findViewById(R.id.is_confirm_layout_activity);
        mGameInfoLayout = (LinearLayout) mUserInfo.findViewById(R.id.activity_game_info);
        mGameJoinInforLayout = (LinearLayout) mUserInfo.findViewById(R.id.activity_game_join_info);

        mLineVertical = mUserInfo.findViewById(R.id.user_info_lines);
        mSportSubBg = (RelativeLayout) mUserInfo.findViewById(R.id.sport_sub_bg);
        mLoadImageText = (TextView) mUserInfo.findViewById(R.id.item_blog_info_load_image);
        mLayoutPraise = (RelativeLayout) mUserInfo.findViewById(R.id.layout_praise);
        mLayoutComment = (RelativeLayout) mUserInfo.findViewById(R.id.layout_comment);
        mTvPraiseCount = (TextView) mUserInfo.findViewById(R.id.tv_praise_count);
        mTvPraise = (TextView) mUserInfo.findViewById(R.id.tv_praise);
        mIvCommentArrow = (ImageView) mUserInfo.findViewById(R.id.iv_comment_arrow);
        mIvPraiseArrow = (ImageView) mUserInfo.findViewById(R.id.iv_praise_arrow);

        mLayoutBlogItem = (LinearLayout) mUserInfo.findViewById(R.id.layout_blog_item);
        mLayoutBlogItem.setVisibility(View.VISIBLE);
        mLayoutBlogPraise = (LinearLayout) mUserInfo.findViewById(R.id.btn_praise);
        mLayoutBlogComment = (LinearLayout) mUserInfo.findViewById(R.id.btn_comments);
        mLayoutBlogCreateImage = (LinearLayout) mUserInfo.findViewById(R.id.btn_create_img);
        mTvBlogPraise = (TextView) mUserInfo.findViewById(R.id.tv_praises);
        mIvBlogPraise = (ImageView) mUserInfo.findViewById(R.id.img_praise);
        mTvBlogComment = (TextView) mUserInfo.findViewById(R.id.tv_review);

        // The shared header layout also holds game, confirmation, phone and subscription sections.
        // They are hidden here, leaving the post, its action bar and the comment and like tabs.
        mGameInfoLayout.setVisibility(View.GONE);
        mGameJoinInforLayout.setVisibility(View.GONE);
        mIsConfirmLayoutActivity.setVisibility(View.GONE);
        mUserPhone.setVisibility(View.GONE);
        mLineVertical.setVisibility(View.GONE);
        mSportSubBg.setVisibility(View.GONE);
        mLayoutPraise.setVisibility(View.VISIBLE);
        mTvBlogComment.setVisibility(View.GONE);
        mTvBlogComment.setVisibility(View.GONE);
        setColor();

        // Each tab click first updates the flags, colors and arrow, then onRefresh reloads page 0
        // of the newly selected list.
        mLayoutPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPriseLayout();
                onRefresh();
            }
        });
        mLayoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCommentLayout();
                onRefresh();
            }
        });
        mLayoutBlogPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses like or unlike from the post's current state. has_liked flips only
                // inside the success callback, so a failed call leaves the button as it was.
                if (mBlog.has_liked) {
                    postCancelPraise();
                } else {
                    postPraise();
                }
            }
        });
        mLayoutBlogComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focuses the box and opens the keyboard directly, then sets commentsFocus to 1 so
                // focus() takes its focusing branch as well.
                mCommentBody.setFocusableInTouchMode(true);
                mCommentBody.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mCommentBody.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mCommentBody, 0);
                commentsFocus = 1;
                focus();
            }
        });
        mLayoutBlogCreateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click event, then opens the share popup only when both the post and
                // the helper built in onCreate exist.
                UmengClickHelper.onEvent(getActivity(), "20702");
                if (mBlog != null && mBlogSharedUtils != null) {
                    mBlogSharedUtils.showPopupWindow(mBlog);
                }
            }
        });
        mCommentBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button's text turns red while the box has any text and pink when it is
                // empty. postComment sets it back to pink after clearing the box.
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

        // The adapter must exist before setAdapter. mListReply is created before initData because
        // the first comment callback appends into it.
        mLeaveWordAdapter = new ActivityCommentAdapter(getActivity(), imageLoader, displayImageOptions);

        mLeaveListView.setHeaderView(mUserInfo);
        mLeaveListView.setAdapter(mLeaveWordAdapter);

        mLeaveListView.setOnLoadListener(this);
        mLeaveListView.setOnRefreshListener(this);

        mListReply = new ArrayList<Reply>();

        // focus() runs before initData, so the box's focus and keyboard follow the commentsFocus
        // value passed to create.
        focus();
        initData();
    }


    /**
     * Selects the liked-by tab: sets the three flags, recolors the labels and moves the arrow
     * under the like count. The click handler reloads the list afterwards.
     */
    public void onClickPriseLayout() {
        isClickComment = false;
        isLeaveWordCheck = false;
        isAgreeCheck = true;

        setColor();
        mIvPraiseArrow.setVisibility(View.VISIBLE);
        mIvCommentArrow.setVisibility(View.GONE);
    }

    /**
     * Selects the comment tab, the reverse of onClickPriseLayout. postComment also calls it so
     * that a new comment is shown in the comment list.
     */
    public void onClickCommentLayout() {
        isClickComment = true;
        isLeaveWordCheck = true;
        isAgreeCheck = false;
        setColor();
        mIvPraiseArrow.setVisibility(View.GONE);
        mIvCommentArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Focuses the comment box and shows the soft keyboard unless commentsFocus is -1. In that case
     * focus and selection are cleared instead.
     */
    private void focus() {
        if (commentsFocus != -1) {
            mCommentBody.requestFocus();
            mCommentBody.setFocusable(true);
            mCommentBody.setFocusableInTouchMode(true);
            InputMethodManager inputManager = (InputMethodManager) mCommentBody.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mCommentBody, 0);
        } else {
            mCommentBody.clearFocus();
            mCommentBody.setSelected(false);
        }
    }

    /**
     * Each tab's count and label are red when its flag is set and black otherwise. The two tab
     * handlers always set the flags as opposites, so only one tab is red after a tab click.
     */
    private void setColor() {
        if (isAgreeCheck) {
            mTvPraiseCount.setTextColor(Res.getColor(R.color.light_red_tab));
            mTvPraise.setTextColor(Res.getColor(R.color.light_red_tab));
        } else {
            mTvPraiseCount.setTextColor(Res.getColor(R.color.deep_black));
            mTvPraise.setTextColor(Res.getColor(R.color.deep_black));
        }

        if (isLeaveWordCheck) {
            mLeaveCount.setTextColor(Res.getColor(R.color.light_red_tab));
            mLeaveWord.setTextColor(Res.getColor(R.color.light_red_tab));
        } else {
            mLeaveCount.setTextColor(Res.getColor(R.color.deep_black));
            mLeaveWord.setTextColor(Res.getColor(R.color.deep_black));
        }
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initData() {
        // Requests the first comment page without waiting for it. The rest of this method fills
        // the header at once, on the calling thread.
        getComment(START_DATA, 10, false);
        // The text block is shown only when the content is not null and not empty after trimming.
        // Otherwise the view is hidden.
        if (mBlog.content != null && mBlog.content.trim() != null && mBlog.content.trim().length() > 0) {
            // Carriage returns become newlines, so "a\r\nb" shows as a, then a blank line, then b.
            String newDesc = mBlog.content.replace("\r", "\n");
            // Icons go before the text. top 1 with kind 1 gives the pin icon; top 1 with kind 2
            // gives the game icon and then the pin icon; kind 2 without top gives the game icon
            // alone; any other pair gives plain text.
            if (mBlog.top == 1 && mBlog.kind == 1) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                MyImageSpan imageSpan = new MyImageSpan(getActivity(), R.drawable.top);
                // Each icon is an image span laid over a one-space string, so it takes exactly one
                // character. A further space separates it from the next icon or from the text.
                SpannableString spannableStringTop = new SpannableString(" ");
                spannableStringTop.setSpan(imageSpan, spannableStringTop.length() - 1, spannableStringTop.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableStringTop);
                spannableStringBuilder.append(" " + newDesc);
                mUserIntroduces.setText(spannableStringBuilder);
            } else if (mBlog.top == 1 && mBlog.kind == 2) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                MyImageSpan imageSpanTeam = new MyImageSpan(getActivity(), R.drawable.ic_game_process);
                SpannableString spannableStringTeamTop = new SpannableString(" ");
                spannableStringTeamTop.setSpan(imageSpanTeam, spannableStringTeamTop.length() - 1, spannableStringTeamTop.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                MyImageSpan imageSpan = new MyImageSpan(getActivity(), R.drawable.top);
                SpannableString spannableStringTop = new SpannableString(" ");
                spannableStringTop.setSpan(imageSpan, spannableStringTop.length() - 1, spannableStringTop.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableStringTeamTop);
                spannableStringBuilder.append(" ");
                spannableStringBuilder.append(spannableStringTop);
                spannableStringBuilder.append(" " + newDesc);
                mUserIntroduces.setText(spannableStringBuilder);
            } else if (mBlog.top != 1 && mBlog.kind == 2) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                MyImageSpan imageSpan = new MyImageSpan(getActivity(), R.drawable.ic_game_process);
                SpannableString spannableString = new SpannableString(" ");
                spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append(" " + newDesc);
                mUserIntroduces.setText(spannableStringBuilder);
            } else {
                mUserIntroduces.setText(newDesc);
            }
            // Raises the line limit to 1000 so the whole post shows rather than the layout's
            // shorter limit.
            mUserIntroduces.setMaxLines(1000);
        } else {
            mUserIntroduces.setVisibility(View.GONE);
        }
        if (mBlog != null) {
            if (mBlog.creator != null) {
                if (mBlog.creator.avatarUrl != null) {
                    // Loads the author's avatar asynchronously. The default avatar shows while
                    // loading and after a failure or cancel, and the loaded bitmap replaces it on
                    // success. A null url sets the default avatar directly.
                    ImageLoader.getInstance().loadImage(mBlog.creator.avatarUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            mUserImg.setImageResource(R.drawable.default_avatar);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            mUserImg.setImageResource(R.drawable.default_avatar);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            mUserImg.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            mUserImg.setImageResource(R.drawable.default_avatar);
                        }
                    });
                } else {
                    mUserImg.setImageResource(R.drawable.default_avatar);
                }
                mUserName.setText(mBlog.creator.name);
            }
            // Tapping either the avatar or the name opens the author's profile.
            mUserImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.showUserInfoActivity(getActivity(), mBlog.creator);
                }
            });
            mUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.showUserInfoActivity(getActivity(), mBlog.creator);
                }
            });
            mUserCreateTime.setText(DateUtils.getTimeSince(mBlog.createTime));
            if (mBlog.image != null) {
                if (mBlog.image.original != null) {
                    // Integer division picks the display path. An image 3000 high and 1000 wide
                    // gives 3 and uses the WebView; 2999 by 1000 gives 2 and uses the image view.
                    if (mBlog.image.original.height / mBlog.image.original.width >= 3) {
                        mBlogImage.setVisibility(View.VISIBLE);
                        mBlogImage.setWebViewClient(new MyWebViewClient());
                        // JavaScript and the "imagelistner" bridge let the script injected in
                        // onPageFinished pass a tapped image's src to
                        // JavascriptInterface.openImage.
                        mBlogImage.getSettings().setJavaScriptEnabled(true);
                        mBlogImage.addJavascriptInterface(new JavascriptInterface(getActivity()), "imagelistner");
                        StringBuilder imageUrl = new StringBuilder("http://images.example/");
                        // Appends the text that follows the url's last "/", minus its first
                        // character. A url ending "/xpic.jpg" contributes "pic.jpg".
                        imageUrl = imageUrl.append(mBlog.image.original.url.substring(mBlog.image.original.url.lastIndexOf("/") + 2, mBlog.image.original.url.length()));
                        // The url is HTML-escaped before it goes into the src attribute. The 100%
                        // width makes the tall image scale to the WebView's width.
                        String data = "<img src=\"" + TextUtils.htmlEncode(imageUrl.toString()) + "\" width=\"100%\"/>";
                        mBlogImage.loadDataWithBaseURL(imageUrl.toString(), data, "text/html", "utf-8", null);
                    } else {
                        // initMessageLayout sizes the view, builds defaultOptions and starts a
                        // load. The display call below then runs with those same options.
                        initMessageLayout(mBlogImageView, mBlog.image.original.width, mBlog.image.original.height);
                        mBlogImageView.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mBlog.image.original.url, mBlogImageView, defaultOptions);
                    }
                } else {
                    mLoadImageText.setVisibility(View.GONE);
                }
            } else {
                mLoadImageText.setVisibility(View.GONE);
            }
        }
        mLaunchContentImg.setVisibility(View.GONE);
        // Opens the image pager with the single original url, and only when the image and its url
        // are present.
        mBlogImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBlog != null) {
                    if (mBlog.image != null && mBlog.image.original != null && mBlog.image.original.url != null) {
                        List<String> url = new ArrayList<String>();
                        url.add(mBlog.image.original.url);
                        UiUtils.showImagePagerActivity(getActivity(), url, 1, "");
                    }
                } else {
                    Logger.d("url...null", "...null");
                }
            }
        });
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengClickHelper.onEvent(getActivity(), "20504");
                postComment(mLastCommentId, blogId);
            }
        });
        mLeaveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header, so data rows start at 1 and map to adapter index position -
                // 1.
                if (position == 0) {
                    return;
                }
                // In liked-by mode a tap opens that user's profile. In comment mode it turns the
                // comment box into a reply to the tapped comment.
                if (!isClickComment) {
                    UiUtils.showUserInfoActivity(getActivity(), mPraiseUserAdapter.getItem(position - 1));
                } else {
                    if (mListReply != null && mListReply.size() > 0) {
                        if (position - 1 >= 0) {
                            Reply reply = mListReply.get(position - 1);
                            Spanned temp = Html.fromHtml("<font color='#b2b2b2'>回复:" + reply.userName + "</font>");
                            // Stores the target id for postComment and shows the replied user's
                            // name as a grey hint before focusing the box.
                            mLastCommentId = reply.id;
                            mTempComment = temp.toString();
                            mCommentBody.setHint(temp);
                            mCommentBody.setFocusableInTouchMode(true);
                            mCommentBody.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) mCommentBody.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(mCommentBody, 0);
                        }
                    }

                }

            }
        });
        // The counts come from the post passed in. Likes, unlikes and new comments later adjust
        // them locally without reloading the post.
        if (mBlog.like_count != 0) {
            mTvPraiseCount.setText(Res.getString(R.string.tip_pay_type, mBlog.like_count));
        } else {
            mTvPraiseCount.setText(Res.getString(R.string.tip_pay_type, 0));
        }
        if (mBlog.comment_count != 0) {
            mLeaveCount.setText(Res.getString(R.string.tip_pay_type, mBlog.comment_count));
        } else {
            mLeaveCount.setText(Res.getString(R.string.tip_pay_type, 0));
        }
        // Only the liked icon is set here. An unliked post keeps the layout's default icon.
        if (mBlog.has_liked) {
            mIvBlogPraise.setImageResource(R.drawable.ic_praise_h);
        }

    }

    @Override
    public void onLoad() {
        // Moves the offset on by one page of 10 before the request, and the callback appends in
        // load mode.
        START_DATA += 10;
        if (isClickComment) {
            getComment(START_DATA, 10, true);
        } else {
            getBlogPraiseUsers(START_DATA, 10, mBlog.getId(), true);
        }
    }

    @Override
    public void onRefresh() {
        // Restarts at offset 0, and the callbacks then replace the rows instead of appending to
        // them.
        START_DATA = 0;
        if (isClickComment) {
            getComment(START_DATA, 10, false);
        } else {
            getBlogPraiseUsers(START_DATA, 10, mBlog.getId(), false);
        }
    }

    /**
     * Shows progress and asks the server to delete the post. True posts DeleteBlogEvent(1) and
     * UpdateCircleEvent(true) and closes the activity; false shows a retry toast; an error goes to
     * ErrorHandler.
     */
    private void deleteBlog() {
        showProgressDialog(Res.getString(R.string.msg_delete_waiting));
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle extras, Object object) {
                dismissProgressDialog();
                if (aBoolean) {
                    EventBusUtils.post(new DeleteBlogEvent(1));
                    showToast(Res.getString(R.string.msg_delete_success));
                    EventBusUtils.post(new UpdateCircleEvent(true));
                    getActivity().finish();
                } else {
                    showToast("操作失败，请重试");
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(e);
            }
        };
        TaskController.getInstance().deleteBlog(blogId, callback, this);
    }

    /**
     * Sizes the image view and configures the shared ImageLoader based on the original height.
     * Above 4096 pixels it uses 1080x1920 memory-cache bounds, no memory caching in the options
     * and a 100 ms fade-in. Otherwise it uses 768x1280 bounds with memory caching. Both branches
     * end with screen width and wrapped height, a 5 MB memory cache, a 50 MB disc cache and LIFO
     * loading.
     */
    private void initMessageLayout(ImageView view, int imgWidth, int imgHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (mBlog.image.original.height > 4096) {
            params.width = imgWidth;
            params.height = imgHeight;
            config = new ImageLoaderConfiguration.Builder(getActivity())
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCacheExtraOptions(1080, 1920)
                    .memoryCache(new UsingFreqLimitedMemoryCache(5242880))
                    .memoryCacheSize(5242880)
                    .discCacheSize(52428800)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator()).threadPoolSize(7).threadPriority(4)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            imageLoader.init(config);
            // These values replace the image-size values set just above, so the final width is the
            // screen width.
            params.width = Constants.SCREEN_WIDTH;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageLoader.init(config);
            defaultOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.color.light_gray)
                    .showImageForEmptyUri(R.color.light_gray)
                    .showImageOnFail(R.color.light_gray)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .delayBeforeLoading(3)
                    .resetViewBeforeLoading(true)
                    .displayer(new FadeInBitmapDisplayer(100))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .decodingOptions(new BitmapFactory.Options())
                    .build();
        } else {
            params.width = Constants.SCREEN_WIDTH;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            config = new ImageLoaderConfiguration.Builder(getActivity())
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCacheExtraOptions(768, 1280)
                    .memoryCache(new UsingFreqLimitedMemoryCache(5242880))
                    .memoryCacheSize(5242880)
                    .discCacheSize(52428800)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .threadPoolSize(7)
                    .threadPriority(4)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            imageLoader.init(config);
            defaultOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.color.light_gray)
                    .showImageForEmptyUri(R.color.light_gray)
                    .showImageOnFail(R.color.light_gray)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .delayBeforeLoading(3)
                    .resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .decodingOptions(new BitmapFactory.Options())
                    .build();
        }
        // The grey background and the grey stub images show until the bitmap arrives.
        view.setBackgroundColor(Res.getColor(R.color.light_gray));
        view.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
        imageLoader.displayImage(mBlog.image.original.url, view, defaultOptions);
    }

    /**
     * Fetches one page of limit comments starting at start. isLoad true appends the page as
     * load-more; false replaces the rows as a refresh and completes the refresh indicator.
     */
    private void getComment(final int start, final int limit, final boolean isLoad) {
        if (mBlog != null) {
            TaskController.getInstance().getBlogComments(mBlog.id.longValue(), start, limit, new TaskExecutor.TaskCallback<ListReply>() {
                @Override
                public void onTaskSuccess(ListReply replies, Bundle extras, Object object) {
                    // A null response changes nothing, including the list's loading indicators.
                    if (replies != null) {
                        mLayoutComment.setSelected(true);
                        if (replies.listReply != null) {
                            noLeave.setVisibility(View.GONE);
                            // On refresh the existing rows are dropped. If the list is not holding
                            // the comment adapter directly, that adapter is created if needed and
                            // reattached first.
                            if (!isLoad) {
                                if (mLeaveListView.getAdapter() instanceof ActivityCommentAdapter) {
                                    mListReply.clear();
                                    mLeaveWordAdapter.clear();
                                } else {
                                    mLeaveListView.setAdapter(null);
                                    if (mLeaveWordAdapter == null) {
                                        mLeaveWordAdapter = new ActivityCommentAdapter(getActivity(), imageLoader, displayImageOptions);
                                    } else {
                                        mListReply.clear();
                                        mLeaveWordAdapter.clear();
                                    }
                                    mLeaveListView.setAdapter(mLeaveWordAdapter);
                                }
                                mLeaveListView.onRefreshComplete();
                            } else {
                                mLeaveListView.onLoadComplete();
                            }
                            // The new page is appended to mListReply, and the adapter is then
                            // refilled from the whole list. After this step the adapter holds
                            // exactly mListReply's rows.
                            mListReply.addAll(replies.listReply);
                            mLeaveWordAdapter.clear();
                            mLeaveWordAdapter.addAll(mListReply);
                            // The result size tells the list how many rows the last page returned.
                            // Restoring the selection from the list's saved index and top offset
                            // keeps the scroll position.
                            mLeaveListView.setResultSize(replies.listReply.size());
                            mLeaveListView.setSelectionFromTop(mLeaveListView.getIndex(), mLeaveListView.getListViewTop());
                        } else {
                            mLeaveCount.setText(Res.getString(R.string.tip_pay_type, 0));
                            mLeaveListView.setResultSize(0);
                            mLeaveListView.onLoadComplete();
                            noLeave.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    // On failure the empty message becomes a retry button that repeats this
                    // request with the same start, limit and mode.
                    noLeave.setText(Res.getString(R.string.tip_loading_comment_fail));
                    noLeave.setClickable(true);
                    noLeave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getComment(start, limit, isLoad);
                        }
                    });
                    dismissProgressDialog();
                    mLeaveListView.setResultSize(0);
                    if (!isLoad) {
                        mLeaveListView.onRefreshComplete();
                    } else {
                        mLeaveListView.onLoadComplete();
                    }
                    noLeave.setVisibility(View.VISIBLE);
                    // Resets the tab flag to match the adapter the list actually holds, so later
                    // loads ask for the list that is on screen.
                    isClickComment = !isPraiseListShown();
                    ErrorHandler.handleException(e);
                }
            }, this);
        } else {
            Logger.d("blog is null....", "yes");
        }
    }

    /**
     * Pins the content in the circle stored under "circle_id" in preferences, or -1 if none is
     * stored. True posts StickEvent with this post's list position and closes the activity; false
     * shows a toast.
     */
    private void setStick(int type, long contentId, long circleId) {
        showProgressDialog(Res.getString(R.string.msg_submit_waiting));
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean circleContent, Bundle extras, Object object) {
                dismissProgressDialog();
                if (circleContent) {
                    EventBusUtils.post(new StickEvent(position));
                    getActivity().finish();
                } else {
                    showToast(Res.getString(R.string.submit_fail));
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(e);
            }
        };
        TaskController.getInstance().setStick(type, contentId, circleId, callback, this);
    }

    /**
     * Follows the same flow as setStick, but asks the server to remove the pin.
     */
    private void setCancelStick(int type, long contentId, long circleId) {
        showProgressDialog(Res.getString(R.string.msg_submit_waiting));
        TaskExecutor.TaskCallback<Boolean> callback = new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean circleContent, Bundle extras, Object object) {
                dismissProgressDialog();
                if (circleContent) {
                    EventBusUtils.post(new StickEvent(position));
                    getActivity().finish();
                } else {
                    showToast(Res.getString(R.string.submit_fail));
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                dismissProgressDialog();
                ErrorHandler.handleException(e);
            }
        };
        TaskController.getInstance().setCancelStick(type, contentId, circleId, callback, this);
    }

    /** The list wraps its adapter because of its header and footer. */
    private boolean isPraiseListShown() {
        // True only when the wrapper holds the praise adapter, as after getBlogPraiseUsers
        // attaches it.
        return mLeaveListView.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) mLeaveListView.getAdapter()).getWrappedAdapter() instanceof PraiseUserAdapter;
    }

    /**
     * commentId is -1 for a new top-level comment or the tapped comment's id for a reply. Text
     * that is blank after trimming only shows a toast and sends nothing.
     */
    private void postComment(long commentId, long blogId) {
        String body = mCommentBody.getText().toString().trim();
        if (StringUtils.isEmpty(body)) {
            showToast(R.string.toast_comment_null);
        } else {
            showProgressDialog(R.string.tip_sending_comment);
            TaskController.getInstance().setBlogComments(blogId, TennisApplication.getApp()
                            .getAccountManager().getUser().id.longValue(), commentId, body, new TaskExecutor.TaskCallback<Reply>() {
                        @Override
                        public void onTaskSuccess(Reply replies, Bundle extras, Object object) {
                            dismissProgressDialog();
                            // Writes each current reply's display HTML in place before page 0 is
                            // reloaded below.
                            fillComments(mListReply);
                            // After a post the comment tab is selected, page 0 reloads, the reply
                            // target and box are cleared, and comment_count rises by one locally.
                            START_DATA = 0;
                            onClickCommentLayout();
                            getComment(START_DATA, 10, false);
                            mTempComment = null;
                            mLastCommentId = -1;
                            mCommentBody.setHint(R.string.btn_comment);
                            mCommentBody.setText("");
                            mSendBtn.setTextColor(Res.getColor(R.color.light_pink));
                            mBlog.comment_count++;
                            mLeaveCount.setText(Res.getString(R.string.tip_pay_type, mBlog.comment_count));
                            // Broadcasts the returned Reply and a new Praise event on the bus.
                            EventBusUtils.post(replies);
                            EventBusUtils.post(new Praise());
                        }

                        @Override
                        public void onTaskFailure(Throwable e, Bundle extras) {
                            dismissProgressDialog();
                            ErrorHandler.handleException(e);
                        }
                    }, this);
        }
    }

    /**
     * Uses the same paging contract as getComment for the liked-by list. A refresh swaps in or
     * clears the praise adapter, a load appends, and a null result detaches the adapter.
     */
    private void getBlogPraiseUsers(final int start, final int limit, long blogId, final boolean isLoad) {
        TaskController.getInstance().getPraiseUsers(start, limit, blogId, new TaskExecutor.TaskCallback<List<User>>() {
            @Override
            public void onTaskSuccess(List<User> users, Bundle extras, Object object) {
                if (users != null) {
                    if (!isLoad) {
                        if (mLeaveListView.getAdapter() instanceof PraiseUserAdapter) {
                            mPraiseUserAdapter.clear();
                        } else {
                            mLeaveListView.setAdapter(null);
                            if (mPraiseUserAdapter == null) {
                                mPraiseUserAdapter = new PraiseUserAdapter(getActivity());
                            } else {
                                mPraiseUserAdapter.clear();
                            }
                            mLeaveListView.setAdapter(mPraiseUserAdapter);
                        }
                        mLeaveListView.onRefreshComplete();
                    } else {
                        mLeaveListView.onLoadComplete();
                    }
                    mPraiseUserAdapter.addAll(users);
                    mLeaveListView.setResultSize(users.size());
                    mLeaveListView.setSelectionFromTop(mLeaveListView.getIndex(), mLeaveListView.getListViewTop());
                } else {
                    mLeaveListView.setAdapter(null);
                    mLeaveListView.setResultSize(0);
                }

            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                // A failure only resets the tab flag to the adapter actually shown and reports the
                // error.
                isClickComment = !isPraiseListShown();
                ErrorHandler.handleException(e);
            }
        }, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. The share helper is released only if onCreate got
        // far enough to build it.
        EventBusUtils.unregister(this);
        if (mBlogSharedUtils != null){
            mBlogSharedUtils.onDestroy();
        }
    }


    /**
     * Built once and reused on later calls. The button labelled OK is the negative button and runs
     * setStick, and the one labelled cancel dismisses the dialog.
     */
    public void stickDialog() {
        if (null == mStickDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(Res.getString(R.string.menu_stick));
            builder.setMessage("确定将此内容置顶吗？");
            builder.setNegativeButton(Res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setStick(STICK_BLOG, blogId, TennisSharedPreferences.getLong("circle_id", -1));
                }
            });
            builder.setPositiveButton(Res.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mStickDialog.dismiss();
                }
            });
            mStickDialog = builder.create();
            mStickDialog.show();
        } else {
            mStickDialog.show();
        }
    }

    /**
     * Mirrors stickDialog, with the OK button running setCancelStick.
     */
    public void cancelStickDialog() {
        if (null == mCancelStickDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(Res.getString(R.string.menu_stick));
            builder.setMessage("确定将此内容取消置顶吗？");
            builder.setNegativeButton(Res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setCancelStick(STICK_BLOG, blogId, TennisSharedPreferences.getLong("circle_id", -1));
                }
            });
            builder.setPositiveButton(Res.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCancelStickDialog.dismiss();
                }
            });
            mCancelStickDialog = builder.create();
            mCancelStickDialog.show();
        } else {
            mCancelStickDialog.show();
        }
    }

    /**
     * Writes HTML into each reply's display field. A top-level reply (commentId -1) becomes name,
     * colon, body. An answer becomes name, the reply word, the target's name, colon, body, with
     * the names in one color and the text in another.
     */
    private void fillComments(List<Reply> replies) {
        List<Reply> bodyList = new ArrayList<Reply>();
        for (Reply reply : replies) {
            if (reply.commentId == -1) {
                StringBuilder content = new StringBuilder();
                content.append("<font color='#10ae66'>").append(reply.userName)
                        .append("</font><font color='#000000'>：").append(reply.body).append("</font>");
                reply.display = content.toString();
            } else {
                StringBuilder content = new StringBuilder();
                content.append("<font color='#10ae66'>").append(reply.userName)
                        .append("</font><font color='#000000'>回复</font><font color='#10ae66'>").
                        append(reply.commentUserName).append("</font><font color='#000000'>：").
                        append(reply.body).append("</font>");
                reply.display = content.toString();
            }
            bodyList.add(reply);
        }
    }

    /**
     * Likes the post. On true it switches the icon, raises like_count, sets has_liked and reloads
     * the liked-by list if that tab is shown, then posts a Praise event. False or an error leaves
     * the local state unchanged.
     */
    public void postPraise() {
        TaskController.getInstance().postPraise(mBlog.getId().longValue(), new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle extras, Object object) {
                if (aBoolean) {
                    mIvBlogPraise.setImageResource(R.drawable.ic_praise_h);
                    mBlog.like_count++;
                    mBlog.has_liked = true;
                    mTvPraiseCount.setText(Res.getString(R.string.tip_pay_type, mBlog.like_count));
                    if (!isClickComment) {
                        onRefresh();
                    }
                    EventBusUtils.post(new Praise());
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
            }
        }, this);
    }

    /**
     * Reverses postPraise: on true it restores the plain icon, lowers like_count and clears
     * has_liked.
     */
    public void postCancelPraise() {
        TaskController.getInstance().postCancelPraise(mBlog.getId().longValue(), new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle extras, Object object) {
                if (aBoolean) {
                    mIvBlogPraise.setImageResource(R.drawable.ic_praise);
                    mBlog.like_count--;
                    mBlog.has_liked = false;
                    mTvPraiseCount.setText(Res.getString(R.string.tip_pay_type, mBlog.like_count));
                    if (!isClickComment) {
                        onRefresh();
                    }
                    EventBusUtils.post(new Praise());
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                ErrorHandler.handleException(e);
            }
        }, this);
    }

    // js通信接口
    private class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Called from page script through the "imagelistner" name registered in initData. The
         * annotation is what exposes this method to JavaScript.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // Opens the image screen with the src of the tapped image.
            UiUtils.showBlogImageInfoActivity(getActivity(), img);
        }

    }

    // 注入js函数监听
    private void addImageClickListner(WebView contentWebView) {
        // Gives every img in the loaded page an onclick that passes its src to
        // window.imagelistner.openImage. It only works once the page has finished loading, when
        // the img elements exist.
        contentWebView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + " for(var i=0;i<objs.length;i++)  " + " {"
                + "    objs[i].onclick=function()  " + "      {  "
                + "          window.imagelistner.openImage(this.src);  " + "    }" + "  }" + "})()");
    }

    /**
     * Keeps JavaScript enabled around each page load and injects the image-click script once
     * loading finishes. The other callbacks defer to the parent client.
     */
    public class MyWebViewClient extends OneapmWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            addImageClickListner(view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Returns the tall-image WebView, which stays null until initView assigns it.
     */
    public WebView getWebView() {
        return mBlogImage;
    }

    /**
     * Routes the three circle menu items to the unpin dialog, delete and the pin dialog, then
     * returns whatever the parent returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_circle_cancel_stick:
                cancelStickDialog();
                break;
            case R.id.menu_circle_delete_blog:
                deleteBlog();
                break;
            case R.id.menu_circle_stick:
                stickDialog();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
