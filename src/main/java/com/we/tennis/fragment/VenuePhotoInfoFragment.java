/*
 * Shows a venue's photos in a swipeable pager, with the venue name and a current/total page
 * counter. create packs the URL list, the URL to open at and the name into arguments, and onCreate
 * reads them back. onActivityCreated starts initData, which requests every URL from ImageLoader at
 * once and stores each result in its own slot of mBitmaps. Only after every load has reported does
 * it build one ImageView per slot, hand them to MyViewPagerAdapter and jump to the selected photo.
 */
package com.we.tennis.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.utils.Res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VenuePhotoInfoFragment extends BaseFragment {
    @InjectView(R.id.viewPager)
    public ViewPager mViewPager;
    @InjectView(R.id.tv_venue_name)
    public TextView tv_venue_name;
    @InjectView(R.id.tv_total_pager)
    public TextView tv_total_pager;
    @InjectView(R.id.tv_curr_pager)
    public TextView tv_curr_pager;
    private List<String> photoUrls;
    private String selected_url;
    private String venue_name;
    private MyViewPagerAdapter mAdapter;
    /**
     * Page views, built in initData in URL order and shared by reference with the adapter.
     */
    private List<View> mImageViews = new ArrayList<>();
    /**
     * One slot per URL, in the order of photoUrls; a slot stays null while its load is pending or
     * when it failed.
     */
    private List<Bitmap> mBitmaps = new ArrayList<>();
    /**
     * Counts loads that have reported, successes and failures alike; the pager is built when this
     * reaches photoUrls.size().
     */
    private int imageCount;

    public static VenuePhotoInfoFragment create(List<String> urls, String selected_url,
                                                String venue_name) {
        Bundle bundle = new Bundle();
        // The cast needs a Serializable list such as an ArrayList; any other List throws
        // ClassCastException here.
        bundle.putSerializable("venue_photo_urls", (Serializable) urls);
        bundle.putString("key_selected_photo_url", selected_url);
        bundle.putString("venue_name", venue_name);
        VenuePhotoInfoFragment venuePhotoInfoFragment = new VenuePhotoInfoFragment();
        venuePhotoInfoFragment.setArguments(bundle);
        return venuePhotoInfoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        photoUrls = (List<String>) bundle.getSerializable("venue_photo_urls");
        selected_url = bundle.getString("key_selected_photo_url");
        venue_name = bundle.getString("venue_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_venue_photo_info, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        if (photoUrls != null) {
            // Writes only the total half of the counter, as '/' plus the count, e.g. '/5' for five
            // URLs; tv_curr_pager supplies the number in front.
            tv_total_pager.setText("/" + photoUrls.size());
        } else {
            tv_total_pager.setText("0");
        }
        tv_venue_name.setText(venue_name);
        // The load callback repeats this jump after it sets the adapter, which covers the case
        // where the pages do not exist yet.
        skipToSpecifyPager(selected_url);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shows the 1-based index of the page being scrolled, so page 0 reads '1' next to
                // '/5'.
                tv_curr_pager.setText("" + (position + 1));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initData() {
        // With null or no URLs nothing is loaded, no dialog is shown and the pager gets no
        // adapter.
        if (photoUrls != null && photoUrls.size() > 0) {
            for (int i = 0; i < photoUrls.size(); i++) {
                // Each URL keeps its own slot, so the pages follow the URL list.
                final int index = i;
                mBitmaps.add(null);
                // Requested once per URL. It is dismissed once the count reaches the number of
                // URLs.
                showProgressDialog(Res.getString(R.string.loading_data));
                ImageLoader.getInstance().loadImage(photoUrls.get(i), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failure counts toward the total and leaves its page empty.
                        onLoadingComplete(imageUri, view, null);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        imageCount++;
                        mBitmaps.set(index, loadedImage);
                        // build the pager once every image has been handled, if the screen is
                        // still there
                        if (imageCount >= photoUrls.size() && isAdded()) {
                            dismissProgressDialog();
                            // One ImageView per slot, in URL order; a null slot gives an empty
                            // page rather than a shorter pager.
                            for (int i = 0; i < mBitmaps.size(); i++) {
                                ImageView imageView = new ImageView(getActivity());
                                imageView.setImageBitmap(mBitmaps.get(i));
                                mImageViews.add(imageView);
                            }
                            mAdapter = new MyViewPagerAdapter(mImageViews);
                            mViewPager.setAdapter(mAdapter);
                            // Now that the pager has pages, this jumps to the selected photo; with
                            // three URLs and the second one selected, the pager opens at index 1.
                            skipToSpecifyPager(selected_url);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }
    }

    /**
     * Moves the pager to the page whose URL equals selected_url. The url argument is only checked
     * for null, while the comparison uses the field. The loop has no break, so with duplicate URLs
     * the last match wins. An empty selected_url causes no move.
     */
    public void skipToSpecifyPager(String url) {
        if (photoUrls != null && url != null) {
            if (!"".equals(selected_url)) {
                for (int i = 0; i < photoUrls.size(); i++) {
                    if (photoUrls.get(i).equals(selected_url)) {
                        mViewPager.setCurrentItem(i);
                    }
                }
            }
        }
    }

    /**
     * Serves the prebuilt image views as pages; each view is also its own page key, which
     * isViewFromObject checks by identity.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mImageViews;

        public MyViewPagerAdapter(List<View> mImageViews) {
            this.mImageViews = mImageViews;
        }

        @Override
        public int getCount() {
            // A null or empty list reports no pages.
            if (mImageViews != null && mImageViews.size() > 0) {
                return mImageViews.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in the list, so instantiateItem can add the same view
            // again later.
            container.removeView(mImageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mImageViews.get(position));
            return mImageViews.get(position);
        }
    }

}
