/*
 * Sets up app-wide state once the process starts: it builds the account, preference and API
 * managers, sets up the global image loader, records the screen size in Constants, starts the map
 * engine and the location client, restores a saved filter, and creates the WeChat and QQ SDK
 * handles. sInstance is set first in onCreate, so the static accessors getApp and getCurrentUserId
 * return or dereference null until onCreate runs. Location fixes go from the LocationClient to the
 * inner LocationListener, which writes them into static fields of LocationHelper. Display options
 * for images are built lazily by getImageLoader and kept in defaultOptions.
 */
package com.we.tennis;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.we.tennis.api.ApiManager;
import com.we.tennis.api.HttpApi;
import com.we.tennis.base.Constants;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.controller.TaskController;
import com.we.tennis.event.FilterInfoEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.manager.AccountManager;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.LocationHelper;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.StringUtils;
import com.we.tennis.utils.Utils;

import java.io.File;

public class TennisApplication extends Application {
    private static String TAG = TennisApplication.class.getSimpleName();

    /**
     * Read through isDebug, which onCreate passes once to Logger and UmengClickHelper, so changing
     * it later does not change their flags.
     */
    public static boolean DEBUG = false;

    /**
     * Preference key under which a filter is stored as JSON; initFilter reads it back at startup.
     */
    public static final String KEY_FILTER = "filter";

    /**
     * Read only once, by initApiManager during onCreate, where it is passed as the first argument
     * of ApiManager.init.
     */
    public boolean MOCK = false;

    /**
     * Set at the start of onCreate and never cleared; static helpers such as getCurrentUserId
     * dereference it without a null check.
     */
    private static TennisApplication sInstance = null;
    private BMapManager mBMapManager = null;
    private ApiManager mApiManager;
    private AccountManager mAccountManager;
    private TennisSharedPreferences mTennisSp;

    private LocationClient mLocationClient;
    /**
     * Together with mPushId, -1 marks that no push data is pending; resetPushData restores both to
     * -1.
     */
    public int mPushType = -1;
    public long mPushId = -1;
    /**
     * Updated from Utils.getTimeDisparity only when registerBDLocationService builds a new
     * LocationClient, not when it restarts an existing one.
     */
    public long mTime;
    private LocationListener mLocationListener;

    private IWXAPI mApi;
    private Tencent mTencent;
    // 微信注册状态
    private boolean mWechatRegisterStatus;

    /**
     * Both fields are written by the private initImageLoader overloads; defaultOptions also serves
     * as the "already built" flag in getImageLoader.
     */
    private ImageLoaderConfiguration config = null;
    private DisplayImageOptions defaultOptions = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other step because initScreenConfig, initMapEngineManager and the
        // WeChat and QQ SDK calls below all read sInstance.
        sInstance = this;
        // This instance is replaced a few lines later when initApiManager builds and initialises a
        // new ApiManager.
        mApiManager = new ApiManager();
        Logger.setDebug(isDebug());
        UmengClickHelper.setDebug(isDebug());
        mTennisSp = new TennisSharedPreferences();
        mAccountManager = new AccountManager();
        // The account manager is initialised before the API manager and filter setup, so account
        // data such as user and city ids is loaded before they run.
        mAccountManager.init();
        // A JVM system property can override the API host; it is applied before initApiManager,
        // and an empty or missing value leaves HttpApi's host unchanged.
        String host = System.getProperty("tennis.api.host");
        if (StringUtils.isNotEmpty(host)) HttpApi.setHost(host);
        initApiManager();
        initImageLoader();
        initScreenConfig();
        initMapEngineManager(); // 地图引擎初始化方法

        // The location client is created here; at this point mLocationClient is null, so the
        // branch that builds a new client runs.
        registerBDLocationService();//LocationClient注册定位监听事件
        TaskController.getInstance().initialize();

        initFilter();

        mApi = WXAPIFactory.createWXAPI(sInstance, "YOUR_WECHAT_APP_ID", true);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", sInstance);
    }

    /**
     * 初始化全局图片缓存
     */
    private void initImageLoader() {
        // RGB_565表示16位图
        DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Initialises the shared ImageLoader singleton with 4 threads and a memory cache sized by
        // Utils as 20 percent of available memory; loads use the RGB_565 options built above
        // unless a caller passes its own.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).threadPoolSize(4)
                .memoryCacheSize(Utils.getMemorySizeByPercentage(20))
                .defaultDisplayImageOptions(defaultDisplayOptions).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 注册百度定位服务
     */
    public void registerBDLocationService() {
        // An existing client that is stopped is re-registered and started again with its old
        // options. In every other case (no client yet, or one already running) a new client is
        // built, and a running one is first stopped and unregistered. For example, two calls in a
        // row replace the client on the second call.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.registerLocationListener(mLocationListener); // 注册监听函数
            mLocationClient.start();
        } else {
            if (mLocationClient != null) unregisterBDLocationService();
            mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
            mLocationListener = new LocationListener();
            mLocationClient.registerLocationListener(mLocationListener); // 注册监听函数

            LocationClientOption option = new LocationClientOption();
            // High-accuracy mode, GCJ-02 coordinates, GPS on, and address plus device direction in
            // each result; onReceiveLocation reads getAddrStr, which needs setIsNeedAddress(true).
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            option.setCoorType("gcj02");// 可选，默认gcj02，设置返回的定位结果坐标系
            option.setOpenGps(true);
            option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
            option.setNeedDeviceDirect(true); // 是否需要设备方向结果

            mLocationClient.setLocOption(option);
            mLocationClient.start();
            mTime = Utils.getTimeDisparity();
        }
    }

    /**
     * 初始化ImageLoader
     */
    private DisplayImageOptions initImageLoader(ImageLoader imageLoader) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                getApplicationContext(), "imageloader/Cache");
        // Stores the built configuration in the config field. It caps memory caching at 5 MB and
        // decoded images at 1080x1920, and sets the disc cache size to 50 MB. Cache files are
        // named by MD5 of the URL, and LIFO means the most recently requested images load first.
        config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .denyCacheImageMultipleSizesInMemory()
                // 设置缓存到内存的最大尺寸(以像素为单位)
                .memoryCacheExtraOptions(1080, 1920)
                .memoryCache(new UsingFreqLimitedMemoryCache(5 * 1024 * 1024))
                // 设置最大使用的内存空间（以字节为单位）
                .memoryCacheSize(5 * 1024 * 1024)
                // 设置图片磁盘缓存的大小(以字节为单位)
                .discCacheSize(50 * 1024 * 1024)
                // 设置磁盘缓存路径
                .discCache(new UnlimitedDiscCache(cacheDir))
                // 设置下载缓存URL的命名规则(返回内容作为key)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                // 设置显示缓存的工作线程数量
                .threadPoolSize(3)
                // 设置线程的优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        imageLoader.init(config);
        // A solid colour resource is shown while loading, for an empty URI and on failure; images
        // fade in over 100 ms after a 100 ms delay. The result is stored in defaultOptions as well
        // as returned.
        defaultOptions = new DisplayImageOptions.Builder()
                        .showStubImage(R.color.act_content_line_color)
                        .showImageForEmptyUri(R.color.act_content_line_color)
                        .showImageOnFail(R.color.act_content_line_color)
                        .cacheOnDisc(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .delayBeforeLoading(100)//int delayInMillis为你设置的下载前的延迟时间
                        .displayer(new FadeInBitmapDisplayer(100))
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .decodingOptions(new BitmapFactory.Options())
                        .build();//构建完成
        return defaultOptions;
    }

    /**
     * 初始化ImageLoader
     */
    private DisplayImageOptions initCustomImageLoader(ImageLoader imageLoader) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                getApplicationContext(), "imageloader/Cache");
        // Same loader configuration as initImageLoader; only the display options built below
        // differ.
        config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .denyCacheImageMultipleSizesInMemory()
                // 设置缓存到内存的最大尺寸(以像素为单位)
                .memoryCacheExtraOptions(1080, 1920)
                .memoryCache(new UsingFreqLimitedMemoryCache(5 * 1024 * 1024))
                // 设置最大使用的内存空间（以字节为单位）
                .memoryCacheSize(5 * 1024 * 1024)
                // 设置图片磁盘缓存的大小(以字节为单位)
                .discCacheSize(50 * 1024 * 1024)
                // 设置磁盘缓存路径
                .discCache(new UnlimitedDiscCache(cacheDir))
                // 设置下载缓存URL的命名规则(返回内容作为key)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                // 设置显示缓存的工作线程数量
                .threadPoolSize(3)
                // 设置线程的优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        imageLoader.init(config);
        // Unlike the default options, these set no placeholder images and show the bitmap at once,
        // with no fade.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisc(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .delayBeforeLoading(100)//int delayInMillis为你设置的下载前的延迟时间
                        .displayer(new SimpleBitmapDisplayer())
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .decodingOptions(new BitmapFactory.Options())
                        .build();//构建完成
        return options;
    }

    /**
     * Only the first call initialises the loader; later calls ignore the argument and return the
     * cached options. The options returned are not replaced by getCustomImageLoader.
     */
    public DisplayImageOptions getImageLoader(ImageLoader imageLoader) {
        // Lazy build: the first call initialises the loader and sets defaultOptions, so later
        // calls skip the branch.
        if (defaultOptions == null) {
            defaultOptions = initImageLoader(imageLoader);
            Logger.e("imageOptions....", "");
        }
        return defaultOptions;
    }

    /**
     * Builds fresh options and calls init on the given loader again on every call; the result is
     * neither cached nor stored in defaultOptions.
     */
    public DisplayImageOptions getCustomImageLoader(ImageLoader imageLoader) {
        DisplayImageOptions options = initCustomImageLoader(imageLoader);
        return options;
    }

    /**
     * 停止定位时调用此方法
     */
    public void unregisterBDLocationService() {
        // mLocationClient is used without a null check, so this may only run after
        // registerBDLocationService has created a client. GPS is switched off on the client's
        // option object before stopping.
        mLocationClient.getLocOption().setOpenGps(false);
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mLocationListener); // 注销监听函数
    }

    /**
     * 构造接口管理器
     */
    private void initApiManager() {
        // Each call creates a new manager, replacing any existing one, and passes MOCK, the user
        // agent from Utils and the API key and secret to init.
        mApiManager = new ApiManager();
        mApiManager.init(MOCK, "", "", Utils.buildUserAgent(),
                "YOUR_API_KEY", "YOUR_API_SECRET");
    }

    private void initMapEngineManager() {
        mBMapManager = new BMapManager(sInstance);
        // 初始化BMapManager
        mBMapManager.init(new MKGeneralListener() {
            @Override
            public void onGetNetworkState(int iError) {
                // 2: 网络连接错误
                if (iError == 2) {
                    Logger.d(TAG, "ERROR_NETWORK_CONNECT");
                }
            }

            @Override
            public void onGetPermissionState(int iError) {
                Logger.d(TAG, "iError:" + iError);
                if (iError != 0) {
                    Logger.d(TAG, "KEY ERROR");
                } else {
                    Logger.d(TAG, "KEY PASS");
                }
            }
        });
    }

    public ApiManager getApiManager() {
        return mApiManager;
    }

    public AccountManager getAccountManager() {
        return mAccountManager;
    }

    public TennisSharedPreferences getSp() {
        return mTennisSp;
    }

    public boolean isLoggedIn() {
        return mAccountManager.isLoggedIn();
    }

    public void logout() {

        mAccountManager.logout();

    }

    /**
     * Static and dereferences sInstance directly, so it fails if called before onCreate.
     */
    public static long getCurrentUserId() {
        return sInstance.getAccountManager().getUserId();
    }

    public long getCityId() {
        return mAccountManager.getCityId();
    }

    public void setCityId(long id) {
        mAccountManager.setCityId(id);
    }

    public static TennisApplication getApp() {
        return sInstance;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    public IWXAPI getWXApi() {
        // Every call registers the app with WeChat again and overwrites mWechatRegisterStatus with
        // the latest result.
        mWechatRegisterStatus = mApi.registerApp("YOUR_WECHAT_APP_ID");
        Logger.e(TAG, "IWXAPI register status : " + mWechatRegisterStatus);
        return mApi;
    }

    public Tencent getTencent() {
        return mTencent;
    }

    public boolean getWeChatExist() {
        return mWechatRegisterStatus;
    }

    private void initScreenConfig() {
        DisplayMetrics metric = sInstance.getResources().getDisplayMetrics();
        int densityDpi = metric.densityDpi;
        Logger.e(TAG, "current density is " + densityDpi + "dpi");
        Constants.SCREEN_DENSITY = densityDpi;

        Configuration config = sInstance.getResources().getConfiguration();
        // In landscape the pixel dimensions are swapped, so Constants always holds portrait
        // values: for example, metrics of 1920x1080 in landscape give SCREEN_WIDTH 1080 and
        // SCREEN_HEIGHT 1920.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横向屏幕
            Constants.SCREEN_WIDTH = metric.heightPixels;
            Constants.SCREEN_HEIGHT = metric.widthPixels;
            Logger.d(TAG, "config width:" + Constants.SCREEN_WIDTH + " height:" + Constants.SCREEN_HEIGHT);
        } else {
            // 纵向屏幕
            Constants.SCREEN_WIDTH = metric.widthPixels;
            Constants.SCREEN_HEIGHT = metric.heightPixels;
            Logger.d(TAG, "config width:" + Constants.SCREEN_WIDTH + " height:" + Constants.SCREEN_HEIGHT);
        }
    }

    /**
     * 重置推送数据
     */
    public void resetPushData() {
        mPushType = -1;
        mPushId = -1;
    }

    public void initFilter() {
        // A missing or empty preference leaves Constants.filterInfo unchanged; otherwise the
        // stored JSON is parsed into a FilterInfoEvent.
        String filter = TennisSharedPreferences.getString(KEY_FILTER, null);
        if (!StringUtils.isEmpty(filter))
            Constants.filterInfo = JsonUtils.fromJson(filter, FilterInfoEvent.class);
    }

    public BMapManager getBMapManager() {
        return mBMapManager;
    }

    /**
     * 定位回调监听
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Receive Location
            if (location != null) {
                location.getLocType();
                // The address is overwritten on every non-null fix, even when the coordinates
                // below are rejected.
                LocationHelper.mLocationAddress = location.getAddrStr();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                Logger.e(TAG, "latitude = " + latitude);
                Logger.e(TAG, "longitude = " + longitude);
                // A zero latitude or longitude is treated as no fix, so LocationHelper keeps the
                // previous coordinates. For example, a result of (0, 116.4) changes only the
                // address.
                if ((latitude != 0) && (longitude != 0)) {
                    LocationHelper.LATITUDE = latitude; // 定位GPS纬度
                    LocationHelper.LONGITUDE = longitude; // 定位GPS经度
                }

            }
        }
    }
}
