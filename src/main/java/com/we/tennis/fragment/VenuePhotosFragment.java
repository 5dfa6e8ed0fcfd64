/*
 * Shows a venue's photos in a grid of square cells sized for four per row and opens a full-screen
 * pager at the tapped photo. onCreate reads the venue id and name from the arguments, and
 * onCreateView inflates the layout and injects the grid. onActivityCreated attaches the adapter
 * and requests the first twenty photo URLs. A successful request feeds the same URLs to the
 * adapter, which draws the cells, and to photoUrls, the list handed to the pager.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.adapter.BaseArrayAdapter;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class VenuePhotosFragment extends BaseFragment {
    private long mVenueId;
    private String mVenueName;
    @InjectView(R.id.pics_grid_view)
    public GridView mGridView;
    private VenuePicsAdapter mPicsAdapter;
    private int mDefaultWidth;
    private List<String> photoUrls = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a long under key_extra_id and a string under venue_name; a
        // missing id reads as 0 and a missing name as null.
        Bundle b = getArguments();
        mVenueId = b.getLong("key_extra_id");
        mVenueName = b.getString("venue_name");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_venue_photos, null);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPicsAdapter = new VenuePicsAdapter();
        mGridView.setAdapter(mPicsAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = (String)parent.getAdapter().getItem(position);
                // The pager gets the whole photoUrls list plus the tapped position, so it starts
                // on the tapped photo only while the grid order matches photoUrls.
                UiUtils.showImagePagerActivity(getActivity(), photoUrls, position,mVenueName);
            }
        });
        loadPics(0, 20);
        // Cell side in pixels is the screen width minus 90 for gaps, split four ways: a 1080-wide
        // screen gives (1080 - 90) / 4 = 247 after integer division.
        mDefaultWidth = (Constants.SCREEN_WIDTH - 30 * 3) / 4;
    }

    private void loadPics(int start, int count) {
        TaskController.getInstance().doGetVenuePics(mVenueId, start, count,
                new TaskExecutor.TaskCallback<List<String>>() {
                    @Override
                    public void onTaskSuccess(List<String> urls, Bundle bundle, Object o) {
                        // A null or empty result changes nothing, so the grid and the pager list
                        // keep their earlier contents.
                        if (urls != null && urls.size() > 0) {
                            mPicsAdapter.addAll(urls);
                            // photoUrls is emptied before the new URLs go in, so it holds only the
                            // latest result.
                            if (photoUrls.size() > 0) {
                                photoUrls.clear();
                            }
                            photoUrls.addAll(urls);
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable throwable, Bundle bundle) {
                        ErrorHandler.handleException(throwable);
                        Logger.e(TAG, throwable);
                    }
                }, this);
    }

    private class VenuePicsAdapter extends BaseArrayAdapter<String> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new cell is inflated only when no recycled view is given, and its holder keeps the
            // looked-up children so reuse skips findViewById.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_venue_pic, null);
                viewHolder = new ViewHolder();
                viewHolder.photoView = (ImageView) convertView.findViewById(R.id.photo);
                viewHolder.coverLayout = (RelativeLayout) convertView
                        .findViewById(R.id.cover_layout);
                // Each new cell's cover area is fixed to a square mDefaultWidth on each side.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mDefaultWidth,
                        mDefaultWidth);
                viewHolder.coverLayout.setLayoutParams(params);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage(getItem(position), viewHolder.photoView);
            return convertView;
        }
    }

    private class ViewHolder {
        public ImageView photoView;
        public RelativeLayout coverLayout;
    }
}
