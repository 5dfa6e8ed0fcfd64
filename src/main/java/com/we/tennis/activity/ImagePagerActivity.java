/*
 * Shows a swipeable full-screen gallery of image URLs, passed in the intent as a JSON array, with
 * an indicator built from the current page and the page count, and lets the user download and save
 * the current image. onCreate parses the URLs into an adapter that creates one ImageDetailFragment
 * per URL, then restores the page from saved state or the intent. A tap on the save image records
 * the current URL and starts a thread running runnable, which downloads and decodes the bitmap
 * into mBitMap and then sends message 1. The handler, on the main thread, hides the progress bar,
 * saves the bitmap, recycles it and clears mBitMap.
 */
package com.we.tennis.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.google.gson.reflect.TypeToken;
import com.we.tennis.R;
import com.we.tennis.fragment.ImageDetailFragment;
import com.we.tennis.utils.ImageUtils;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.view.HackyViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends BaseActivity{
	private static final String STATE_POSITION = "STATE_POSITION";
    @InjectView(R.id.pager)
	public   HackyViewPager mPager;
    @InjectView(R.id.venue_progress_bar)
    public ProgressBar mProgressBar;
    @InjectView(R.id.indicator)
    public TextView indicator;
    @InjectView(R.id.tv_load_image)
    public ImageView mVenueName;
    	/**
    	 * Start page index: the intent extra "key_image_index", defaulting to 0, replaced by the
    	 * saved position when the activity is recreated.
    	 */
    	private int pagerPosition;  
	private List<String> urls = null; 
	/**
	 * Written on the UI thread just before the worker thread starts, and read by runnable to know
	 * which image to fetch.
	 */
	private String url = null;
	private Thread mThread = null;
	/**
	 * Hands the decoded image from the worker thread to the handler; it stays null when the
	 * download fails or the response is not 200.
	 */
	private Bitmap mBitMap;
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		ButterKnife.inject(this);
		getActionBar().hide();	
		pagerPosition = getIntent().getIntExtra("key_image_index", 0);
		String result = getIntent().getStringExtra("key_image_urls");
		
		// The TypeToken keeps the generic element type that erasure would drop, so the JSON is
		// read as an ArrayList of String.
		Type type = new TypeToken<ArrayList<String>>() {}.getType();
		
		urls = JsonUtils.fromJson(result, type);
		
		getIntent().getStringExtra("venue_name");
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
		mPager.setAdapter(mAdapter);
		// The indicator starts at page 1. When setCurrentItem below moves to another page, the
		// listener registered next fires onPageSelected and corrects it: index 2 of 5 becomes
		// arguments 3 and 5.
		String text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
		indicator.setText(text);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			

			@Override
			public void onPageSelected(int position) {
				// ViewPager positions are zero-based, so one is added for display.
				String text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
		
		// A saved position takes precedence over the intent extra, so a recreated activity keeps
		// the page the user was on.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		
		mPager.setCurrentItem(pagerPosition);  
		
		mVenueName.setOnClickListener(new View.OnClickListener() {  
		
			@Override  
			public void onClick(View arg0) { 
				// The progress bar is hidden only by message 1, which runnable sends on both the
				// success path and the IOException path.
				mProgressBar.setVisibility(View.VISIBLE);
				// The URL is captured at tap time, so later swipes do not change which image the
				// running download saves.
				url = urls.get(mPager.getCurrentItem());
			mThread = new Thread(runnable);
			mThread.start(); 
			
				
			}  
		});		
		
    }  
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the visible page so that onCreate can restore it.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}
	 protected void onPause() {
		    super.onPause();
		 
		    if (isFinishing())
		        handler.removeCallbacks(runnable);
		}
	 @Override
	    protected void onDestroy() {
	        if (null != mThread) {
	        	mThread = null;
	        }
	        super.onDestroy();
	    }
	
	/**
	 * FragmentStatePagerAdapter keeps only the saved state of off-screen pages, so large images
	 * are not all held in memory at once.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		
		public List<String> fileList;
		
		public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages instead of a NullPointerException.
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(fileList.get(position));
		}

	}
	/**
	 * Runs off the UI thread. It issues a GET through the instrumentation wrapper and decodes the
	 * body only on status 200. It then sends message 1 whatever the status, so the progress bar is
	 * always hidden.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			InputStream is = null;
			try {
			URL urls = new URL( url );
			HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection( urls.openConnection());

			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200 ) {
				is= conn.getInputStream();
			mBitMap = BitmapFactoryInstrumentation.decodeStream(is);		
			}
			// The message is queued before the stream and connection are closed, so the handler
			// may already run while this thread is still closing them.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			if(is != null){
				is.close();
			}
			if(conn != null){
			conn.disconnect();	
			}
			
			} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(1);
			}				   	
	}
};
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * handleMessage runs where the views may be touched.
	 */
	private Handler handler = new Handler(){ 
		@Override
	public void  handleMessage(Message msg){
		switch (msg.what){			
		case 1:
			mProgressBar.setVisibility(View.GONE);
			// no bitmap when the download failed or did not return 200
			if (mBitMap != null) {
			ImageUtils.saveImageLoation(mBitMap, getApplication());
			// Recycling frees the pixel memory once the image is saved. Nulling the field makes a
			// later failed download take the null branch instead of reusing this bitmap.
			if(!mBitMap.isRecycled()){
			 mBitMap.recycle();
			 System.gc();
			}
			mBitMap = null;
			}
			break;	
		default: 
			break;
		}	
	}
};
	
}
