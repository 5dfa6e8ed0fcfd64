/*
 * A ListView with a stretchable header image on top and a load-more footer below. Touch handling
 * runs a small state machine. A downward drag that starts with the first item visible grows the
 * header image by half the drag distance. Releasing after a drag at least as long as the header's
 * base height shows a progress bar and calls OnRefreshListener. Scroll callbacks record positions,
 * report the header's top to OnScrollChangedListener, and call OnLoadListener once the list stops
 * with the footer in view. setResultSize sets the footer message and whether more pages may
 * follow.
 */
package com.we.tennis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.utils.ActivityUtils;
import com.we.tennis.utils.DateUtils;

import java.util.Calendar;

public class AutoImageListView extends ListView implements AbsListView.OnScrollListener{

	/* pull state */
	private static final int RELEASE = 2;// 放开刷新
	private static final int PULL = 1;// 下拉刷新
	private static final int NONE = 0;
	private static final int REFRESHING = 3;
	private static final int CUSTOM = 4;
	/* refresh state */
	public static final int REFRESH = 0;
	public static final int LOAD = 1;
	private static final int SPACE = 20;

	private View header, footer;
	private RotateAnimation animation;
	private LayoutInflater inflater;

	private int headerContentInitialHeight;
	/**
	 * Base height of the header image: scaleImage adds to it, a drag must be at least this long to
	 * refresh, and the stretch cap is this plus half of it.
	 */
	private int headerContentHeight;
	private ImageView mIvHeader;
	private ProgressBar loading,refreshing;
	private TextView noData,loadFull,headerNoNet,noNet;
	private int state;
	private int scrollState;
	private int firstVisibleItem;
	/**
	 * True from an onLoad call until onLoadComplete; it blocks repeated load requests.
	 */
	private boolean isLoading;
	private boolean loadEnable = true;
	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	/**
	 * A page of exactly this many results means more may follow; see setResultSize.
	 */
	private int pageSize = 10;
	private boolean isScroll = true;
	private int startY;
	/**
	 * Set on ACTION_DOWN only when the first item is visible; whenMove ignores moves otherwise.
	 */
	private boolean isRecorded;  
	private int mLastY;//第一个可见item的位置
	private int top;//获得listView第一个子view的顶部高度
	private int headerViewHeight=-1;//记录下拉头高度
	private int deltaHeight=-1;
	private boolean isLoadFull;
	private OnScrollChangedListener onScrollChangedListener;
	public AutoImageListView(Context context) {
		super(context);
		initView(context);
	}

	public AutoImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AutoImageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		// 开启自动加载更多数据
		loadEnable = true;
		this.onLoadListener = onLoadListener;
	}

	public boolean isLoadEnable() {
		return loadEnable;
	}

	public void setLoadFull(boolean isLoadFull){
		this.isLoadFull=isLoadFull;
	}

	/**
	 * Removes the footer for either value, so the footer messages disappear from the list as well.
	 */
	public void setLoadEnable(boolean loadEnable) {
		this.loadEnable = loadEnable;
		removeFooterView(footer);
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** 
	 * 初始化界面 
	 * @param context 
	 */
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);

		footer = inflater.inflate(R.layout.listview_footer, null);
		loadFull = (TextView) footer.findViewById(R.id.loadFull);
		noData = (TextView) footer.findViewById(R.id.noData);
		noNet = (TextView) footer.findViewById(R.id.no_net);
		loading = (ProgressBar)footer.findViewById(R.id.loading);
		
		// header
		header = inflater.inflate(R.layout.item_image_header, null);
		mIvHeader=(ImageView) header.findViewById(R.id.iv_listview_header);
		refreshing=(ProgressBar) header.findViewById(R.id.pb_fresh);
		headerContentInitialHeight = header.getPaddingTop();

		// The header is measured before it is attached so its natural height is known at once;
		// that height becomes headerContentHeight.
		measureView(header);
		headerContentHeight = header.getMeasuredHeight();
		
		addHeaderView(header);
		
		// Passing false makes the footer unselectable, so tapping it fires no item click.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void onRefresh() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public void onLoad() {
		if (onLoadListener != null) {
			onLoadListener.onLoad();
		}
	}
	/** 
	 *  刷新结束，重置状态
	 */  
	public void onRefreshComplete(String time) {
		state = NONE;
	}
	/** 
	 * 刷新结束，隐藏刷新进度
	 */
	public void onRefreshComplete() {
		// Hides the spinner shown on release, then resets the state so the next drag can stretch
		// the header again.
		refreshing.setVisibility(View.GONE);
		String currentTime = DateUtils.getDetailTime(Calendar.getInstance());
		onRefreshComplete(currentTime);
	}

	/**
	 * Must be called after each load, or isLoading stays true and ifNeedLoad never calls onLoad
	 * again.
	 */
	public void onLoadComplete() {
		isLoading = false;
	}

	@Override
	public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
		// Stored for onTouchEvent, which only starts tracking a drag when this is 0.
		this.firstVisibleItem = firstVisibleItem;
		if(null!=onScrollChangedListener){
			// Reports the header's top offset on every scroll callback.
			int y = header.getTop();
			onScrollChangedListener.onScrollChanged(y);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;

		// 判断lv中是否有滚动
		mLastY = AutoImageListView.this.getFirstVisiblePosition();
		View v = AutoImageListView.this.getChildAt(0);
		top = (v == null) ? 0 : v.getTop();

		ifNeedLoad(view, scrollState);
		// 判断lv是否结束滚动
		if (scrollState == SCROLL_STATE_IDLE)
			mLastY = AutoImageListView.this.getFirstVisiblePosition();

		// 判断lv中是否没有item
		if (AutoImageListView.this.getCount() == 0) {
		} else {
			// getCount also counts header and footer views; this line reads the first laid-out
			// child whenever the count is non-zero.
			AutoImageListView.this.top = AutoImageListView.this.getChildAt(0)
					.getTop();
		}
	}

	/**
	 * lv中第一个可见item的位置
	 */
	public int getIndex() {
		return mLastY;
	}

	/**
	 * 距离lv顶部的距离
	 */
	public int getListViewTop() {
		return top;
	}

	/**
	 * 判断是否需要加载更多数据
	 */
	private void ifNeedLoad(AbsListView view, int scrollState) {
		// A load triggers only when scrolling has stopped, no load is pending, the footer is the
		// last visible row and the last page was not short. Example: after setResultSize(10) with
		// pageSize 10, stopping with the footer shown calls onLoad once.
		if (!loadEnable) {
			return;
		}
		try { 
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE&& !isLoading
					&& view.getLastVisiblePosition()== view.getPositionForView(footer)&&!isLoadFull) {

					onLoad();
					isLoading = true;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Drags that begin below the top record no start point, so they never stretch the
			// header.
			if (firstVisibleItem == 0) {
				isRecorded = true;
				startY = (int) event.getY();
			}else {  
				break;  
			}
			
			break;
		case MotionEvent.ACTION_UP:
			// Only a drag that reached RELEASE is checked, and the image snaps back to its base
			// height before the decision.
			if(state == RELEASE){
				state = NONE;
				scaleImage(0);
				
				int value=(int)event.getY() - startY;
				// Example: with a base height of 300, releasing 320 pixels below the touch-down
				// point refreshes, while 200 only snaps back.
				if (value >=headerContentHeight ) {
					refreshing.setVisibility(View.VISIBLE);
					onRefresh();
				}
			}
			isRecorded = false;
			break;
		case MotionEvent.ACTION_MOVE:
			whenMove(event);
			
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture resets the state and the image without refreshing.
			state = NONE;
			isRecorded = false;
			scaleImage(0);
		}
		// The event always reaches ListView, so normal scrolling continues during the stretch.
		return super.onTouchEvent(event);
	}
	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		return super.onInterceptHoverEvent(event);
	}
	/** 
	 * 判断移动过程操作 
	 * @param ev 
	 */
	private void whenMove(MotionEvent ev) {
		if (isRecorded) {
		int tmpY = (int) ev.getY();
			int space = tmpY - startY;
			int SIH=headerContentHeight/2;
			switch (state) {
			// The first move only arms RELEASE; scaling starts with the next move.
			case NONE:
				state = RELEASE;
				break;
			case RELEASE:
				/**
				 * 如果高度小于imageview
				 * 状态为none
				 */
				if (mIvHeader.getMeasuredHeight()<headerContentHeight&&space<=0) {
					state=NONE;
				}
				/**
				 * 当高度大于最大值时，冻结
				 */
				else if (mIvHeader.getMeasuredHeight()>=headerContentHeight+SIH) {
					state=RELEASE;
				}else {
					scaleImage(space);
					
				}
				
				break;
			}
		}
	}

	/** 
	 * 放大和缩小
	 * @param offset 
	 */
	public void scaleImage(int offset) {
		ViewGroup.LayoutParams params = mIvHeader.getLayoutParams();
		// Integer division halves the offset, so a 201-pixel drag adds 100; negative offsets
		// shrink the image, and 0 restores the base height.
		params.height = headerContentHeight + offset/2 ;	
		mIvHeader.setLayoutParams(params);
	}
	/** 
	 * 设置头部图片
	 * @param url 
	 */
	public void setHeaderImage(String url) {
		// Null or empty URLs are ignored and the current image stays.
		if (null!=url &&!"".equals(url)  ) {
			if (mIvHeader!=null) {
				ImageLoader.getInstance().displayImage(url, mIvHeader);
			}
		}
	}

	/**
	 * 移除头部图片 
	 */
	public void setRemoveHeaderView(boolean isTrue) {
		if (isTrue) {
			removeHeaderView(header);
		}
	}
	/** 
	 * 设置头部大小
	 * @param size 
	 */
	public void setHeaderImageSize(int size) {
		// Sets the base height used for the stretch, the refresh threshold and the cap, and
		// applies it at once.
		headerContentHeight=size;
		scaleImage(0);
	}

	/** 
	 * 设置padding 
	 * @param top 
	 */
	private void topPadding(int top) {
		header.setPadding(header.getPaddingLeft(), top,
				header.getPaddingRight(),
				header.getPaddingBottom());
		header.invalidate();
	}

	/**
	 * This method is initially called when loading a page, control whether
	 * users can load more data by paging result size.
	 * 
	 * @param resultSize
	 *            Result size for current paging load
	 */
	public void setResultSize(int resultSize) {
		// Branches on the size of the last page. Example with pageSize 10: 0 shows noData, 7 shows
		// loadFull, 10 shows the loading spinner and allows another load, and -1 hides every
		// message. Other values, such as 12, leave the footer and isLoadFull unchanged.
		if (ActivityUtils.isNetworkAvailable(getContext())||ActivityUtils.isNetworkAvailable(getContext())) {
			if (resultSize == 0) {
				isLoadFull =true;
				loadFull.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				noNet.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			} else if (resultSize > 0 && resultSize < pageSize) {
				isLoadFull =true;
				loadFull.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
				noNet.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
			} else if(resultSize==pageSize){
				isLoadFull =false;
				loadFull.setVisibility(View.GONE);
				loading.setVisibility(View.VISIBLE);
				noNet.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
			} else if(resultSize==-1){
				isLoadFull =true;
				loadFull.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				noNet.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
			}
		}else {
			// Offline, the no-network message shows and isLoadFull is false, so stopping at the
			// footer later can still call onLoad.
			isLoadFull = false;
			loadFull.setVisibility(View.GONE);
			loading.setVisibility(View.GONE);
			noNet.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		}
	}

	/**
	 * 手动设置
	 */
	public void loadFull() {
		// Unlike setResultSize, this leaves the no-network message as it was.
		isLoadFull = true;
		loadFull.setVisibility(View.VISIBLE);
		loading.setVisibility(View.GONE);
		noData.setVisibility(View.GONE);
	}

	// Call this method to initialize the header.
	private void measureView(View child) {
		android.view.ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new android.view.ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// With a parent size of 0 and no padding, the width spec comes straight from the layout
		// params; a non-positive height is measured UNSPECIFIED to get the header's natural
		// height.
		int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
		this.onScrollChangedListener=onScrollChangedListener;
	}
	
	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnLoadListener {
		public void onLoad();
	}
	
	/**
	 * 滚动时回调头部的位置
	 */
	public interface OnScrollChangedListener {
		public void onScrollChanged(int top);

	}
	/** 
	 * 增加自定义header
	 * @param view
	 * @param ivheader
	 */
	public void setHeaderView(View view,ImageView ivheader) {
		// The new image keeps the old headerContentHeight, so call setHeaderImageSize to match it.
		// CUSTOM turns stretching off until ACTION_CANCEL or onRefreshComplete sets NONE.
		removeHeaderView(header);
		header=view;
		mIvHeader=ivheader;
		addHeaderView(header);
		state=CUSTOM;
	}

	public int getHeaderViewHeight() {
		return headerViewHeight;
	}

	public int getDeltaHeight() {
		return deltaHeight;
	}

	public boolean isLoadFull(){
		// This reads the visibility of the loadFull message rather than the isLoadFull field. It
		// therefore returns false after an empty page or -1, even though loading is blocked.
		return loadFull.getVisibility()==View.VISIBLE;
	}

	public void setFootViewVisiable(int visiable){
		footer.setVisibility(visiable);
	}
}
