/*
 * Shows a pageable list of nearby venues, with city, area and sport filters placed in the host
 * activity's title bars. Once the activity is created, it wires the title views and restores the
 * saved filter. It then fills the list from the local venue cache when there is no connection, or
 * calls onRefresh to fetch page 0. Refresh and load-more share mPageStart and the callbacks in
 * loadNearbyVenues, which write each page to both the cache and the adapter. Picking a city resets
 * and saves the filter and posts the city on the event bus; confirming a filter popup reloads the
 * saved filter and refreshes.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.adapter.VenueListAdapter;
import com.we.tennis.base.Constants;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.FilterInfoEvent;
import com.we.tennis.event.UserMessageCountEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.manager.AccountManager;
import com.we.tennis.model.City;
import com.we.tennis.model.CityArea;
import com.we.tennis.model.Sport;
import com.we.tennis.model.Venue;
import com.we.tennis.model.VenueList;
import com.we.tennis.utils.ActivityUtils;
import com.we.tennis.utils.DataBaseOperation.VenueListOperation;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.UiUtils;
import com.we.tennis.utils.Utils;
import com.we.tennis.view.AreaFilterPopupwindow;
import com.we.tennis.view.AutoListView;
import com.we.tennis.view.FilterPopupWindow;

import java.util.Calendar;
import java.util.List;

public class VenueMainFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AutoListView.OnScrollChangedListener {
    public final static String KEY_FILTER = "filter";
    /**
     * Public and static, so every instance shares it; onRefresh overwrites it with
     * Utils.getTimeDisparity() before each page-0 request.
     */
    public static long mCurrentTime;
    private Sport mSport;
    private AreaFilterPopupwindow mAreaFilterPopupwindow;
    private FilterPopupWindow mFilterPopupWindow;

    @InjectView(R.id.root)
    public View mRoot;

    @InjectView(R.id.top_blank)
    public View mTopBlank;

    @InjectView(R.id.list)
    public AutoListView mVenueList;

    @InjectView(R.id.empty_view)
    public View mEmptyView;

    @InjectView(R.id.sport_filter)
    public View mSportFilter;

    @InjectView(R.id.mSport_name)
    public TextView mSportName;

    private VenueListAdapter mVenueListAdapter;
    private VenueListOperation mVenueListOperation;
    /**
     * Offset of the last requested page. It moves in steps of 10: 0 on refresh, then 10, 20 and so
     * on for each load-more.
     */
    private int mPageStart = 0;
    private String mDateQuery = "";
    private String mTimeQuery = "";
    private boolean fistClick = true;
    private int mDatePosition = -1;
    private int mFloatingLayoutHeight;

    public View mT0, mT4;

    public LinearLayout mLayoutFilterCityArea, mLayoutFilterSportType;

    public RelativeLayout mMessageUser;

    String subFootBallName;
    String subTennisName;
    String subBadmintonName;

    public TextView mTvSportType;
    public TextView mTvCityArea;
    public TextView mTvCityName;
    private ImageView mIvLocationIcon;
    private RelativeLayout mLayoutCurrCity;

    private TranslateAnimation in;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cache helper is created only once, so it outlives view recreation; onActivityCreated
        // and loadNearbyVenues both depend on it being set here.
        if (mVenueListOperation == null) {
            mVenueListOperation = new VenueListOperation(getActivity());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_venue_main, container, false);
        // Views are injected before the fragment registers on the event bus, so the
        // onEventMainThread handlers, which touch views, only run once the views exist.
        ButterKnife.inject(this, view);
        EventBusUtils.register(this);
        return view;
    }

    public void initFilter() {
        // A saved filter replaces the global Constants.filterInfo. When no value is stored, the
        // existing global is kept, so it must already be non-null for the getSport call below.
        String value = TennisSharedPreferences.getString(KEY_FILTER, null);
        if (!StringUtils.isEmpty(value)) {
            Constants.filterInfo = JsonUtils.fromJson(value, FilterInfoEvent.class);
        }

        mSportFilter.setVisibility(View.GONE);

        // Empty or missing values fall back to the "all" sport label and the "nearby" area label.
        if (!StringUtils.isEmpty(Constants.filterInfo.getSport())) {
            mTvSportType.setText(Constants.filterInfo.getSport());
        } else {
            mTvSportType.setText(Res.getString(R.string.all_play));
        }
        if (!StringUtils.isEmpty(Constants.filterInfo.getCityAreaName())) {
            mTvCityArea.setText(Constants.filterInfo.getCityAreaName());
        } else {
            mTvCityArea.setText(Res.getString(R.string.nearby));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lookups run on every resume, so the city name and the message count are refreshed
        // each time the fragment returns to the foreground.
        getVenueCities();
        getUserNotifyCount();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initTitleView must run before initFilter, because initFilter writes into mTvSportType
        // and mTvCityArea, which are found there.
        initTitleView();
        initFilter();

        // Drawable alpha runs from 0 to 255, so 99 leaves the overlay background partly
        // transparent.
        mRoot.getBackground().setAlpha(99);

        mVenueList.setEmptyView(getView().findViewById(R.id.empty_view));
        final ImageLoader mImageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = TennisApplication.getApp().getImageLoader(mImageLoader);
        mVenueListAdapter = new VenueListAdapter(getActivity(), mImageLoader, options);
        mVenueList.setAdapter(mVenueListAdapter);
        VenueList venueList = mVenueListOperation.selectVenueList();
        // The cache is used only when both checks report no connection; any connection goes to
        // onRefresh instead.
        if (!ActivityUtils.isNetworkAvailable(getActivity()) && !ActivityUtils.isWifiConnected(getActivity())) {
            // With both lists cached, favourites go in first and the result size is their sum,
            // e.g. 3 favourites plus 7 others gives 10. With only one list present, just that list
            // is added and its own count is used.
            if (venueList.favorite_venues != null && venueList.content_venues != null) {
                mVenueListAdapter.addAll(venueList.favorite_venues);
                mVenueListAdapter.addAll(venueList.content_venues);
                mVenueList.setResultSize(venueList.content_venues.size() + venueList.favorite_venues.size());
            } else {
                if (venueList.favorite_venues != null) {
                    mVenueListAdapter.addAll(venueList.favorite_venues);
                    mVenueList.setResultSize((venueList.favorite_venues.size()));
                }

                if (venueList.content_venues != null) {
                    mVenueListAdapter.addAll(venueList.content_venues);
                    mVenueList.setResultSize((venueList.content_venues.size()));
                }
            }
        } else {
            onRefresh();
        }
        mVenueList.setOnScrollChangedListener(this);
        mVenueList.setOnRefreshListener(this);
        mVenueList.setOnLoadListener(this);
        mVenueList.setOnRefreshListener(this);
        mVenueList.setOnLoadListener(this);
        mVenueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                // The clicked row position is shifted down by one before indexing the adapter, so
                // row 1 opens adapter item 0.
                Venue venue = (Venue) mVenueListAdapter.getItem(position - 1);
                UiUtils.showVenueActivity(getActivity(), venue);
            }
        });
        Calendar cale = Calendar.getInstance();
        String date = DateUtils.simpleFormatWithYear(cale.getTime());
        mDateQuery = date;
        mTimeQuery = "";

        mLayoutFilterCityArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengClickHelper.onEvent(getActivity(), "10301");
                mTvCityArea.setTextColor(getActivity().getResources().getColor(R.color.light_red_tab));
                mTvCityArea.setCompoundDrawablesWithIntrinsicBounds(null, null, Res.getDrawable(R.drawable.nav_ic_arrow_up), null);
                // The area list is requested for the current city on every tap, before the popup
                // is shown or dismissed. Its result only reaches the popup if
                // mAreaFilterPopupwindow exists when the callback runs.
                getCityAreaList(TennisApplication.getApp().getCityId() + "");
                if (mAreaFilterPopupwindow != null && mAreaFilterPopupwindow.isShowing()) {
                    mAreaFilterPopupwindow.dismiss();
                } else {
                    showFilterPopupWindow();
                }
            }
        });

        mLayoutFilterSportType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengClickHelper.onEvent(getActivity(), "10302");
                mTvSportType.setTextColor(getActivity().getResources().getColor(R.color.light_red_tab));
                mTvSportType.setCompoundDrawablesWithIntrinsicBounds(null, null, Res.getDrawable(R.drawable.nav_ic_arrow_up), null);
                // A second tap while the popup is open dismisses it, and the popup's dismiss
                // listener then restores the grey label.
                if (mFilterPopupWindow != null && mFilterPopupWindow.isShowing()) {
                    mFilterPopupWindow.dismiss();
                } else {
                    showSportFilterPopupWindow();
                }
            }
        });

        // A second city fetch after the one in onResume; each successful fetch replaces mCities
        // and drops the cached dialog.
        getVenueCities();
    }

    private void initTitleView() {
        WeTennisActivity weTennisActivity = (WeTennisActivity) getActivity();

        // Index 3 holds the filter bar with the area and sport controls, and index 0 holds the
        // current-city control.
        mT4 = weTennisActivity.getTitleView(3);
        mT0 = weTennisActivity.getTitleView(0);
        mMessageUser = (RelativeLayout) weTennisActivity.findViewById(R.id.message_user);
        mTvCityArea = (TextView) mT4.findViewById(R.id.tv_city_area_item);
        mTvSportType = (TextView) mT4.findViewById(R.id.tv_sport_type_item);
        mLayoutFilterCityArea = (LinearLayout) mT4.findViewById(R.id.layout_filter_city_area);
        mLayoutFilterSportType = (LinearLayout) mT4.findViewById(R.id.layout_filter_sport_type);
        mTvCityName = (TextView) mT0.findViewById(R.id.btn_area);
        mIvLocationIcon = (ImageView) mT0.findViewById(R.id.city_search);
        mLayoutCurrCity = (RelativeLayout) mT0.findViewById(R.id.layout_curr_city);
        in = new TranslateAnimation(0, 0, mT0.getHeight() + mT4.getHeight(), 100);
        // The listener returns true, so it consumes every touch on the city control, and the
        // analytics event is sent for every touch action rather than once per tap.
        mLayoutCurrCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UmengClickHelper.onEvent(getActivity(), "10305");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        mTvCityName.setTextColor(Res.getColor(R.color.light_pink));
                        break;
                    case MotionEvent.ACTION_UP:
                        mTvCityName.setTextColor(Res.getColor(R.color.white));
                        // When the list is still null, the fetch is started, but showCitiesDialog
                        // runs right away, so it shows the load-error toast unless mCities has
                        // been filled by then.
                        if (mCities == null) {
                            getVenueCities();
                        }
                        showCitiesDialog();
                        break;
                }

                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadNearbyVenues(final int start, final int limit, final boolean isLoad) {
        // This one callback serves both refresh (isLoad false) and load-more (isLoad true); start
        // and limit are passed straight to the request.
        TaskController.getInstance().doLoadNearByVenueList(start, limit, new TaskExecutor.TaskCallback<VenueList>() {
            @Override
            public void onTaskSuccess(final VenueList venueList, final Bundle bundle, final Object data) {
                dismissProgressDialog();
                if (venueList != null) {

                    // The adapter is reattached here because a null result in the else branch
                    // below detaches it.
                    if (mVenueList.getAdapter() == null) {
                        mVenueList.setAdapter(mVenueListAdapter);
                    }
                    // A refresh wipes the cached venue table and the adapter, then adds favourites
                    // first. Load-more keeps both and only closes its footer indicator, so
                    // favourites are never appended to the adapter when paging.
                    if (!isLoad) {
                        mVenueListOperation.deleteTable("venue_table");
                        mVenueListAdapter.clear();
                        mVenueList.onRefreshComplete();
                        mVenueListAdapter.addAll(venueList.favorite_venues);
                    } else {
                        mVenueList.onLoadComplete();
                    }

                    // Every successful page writes content venues to the cache tagged 1 and
                    // favourites tagged 2. The result size counts only the content venues added to
                    // the adapter, e.g. 10 of them plus 2 favourites gives 10.
                    mVenueListOperation.addVenue(venueList.content_venues, 1);
                    mVenueListOperation.addVenue(venueList.favorite_venues, 2);
                    mVenueListAdapter.addAll(venueList.content_venues);
                    mVenueList.setResultSize(venueList.content_venues.size());
                } else {

                    // For a null result the adapter is detached and emptied, the empty view is
                    // shown, and the list scrolls back to the index and top offset it reports.
                    if (mVenueList.getAdapter() != null) {
                        mVenueList.setAdapter(null);
                    }
                    mVenueListAdapter.clear();
                    mVenueList.setEmptyView(mEmptyView);
                    mVenueList.setResultSize(0);
                    mVenueListAdapter.notifyDataSetChanged();
                    mVenueList.setSelectionFromTop(mVenueList.getIndex(), mVenueList.getListViewTop());
                }
            }

            @Override
            public void onTaskFailure(final Throwable error, final Bundle bundle) {
                dismissProgressDialog();
                ErrorHandler.handleException(error);
                // The refresh or load indicator is always closed. A failed refresh empties the
                // list, while a failed load-more keeps it and steps the offset back.
                if (!isLoad) {
                    mVenueList.onRefreshComplete();
                    mVenueListAdapter.clear();
                    mVenueList.setEmptyView(mEmptyView);
                    mVenueList.setResultSize(0);
                    mVenueListAdapter.notifyDataSetChanged();
                } else {
                    mVenueList.onLoadComplete();
                    // Stepping back by 10 undoes the increment from onLoad, so the next load-more
                    // asks for the same page again.
                    mPageStart -= 10;
                }
            }
        }, this);
    }

    @Override
    public void onLoad() {
        UmengClickHelper.onEvent(getActivity(), "10103");
        // The offset is advanced before the request and is rolled back in onTaskFailure if the
        // request fails.
        mPageStart += 10;
        loadNearbyVenues(mPageStart, 10, true);
    }

    @Override
    public void onRefresh() {
        UmengClickHelper.onEvent(getActivity(), "10102");
        mPageStart = 0;
        mCurrentTime = Utils.getTimeDisparity();
        // The location service is registered before the request is sent, on every refresh.
        TennisApplication.getApp().registerBDLocationService();
        loadNearbyVenues(mPageStart, 10, false);
    }

    @Override
    public void onScrollChanged(final int scrollY) {

    }

    private List<City> mCities;

    private void getVenueCities() {
        TaskController.getInstance().doGetCities(new TaskExecutor.TaskCallback<List<City>>() {
                                                    @Override
                                                    public void onTaskSuccess(final List<City> cities, final Bundle bundle, final Object data) {
                                                        dismissProgressDialog();
                                                        if (null != cities) {
                                                            mCities = cities;
                                                            // Dropping the cached dialog makes showCitiesDialog
                                                            // rebuild its labels from the new list.
                                                            mCitiesDialog = null;

                                                            // City id 0 shows the default city title. Otherwise
                                                            // the name of the city whose id matches is shown,
                                                            // and if no city matches, the current text is left
                                                            // as it is.
                                                            if (TennisApplication.getApp().getCityId() == 0L) {
                                                                mTvCityName.setText(Res.getString(R.string.title_default_city));
                                                            } else {
                                                                for (City city : cities) {
                                                                    if (TennisApplication.getApp().getCityId() == city.getId()) {
                                                                        mTvCityName.setText(city.name);
                                                                    }
                                                                }

                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onTaskFailure(final Throwable error, final Bundle bundle) {
                                                        ErrorHandler.handleException(error);
                                                        dismissProgressDialog();
                                                        // Clearing the list makes the next city tap trigger
                                                        // a new fetch and a toast instead of showing an
                                                        // outdated dialog.
                                                        mCities = null;

                                                    }
                                                }
                , this);
    }

    private void updateUserCity(long cityId) {
        // Only failures are acted on; a successful city update changes nothing locally, because
        // the caller has already updated the app state and the label.
        TaskController.getInstance().doUpdateUserCity(cityId, new TaskExecutor.TaskCallback<Boolean>() {
            @Override
            public void onTaskSuccess(Boolean aBoolean, Bundle bundle, Object o) {

            }

            @Override
            public void onTaskFailure(Throwable error, Bundle bundle) {
                ErrorHandler.handleException(error);
            }
        }, this);

    }
   /* *
     * 获取城市对应的片区
     * @param city_id
     */

    public void getCityAreaList(String city_id) {
        // Null results are ignored, and results that arrive before the area popup has been created
        // are dropped.
        TaskController.getInstance().doGetCityAreaList(new TaskExecutor.TaskCallback<List<CityArea>>() {
                                                           @Override
                                                           public void onTaskSuccess(List<CityArea> list, Bundle bundle, Object o) {
                                                               if (list != null) {
                                                                   if (mAreaFilterPopupwindow != null) {
                                                                       mAreaFilterPopupwindow.initData(list);
                                                                   }

                                                               }
                                                           }

                                                           @Override
                                                           public void onTaskFailure(Throwable error, Bundle bundle) {
                                                               ErrorHandler.handleException(error);
                                                           }
                                                       }
                , getActivity(), city_id);
    }

    private AlertDialog mCitiesDialog;

    private void showCitiesDialog() {
        // A null or empty list shows the error toast and builds no dialog.
        if (mCities == null || mCities.size() == 0) {
            showToast(R.string.error_load_data);
            return;
        }
        // The dialog and its item labels are built from the current city list and reused on
        // later taps until the list is fetched again.
        if (mCitiesDialog == null) {
            // Holding this list makes the index passed to the click handler refer to the same
            // cities the labels were built from.
            final List<City> dialogCities = mCities;
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.title_city);
            int size = mCities.size();
            String[] strings = new String[size];
            for (int i = 0; i < size; i++) {
                City city = mCities.get(i);
                strings[i] = city.name;
            }
            builder.setItems(strings, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    UmengClickHelper.onEvent(getActivity(), "10306");
                    City city = dialogCities.get(which);
                    // Picking the city whose name is already shown does nothing, so nothing is
                    // saved, reset or posted.
                    if (!city.name.equals(mTvCityName.getText().toString())) {
                        mTvCityName.setText(city.name);
                        //更新缓存中的数据
                        TennisApplication.getApp().setCityId(city.getId());
                        AccountManager accountManager = TennisApplication.getApp().getAccountManager();
                        // The login info is saved again with the current user and access token,
                        // alongside the new city id set just above.
                        accountManager.updateLoginInfo(JsonUtils.toJson(accountManager.getUser()), accountManager.getAccessToken());
                        //更新服务器的数据
                        updateUserCity(city.id);
                        //加载更多的位置重置
                        mVenueList.setLoadFull(false);
                        // The load-more state is reset to a full page of 10 at offset 0, so paging
                        // can continue for the new city.
                        mVenueList.setResultSize(10);
                        mPageStart = 0;
                        //清除之前的条件筛选
                        Constants.filterInfo = new FilterInfoEvent();
                        String json = JsonUtils.toJson(Constants.filterInfo);
                        TennisSharedPreferences.putString(KEY_FILTER, json);
                        initFilter();

                        //给别的地方的城市发送消息
                        EventBusUtils.post(city);

                    }
                }
            });
            mCitiesDialog = builder.create();
            mCitiesDialog.show();
        } else {
            mCitiesDialog.show();
        }
    }

    private void showSportFilterPopupWindow() {
        // The overlay root is shown while a popup is open and hidden again by the popup's dismiss
        // listener.
        mRoot.setVisibility(View.VISIBLE);
        // The popup and its dismiss listener are created once and reused. Confirming shows a
        // progress dialog, reapplies the saved filter and refreshes from page 0.
        if (mFilterPopupWindow == null) {
            mFilterPopupWindow = new FilterPopupWindow(getActivity());
            mFilterPopupWindow.setOnPopupWindowDismissListener(new FilterPopupWindow.OnPopupWindowDismissListener() {
                @Override
                public void onDismiss(boolean isClickConfirmBtn) {
                    UmengClickHelper.onEvent(getActivity(), "10304");
                    mRoot.setVisibility(View.GONE);
                    mTvSportType.setTextColor(getActivity().getResources().getColor(R.color.gray3));
                    mTvSportType.setCompoundDrawablesWithIntrinsicBounds(null, null, Res.getDrawable(R.drawable.ic_arrow_gray1), null);
                    if (isClickConfirmBtn) {
                        showProgressDialog(R.string.loading_data);
                        initFilter();
                        onRefresh();
                    }
                }
            });
        }
        if (mFilterPopupWindow.isShowing()) {
            mFilterPopupWindow.dismiss();
        } else {
            mFilterPopupWindow.setInAnimation(in);
            // The sport popup reloads its own data before every show, whereas the area popup gets
            // its data from getCityAreaList.
            mFilterPopupWindow.intiData();
            mFilterPopupWindow.showAsDropDown(mT4, 0, 0);
            mFilterPopupWindow.update();
        }
    }


    private void showFilterPopupWindow() {
        mRoot.setVisibility(View.VISIBLE);
        if (mAreaFilterPopupwindow == null) {

            mAreaFilterPopupwindow = new AreaFilterPopupwindow(getActivity());
            mAreaFilterPopupwindow.setOnPopupWindowDismissListener(new AreaFilterPopupwindow.OnPopupWindowDismissListener() {
                @Override
                public void onDismiss(boolean isClickConfirmBtn) {
                    UmengClickHelper.onEvent(getActivity(), "10303");
                    mRoot.setVisibility(View.GONE);
                    mTvCityArea.setTextColor(getActivity().getResources().getColor(R.color.gray3));
                    mTvCityArea.setCompoundDrawablesWithIntrinsicBounds(null, null, Res.getDrawable(R.drawable.ic_arrow_gray1), null);
                    if (isClickConfirmBtn) {
                        showProgressDialog(R.string.loading_data);
                        initFilter();
                        onRefresh();
                    }
                }
            });
        }
        if (mAreaFilterPopupwindow.isShowing()) {
            mAreaFilterPopupwindow.dismiss();
        } else {
            mAreaFilterPopupwindow.setInAnimation(in);
            mAreaFilterPopupwindow.showAsDropDown(mT4, 0, 0);
            mAreaFilterPopupwindow.update();
        }

    }


    /**
     * A true value refreshes the list, and false is ignored.
     */
    public void onEventMainThread(Boolean isTabFrepub) {
        if (isTabFrepub) {
            onRefresh();
        }
    }

    /**
     * A non-null city updates the title name and reloads the list from page 0.
     */
    public void onEventMainThread(City city) {
        if (city != null) {
            mTvCityName.setText(city.name);
            onRefresh();
        }
    }



    private void getUserNotifyCount() {
        TaskController.getInstance().doGetUserNotifyCount(new TaskExecutor.TaskCallback<Integer>() {
            @Override
            public void onTaskSuccess(Integer integer, Bundle bundle, Object o) {
                int count = integer;
                Logger.d("count--", count + "");

                // The count is not shown here; it is posted as a UserMessageCountEvent for
                // subscribers to display.
                EventBusUtils.post(new UserMessageCountEvent(count));

            }

            @Override
            public void onTaskFailure(Throwable error, Bundle bundle) {
                ErrorHandler.handleException(error);
                // On failure the message entry in the host activity is hidden.
                mMessageUser.setVisibility(View.GONE);
            }
        }, this);
    }


}
