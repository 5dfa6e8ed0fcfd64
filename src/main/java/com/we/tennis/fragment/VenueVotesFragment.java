/*
 * Shows a venue's vote pool and lets the user vote and then share it. The venue arrives through
 * the arguments Bundle built by create and is read in onCreate. onActivityCreated needs that
 * venue: it sets the counter font, wires both buttons and fetches the count. getVenueVotesCount
 * sets the button states from the total and the returned vote time, postVenueVotes updates the
 * display after a successful vote, and mVoteCount carries the fetched total between them. The
 * share button opens the VenueShareUtils popup and requests a voucher; the remaining helpers build
 * a WeChat timeline webpage message with a PNG thumbnail.
 */
package com.we.tennis.fragment;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Venue;
import com.we.tennis.model.Votes;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.Utils;
import com.we.tennis.utils.VenueShareUtils;

import java.io.ByteArrayOutputStream;

public class VenueVotesFragment extends BaseFragment {


    @InjectView(R.id.tv_votes_count)
    public TextView mTvVotesCount;

    @InjectView(R.id.btn_apply)
    public Button mBtnApply;

    @InjectView(R.id.btn_share)
    public RelativeLayout mBtnShare;

    private VenueShareUtils mVenueShareUtils;


    private Venue mVenue;

    /**
     * Total from the latest count fetch; postVenueVotes shows this value plus one without updating
     * it.
     */
    private int mVoteCount;

    /**
     * Stores the venue as a Serializable under "venue", the key onCreate reads back, so a fragment
     * built without this factory has no venue.
     */
    public static VenueVotesFragment create(Venue venue) {
        Bundle args = new Bundle();
        args.putSerializable("venue", venue);
        VenueVotesFragment fragment = new VenueVotesFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mVenue = (Venue) bundle.getSerializable("venue");
        }

        mVenueShareUtils = new VenueShareUtils(getActivity(), mVenue);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against a
        // container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_venue_votes, null);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        Typeface typeFace = Typeface.createFromAsset(TennisApplication.getApp().getAssets(),"fonts/HYQH.ttf");
        mTvVotesCount.setTypeface(typeFace);

        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postVenueVotes(mVenue);
            }
        });

        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVenueShareUtils == null) {
                    mVenueShareUtils = new VenueShareUtils(getActivity(), mVenue);
                }
                mVenueShareUtils.showPopupWindow();
                // Opening the share popup also requests a vote voucher for this venue id.
                getVenueVotesVoucher(mVenue.getId());
            }
        });



        getVenueVotesCount(mVenue);


    }

    /**
     * 获取票池的总票数
     */
    public void getVenueVotesCount(Venue venue) {
        showProgressDialog(Res.getString(R.string.loading_data));
        TaskController.getInstance().getVenueVotesCount(venue.getId(), new TaskExecutor.TaskCallback<Votes>() {
            @Override
            public void onTaskSuccess(Votes votes, Bundle bundle, Object o) {
                dismissProgressDialog();
                if (votes != null) {
                    // At 200 or more votes the apply button is greyed and made unclickable; at 199
                    // it keeps its layout state unless the time check below changes it.
                    if (votes.getVotesCount() >= 200) {
                        mBtnApply.setBackground(Res.getDrawable(R.drawable.item_gray_round_corner_5dp));
                        mBtnApply.setClickable(false);
                    }

                    mTvVotesCount.setText("" + votes.getVotesCount());

                    mVoteCount = votes.getVotesCount();

                    // With no vote time, sharing is disabled and the apply button keeps its state.
                    if (votes.getVotesTime() == null || votes.getVotesTime().equals("")) {
                        mBtnShare.setClickable(false);

                    } else {
                        // Milliseconds elapsed since the vote time parsed by DateUtils; 86400000
                        // ms is 24 hours.
                        long timeDiff = System.currentTimeMillis() - DateUtils.getTime(votes.getVotesTime());

                        // After 24 hours or more, sharing is disabled and, below 200 votes, voting
                        // is offered again in red. A vote 3 hours ago gives 10800000, which takes
                        // the else branch instead.
                        if (timeDiff >= 86400000) {
                            mBtnShare.setClickable(false);
                            if (votes.getVotesCount() < 200) {
                                mBtnApply.setClickable(true);
                                mBtnApply.setBackground(Res.getDrawable(R.drawable.item_red_btn_corner_5dp));
                                mBtnApply.setText(Res.getString(R.string.votes));
                            }

                        } else {
                            // Within 24 hours, share is enabled and apply is disabled and shows
                            // the has_votes string.
                            mBtnShare.setClickable(true);
                            mBtnApply.setClickable(false);
                            mBtnApply.setBackground(Res.getDrawable(R.drawable.item_gray_round_corner_5dp));
                            mBtnApply.setText(Res.getString(R.string.has_votes));
                        }

                    }


                }

            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                dismissProgressDialog();
                ErrorHandler.handleException(throwable);
            }
        }, this);
    }

    /**
     * 为票池投票
     */
    public void postVenueVotes(Venue venue) {
        showProgressDialog(Res.getString(R.string.loading_data));
        TaskController.getInstance().postVenueVotes(venue.getId(), new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean isSuccess, Bundle bundle, Object o) {
                dismissProgressDialog();
                // On success the shown total becomes the fetched count plus one (57 becomes 58),
                // and the buttons take the same state as the within-24-hours case. A false result
                // changes nothing.
                if (isSuccess) {

                    mTvVotesCount.setText("" + (mVoteCount + 1));
                    mBtnApply.setClickable(false);
                    mBtnApply.setBackground(Res.getDrawable(R.drawable.item_gray_round_corner_5dp));
                    mBtnApply.setText(Res.getString(R.string.has_votes));
                    mBtnShare.setClickable(true);
                }
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                dismissProgressDialog();
                ErrorHandler.handleException(throwable);

            }
        }, this);
    }


    /**
     * 分享票池到微信朋友圈
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0X21020001;

    private WXMediaMessage msg = null;

    private void shareToWXSceneTimeline(String text, String title, String url, String imageUrl) {
        if (!isTimeLineSupport()) {
            Utils.showToast(R.string.toast_share_wx_version_error);
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = url;

        msg = new WXMediaMessage(webpage);
        msg.title = text;
        msg.description = title;


        // The thumbnail always comes from the bundled yue_share_img drawable, decoded through the
        // instrumentation wrapper around BitmapFactory.
        msg.thumbData = bmpToByteArray(BitmapFactoryInstrumentation.decodeResource(getActivity().getResources(), R.drawable.yue_share_img), false);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;


        // sendReq's boolean result is only logged.
        boolean isSuccess = TennisApplication.getApp().getWXApi().sendReq(req);


        Logger.e(TAG, "IWXAPI send status = " + isSuccess);
    }

    private boolean isTimeLineSupport() {
        return TennisApplication.getApp().getWXApi().getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
    }

    /**
     * Compresses the bitmap to PNG and returns the bytes; the quality value 100 is ignored for
     * this lossless format. When requested, recycling happens after compression, so the bitmap
     * must not be used afterwards.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the catch only prints a stack
            // trace.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /*取得投票的券*/
    public void getVenueVotesVoucher(long venueId) {
        TaskController.getInstance().getVenueVotesVoucher(venueId, new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle bundle, Object o) {
                 if (aBoolean) {

                }
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
            }

        }, this);
    }


}
