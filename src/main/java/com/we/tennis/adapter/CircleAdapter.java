/*
 * Fills each circle list row with the circle's name, its activity count and a cover image fetched
 * asynchronously. getView inflates item_circle only when no row is recycled and keeps the row's
 * ViewHolder in its tag. It also stores the holder being bound in the shared mViewHolder field,
 * which loadAvatar reads at once. Each holder records the cover URL it currently expects. Every
 * image callback compares its own URL with that record before touching the ImageView, so a load
 * started for an earlier item of a recycled row cannot overwrite the current one.
 */
package com.we.tennis.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.Res;

/**
 *      圈子列表 Adapter
 * */
public class CircleAdapter extends BaseArrayAdapter<Circle>  {

    private Circle mCircle;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null == convertView){
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_circle,null);
            // Fills the holder's @InjectView fields from the new row; this must happen before the
            // holder is tagged and dereferenced below.
            ButterKnife.inject(mViewHolder,convertView);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mCircle = getItem(position);
        if(null != mCircle){

            // A null name leaves the title text from whatever item this row showed before.
            if(null != mCircle.name){
                mViewHolder.mCirCleTitle.setText(mCircle.name);
            }

            mViewHolder.mCirCleActivityCount.setText(Res.getString(R.string.circle_activity_count, String.valueOf(mCircle.contentCount)));

            if(null != mCircle.image){
                loadAvatar(mCircle.image);
            }else {
                // Clearing the expected URL makes every load still pending for this row fail its
                // URL check, so the placeholder set here stays.
                mViewHolder.mCoverUrl = null;
                mViewHolder.mCover.setImageResource(R.drawable.placeholder);
            }

        }

        return convertView;
    }

    private ViewHolder mViewHolder = null;

    class ViewHolder{
        @InjectView(R.id.item_circle_img_layout)
        public RelativeLayout mCircleImgLayout;

        @InjectView(R.id.item_circle_content_layout)
        public RelativeLayout mCircleContentLayout;

        @InjectView(R.id.item_circle_activity_count)
        public TextView mCirCleActivityCount;

        @InjectView(R.id.item_circle_title)
        public TextView mCirCleTitle;

        @InjectView(R.id.cover)
        public ImageView mCover;

        // URL of the cover this row currently expects
        public String mCoverUrl;
    }


    private void loadAvatar(String url) {
        // keep the row's own holder; mViewHolder changes while the image loads
        final ViewHolder holder = mViewHolder;
        final String loadUrl = url;
        holder.mCoverUrl = url;
        ImageLoader.getInstance().loadImage(url,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String url, View view) {
                // Example: a row is bound to url A and then recycled for url B, so mCoverUrl
                // becomes B. When A's callbacks arrive, A.equals(B) is false and they return
                // without touching the cover.
                if(!loadUrl.equals(holder.mCoverUrl)){
                    return;
                }
                holder.mCover.setImageResource(R.drawable.placeholder);
            }

            @Override
            public void onLoadingFailed(String url, View view, FailReason failReason) {
                if(!loadUrl.equals(holder.mCoverUrl)){
                    return;
                }
                holder.mCover.setImageResource(R.drawable.placeholder);
            }

            @Override
            public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                // A null bitmap leaves the cover as the start callback set it.
                if(null != bitmap && loadUrl.equals(holder.mCoverUrl)){
                    holder.mCover.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                if(!loadUrl.equals(holder.mCoverUrl)){
                    return;
                }
                holder.mCover.setImageResource(R.drawable.placeholder);
            }
        });
    }
}
