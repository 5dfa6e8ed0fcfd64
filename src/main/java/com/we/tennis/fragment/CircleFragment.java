/*
 * Shows circles in an expandable list with two groups, the user's own circles and recommended
 * ones, under a header image for the first top circle. Online, refresh and load-more fetch pages
 * of 10 through TaskController; offline, the local circle table is read instead. onActivityCreated
 * builds the adapter over the shared mCircleTypeList and mCircleInfo and then calls getData. The
 * callbacks mutate those collections and hand them back through setList before expanding every
 * group. A refresh replaces both groups and rewrites the cache, a load appends recommended
 * circles, and three EventBus events trigger a refresh.
 */
package com.we.tennis.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.adapter.NewCircleAdapter;
import com.we.tennis.base.Constants;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.ActivityCancelEvent;
import com.we.tennis.event.CreateImgTextEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.UpdateCircleEvent;
import com.we.tennis.model.Circle;
import com.we.tennis.model.CircleList;
import com.we.tennis.utils.ActivityUtils;
import com.we.tennis.utils.DataBaseOperation.CircleOperation;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.view.AutoExpandListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleFragment extends BaseFragment implements AutoExpandListView.OnRefreshListener, AutoExpandListView.OnLoadListener{
  @InjectView(R.id.frag_circle) public AutoExpandListView mListView;
  @InjectView(R.id.frag_circle_title) public View emptyView;
  public ImageButton mBtnFilter;

  private NewCircleAdapter mAdapter;
  /**
   * Start offset of the most recent request: refresh sets it to 0, each load adds 10, and a failed
   * load rolls it back.
   */
  private int mPager = 0;
  /**
   * Preference key under which the tapped circle's id is stored before its content screen opens.
   */
  public static String CIRCLE_ID = "circle_id";
  /**
   * Group title to circles. initList puts both keys with empty lists, and later code calls
   * get(...).clear() and addAll without a null check.
   */
  public HashMap<String,List<Circle>> mCircleInfo;
  /**
   * Titles of the groups currently shown, in insertion order; a title stays only while its group
   * received a non-empty list.
   */
  public List<String> mCircleTypeList;

  private CircleOperation mCircleOperation;
  public ImageView mImgTitle;
  public List<Circle> mTopCircle;
  public Circle topCircle = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mCircleOperation = new CircleOperation(getActivity());

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_circle, container, false);
    ButterKnife.inject(this, view);
    // Registers this fragment so the onEventMainThread handlers below receive events.
    EventBusUtils.register(this);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // initList must run before the adapter is built, because the adapter is given these same
    // collection instances.
    initTitleView();
    initList();

    mAdapter = new NewCircleAdapter(getActivity(),mCircleTypeList,mCircleInfo);
    mListView.setAdapter(mAdapter);
    mListView.setGroupIndicator(null);
    mListView.setOnRefreshListener(this);
    mListView.setOnLoadListener(this);

    mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Circle mCircle = (Circle) mAdapter.getChild(groupPosition,childPosition);
        String type;
        // Only the my-circle group title gets that type; every other group is opened as
        // recommended.
        if(mAdapter.getGroup(groupPosition).toString().equals(Res.getString(R.string.my_circle))){
          type = Res.getString(R.string.my_circle);
        }else{
          type = Res.getString(R.string.recommend_circle);
        }
        if(mCircle != null){
          TennisSharedPreferences.putLong(CIRCLE_ID, mCircle.getId());
          UiUtils.showCircleContent(getActivity(), mCircle, type);
        }

        // Returning true marks the child click as handled.
        return true;
      }
    });

    View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_circle_title_img,null);
    mImgTitle = (ImageView)header.findViewById(R.id.item_circle_img_title);
    initMessageLayout(header);
    mListView.addHeaderView(header, null, true);
    mImgTitle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if(topCircle != null){
          TennisSharedPreferences.putLong(CIRCLE_ID, topCircle.getId());
          // The header's top circle is opened with the type "other" rather than a group title.
          UiUtils.showCircleContent(getActivity(), topCircle, "other");
        }

      }
    });

    getData();
  }

  private void getData(){
    // Either connectivity check being true is enough to fetch from the network.
    if(ActivityUtils.isNetworkAvailable(getActivity()) || ActivityUtils.isWifiConnected(getActivity())){
      onRefresh();
    }else{
      // offline: show the cached circles
      CircleList mCircleList = mCircleOperation.selectCircle();
      List<Circle> mContentCircle = mCircleList.mContentCircle;
      List<Circle> mTopCircle  = mCircleList.mTopCircle;
      List<Circle> mMyCircle = mCircleList.mMyCircles;

      // The cached lists are applied only if at least one is non-empty; otherwise the groups stay
      // as initList left them.
      if((mContentCircle != null && mContentCircle.size() > 0) || (mTopCircle != null && mTopCircle.size() > 0) ||
          (mMyCircle != null && mMyCircle.size() > 0)){
        if(mTopCircle != null && mTopCircle.size() > 0){
          topCircle = mTopCircle.get(0);
          if(topCircle != null && topCircle.image != null){
            loadAvatar(topCircle.image);
          }
        }

        if(mContentCircle != null && mContentCircle.size() > 0){
          addOrDeleteRecommendCircleList(mContentCircle);
          handleResultSize(mMyCircle.size() + mContentCircle.size());
        }

        if(mMyCircle != null && mMyCircle.size() > 0){
          addOrDeleteMyCircleList(mMyCircle);
          handleResultSize(mMyCircle.size());
        }
        // The adapter gets the mutated collections, and all groups are expanded so the children
        // are visible.
        mAdapter.setList(mCircleInfo,mCircleTypeList);
        expandListView();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private void initTitleView() {

    View mCircleTitleView = ((WeTennisActivity)getActivity()).getTitleView(1);
    mBtnFilter = (ImageButton)mCircleTitleView.findViewById(R.id.btn_filter2);


  }

  private void initMessageLayout(View view) {

    // One third of the screen height with integer division; for example, a height of 1920 gives
    // 640.
    int mHeight = Constants.SCREEN_HEIGHT/3 * 1;

    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,mHeight);
    view.setLayoutParams(layoutParams);
  }

  public void initList(){
    mCircleTypeList = new ArrayList<String>();
    mCircleInfo = new HashMap<String , List<Circle>>();
    mCircleInfo.put(Res.getString(R.string.my_circle), new ArrayList<Circle>());
    mCircleInfo.put(Res.getString(R.string.recommend_circle), new ArrayList<Circle>());


  }

  public void expandListView(){
    // Expands each group the adapter reports, which is 0, 1 or 2 depending on mCircleTypeList.
    int groupCount = mAdapter.getGroupCount();
    for(int n = 0; n < groupCount ; n++){
      mListView.expandGroup(n);
    }
  }

  public void handleResultSize(int size){
    mListView.setResultSize(size);

  }

  private void loadAvatar(String imgUrl){
    ImageLoader loader = ImageLoader.getInstance();
    // Loads without a target view; only a completed load sets the header bitmap, so a failure
    // keeps the previous image.
    loader.loadImage(imgUrl, new ImageLoadingListener() {
      @Override
      public void onLoadingStarted(String s, View view) {

      }

      @Override
      public void onLoadingFailed(String s, View view, FailReason failReason) {

      }

      @Override
      public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        mImgTitle.setImageBitmap(bitmap);
      }

      @Override
      public void onLoadingCancelled(String s, View view) {

      }
    });
  }
  /**
   * start is the offset, MAX_RESULT_SIZE is the page size, and isLoad selects append (true) or
   * replace (false).
   */
  private void getCircleList(final int start, final int MAX_RESULT_SIZE, final boolean isLoad){
    TaskExecutor.TaskCallback<CircleList> callback = new TaskExecutor.TaskCallback<CircleList>() {
      @Override
      public void onTaskSuccess(CircleList circleList, Bundle data, Object extra) {
        // A response counts as data only when its recommended list is non-empty; an empty page
        // goes to the else branch even if my circles arrived.
        if (circleList != null && circleList.mContentCircle.size() > 0) {
          Log.e("circleList....", circleList.mMyCircles.toString());
          mTopCircle = circleList.mTopCircle;
          if(mTopCircle != null && mTopCircle.size() > 0){
            topCircle = mTopCircle.get(0);
            if(topCircle != null && topCircle.image != null){
              loadAvatar(topCircle.image);
            }
          }
          // On refresh the cache table is cleared and rewritten, with my circles stored under 1,
          // recommended under 3 and top circles under 2.
          if (!isLoad) {
            mCircleOperation.deleteTable("circle_table");
            addOrDeleteMyCircleList(circleList.mMyCircles);
            addOrDeleteRecommendCircleList(circleList.mContentCircle);
            mListView.onRefreshComplete();
            if(circleList.mMyCircles != null){
              mCircleOperation.addCircle(circleList.mMyCircles,1);
            }
            if(circleList.mContentCircle != null){
              mCircleOperation.addCircle(circleList.mContentCircle,3);
            }
          } else {
              // On load only recommended circles are appended to the existing group and the cache
              // is appended without clearing; my circles are left unchanged.
              List<Circle> mList = new ArrayList<Circle>();
            if(circleList.mContentCircle != null ){
              mCircleOperation.addCircle(circleList.mContentCircle,3);
            }
            mList.addAll(circleList.mContentCircle);
            mCircleInfo.get(Res.getString(R.string.recommend_circle)).addAll(mList);
            mListView.onLoadComplete();
          }
          if(circleList.mTopCircle != null){
            mCircleOperation.addCircle(circleList.mTopCircle,2);
          }
          // Reports the total recommended count, for example 10 after a refresh and 20 after one
          // full load.
          handleResultSize(mCircleInfo.get(Res.getString(R.string.recommend_circle)).size());
          mAdapter.setList(mCircleInfo, mCircleTypeList);
          expandListView();

        } else {
          if (!isLoad) {
            // An empty refresh clears and hides both groups, but their keys stay in mCircleInfo,
            // so the size lookup below still finds a list.
            if(mCircleTypeList.contains(Res.getString(R.string.recommend_circle))){
              mCircleInfo.get(Res.getString(R.string.recommend_circle)).clear();
              mCircleTypeList.remove(Res.getString(R.string.recommend_circle));
            }
            if(mCircleTypeList.contains(Res.getString(R.string.my_circle))){
              mCircleInfo.get(Res.getString(R.string.my_circle)).clear();
              mCircleTypeList.remove(Res.getString(R.string.my_circle));
            }
            mListView.onRefreshComplete();
            mAdapter.setList(mCircleInfo, mCircleTypeList);
            handleResultSize(mCircleInfo.get(Res.getString(R.string.recommend_circle)).size());
          } else {
            // An empty load-more page appends nothing and calls loadFull on the list view.
            mListView.onLoadComplete();
            mAdapter.setList(mCircleInfo, mCircleTypeList);
            mListView.loadFull();
          }
        }
      }

      @Override
      public void onTaskFailure(Throwable error, Bundle data) {
        ErrorHandler.handleException(error);
        if (isLoad) {
          // Rolls back only if no later call changed mPager; for example, mPager 20 fails and
          // becomes 10, so the next load asks for 20 again.
          if (mPager == start) {
            mPager -= MAX_RESULT_SIZE;
          }
          mListView.onLoadComplete();
        } else {
          mListView.onRefreshComplete();
        }

      }
    };
    // Passing this as the caller lets BaseFragment.onDestroy cancel the request.
    TaskController.getInstance().getCircleList(start, MAX_RESULT_SIZE, callback, this);
  }

  /**
   * Shows the my-circle group when list is non-empty and hides it when empty, then replaces the
   * stored circles with list. list must be non-null.
   */
  public void addOrDeleteMyCircleList(List<Circle> list){
    if(list.size() > 0){
      if(!mCircleTypeList.contains(Res.getString(R.string.my_circle))){
        mCircleTypeList.add(Res.getString(R.string.my_circle));
      }
    }else{
      if(mCircleTypeList.contains(Res.getString(R.string.my_circle))){
        mCircleTypeList.remove(Res.getString(R.string.my_circle));
      }
    }
    // Clearing before addAll makes this a replacement rather than an append.
    if(mCircleInfo.get(Res.getString(R.string.my_circle)) != null && mCircleInfo.get(Res.getString(R.string.my_circle)).size() > 0){
      mCircleInfo.get(Res.getString(R.string.my_circle)).clear();
    }
    mCircleInfo.get(Res.getString(R.string.my_circle)).addAll(list);
  }

  /**
   * Same show, hide and replace rule as addOrDeleteMyCircleList, applied to the recommended group.
   */
  public void addOrDeleteRecommendCircleList(List<Circle> list){
    if(list.size() > 0){
      if(!mCircleTypeList.contains(Res.getString(R.string.recommend_circle))){
        mCircleTypeList.add(Res.getString(R.string.recommend_circle));
      }
    }else{
      if(mCircleTypeList.contains(Res.getString(R.string.recommend_circle))){
        mCircleTypeList.remove(Res.getString(R.string.recommend_circle));
      }
    }
    if(mCircleInfo.get(Res.getString(R.string.recommend_circle)) != null && mCircleInfo.get(Res.getString(R.string.recommend_circle)).size() > 0){
      mCircleInfo.get(Res.getString(R.string.recommend_circle)).clear();
    }
    mCircleInfo.get(Res.getString(R.string.recommend_circle)).addAll(list);
  }


  @Override
  public void onLoad() {
    // The offset advances before the request, so the first load asks for start 10 with size 10.
    mPager += 10;
    getCircleList(mPager,10,true);
  }

  @Override
  public void onRefresh() {
    // Every refresh restarts from offset 0 and replaces both groups.
    mPager = 0;
    getCircleList(mPager,10,false);
  }

  /**
   * Each of the three handlers refreshes only when its event's flag is true; EventBus calls
   * onEventMainThread methods on the main thread.
   */
  public void onEventMainThread(UpdateCircleEvent event){
    if(event.getCircleUpdate()){
      onRefresh();
    }
  }

  public void onEventMainThread(CreateImgTextEvent event){

    if(event.getIsCreateImg()){
      onRefresh();
    }

  }

  public void onEventMainThread(ActivityCancelEvent event){

    if(event.isCancel()){
      onRefresh();
    }

  }
}
