/*
 * Lists users as rows showing an avatar, the name, and the time since user.like_time formatted by
 * DateUtils.getTimeSince. It extends ArrayAdapter directly, keeps its own LayoutInflater, and
 * inflates item_praise_users in getView. Each row's ViewHolder binds itself in its constructor and
 * is kept in the view tag for reuse. Avatars load through the global ImageLoader instance with its
 * default display options.
 */
package com.we.tennis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.model.User;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.view.CircleImageView;

public class PraiseUserAdapter extends ArrayAdapter<User> {

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Both constructors set inflater, which getView needs whenever it inflates a
     * new row.
     */
    public PraiseUserAdapter(Context context, int textViewResourceId){
        super(context, textViewResourceId);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public PraiseUserAdapter(Context context) {
        // Passes -1 as the resource id. Because getView is overridden and inflates its own layout,
        // ArrayAdapter's resource id is not used to build rows here.
        super(context, -1);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mViewHolder;
        if(view == null){
            view = inflater.inflate(R.layout.item_praise_users, null);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder)view.getTag();
            // Resetting to default_avatar keeps a recycled row from showing the previous user's
            // picture while the new image loads.
            mViewHolder.mIvUserCover.setImageResource(R.drawable.default_avatar);
        }

        User user = getItem(position);
        // If the user is null, the row keeps the name and time from its previous binding.
        if(user != null){
            mViewHolder.mTvUserName.setText(user.name);
            mViewHolder.mTvUpdateTime.setText(DateUtils.getTimeSince(user.like_time));
            ImageLoader.getInstance().displayImage(user.avatarUrl, mViewHolder.mIvUserCover);
        }
        return view;
    }

    public class ViewHolder{

        @InjectView(R.id.user_img)
        public CircleImageView mIvUserCover;

        @InjectView(R.id.user_name)
        public TextView mTvUserName;

        @InjectView(R.id.user_create_time)
        public TextView mTvUpdateTime;

        @InjectView(R.id.line)
        public View line;

        /**
         * The passed view must contain all four ids, or ButterKnife.inject throws before the
         * holder is stored in the tag.
         */
        public ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

}
