/*
 * Shows AppointBall items as list rows: creator avatar and name, sport type icon, payment badge,
 * description, start time, address, member count and price per person. getView reuses or inflates
 * a row and stores its holder and item in the fields mViewHolder and mHotsDate. initView then
 * fills the row from those two fields, so they must be set first on each call. Avatars load
 * asynchronously through the ImageLoader and DisplayImageOptions passed to the constructor.
 * Missing data mostly falls back to the no_date string or the default_avatar drawable.
 */
package com.we.tennis.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.model.AppointBall;
import com.we.tennis.model.AppointDatePlay;
import com.we.tennis.model.AppointmentBallEntity;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.view.ImageCircleView;

import java.util.ArrayList;
import java.util.List;

public class DatePlayCircleAdapter extends BaseArrayAdapter<AppointBall> {
    /**
     * Holder of the row bound by the current getView call. It is shared with initView and
     * loadAvatar and is replaced on the next call, so it is only meaningful during one call.
     */
    private ViewHolder mViewHolder;
    /**
     * Item for the row bound by the current getView call, read by initView.
     */
    private AppointBall mHotsDate;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    List<String> dateMap = null;
    List<Integer> positionMap = null;
    private String time;
    
    public class ViewHolder {
        @InjectView(R.id.item_date_play_sport_type)
        public ImageView mSportTypeImg;
        @InjectView(R.id.date_circle_avatar)
        public ImageCircleView mDateAvatar;
        @InjectView(R.id.date_circle_name)
        public TextView mDateName;
        @InjectView(R.id.date_circle_current_status)
        public ImageView mDateStatusImg;
        @InjectView(R.id.date_circle_desc)
        public TextView mDateDesc;
        @InjectView(R.id.date_circle_time)
        public TextView mDateTime;
        @InjectView(R.id.date_circle_price)
        public TextView mDatePrice;
        @InjectView(R.id.date_circle_address)
        public TextView mDateAddressScale;
        @InjectView(R.id.date_circle_scale)
        public TextView mDateScale;

        public void initView(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Only stores the image loader and display options and creates the two empty lists; isClear is
     * not read.
     */
    public DatePlayCircleAdapter(ImageLoader imageLoader, DisplayImageOptions options, boolean isClear) {
        mImageLoader = imageLoader;
        mOptions = options;
        dateMap = new ArrayList<String>();
        positionMap = new ArrayList<Integer>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as its tag, so only new rows are inflated and
        // bound. This assumes every convertView passed in was created by this adapter.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_date_play_circle, null);
            mViewHolder.initView(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Must be assigned before initView, which takes no arguments and reads mHotsDate and
        // mViewHolder.
        mHotsDate = getItem(position);

        initView();
        return convertView;
    }

    /**
     * Writes the item in mHotsDate into the views of mViewHolder. A null item writes nothing, so a
     * recycled row keeps showing the item it displayed before.
     */
    private void initView() {
        if (mHotsDate != null) {
            // Fallback texts and images are written rather than skipping a view, so a reused row
            // does not show the creator of its earlier item.
            if (mHotsDate.creator != null) {
                if (mHotsDate.creator.avatarUrl != null) {
                    loadAvatar(mHotsDate.creator.avatarUrl);
                } else {
                    mViewHolder.mDateAvatar.setImageResource(R.drawable.default_avatar);
                }

                if (mHotsDate.creator.name != null) {
                    mViewHolder.mDateName.setText(mHotsDate.creator.name);
                } else {
                    mViewHolder.mDateName.setText(Res.getString(R.string.no_date));
                }
            } else {
                mViewHolder.mDateAvatar.setImageResource(R.drawable.default_avatar);
                mViewHolder.mDateName.setText(Res.getString(R.string.no_date));
            }

            // Only the first datePlay entry decides the badge: a FREE payType shows ic_free and
            // any other value shows ic_aa. The list is assumed to hold at least one entry, since
            // get(0) is called on it.
            if (mHotsDate.datePlay != null && mHotsDate.datePlay.get(0) != null) {
                if (mHotsDate.datePlay.get(0).payType == AppointmentBallEntity.FREE) {
                    mViewHolder.mDateStatusImg.setImageResource(R.drawable.ic_free);
                } else {
                    mViewHolder.mDateStatusImg.setImageResource(R.drawable.ic_aa);
                }
            }

            UserUtils.setSportType(mHotsDate.sportsType, mViewHolder.mSportTypeImg);

            if (mHotsDate.desc != null) {
                mViewHolder.mDateDesc.setText(mHotsDate.desc.text);
            } else {
                mViewHolder.mDateDesc.setText(Res.getString(R.string.no_date));
            }

            if (mHotsDate.startTime != null){
                mViewHolder.mDateTime.setText(DateUtils.getHourMinute(mHotsDate.startTime));
            } else {
                mViewHolder.mDateTime.setText(Res.getString(R.string.no_date));
            }

            if (mHotsDate.address != null) {
                mViewHolder.mDateAddressScale.setText(mHotsDate.address);
            }

            // A maximum of 0 means no limit. With 3 members and mMaxCount 8 the text is "3/8".
            // With mMaxCount 0 it is "3/" followed by the msg_no_limit string.
            if (mHotsDate.mMaxCount != 0){
                mViewHolder.mDateScale.setText(String.valueOf(mHotsDate.mMemberCount) + "/" + String.valueOf(mHotsDate.mMaxCount));
            } else {
                mViewHolder.mDateScale.setText(String.valueOf(mHotsDate.mMemberCount) + "/"
                        + Res.getString(R.string.msg_no_limit));
            }

            if (mHotsDate.datePlay != null) {
                AppointDatePlay mDatePlay = mHotsDate.datePlay.get(0);
                if (mDatePlay != null) {
                    // perPrice is converted with String.valueOf and passed as the argument of the
                    // tip_prices format string.
                    String price = String.valueOf(mDatePlay.perPrice);
                    mViewHolder.mDatePrice.setText(Res.getString(R.string.tip_prices, price));
                } else {
                    mViewHolder.mDatePrice.setText(Res.getString(R.string.no_date));
                }

                UserUtils.getSportName(mHotsDate.sportsType);
            }
        }
    }

    /**
     * Loads url into the current row's avatar. The default avatar is shown while loading starts
     * and again if the load fails or is cancelled; the loaded bitmap is set on completion.
     */
    private void loadAvatar(String url) {
        // Keep the avatar of this row; mViewHolder may point to another row when the callback runs
        final ImageCircleView avatar = mViewHolder.mDateAvatar;
        mImageLoader.displayImage(url, avatar, mOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                avatar.setImageResource(R.drawable.default_avatar);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            	avatar.setImageResource(R.drawable.default_avatar);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            	avatar.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            	avatar.setImageResource(R.drawable.default_avatar);
            }
        });
    }
}
