/*
 * Wraps each server request of the app in a Callable, so that screens call one do*, get*, post* or
 * set* method with a TaskExecutor.TaskCallback and a caller object and get a typed model back
 * instead of raw JSON. Each request method builds an anonymous Callable whose call() may read the
 * current user, city or location when it runs, calls one of the API objects fetched in
 * initialize(), and turns the JSONObject reply into a result, most often by mapping one key
 * through JsonUtils and a Gson TypeToken into models such as Venue, Game, Order or Circle. The
 * Callable then goes to the inherited execute together with the callback and caller. One shared
 * instance lives in SingletonHolder and is reached through getInstance(); initialize() must run on
 * it before any request executes, because the constructor leaves every API field null. Login,
 * registration, password reset, profile and cancellation requests also write the returned user
 * JSON back into the application's account manager.
 */
package com.we.tennis.controller;

import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.reflect.TypeToken;
import com.we.tennis.TennisApplication;
import com.we.tennis.api.ApiManager;
import com.we.tennis.api.CircleApi;
import com.we.tennis.api.CompetitionApi;
import com.we.tennis.api.DeviceApi;
import com.we.tennis.api.GameApi;
import com.we.tennis.api.HomeCircleApi;
import com.we.tennis.api.LoginApi;
import com.we.tennis.api.OrderApi;
import com.we.tennis.api.PayApi;
import com.we.tennis.api.SportTicketApi;
import com.we.tennis.api.UserApi;
import com.we.tennis.api.VenueApi;
import com.we.tennis.api.VouchersApi;
import com.we.tennis.api.WeChatApi;
import com.we.tennis.api.WeatherApi;
import com.we.tennis.model.AppointBall;
import com.we.tennis.model.Blog;
import com.we.tennis.model.Circle;
import com.we.tennis.model.CircleContent;
import com.we.tennis.model.CircleHome;
import com.we.tennis.model.CircleList;
import com.we.tennis.model.CircleMemberList;
import com.we.tennis.model.City;
import com.we.tennis.model.CityArea;
import com.we.tennis.model.Game;
import com.we.tennis.model.GameNotify;
import com.we.tennis.model.HotsData;
import com.we.tennis.model.ListReply;
import com.we.tennis.model.Order;
import com.we.tennis.model.Product;
import com.we.tennis.model.Reply;
import com.we.tennis.model.TradesInfo;
import com.we.tennis.model.User;
import com.we.tennis.model.UserEditHolder;
import com.we.tennis.model.UserNotify;
import com.we.tennis.model.UserProduct;
import com.we.tennis.model.Venue;
import com.we.tennis.model.VenueList;
import com.we.tennis.model.Votes;
import com.we.tennis.model.Vouchers;
import com.we.tennis.model.WXAuth;
import com.we.tennis.model.WXUserInfo;
import com.we.tennis.utils.AppInfoUtils;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.LocationHelper;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Request facade over AbsTaskController. Its only construction path is the private constructor run
 * by SingletonHolder, so every screen shares one instance and the API references that initialize()
 * fills in.
 */
public class TaskController extends AbsTaskController {

    /**
     * Simple class name, used as the log tag by most of the log calls in the request Callables
     * below.
     */
    private static String TAG = TaskController.class.getSimpleName();
    /**
     * Captured once when the class is initialized. Later code reads this copy rather than calling
     * isDebug() again. Being a boxed Boolean, it is unboxed in the constructor's if test and
     * passed as-is to TaskExecutor in initialize().
     */
    private static Boolean DEBUG = TennisApplication.isDebug();

    /**
     * Source of the indexed API objects below. It is assigned only in initialize() and is not used
     * again after the fields are filled.
     */
    private ApiManager mApiManager;

    /**
     * Every API field stays null until initialize() has run. A request Callable that executes
     * before then fails with a NullPointerException at its first API call, and that exception
     * leaves call() to the executor.
     */
    private VenueApi mVenueApi;
    private GameApi mGameApi;
    private UserApi mUserApi;
    private LoginApi mLoginApi;
    private OrderApi mOrderApi;
    private PayApi mPayApi;
    private WeChatApi mWeChatApi;
    private WeatherApi mWeatherApi;
    private DeviceApi mDeviceApi;
    private VouchersApi mVouchersApi;
    private CircleApi mCircleApi;
    private CompetitionApi mCompetitionApi;
    private SportTicketApi mSportTicketApi;
    private HomeCircleApi mHomeCircleApi; //首页赛圈的接口
    /**
     * Application object cached by initialize(). Several Callables reach the account manager
     * through it, while others call TennisApplication.getApp() directly.
     */
    private TennisApplication mApp;

    /**
     * Private, so SingletonHolder is the only place an instance is created. It only logs when
     * DEBUG is set and fetches no API, which is why initialize() is a separate step that callers
     * must perform.
     */
    private TaskController() {
        if (DEBUG) {
            Logger.v(TAG, "TaskController()");
        }
    }

    /**
     * Fills the API fields from the application's ApiManager and must run on the singleton before
     * any request is executed. Each numeric index passed to getApi is cast to the type it is
     * paired with here. If the manager returned a different type for an index, the
     * ClassCastException would surface in this method rather than later inside a request.
     */
    public void initialize() {
        mApp = TennisApplication.getApp();
        mApiManager = mApp.getApiManager();
        mVenueApi = (VenueApi) mApiManager.getApi(5);
        mUserApi = (UserApi) mApiManager.getApi(0);
        mLoginApi = (LoginApi) mApiManager.getApi(2);
        mOrderApi = (OrderApi) mApiManager.getApi(3);
        mGameApi = (GameApi) mApiManager.getApi(1);
        mPayApi = (PayApi) mApiManager.getApi(4);
        mDeviceApi = (DeviceApi) mApiManager.getApi(6);
        mUserApi = (UserApi) mApiManager.getApi(0);
        mVouchersApi = (VouchersApi) mApiManager.getApi(7);
        mCircleApi = (CircleApi) mApiManager.getApi(8);
        mCompetitionApi = (CompetitionApi) mApiManager.getApi(9);
        mSportTicketApi = (SportTicketApi) mApiManager.getApi(10);
        mHomeCircleApi = (HomeCircleApi) mApiManager.getApi(11);
        // Hands the debug flag captured in DEBUG to the executor singleton, so the executor's own
        // logging follows the same switch as this class.
        TaskExecutor.getInstance().setDebug(DEBUG);

        // These two API objects are created by their own constructors instead of being looked up
        // in the ApiManager like the indexed ones above.
        mWeatherApi = new WeatherApi();
        mWeChatApi = new WeChatApi();
    }

    /**
     * Initialization-on-demand holder. SingletonHolder is loaded, and the instance created, the
     * first time this method runs. The JVM's class-initialization locking makes that creation
     * happen exactly once, even when several threads make the first call at the same time.
     */
    public static TaskController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Helper for plain background work. It passes the same Runnable as both arguments of the
     * inherited execute overload and, unlike the request methods, hands nothing back to its
     * caller.
     */
    public static void run(Runnable runnable) {
        TaskController.getInstance().execute(runnable, runnable);
    }

    /**
     * get nearby venue list, split into favorite venues and other venues
     */
    public String doLoadNearByVenueList(final int start, final int limit,
                                        TaskExecutor.TaskCallback<VenueList> callBack, Object caller) {
        // Builds the nearby-venue Callable. start and limit page through the results unchanged,
        // and the reply is split into a favourite list and an ordinary list inside one VenueList.
        Callable<VenueList> callable = new Callable<VenueList>() {
            @Override
            public VenueList call() throws Exception {
                // The coordinates come from LocationHelper's static fields and are read when
                // call() runs, not when this method is invoked. The request therefore uses
                // whatever position was stored at execution time.
                double latitude = LocationHelper.LATITUDE;
                double longitude = LocationHelper.LONGITUDE;

                Logger.d(TAG, String.format("doLoadNearByVenueList(),%s,%s,%s,%s",
                        latitude, longitude, start, limit));

                JSONObject resp = mVenueApi.getNearbyVenues(latitude, longitude, start, limit);

                // resp is declared as a JSONObject, so the instanceof test is true for any
                // non-null reply and the logged text comes from
                // JSONObjectInstrumentation.toString. The resp.toString() branch is reached only
                // for a null reply, where it throws a NullPointerException. The same expression
                // recurs in the log calls of the later requests.
                Logger.i(TAG, String.format("doLoadNearByVenueList() response %s ",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                // Each list is filled only when its key is present. A reply without
                // favorite_venues therefore leaves that field at VenueList's own default instead
                // of failing the whole task.
                VenueList venueList = new VenueList();
                if (resp.has("favorite_venues")) {
                    // On a key holding a JSON array, getString returns the array's JSON text, for
                    // example [{"id":3}], which fromJson then parses. The anonymous TypeToken
                    // subclass keeps the List<Venue> element type that erasure would otherwise
                    // drop.
                    String favoriteVenueArrayList = resp.getString("favorite_venues");
                    List<Venue> venueArrayList = JsonUtils.fromJson(favoriteVenueArrayList,
                            new TypeToken<List<Venue>>() {
                            }.getType());
                    venueList.favorite_venues = venueArrayList;
                }
                // The ordinary venues come from the venues key and are stored as content_venues,
                // next to the favourites.
                if (resp.has("venues")) {
                    String contentVenueList = resp.getString("venues");
                    List<Venue> venueArratlist = JsonUtils.fromJson(contentVenueList, new TypeToken<List<Venue>>() {
                    }.getType());
                    venueList.content_venues = venueArratlist;
                }
                return venueList;
            }
        };

        Log.i("TaskController", "是否为空：" + callBack);
        // The Callable, callback and caller go to the inherited execute. call() runs only when the
        // executor invokes it, and the String returned here is whatever execute gives back for
        // this submission.
        return execute(callable, callBack, caller);
    }

    /**
     * Text search for venues at a start time around the stored location. The result is the venues
     * array, which must be present, or call() throws a JSONException out to the executor.
     */
    public String doSearchVenue(final int start,
                                final int limit,
                                final String startTime,
                                final String query,
                                TaskExecutor.TaskCallback<List<Venue>> callBack, Object caller) {

        Callable<List<Venue>> callable = new Callable<List<Venue>>() {
            @Override
            public List<Venue> call() throws Exception {
                Logger.d(TAG, String.format("doSearchVenue() %s %s %s %s", start, limit, startTime, query));
                double latitude = LocationHelper.LATITUDE;
                double longitude = LocationHelper.LONGITUDE;
                // The API takes its arguments in a different order from this method's parameters:
                // query comes before startTime, and the coordinates come last.
                JSONObject resp = mVenueApi.searchVenue(start, limit, query, startTime, latitude, longitude);
                Logger.d(TAG, String.format("doSearchVenue() %s", resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                List<Venue> venueList = JsonUtils.fromJson(resp.getString("venues"), new TypeToken<List<Venue>>() {
                }.getType());
                return venueList;
            }
        };

        return execute(callable, callBack, caller);
    }

    /**
     * 查询约伴
     */
    public String doSearchDatePlay(final int tennisLevel, final String startTime,
                                   final int hour, final int start, final int limit,
                                   TaskExecutor.TaskCallback<List<Game>> callBack, Object caller) {
        // Searches open partner games by tennis level, start time and hour, with paging. call()
        // returns the games array as a List<Game> and throws a JSONException if games is missing.
        Callable<List<Game>> callable = new Callable<List<Game>>() {
            @Override
            public List<Game> call() throws Exception {
                Logger.d(TAG, String.format("doSearchDataPlay() %s %s %s",
                        tennisLevel, startTime, hour));

                JSONObject resp = mGameApi.searchGame(tennisLevel, startTime, hour, start, limit);
                Logger.d(TAG, String.format("doSearchDataPlay() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("games");
                List<Game> gameList = JsonUtils.fromJson(data, new TypeToken<List<Game>>() {
                }.getType());
                return gameList;
            }
        };
        return execute(callable, callBack, caller);
    }

    /**
     * Fetches one venue's court schedule for a single day. The raw JSONObject is handed to the
     * callback without any mapping, so the screen does the parsing.
     */
    public String doLoadCourtSchedule(final long venueId, final Date date,
                                      TaskExecutor.TaskCallback<JSONObject> callBack, Object caller) {
        Callable<JSONObject> callable = new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                // The Date is formatted inside call(), so formatting happens when the task runs.
                // The Date object itself is captured by reference from the caller.
                String dateTime = DateUtils.simpleFormatWithYear(date);
                Logger.d(TAG, String.format("doLoadCourtSchedule() %s %s", venueId, dateTime));

                JSONObject resp = mVenueApi.getVenueSchedule(venueId, dateTime);
                Logger.d(TAG, String.format(" doLoadCourtSchedule() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                return resp;
            }
        };

        return execute(callable, callBack, caller);
    }

    /**
     * Loads a page of venue photos. The photos array is parsed into a List<String>, one entry per
     * element of the array.
     */
    public String doGetVenuePics(final long venueId, final int offset, final int limit, TaskExecutor.TaskCallback<List<String>> callBack, Object caller) {
        Callable<List<String>> callable = new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                Logger.d(TAG, String.format("doGetVenuePics() %s %s %s",
                        venueId, offset, limit));

                JSONObject resp = mVenueApi.getVenuePics(venueId, offset, limit);
                Logger.d(TAG, String.format("doGetVenuePics() result %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("photos");
                List<String> list = JsonUtils.fromJson(data, new TypeToken<List<String>>() {
                }.getType());
                return list;
            }
        };

        return execute(callable, callBack, caller);
    }

    /**
     * Password login. call() returns true whenever the reply parses, without checking any status
     * code. A failed login reaches the callback only as an exception, for example a JSONException
     * when the user key is absent.
     */
    public String doLogin(final String phone, final String password, final TaskExecutor.TaskCallback<Boolean> callBack, Object caller) {

        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Logger.d(TAG, String.format("doLogin() %s", phone));

                JSONObject resp = mLoginApi.accountLogin(phone, password);
                Logger.d(TAG, String.format("doLogin() result %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                // The user key is read before the token check, so a reply lacking it throws before
                // the account manager is touched.
                String userInfo = resp.getString("user");
                // With an access_token, updateLoginInfo stores the user JSON together with the
                // token. Without one, only updateUser is called with the user JSON. Registration,
                // profile refresh, password reset and WeChat login repeat this branch.
                if (resp.has("access_token")) {
                    String accessToken = resp.getString("access_token");
                    mApp.getAccountManager().updateLoginInfo(userInfo, accessToken);
                } else {
                    TennisApplication.getApp().getAccountManager().updateUser(userInfo);
                }
                return true;
            }
        };

        return execute(callable, callBack, caller);
    }

    /**
     * Overload for edits collected in a UserEditHolder. It sends them, stores the returned user
     * JSON through updateUser and reports true. It never calls updateLoginInfo, even if the reply
     * carries a token.
     */
    public String doUpdateUserInfo(final UserEditHolder userEditHolder, final TaskExecutor.TaskCallback<Boolean> callBack, Object caller) {

        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Logger.d(TAG, String.format("doUpdateUserInfo() update %s", userEditHolder.getUserId()));

                JSONObject resp = mUserApi.updateUserInfo(userEditHolder);
                Logger.d(TAG, String.format("doUpdateUserInfo() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                mApp.getAccountManager().updateUser(resp.getString("user"));
                return true;
            }
        };

        return execute(callable, callBack, caller);
    }

    /**
     * Overload taking a whole User. Besides storing the reply as the login requests do, it returns
     * a freshly parsed User, so the callback receives the server's copy rather than the object
     * that was passed in.
     */
    public String doUpdateUserInfo(final User user, final TaskExecutor.TaskCallback<User> callBack, Object caller) {

        Callable<User> callable = new Callable<User>() {
            @Override
            public User call() throws Exception {
                Logger.d(TAG, String.format("doUpdateUserInfo() update %s %s", JsonUtils.toJson(user), user.id));

                JSONObject resp = mUserApi.updateUserInfo(user);
                Logger.d(TAG, String.format("doUpdateUserInfo() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String userInfo = resp.getString("user");
                if (resp.has("access_token")) {
                    String accessToken = resp.getString("access_token");
                    mApp.getAccountManager().updateLoginInfo(userInfo, accessToken);
                } else {
                    mApp.getAccountManager().updateUser(userInfo);
                }
                // The user key is parsed a second time into a new User. The JSON stored in the
                // account manager above and this object come from the same text.
                return JsonUtils.fromJson(resp.getString("user"), User.class);
            }
        };
        return execute(callable, callBack, caller);
    }

    /**
     * Books a court for a time range with the given payment splits. It returns the created Order
     * carrying its WeChat pay package, or null when the reply's code is not 200.
     */
    public String doOrderVenueCourt(final long courtId, final String startTime,
                                    final String endTime, final List<TradesInfo> tradesInfos,
                                    final TaskExecutor.TaskCallback<Order> callBack, Object caller) {
        Callable<Order> callable = new Callable<Order>() {
            @Override
            public Order call() throws Exception {
                // The booking is made for the account manager's current user, looked up when
                // call() runs rather than when the method is called.
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG,
                        String.format("doOrderVenue %d %d %s %s %s",
                                userId, courtId, startTime, endTime, tradesInfos));

                JSONObject resp = mOrderApi.postOrder(userId, courtId, startTime, endTime, tradesInfos);
                Logger.d(TAG, String.format("doOrderVenue() %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                Order order = null;
                // Only code 200 produces an order; any other code returns null, so the callback
                // must treat a null Order as an unsuccessful booking. A reply without a code key
                // throws instead.
                if (resp.getInt("code") == 200) {
                    order = JsonUtils.fromJson(resp.getString("order"), Order.class);
                    // The order text is also parsed into a JSONObject so that the package can be
                    // searched for inside the order itself.
                    JSONObject data = JSONObjectInstrumentation.init(resp.getString("order"));
                    // Lookup order: a top-level wx_packages wins. The key inside the order object
                    // is read only when the top-level one is absent. If neither exists, wxPackage
                    // stays as fromJson left it.
                    if (resp.has("wx_packages")) {
                        String wxPackage = resp.getString("wx_packages");
                        if (wxPackage != null) {
                            order.wxPackage = wxPackage;
                        }
                    } else if (data.has("wx_packages")) {
                        String wxPackage = data.getString("wx_packages");
                        if (wxPackage != null) {
                            order.wxPackage = wxPackage;
                        }
                    }
                }
                return order;
            }
        };

        return execute(callable, callBack, caller);
    }

    /**
     * 我预定的比赛列表
     */
    public String doLoadUserGameList(final int offset, final int limit,
                                     TaskExecutor.TaskCallback<List<Game>> callBack, Object caller) {
        // Pages through the games booked by the current user via getUserBook. offset and limit
        // pass through unchanged, and the games array becomes the result.
        Callable<List<Game>> callable = new Callable<List<Game>>() {
            @Override
            public List<Game> call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doLoadUserCompleteOrderList() %d %d %s",
                        userId, offset, limit));

                JSONObject resp = mUserApi.getUserBook(userId, offset, limit);
                Logger.d(TAG, String.format("doLoadUserGameList() %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("games");
                List<Game> gameList = JsonUtils.fromJson(data, new TypeToken<List<Game>>() {
                }.getType());
                return gameList;
            }
        };
        return execute(callable, callBack, caller);
    }


    /**
     * 我的订单信息
     */
    public String doPostUserOrderInfo(final int offset, final int limit,
                                      final TaskExecutor.TaskCallback<List<Order>> callBack, Object caller) {
        // Loads a page of the current user's orders. The API takes offset and limit before the
        // user id, the reverse of getUserBook's argument order.
        Callable<List<Order>> callable = new Callable<List<Order>>() {
            @Override
            public List<Order> call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doPostUserOrderInformation %s", userId));

                JSONObject resp = mOrderApi.getUserOrderInfo(offset, limit, userId);
                Logger.d(TAG, String.format("doPostUserOrderInformation %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("orders");
                List<Order> orderList = JsonUtils.fromJson(data, new TypeToken<List<Order>>() {
                }.getType());
                return orderList;
            }
        };

        return execute(callable, callBack, caller);
    }

    /**
     * 我参与的比赛
     */
    public String doLoadUserParticipate(final int offset, final int limit,
                                        TaskExecutor.TaskCallback<List<Game>> callBack, Object caller) {
        // Pages through the games the current user takes part in, read from the games key of
        // getUserParticipateGames.
        Callable<List<Game>> callable = new Callable<List<Game>>() {
            @Override
            public List<Game> call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doLoadUserParticipate() %d %d %s",
                        userId, offset, limit));

                JSONObject resp = mUserApi.getUserParticipateGames(userId, offset, limit);
                Logger.d(TAG, String.format("doLoadUserParticipate() %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("games");
                List<Game> gameList = JsonUtils.fromJson(data, new TypeToken<List<Game>>() {
                }.getType());
                return gameList;
            }
        };
        return execute(callable, callBack, caller);
    }

    public String doLoadUserPendingOrderList(final int offset, final int limit,
                                             TaskExecutor.TaskCallback<List<Order>> callback, Object caller) {

        // Loads the current user's pending orders with the same offset, limit, userId argument
        // order and orders key as doPostUserOrderInfo.
        Callable<List<Order>> callable = new Callable<List<Order>>() {
            @Override
            public List<Order> call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doLoadUserPendingOrderList() %d", userId));

                JSONObject resp = mOrderApi.getUserPendingOrderList(offset, limit, userId);
                Logger.d(TAG, String.format("doLoadUserPendingOrderList() %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("orders");
                List<Order> orderList = JsonUtils.fromJson(data, new TypeToken<List<Order>>() {
                }.getType());
                return orderList;
            }
        };

        return execute(callable, callback, caller);
    }

    public String doCancelUserOrder(final long orderId, final TaskExecutor.TaskCallback<Boolean> callback,
                                    Object caller) {

        // Cancels an order. On code 200 it refreshes the cached account balance from the reply and
        // returns true. Any other code returns false and leaves the cached user untouched.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doCancelUserOrder() %s %s", userId, orderId));

                JSONObject resp = mOrderApi.cancelOrder(userId, orderId);
                if (resp.getInt("code") == 200) {
                    // Example: a reply with account_balance 120.5 sets user.accountBalance to
                    // 120.5. The whole User is then serialized with JsonUtils.toJson and stored
                    // through updateUser, so anything reading the account manager afterwards sees
                    // the new balance.
                    double account = resp.getDouble("account_balance");
                    User user = TennisApplication.getApp().getAccountManager().getUser();
                    user.accountBalance = account;
                    TennisApplication.getApp().getAccountManager().updateUser(JsonUtils.toJson(user));
                    return true;
                }
                return false;
            }
        };
        return execute(callable, callback, caller);
    }

    public String doPaymentOrderWithAccount(final long orderId, final List<TradesInfo> payType,
                                            final TaskExecutor.TaskCallback<Boolean> callback,
                                            Object caller) {

        // Pays an existing order from the account with the given payment splits. The boolean comes
        // from the result text, not from a code field.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG,
                        String.format("doPaymentWithAccount() %s %s %s",
                                userId, orderId, payType));

                JSONObject resp = mOrderApi.payWithAccount(userId, orderId, payType);
                Logger.d(TAG, String.format("doPaymentWithAccount() %s", resp));

                String result = resp.getString("result");
                // Only a result equal to success yields true; any other text, for example failed,
                // yields false. A reply without a result key throws instead of returning false.
                return StringUtils.nullSafeEquals(result, "success") ? true : false;
            }
        };
        return execute(callable, callback, caller);
    }

    /**
     * 发布约伴
     */
    public String doCreateDatePlay(final long gameId, final int maxParticipators,
                                   final double requireLevel, final String requireGender,
                                   final int paymentType, final int isOwnerPlay,
                                   final String price, final String desc,
                                   TaskExecutor.TaskCallback<Game> callback, Object caller) {
        // Publishes a partner game attached to gameId with participant limit, level, gender,
        // payment, owner-play flag, price and description. It returns the Game from the game key.
        // No status code is checked, so a reply lacking game ends in a JSONException.
        Callable<Game> callable = new Callable<Game>() {
            @Override
            public Game call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doCreateDatePlay() %s %s %s %s %s %s %s %s %s",
                        userId, gameId, maxParticipators, requireLevel, requireGender, paymentType, isOwnerPlay, price, desc));

                JSONObject resp = mGameApi.createDatePlay(userId, gameId, maxParticipators,
                        requireLevel, requireGender, paymentType,
                        isOwnerPlay, price, desc);
                Logger.d(TAG, String.format("doCreateDatePlay() %s", resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                Game game = JsonUtils.fromJson(resp.getString("game"), Game.class);
                return game;
            }
        };
        return execute(callable, callback, caller);
    }

    public String doParticipateGame(final long gameId, final int payMethod, final String teamName,
                                    TaskExecutor.TaskCallback<Order> callback, Object caller) {
        // Joins a game with a payment method and team name. On code 200 it returns the Order plus
        // any top-level wx_packages, otherwise null. Unlike doOrderVenueCourt, it does not search
        // inside the order object for the package.
        Callable<Order> callable = new Callable<Order>() {
            @Override
            public Order call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doParticipateGame() %s %s %s",
                        userId, gameId, payMethod));

                JSONObject resp = mOrderApi.participateGame(userId, gameId, payMethod, teamName);
                Logger.d(TAG, String.format("doParticipateGame() %s", resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                Order order = null;
                if (resp.getInt("code") == 200) {
                    order = JsonUtils.fromJson(resp.getString("order"), Order.class);
                    if (resp.has("wx_packages")) {
                        String wxPackage = resp.getString("wx_packages");
                        order.wxPackage = wxPackage;
                    }
                }
                return order;
            }
        };
        return execute(callable, callback, caller);
    }

    public String doParticipateActivity(final long gameId, final double price,
                                        final int payMethod, final String teamName,
                                        TaskExecutor.TaskCallback<Game> callback, Object caller) {
        // Joins an activity through the participateGame overload that also takes a price. It
        // returns the updated Game on code 200, or null for any other code.
        Callable<Game> callable = new Callable<Game>() {
            @Override
            public Game call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doParticipateGame() %s %s %s %s",
                        userId, gameId, payMethod, teamName));

                JSONObject resp = mOrderApi.participateGame(userId, gameId, price, payMethod, teamName);
                Logger.d(TAG, String.format("doParticipateGame() %s", resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                Game game = null;
                if (resp.getInt("code") == 200) {
                    game = JsonUtils.fromJson(resp.getString("game"), Game.class);
                }
                return game;
            }
        };
        return execute(callable, callback, caller);
    }

    public String doGetVerifyCode(final String phone, final TaskExecutor.TaskCallback<String> callback, Object caller) {

        // Requests a verification code for phone and delivers the verify_code value of the reply
        // as a String. A reply without that key throws.
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                Logger.d(TAG, String.format("doGetVerifyCode() %s", phone));

                JSONObject resp = mLoginApi.getVerifyCode(phone);
                Logger.d(TAG,
                        String.format("doParticipateGame() %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("verify_code");
                return data;
            }
        };
        return execute(callable, callback, caller);
    }

    public String doPostVerifyCode(final String phone, final String verifyCode, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Checks a code for phone. Success here is the r field being 0, not code 200 as in most
        // requests in this class, so an r of 1 gives false and a missing r throws.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Logger.d(TAG, String.format("doPostVerifyCode() %s %s", phone, verifyCode));

                JSONObject resp = mLoginApi.postVerifyCode(phone, verifyCode);
                Logger.d(TAG,
                        String.format("doPostVerifyCode() resp %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                return (resp.getInt("r") == 0);
            }
        };

        return execute(callable, callback, caller);
    }

    public String doUserRegisterNew(final String phone, final String password, final String verifyCode,
                                    final TaskExecutor.TaskCallback<User> callback, Object caller) {
        // Registers with phone, password and verification code. On code 200 it stores the new
        // user, with the token if one is sent, and returns the parsed User. Any other code returns
        // null and leaves the account manager unchanged.
        Callable<User> callable = new Callable<User>() {
            @Override
            public User call() throws Exception {
                Logger.d(TAG, String.format("doUserRegister() %s %s", phone, verifyCode));

                JSONObject res = mLoginApi.postUserRegisterNew(phone, password, verifyCode);
                Logger.d(TAG, String.format("doUserRegister() response %s",
                        res instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) res) : res.toString()));

                User user = null;
                if (res.getInt("code") == 200) {
                    String userInfo = res.getString("user");
                    if (res.has("access_token")) {
                        String accessToken = res.getString("access_token");
                        mApp.getAccountManager().updateLoginInfo(userInfo, accessToken);
                    } else {
                        TennisApplication.getApp().getAccountManager().updateUser(userInfo);
                    }
                    user = JsonUtils.fromJson(userInfo, User.class);
                }
                return user;
            }
        };
        return execute(callable, callback, caller);
    }

    public String doGetUserInformation(final TaskExecutor.TaskCallback<User> callback, Object caller) {
        // Refreshes the logged-in user's profile. On code 200 it updates the account manager the
        // same way as after login and returns the parsed User; otherwise it returns null.
        Callable<User> callable = new Callable<User>() {
            @Override
            public User call() throws Exception {
                JSONObject res = mUserApi.getUserInformation();
                Logger.d(TAG, String.format("doGetUserInformation() %s",
                        res instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) res) : res.toString()));
                User user = null;
                if (res.getInt("code") == 200) {
                    String userInfo = res.getString("user");
                    if (res.has("access_token")) {
                        String accessToken = res.getString("access_token");
                        mApp.getAccountManager().updateLoginInfo(userInfo, accessToken);
                    } else {
                        TennisApplication.getApp().getAccountManager().updateUser(userInfo);
                    }
                    user = JsonUtils.fromJson(userInfo, User.class);
                }
                return user;
            }
        };
        return execute(callable, callback, caller);
    }

    /**
     * 获取重置密码 验证码
     */
    public String doGetResetPswVerifyCode(final String phone, final TaskExecutor.TaskCallback<String> callback, Object caller) {
        // Requests a password-reset code for phone and returns verify_code from the reply,
        // mirroring doGetVerifyCode against a separate LoginApi call.
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                Logger.d(TAG, String.format("doGetResetPswVerifyCode() %s", phone));

                JSONObject resp = mLoginApi.getResetPswVerifyCode(phone);
                Logger.d(TAG, String.format("doGetResetPswVerifyCode() %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("verify_code");
                return data;
            }
        };
        return execute(callable, callback, caller);
    }

    /**
     * 确认重置密码
     */
    public String doPostResetPassword(final String phone, final String verifyCode, final String password, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Resets the password with the code. On code 200 it stores the returned user, and the
        // token when present, just as a login would, and returns true. Any other code returns
        // false without touching the stored account.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Logger.d(TAG, String.format("doPostResetPassword() %s %s", phone, verifyCode));

                JSONObject resp = mLoginApi.postResetPassword(phone, verifyCode, password);
                Logger.d(TAG, String.format("doPostResetPassword() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    String userInfo = resp.getString("user");
                    if (resp.has("access_token")) {
                        String accessToken = resp.getString("access_token");
                        mApp.getAccountManager().updateLoginInfo(userInfo, accessToken);
                    } else {
                        TennisApplication.getApp().getAccountManager().updateUser(userInfo);
                    }
                    return true;
                }
                return false;
            }
        };
        return execute(callable, callback, caller);
    }

    public String doGetUserNotifyCount(final TaskExecutor.TaskCallback<Integer> callback, Object caller) {

        // Returns notify_count on code 200 and 0 for any other code. A failed request therefore
        // looks the same to the callback as having no notifications. The int is autoboxed into the
        // Integer result.
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doGetUserNotifyCount() %s", userId));

                JSONObject resp = mUserApi.getUserNotifyCount(userId);
                Logger.d(TAG, String.format("doGetUserNotifyCount() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                if (resp.getInt("code") == 200) {
                    return resp.getInt("notify_count");
                }
                return 0;
            }
        };
        return execute(callable, callback, caller);
    }

    public String doGetUserNotifies(final int offset, final int limit,
                                    final TaskExecutor.TaskCallback<List<UserNotify>> callback, Object caller) {
        // Loads a page of the current user's notifications. The notifies array is returned on code
        // 200 and null otherwise, so the callback must handle null separately from an empty list.
        Callable<List<UserNotify>> callable = new Callable<List<UserNotify>>() {
            @Override
            public List<UserNotify> call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doGetUserNotifies() %s", userId));

                JSONObject resp = mUserApi.getUserNotifies(userId, offset, limit);
                Logger.d(TAG, String.format("doGetUserNotifies() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                if (resp.getInt("code") == 200) {
                    String data = resp.getString("notifies");
                    List<UserNotify> list = JsonUtils.fromJson(data, new TypeToken<List<UserNotify>>() {
                    }.getType());
                    return list;
                }
                return null;
            }
        };
        return execute(callable, callback, caller);
    }

    public String doGetCities(final TaskExecutor.TaskCallback<List<City>> callback, Object caller) {
        // Loads the city list through the venue API. Code 200 gives the cities array as a
        // List<City>; any other code gives null.
        Callable<List<City>> callable = new Callable<List<City>>() {
            @Override
            public List<City> call() throws Exception {

                Logger.d(TAG, String.format("doGetCities()"));

                JSONObject resp = mVenueApi.getVenueCites();
                Logger.d(TAG, String.format("doGetCities() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                if (resp.getInt("code") == 200) {
                    String data = resp.getString("cities");
                    List<City> cities = JsonUtils.fromJson(data, new TypeToken<List<City>>() {
                    }.getType());
                    return cities;
                }
                return null;
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * Here the callback and caller come before the extra argument, unlike most methods. cityid is
     * a String passed unchanged to getCityAreaList, and the areas array is returned on code 200,
     * null otherwise.
     */
    public String doGetCityAreaList(final TaskExecutor.TaskCallback<List<CityArea>> callback, Object caller, final String cityid) {
        Callable<List<CityArea>> callable = new Callable<List<CityArea>>() {
            @Override
            public List<CityArea> call() throws Exception {

                Logger.d(TAG, String.format("doGetCityAreaVenue()"));

                JSONObject resp = mVenueApi.getCityAreaList(cityid);
                Logger.d(TAG, String.format("doGetCityAreaVenue() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                if (resp.getInt("code") == 200) {
                    String data = resp.getString("areas");
                    List<CityArea> cities = JsonUtils.fromJson(data, new TypeToken<List<CityArea>>() {
                    }.getType());
                    return cities;
                }
                return null;
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * Pages through the venues of one city area by int areaId. The venues array is returned on
     * code 200 and null on any other code.
     */
    public String doGetCityAreaVenueList(final TaskExecutor.TaskCallback<List<Venue>> callback, Object caller, final int areaId, final int start, final int limit) {
        Callable<List<Venue>> callable = new Callable<List<Venue>>() {
            @Override
            public List<Venue> call() throws Exception {

                Logger.d(TAG, String.format("doGetCityAreaVenueList()"));

                JSONObject resp = mVenueApi.getCityAreaVenueList(areaId, start, limit);
                Logger.d(TAG, String.format("doGetCityAreaVenueList() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                if (resp.getInt("code") == 200) {
                    String data = resp.getString("venues");
                    List<Venue> cities = JsonUtils.fromJson(data, new TypeToken<List<Venue>>() {
                    }.getType());
                    return cities;
                }
                return null;
            }
        };

        return execute(callable, callback, caller);
    }

    public String postCollectionVenue(final int venueid, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Sends a collect request for venueid and maps code 200 to true and anything else to
        // false. A reply without a code key throws rather than returning false.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                Logger.d(TAG, String.format("doGetCityAreaVenueList()"));

                JSONObject resp = mVenueApi.postCollectionVenues(venueid);
                Logger.d(TAG, String.format("doGetCityAreaVenueList() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String postCancelCollectionVenue(final int venueid, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Counterpart of postCollectionVenue that calls postCancelCollectionVenues, with the same
        // code 200 mapping to true.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                Logger.d(TAG, String.format("doGetCityAreaVenueList()"));

                JSONObject resp = mVenueApi.postCancelCollectionVenues(venueid);
                Logger.d(TAG, String.format("doGetCityAreaVenueList() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String doGetUserGameNotify(final int count, final TaskExecutor.TaskCallback<GameNotify> callback, Object caller) {
        // Fetches game notifications for the current user, passing count to the API. The games key
        // is parsed as one GameNotify object, not a list, so that value must be a JSON object with
        // GameNotify's shape.
        Callable<GameNotify> callable = new Callable<GameNotify>() {
            @Override
            public GameNotify call() throws Exception {
                Logger.d(TAG, String.format("doGetUserGameNotify() %s", count));

                JSONObject resp = mGameApi.getGameNotify(TennisApplication.getApp().getAccountManager().getUser().id, count);
                Logger.d(TAG,
                        String.format("doGetUserGameNotify() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));


                String data = resp.getString("games");
                GameNotify game = JsonUtils.fromJson(data, GameNotify.class);
                return game;
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 检查新版本，有更新时返回文件路径，否则返回 null
     */
    public String doGetUpdate(final int versionCode, final TaskExecutor.TaskCallback<String> callback, Object caller) {

        // Asks the server about the newest release and delivers the download path only when an
        // update exists. The callback receives null when the app is already current.
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {

                Logger.d(TAG, String.format("doGetUpdate() %s", versionCode));

                JSONObject resp = mUserApi.getUpdate(versionCode);
                Logger.d(TAG,
                        String.format("doGetUpdate() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                int code = resp.getInt("last_version");
                // Example: with an app version code of 15 and a last_version of 17, file_path is
                // returned; 17 against 17 returns null. The versionCode argument is only sent to
                // the server; the comparison uses AppInfoUtils.getVersionCode().
                if (AppInfoUtils.getVersionCode() < code) {
                    return resp.getString("file_path");
                }
                return null;
            }
        };
        return execute(callable, callback, caller);
    }

    public String doUpdateUserCity(final long cityId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Saves cityId as the user's city on the server and returns true only for code 200. The
        // account manager is not updated here.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Logger.d(TAG, String.format("doUpdateUserCity() %s", cityId));

                JSONObject resp = mUserApi.updateUserCity(cityId);
                Logger.d(TAG, String.format("doUpdateUserCity() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                if (resp.getInt("code") == 200) {
                    return true;
                }
                return false;
            }
        };

        return execute(callable, callback, caller);
    }

    public String doGetWXAuthCode(final String authCode, final TaskExecutor.TaskCallback<WXAuth> callback, Object caller) {

        // Exchanges a WeChat authorization code through WeChatApi and maps the whole reply, not a
        // sub-key, onto WXAuth. No error field is inspected, so an error reply still becomes a
        // WXAuth with whatever fields match.
        Callable<WXAuth> callable = new Callable<WXAuth>() {
            @Override
            public WXAuth call() throws Exception {
                Logger.d(TAG, String.format("doGetWXAuthCode() %s", authCode));

                JSONObject resp = mWeChatApi.getWXLoginAccessToken(authCode);
                Logger.d(TAG,
                        String.format("doGetWXAuthCode() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                // The reply is turned back into text so that JsonUtils can map it. Field names in
                // that text decide which WXAuth fields get set.
                WXAuth wxAuth = JsonUtils.fromJson(resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString(), WXAuth.class);
                return wxAuth;
            }
        };

        return execute(callable, callback, caller);
    }

    public String doGetWXUserInfo(final String accessToken, final String openId, final TaskExecutor.TaskCallback<WXUserInfo> callback, Object caller) {
        // Fetches WeChat profile data for accessToken and openId and maps the entire reply onto
        // WXUserInfo, in the same way as doGetWXAuthCode.
        Callable<WXUserInfo> callable = new Callable<WXUserInfo>() {
            @Override
            public WXUserInfo call() throws Exception {
                Logger.d(TAG, String.format("doGetWXUserInfo() %s", openId));

                JSONObject resp = mWeChatApi.getWXUserInfo(accessToken, openId);
                Logger.d(TAG,
                        String.format("doGetWXUserInfo() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                WXUserInfo wxUser = JsonUtils.fromJson(resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString(), WXUserInfo.class);
                return wxUser;
            }
        };

        return execute(callable, callback, caller);
    }

    public String doWXLogin(final String openId, final String gender, final TaskExecutor.TaskCallback<User> callback, Object caller) {
        // Logs into the app's own server with the WeChat openId and gender. It stores the account
        // just as doLogin does and returns the parsed User rather than a boolean.
        Callable<User> callable = new Callable<User>() {
            @Override
            public User call() throws Exception {
                Logger.d(TAG, String.format("doWXLogin() %s %s", openId, gender));

                JSONObject resp = mUserApi.wxlogin(openId, gender);
                Logger.d(TAG,
                        String.format("doWXLogin() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String userInfo = resp.getString("user");
                if (resp.has("access_token")) {
                    String accessToken = resp.getString("access_token");
                    mApp.getAccountManager().updateLoginInfo(userInfo, accessToken);
                } else {
                    TennisApplication.getApp().getAccountManager().updateUser(userInfo);
                }
                return JsonUtils.fromJson(userInfo, User.class);
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 增加手机号
     */
    public String doAddTelephone(final String verifyCode, final String telephone, final String passWord, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Adds a phone number using a verification code and password. It stores the returned user
        // through updateUser and returns true; the stored token is never refreshed here.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                Logger.d(TAG, String.format("doAddTelephone() %s %s", verifyCode, telephone));

                JSONObject resp = mUserApi.addTelephone(verifyCode, telephone, passWord);
                Logger.d(TAG,
                        String.format("doAddTelephone() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String userInfo = resp.getString("user");
                mApp.getAccountManager().updateUser(userInfo);
                return true;
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 充值请求
     *
     * @param fee      充值金额
     * @param type     支付方式
     */
    public String charge(final double fee, final int type, final TaskExecutor.TaskCallback<Order> callback, Object caller) {
        // Creates a top-up order for fee with payment type. Unlike the other APIs, the pay API
        // returns raw text, which is parsed here before the usual code 200 check; any other code
        // gives null.
        Callable<Order> callable = new Callable<Order>() {
            @Override
            public Order call() throws Exception {

                String response = mPayApi.postChargeRequest(fee, type);
                Logger.d(TAG, String.format("charge() requestCharge resp %s", response));

                // Converts the response text into a JSONObject so that the code, order and package
                // keys can be read from it.
                JSONObject json = JSONObjectInstrumentation.init(response);
                Logger.d(TAG, String.format("doAddTelephone() response %s",
                        json instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) json) : json.toString()));
                Order order = null;
                if (json.getInt("code") == 200) {
                    String orders = json.getString("order");
                    Logger.e("orders....", orders);
                    order = JsonUtils.fromJson(orders, Order.class);
                    // The WeChat package is taken only from the top level of the reply. An order
                    // without that key keeps wxPackage as parsed.
                    if (json.has("wx_packages")) {
                        String wxPackage = json.getString("wx_packages");
                        order.wxPackage = wxPackage;
                    }
                }
                return order;
            }
        };
        return execute(callable, callback, caller);
    }

    /**
     * 获取微信支付的token
     */
    public String doGetWXPayAccessToken(final TaskExecutor.TaskCallback<WXAuth> callback, Object caller) {

        // Fetches a WeChat pay access token. It maps the whole reply onto WXAuth, reusing the
        // model of the login token exchange.
        Callable<WXAuth> callable = new Callable<WXAuth>() {
            @Override
            public WXAuth call() throws Exception {

                Logger.d(TAG, "doGetWXPayAccessToken()");

                JSONObject resp = mWeChatApi.getWXPayAccessToken();
                Logger.d(TAG,
                        String.format("doGetWXPayAccessToken() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                WXAuth wxAuth = JsonUtils.fromJson(resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString(), WXAuth.class);
                return wxAuth;
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 获取微信支付的id
     */
    public String doGetWXPayId(final String wxPayAccessToken, final String packageValue, final TaskExecutor.TaskCallback<String> callback, Object caller) {
        // Requests a prepay id for packageValue using the pay access token. It returns prepayid
        // when the reply has it and null otherwise, so the callback sees null rather than an
        // exception when the key is absent.
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {

                Logger.d(TAG, "doGetWXPayId() " + packageValue);

                JSONObject resp = mWeChatApi.getWXPayId(wxPayAccessToken, packageValue);
                Logger.d(TAG,
                        String.format("doGetWXPayId() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                if (resp.has("prepayid")) {
                    return resp.getString("prepayid");
                }
                return null;
            }
        };
        return execute(callable, callback, caller);
    }

    public String doRegisterDevice(final String deviceToken, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Registers deviceToken with the server. The reply is only logged, and true is returned
        // whenever the call completes without throwing.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                Logger.d(TAG, String.format("doRegisterDevice() %s", deviceToken));

                JSONObject resp = mDeviceApi.registerDevices(deviceToken);
                Logger.d(TAG,
                        String.format("doRegisterDevice() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                return true;
            }
        };

        return execute(callable, callback, caller);
    }

    public String doUnRegisterDevice(final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Unregisters the device. As in doRegisterDevice, the reply is only logged and true means
        // no exception was thrown.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                Logger.d(TAG, String.format("doUnRegisterDevice()"));

                JSONObject resp = mDeviceApi.unRegisterDevices();
                Logger.d(TAG,
                        String.format("doUnRegisterDevice() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                return true;
            }
        };

        return execute(callable, callback, caller);
    }

    public String doGetGame(final long gameId, final TaskExecutor.TaskCallback<Game> callback, Object caller) {
        // Loads one game by id and returns the game key of the reply as a Game, with no status
        // check.
        Callable<Game> callable = new Callable<Game>() {
            @Override
            public Game call() throws Exception {

                Logger.d(TAG, String.format("doGetGame() %s", gameId));

                JSONObject resp = mGameApi.getGame(gameId);
                Logger.d(TAG,
                        String.format("doGetGame() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("game");
                return JsonUtils.fromJson(data, Game.class);

            }
        };

        return execute(callable, callback, caller);
    }

    public String postVerifyPay(final long orderId, final List<TradesInfo> tradeInfoList, final TaskExecutor.TaskCallback<Order> callback, Object caller) {

        // Submits payment verification for orderId with the trade splits. Like charge, it parses
        // the pay API's text reply; code 200 yields the Order with any top-level wx_packages, and
        // any other code yields null.
        Callable<Order> callable = new Callable<Order>() {
            @Override
            public Order call() throws Exception {
                Logger.d(TAG,
                        String.format("postVerifyPay() request %s %s",
                                orderId, tradeInfoList));

                String response = mPayApi.verifyPay(orderId, tradeInfoList);
                Logger.d(TAG, String.format("postVerifyPay() requestCharge resp %s", response));

                JSONObject resp = JSONObjectInstrumentation.init(response);
                Logger.d(TAG,
                        String.format("postVerifyPay() resp %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                Order order = null;
                if (resp.getInt("code") == 200) {
                    order = JsonUtils.fromJson(resp.getString("order"), Order.class);
                    if (resp.has("wx_packages")) {
                        String wxPackage = resp.getString("wx_packages");
                        order.wxPackage = wxPackage;
                    }
                }
                return order;
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 比赛评论列表
     */
    public String doGetGameComments(final long gameId, final TaskExecutor.TaskCallback<List<Reply>> callback, Object caller) {
        // Loads all comments of a game in one request and returns them as a List<Reply>. The paged
        // overload below also reports the total count.
        Callable<List<Reply>> callable = new Callable<List<Reply>>() {
            @Override
            public List<Reply> call() throws Exception {
                Logger.d(TAG, String.format("doGetGameComments() %s", gameId));

                JSONObject resp = mGameApi.getGameComments(gameId);
                Logger.d(TAG,
                        String.format("doGetGameComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("comments");
                return JsonUtils.fromJson(data, new TypeToken<List<Reply>>() {
                }.getType());
            }
        };

        return execute(callable, callback, caller);
    }

    public String doGetGameComments(final long gameId, final int offset, final int limit, final TaskExecutor.TaskCallback<ListReply> callback, Object caller) {
        // Paged overload returning a ListReply whose listReply holds the current page and whose
        // commentCount holds comments_count. A screen can show the total while loading, say, 20 at
        // a time.
        Callable<ListReply> callable = new Callable<ListReply>() {
            @Override
            public ListReply call() throws Exception {
                ListReply listReply = new ListReply();
                Logger.d(TAG, String.format("doGetGameComments() %s", gameId));

                JSONObject resp = mGameApi.getGameCommentsLimit(gameId, offset, limit);
                Logger.d(TAG,
                        String.format("doGetGameComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("comments");
                List<Reply> listReplies = JsonUtils.fromJson(data, new TypeToken<List<Reply>>() {
                }.getType());
                listReply.listReply = listReplies;
                // comments_count is read after the list is parsed, so a reply that has comments
                // but no count still throws and delivers nothing.
                listReply.commentCount = resp.getInt("comments_count");
                return listReply;
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 赛事评论
     */
    public String postGameComments(final long gameId, final long commentId, final String body, final TaskExecutor.TaskCallback<Reply> callback, Object caller) {

        // Posts body as a comment on gameId, passes commentId through unchanged, and returns the
        // created comment parsed from the new_comment key.
        Callable<Reply> callable = new Callable<Reply>() {
            @Override
            public Reply call() throws Exception {

                Logger.d(TAG, String.format("postGameComments() %s %s %s %s", gameId, commentId, body, TennisApplication.getApp().getAccountManager().getUser().id));

                JSONObject resp = mGameApi.postGameComments(gameId, commentId, body);
                Logger.d(TAG,
                        String.format("postGameComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("new_comment");
                return JsonUtils.fromJson(data, Reply.class);
            }
        };

        return execute(callable, callback, caller);
    }

    public String doGetOrderDetail(final long orderId, final TaskExecutor.TaskCallback<Order> callback, Object caller) {
        // Loads the order with orderId and returns the order key of the reply as an Order, without
        // checking a code.
        Callable<Order> callable = new Callable<Order>() {
            @Override
            public Order call() throws Exception {
                Logger.d(TAG, String.format("doGetOrderDetail() %s", orderId));

                JSONObject resp = mOrderApi.getOrderDetail(orderId);
                Logger.d(TAG,
                        String.format("doGetOrderDetail() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("order");
                return JsonUtils.fromJson(data, Order.class);
            }
        };

        return execute(callable, callback, caller);
    }

    public String notifyClientServer(final long notifyId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Reports notifyId to the server on behalf of the current user and returns true only on
        // code 200.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Logger.d(TAG, String.format("notifyClientServer() %s", notifyId));

                JSONObject resp = mUserApi.notifyClientServer(TennisApplication.getApp().getAccountManager().getUser().id, notifyId);
                Logger.d(TAG,
                        String.format("notifyClientServer() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return true;
                }
                return false;
            }
        };

        return execute(callable, callback, caller);
    }

    public String joinActivityList(final TaskExecutor.TaskCallback<User> callback, Object caller) {
        // Calls postActivityInfo with no arguments and returns the reply's user key as a User, so
        // the callback receives a User rather than a list.
        Callable<User> callable = new Callable<User>() {
            @Override
            public User call() throws Exception {
                JSONObject resp = mGameApi.postActivityInfo();
                Logger.d(TAG,
                        String.format("notifyClientServer() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("user");
                return JsonUtils.fromJson(data, User.class);
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 发布赛事
     */
    public String doCreateActivity(final long gameId, final int maxParticipators, final int isOwnerPlay,
                                   final String desc, final String price, final String address,
                                   final int sportType, final int paymentType, final String startTime,
                                   final String endTime, final int competition, final String cutOffTime,
                                   final int isRealName, final long cityId, final int circleType,
                                   final TaskExecutor.TaskCallback<Game> callback, Object caller) {
        // Publishes an activity. The current user id is prepended, and the fifteen parameters
        // follow in their declared order, so any change to createActivity's signature must keep
        // this positional order. The game key of the reply becomes the result.
        Callable<Game> callable = new Callable<Game>() {
            @Override
            public Game call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doCreateActivity() %s %s %s %s %s %s %s %s %s %s %s %s %s %s %s %s",
                        userId, gameId, maxParticipators, isOwnerPlay, desc, price, address, sportType,
                        paymentType, startTime, endTime, competition, cutOffTime, isRealName, cityId, circleType));

                JSONObject resp = mGameApi.createActivity(userId, gameId, maxParticipators, isOwnerPlay,
                        desc, price, address, sportType, paymentType, startTime, endTime, competition,
                        cutOffTime, isRealName, cityId, circleType);
                Logger.d(TAG, String.format("doCreateActivity() %s", resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                Game game = JsonUtils.fromJson(resp.getString("game"), Game.class);
                return game;
            }
        };
        return execute(callable, callback, caller);
    }

    public String postCancelActivity(final long gameId, final long requestId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Cancels an activity for the current user. The API receives requestId before gameId, the
        // reverse of this method's parameters. True is returned only on code 200, and the reply is
        // not logged.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                JSONObject resp = mGameApi.cancelActivity(userId, requestId, gameId);
                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        return execute(callable, callback, caller);
    }

    public String postExistActivity(final long gameId, final long requestId, final TaskExecutor.TaskCallback<Game> callback, Object caller) {
        // Calls existActivity with TennisApplication.getCurrentUserId(), requestId and gameId, in
        // that order, and returns the reply's game key as a Game.
        Callable<Game> callable = new Callable<Game>() {
            @Override
            public Game call() throws Exception {
                Logger.d(TAG, String.format("notifyClientServer() response gameId, requestId %s", gameId, requestId));
                JSONObject resp = mGameApi.existActivity(TennisApplication.getCurrentUserId(), requestId, gameId);
                Logger.d(TAG,
                        String.format("notifyClientServer() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                // getString on the numeric code yields its text for the log. A reply without code
                // throws here, before game is read, so that key is required.
                Logger.d("code:", resp.getString("code"));
                String data = resp.getString("game");
                return JsonUtils.fromJson(data, Game.class);
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 删除活动
     */
    public String postDeleteActivity(final long deleteUserId, final long gameId, final long requestId, final String telephone, final TaskExecutor.TaskCallback<Game> callback, Object caller) {
        // Calls deleteActivity with the current user id, requestId, gameId, deleteUserId and
        // telephone, and returns the game key as a Game. Like postExistActivity, it needs a code
        // key because of the log line.
        Callable<Game> callable = new Callable<Game>() {
            @Override
            public Game call() throws Exception {
                Logger.d(TAG, String.format("postDeleteActivity() response gameId, requestId %s", gameId, requestId));
                JSONObject resp = mGameApi.deleteActivity(TennisApplication.getCurrentUserId(), requestId, gameId, deleteUserId, telephone);
                Logger.d(TAG,
                        String.format("postDeleteActivity() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                Logger.d("code:", resp.getString("code"));
                String data = resp.getString("game");
                return JsonUtils.fromJson(data, Game.class);
            }
        };

        return execute(callable, callback, caller);
    }

    public String getVoucher(final int offset, final int limit, final TaskExecutor.TaskCallback<List<Vouchers>> callback, Object caller) {
        // Loads a page of the user's vouchers. It returns the vouchers array on code 200 and null
        // otherwise, the latter also being the value when the list is never parsed.
        Callable<List<Vouchers>> callable = new Callable<List<Vouchers>>() {
            @Override
            public List<Vouchers> call() throws Exception {
                Logger.d(TAG, String.format("getVoucher() response start, limit %s %s", offset, limit));
                List<Vouchers> vouchers = null;
                JSONObject resp = mVouchersApi.getVoucher(offset, limit);
                Logger.d(TAG,
                        String.format("getVoucher() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                Logger.d("code:", resp.getString("code"));

                if (resp.getInt("code") == 200) {
                    String data = resp.getString("vouchers");
                    vouchers = JsonUtils.fromJson(data, new TypeToken<List<Vouchers>>() {
                    }.getType());
                }
                return vouchers;
            }
        };

        return execute(callable, callback, caller);
    }

    public String getAvailableVoucher(final int start, final int limit, final TaskExecutor.TaskCallback<List<Vouchers>> callback, Object caller) {
        // Loads usable vouchers. There is no code check: the vouchers key is parsed directly, and
        // code must still exist because the log line before it reads it.
        Callable<List<Vouchers>> callable = new Callable<List<Vouchers>>() {
            @Override
            public List<Vouchers> call() throws Exception {
                Logger.d(TAG, String.format("getAvailableVoucher() response start, limit %s", start, limit));
                JSONObject resp = mVouchersApi.getAvailableVoucher(start, limit);
                Logger.d(TAG,
                        String.format("getAvailableVoucher() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                Logger.d("code:", resp.getString("code"));
                String data = resp.getString("vouchers");
                return JsonUtils.fromJson(data, new TypeToken<List<Vouchers>>() {
                }.getType());
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 兑换码兑换
     */
    public String getExchangeVoucher(final String code, final TaskExecutor.TaskCallback<Vouchers> callback, Object caller) {
        // Redeems an exchange code and returns the single voucher key as a Vouchers object. A
        // rejected code surfaces as an exception when voucher is missing.
        Callable<Vouchers> callable = new Callable<Vouchers>() {
            @Override
            public Vouchers call() throws Exception {
                Logger.d(TAG, String.format("getExchangeVoucher() response codeNum %s", code));
                JSONObject resp = mVouchersApi.getExchangeVoucher(code);
                Logger.d(TAG,
                        String.format("getExchangeVoucher() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                Logger.d("code:", resp.getString("code"));

                String data = resp.getString("voucher");
                return JsonUtils.fromJson(data, Vouchers.class);
            }
        };

        return execute(callable, callback, caller);
    }

    public String getCircleList(final int offset, final int limit, final TaskExecutor.TaskCallback<CircleList> callback, Object caller) {
        // Loads circles for the app's current city in one request and sorts the reply into the
        // top, general and own lists of a CircleList. Keys absent from the reply leave the
        // matching list unset.
        Callable<CircleList> callable = new Callable<CircleList>() {
            @Override
            public CircleList call() throws Exception {
                long cityId = TennisApplication.getApp().getCityId();
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("getCircleList() response codeNum %s %s %s %s", cityId, offset, limit, userId));

                JSONObject resp = mCircleApi.getCircleList(cityId, offset, limit);
                Logger.d(TAG,
                        String.format("getCircleList() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                CircleList scrollView = new CircleList();
                if (resp.has("top_circles")) {
                    String circle = resp.getString("top_circles");
                    // An empty string for top_circles is skipped instead of being given to
                    // fromJson; the circles and my_circles branches parse whatever text they find.
                    if (!circle.equals("")) {
                        List<Circle> list;
                        list = JsonUtils.fromJson(circle, new TypeToken<List<Circle>>() {
                        }.getType());
                        Logger.d(TAG, String.format("getCircleList() top %s", circle));
                        scrollView.mTopCircle = list;
                    }
                }
                if (resp.has("circles")) {
                    String circle = resp.getString("circles");
                    List<Circle> list = JsonUtils.fromJson(circle, new TypeToken<List<Circle>>() {
                    }.getType());
                    Logger.d(TAG, String.format("getCircleList() contentCircle %s", list.toString()));
                    scrollView.mContentCircle = list;
                }
                if (resp.has("my_circles")) {
                    String circle = resp.getString("my_circles");
                    List<Circle> list = JsonUtils.fromJson(circle, new TypeToken<List<Circle>>() {
                    }.getType());
                    Logger.d(TAG, String.format("getCircleList() myCircle %s", list.toString()));
                    scrollView.mMyCircles = list;
                }
                return scrollView;
            }
        };

        return execute(callable, callback, caller);
    }

    public String getCircleContent(final long circleId, final int offset, final int limit, final TaskExecutor.TaskCallback<List<CircleContent>> callback, Object caller) {
        // Pages through the contents of one circle and returns the contents array as a
        // List<CircleContent>.
        Callable<List<CircleContent>> callable = new Callable<List<CircleContent>>() {
            @Override
            public List<CircleContent> call() throws Exception {
                Logger.d(TAG, String.format("getCircleContent() response codeNum %s %s %s", circleId, offset, limit));

                JSONObject resp = mCircleApi.getCircleContent(circleId, offset, limit);
                Logger.d(TAG,
                        String.format("getExchangeVoucher() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("contents");
                return JsonUtils.fromJson(data, new TypeToken<List<CircleContent>>() {
                }.getType());
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 发表博客
     *
     * @param id       赛圈id
     */
    public String setCricleBlog(final long id, final long userId, final String content, final String picture, final int type, final TaskExecutor.TaskCallback<Blog> callback, Object caller) {
        // Posts a blog to circle id, on behalf of the given userId, with text, picture reference
        // and type. It returns the created Blog from the blog key. The user id comes from the
        // argument, not from the account manager.
        Callable<Blog> callable = new Callable<Blog>() {
            @Override
            public Blog call() throws Exception {
                Logger.d(TAG, String.format("setCricleBlog() response codeNum %s %s %s %s", id, userId, content, picture));

                JSONObject resp = mCircleApi.postCircleBlog(id, userId, content, picture, type);
                Logger.d(TAG,
                        String.format("setCricleBlog() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                Blog blog = JsonUtils.fromJson(resp.getString("blog"), Blog.class);
                return blog;
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 删除博客
     */
    public String deleteBlog(final long blogId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Deletes blogId for the current user and returns true only on code 200. A missing code
        // throws instead.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("deleteBlog() response codeNum %s %s", userId, blogId));

                JSONObject resp = mCircleApi.deleteBlog(userId, blogId);
                Logger.d(TAG,
                        String.format("deleteBlog() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 查看博客的评论
     */
    public String getBlogComments(final long blogId, final int offset, final int limit, final TaskExecutor.TaskCallback<ListReply> callback, Object caller) {
        // Loads a page of blog comments into a ListReply, just like the paged game comments: the
        // list comes from comments and the total from comments_count.
        Callable<ListReply> callable = new Callable<ListReply>() {
            @Override
            public ListReply call() throws Exception {
                Logger.d(TAG, String.format("getBlogComments() response codeNum %s %s %s", blogId, offset, limit));

                JSONObject resp = mCircleApi.getBlogComments(blogId, offset, limit);
                Logger.d(TAG,
                        String.format("getBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                ListReply listReply = new ListReply();
                listReply.listReply = JsonUtils.fromJson(resp.getString("comments"), new TypeToken<List<Reply>>() {
                }.getType());
                listReply.commentCount = resp.getInt("comments_count");
                return listReply;
            }
        };

        return execute(callable, callback, caller);
    }

    public String setBlogComments(final long blogId, final long userId, final long commentId, final String body, final TaskExecutor.TaskCallback<Reply> callback, Object caller) {
        // Posts a comment or reply on a blog. The API takes userId before blogId, unlike this
        // method's parameter order, and the created comment comes back under new_comment.
        Callable<Reply> callable = new Callable<Reply>() {
            @Override
            public Reply call() throws Exception {
                Logger.d(TAG, String.format("setBlogComments() %s %s %s %s", userId, blogId, commentId, body));

                JSONObject resp = mCircleApi.setBlogComments(userId, blogId, commentId, body);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("new_comment");
                return JsonUtils.fromJson(data, Reply.class);
            }
        };

        return execute(callable, callback, caller);
    }

    public String setStick(final int type, final long contentId, final long circleId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Calls setStick for contentId of the given type inside circleId and maps code 200 to
        // true. Its log lines use a literal tag instead of TAG.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Logger.d("TaskController..", String.format("setBlogComments() %s %s %s", type, contentId, circleId));

                JSONObject resp = mCircleApi.setStick(type, contentId, circleId);
                Logger.d("TaskController..",
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String setCancelStick(final int type, final long contentId, final long circleId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Counterpart of setStick that calls setCancelStick with the same three arguments and the
        // same code 200 mapping.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Logger.d(TAG, String.format("setBlogComments() %s %s %s", type, contentId, circleId));

                JSONObject resp = mCircleApi.setCancelStick(type, contentId, circleId);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 获取用户动态集合
     */
    public String getUserActivity(final long userId, final int offset, final int limit, final TaskExecutor.TaskCallback<List<CircleContent>> callback, Object caller) {
        // Loads a page of a user's activity feed through getActivities and returns the contents
        // array as a List<CircleContent>.
        Callable<List<CircleContent>> callable = new Callable<List<CircleContent>>() {
            @Override
            public List<CircleContent> call() throws Exception {
                Logger.d(TAG, String.format("getUserActivity() %s %s %s", userId, offset, limit));

                JSONObject resp = mCircleApi.getActivities(userId, offset, limit);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("contents");
                return JsonUtils.fromJson(data, new TypeToken<List<CircleContent>>() {
                }.getType());
            }
        };

        return execute(callable, callback, caller);
    }

    /**
     * 申请加入赛圈
     */
    public String postJoinCircle(final long circleId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Sends a join request for circleId and returns true only for code 200. Approval by the
        // circle is handled elsewhere through postAddToClub.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;

                JSONObject resp = mCircleApi.postJoinCircle(circleId);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String postExitCircle(final int circleId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Leaves a circle through deleteExitCircle. circleId is an int here, while most circle
        // methods in this class take a long.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;

                JSONObject resp = mCircleApi.deleteExitCircle(circleId);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String postBoundUser(final String userName, final String IDcard, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Binds a real name and ID card number to the account. Only the user id is logged, not the
        // card details, and code 200 gives true.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("postBoundUser() request %s", userId));

                JSONObject resp = mUserApi.boundUserIDCard(userName, IDcard);
                Logger.d(TAG,
                        String.format("postBoundUser() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String cancleBoundUser(final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Removes the ID card binding and returns true only on code 200. The cached user is not
        // refreshed afterwards.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;

                JSONObject resp = mUserApi.cancleUserIDCard();
                Logger.d(TAG,
                        String.format("postBoundUser() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String postHotCircle(final long cirlceId, final TaskExecutor.TaskCallback<Integer> callback, Object caller) {
        // Sends a hot request for the circle and returns the hot value directly, without the code
        // check that postCircleHot applies to the same API call.
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {

                Logger.d(TAG, String.format("postHotCircle() response %s", cirlceId));

                JSONObject resp = mCircleApi.postCircleHot(cirlceId);
                Logger.d(TAG,
                        String.format("postHotCircle() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                int ishot = resp.getInt("hot");
                return ishot;
            }
        };

        return execute(callable, callback, caller);
    }

    public String getCircleMember(final int offset, final int limit, final long circleId, final boolean isIncludeSpec, final TaskExecutor.TaskCallback<CircleMemberList> callback, Object caller) {
        // Loads circle members by role. On code 200 it fills a CircleMemberList; any other code
        // returns null.
        Callable<CircleMemberList> callable = new Callable<CircleMemberList>() {
            @Override
            public CircleMemberList call() throws Exception {
                JSONObject resp = mCircleApi.getCircleMember(offset, limit, circleId, isIncludeSpec);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    CircleMemberList circleMemberLists = new CircleMemberList();
                    // owner is a single object, so it is parsed through TypeToken<User> into one
                    // User. admins, members and applicants are arrays parsed as List<User>. Each
                    // key absent from the reply leaves its field unset.
                    if (resp.has("owner")) {
                        String circleUser = resp.getString("owner");
                        User user;
                        user = JsonUtils.fromJson(circleUser, new TypeToken<User>() {
                        }.getType());
                        circleMemberLists.mCreateUsers = user;
                    }
                    if (resp.has("admins")) {
                        String adminst = resp.getString("admins");
                        List<User> user = JsonUtils.fromJson(adminst, new TypeToken<List<User>>() {
                        }.getType());
                        circleMemberLists.mAdminsUsers = user;
                    }
                    if (resp.has("members")) {
                        String members = resp.getString("members");
                        List<User> user = JsonUtils.fromJson(members, new TypeToken<List<User>>() {
                        }.getType());
                        circleMemberLists.mMemberUsers = user;
                    }
                    if (resp.has("applicants")) {
                        String applist = resp.getString("applicants");
                        List<User> user = JsonUtils.fromJson(applist, new TypeToken<List<User>>() {
                        }.getType());
                        circleMemberLists.mApplicantsUsers = user;
                    }

                    return circleMemberLists;
                } else {
                    return null;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String getGameCircleList(final int offset, final int limit, final TaskExecutor.TaskCallback<List<Circle>> callback, Object caller) {
        // Loads a page of match circles for the app's current city from the match_circles key as a
        // List<Circle>. getMatchList maps the same key name to HotsData instead.
        Callable<List<Circle>> callable = new Callable<List<Circle>>() {
            @Override
            public List<Circle> call() throws Exception {
                long cityId = TennisApplication.getApp().getCityId();

                JSONObject resp = mCircleApi.getGameCircle(offset, limit, cityId);
                Logger.d(TAG,
                        String.format("getCircleList() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("match_circles");

                return JsonUtils.fromJson(data, new TypeToken<List<Circle>>() {
                }.getType());
            }
        };

        return execute(callable, callback, caller);
    }

    public String getGameCircleSignUpContent(final int offset, final int limit, final long circleId, final TaskExecutor.TaskCallback<List<Game>> callback, Object caller) {
        // Pages through the games of one match circle. The city id and user id are read only for
        // the log line; the request itself uses offset, limit and circleId.
        Callable<List<Game>> callable = new Callable<List<Game>>() {
            @Override
            public List<Game> call() throws Exception {
                long cityId = TennisApplication.getApp().getCityId();
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("getCircleList() response codeNum %s %s %s %s", cityId, offset, limit, userId));

                JSONObject resp = mCircleApi.getGameCircleContent(offset, limit, circleId);
                Logger.d(TAG,
                        String.format("getCircleList() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("games");
                return JsonUtils.fromJson(data, new TypeToken<List<Game>>() {
                }.getType());
            }
        };

        return execute(callable, callback, caller);
    }

    public String getGameCircleProcess(final int offset, final int limit, final long circleId, final TaskExecutor.TaskCallback<List<Blog>> callback, Object caller) {
        // Pages through a match circle's blogs from the match_blogs key, with the same log-only
        // reads of city and user as the sign-up variant.
        Callable<List<Blog>> callable = new Callable<List<Blog>>() {
            @Override
            public List<Blog> call() throws Exception {
                long cityId = TennisApplication.getApp().getCityId();
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("getCircleList() response codeNum %s %s %s %s", cityId, offset, limit, userId));

                JSONObject resp = mCircleApi.getGameCircleProcess(offset, limit, circleId);
                Logger.d(TAG,
                        String.format("getCircleList() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("match_blogs");
                return JsonUtils.fromJson(data, new TypeToken<List<Blog>>() {
                }.getType());
            }
        };

        return execute(callable, callback, caller);
    }

    public String postPraise(final long blogId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Sends a praise for blogId and returns true only on code 200.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                JSONObject resp = mCircleApi.postPraise(blogId);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String postCancelPraise(final long blogId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Withdraws a praise for blogId and returns true only on code 200, mirroring postPraise.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                JSONObject resp = mCircleApi.postCancelPraise(blogId);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String postCircleHot(final long circleId, final TaskExecutor.TaskCallback<Integer> callback, Object caller) {
        // Same API call as postHotCircle, but guarded. For example, code 200 with hot 1 delivers
        // 1, while code 500 delivers -1, a value the callback must tell apart from real hot
        // values.
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {

                JSONObject resp = mCircleApi.postCircleHot(circleId);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return resp.getInt("hot");
                } else {
                    return -1;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String getPraiseUsers(final int offset, final int limit, final long blogId, final TaskExecutor.TaskCallback<List<User>> callback, Object caller) {
        // Pages through the users who praised a blog, read from the blog_lovers key as a
        // List<User>.
        Callable<List<User>> callable = new Callable<List<User>>() {
            @Override
            public List<User> call() throws Exception {

                JSONObject resp = mCircleApi.getPraiseUsers(offset, limit, blogId);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("blog_lovers");
                return JsonUtils.fromJson(data, new TypeToken<List<User>>() {
                }.getType());
            }
        };

        return execute(callable, callback, caller);
    }

    public String getVenueVotesCount(final long venueId, final TaskExecutor.TaskCallback<Votes> callback, Object caller) {
        // Reads the current user's vote state for a venue. On code 200 it builds a Votes from the
        // votes count and the vote_time text; any other code gives null.
        Callable<Votes> callable = new Callable<Votes>() {
            @Override
            public Votes call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                JSONObject resp = mVenueApi.getVenueVotesCount(userId, venueId);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    Votes votes = new Votes();
                    votes.setmVotesCount(resp.getInt("votes"));
                    votes.setmVotesTime(resp.getString("vote_time"));
                    return votes;
                } else {
                    return null;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String postVenueVotes(final long venueId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Casts the current user's vote for venueId and returns true only on code 200.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;

                JSONObject resp = mVenueApi.postVenuesVotes(userId, venueId);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String getVenueVotesVoucher(final long venueId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Requests the voucher tied to venue voting for the current user and reports only whether
        // code was 200. The voucher itself is not parsed here.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                JSONObject resp = mVenueApi.getVenuesVotesVoucher(userId, venueId);
                Logger.d(TAG,
                        String.format("setBlogComments() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                if (resp.getInt("code") == 200) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        return execute(callable, callback, caller);
    }

    public String getVenueProducts(final long venueId, final TaskExecutor.TaskCallback<List<Product>> callback, Object caller) {

        // Lists the products a venue offers through the sport ticket API, parsed from the products
        // key.
        Callable<List<Product>> callable = new Callable<List<Product>>() {
            @Override
            public List<Product> call() throws Exception {

                Logger.d(TAG, String.format("getVenueProducts request venueId %s ", venueId));
                JSONObject resp = mSportTicketApi.getUserVenueProduct(venueId);
                Logger.d(TAG, String.format("getVenueProducts response %s ",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("products");
                return JsonUtils.fromJson(data, new TypeToken<List<Product>>() {
                }.getType());
            }
        };

        return execute(callable, callback, caller);
    }

    public String getProductVenues(final long productId, final TaskExecutor.TaskCallback<List<Venue>> callback, Object caller) {

        // Lists the venues where productId can be used, parsed from the venues key of the sport
        // ticket reply.
        Callable<List<Venue>> callable = new Callable<List<Venue>>() {
            @Override
            public List<Venue> call() throws Exception {

                Logger.d(TAG, String.format("getProductVenues request productId %s ", productId));
                JSONObject resp = mSportTicketApi.getProductVenues(productId);
                Logger.d(TAG, String.format("getProductVenues response %s ",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("venues");
                return JsonUtils.fromJson(data, new TypeToken<List<Venue>>() {
                }.getType());
            }
        };

        return execute(callable, callback, caller);
    }

    public String getOrderProduct(final long productId, final List<TradesInfo> tradesInfo, final TaskExecutor.TaskCallback<Order> callback, Object caller) {

        // Orders productId with the payment splits for the current user. Unlike charge or
        // postVerifyPay, there is no code check, so a reply without an order key throws.
        Callable<Order> callable = new Callable<Order>() {
            @Override
            public Order call() throws Exception {

                long userId = TennisApplication.getApp().getAccountManager().getUser().getId();
                Logger.d(TAG, String.format("getOrderProduct request productId %s %s %s",
                        productId, tradesInfo, userId));
                JSONObject resp = mSportTicketApi.getOrderProduct(productId, tradesInfo, userId);
                Logger.d(TAG, String.format("getOrderProduct response %s ",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                // The created order comes back under "order", a WeChat pay package beside it.
                String data = resp.getString("order");
                Order order = JsonUtils.fromJson(data, Order.class);
                if (resp.has("wx_packages")) {
                    order.wxPackage = resp.getString("wx_packages");
                }
                return order;
            }
        };

        return execute(callable, callback, caller);
    }

    public String getUserProduct(final int start, final int limit, final TaskExecutor.TaskCallback<List<UserProduct>> callback, Object caller) {

        // Pages through the products the current user owns, read from the user_products key. Its
        // log lines reuse the getOrderProduct label.
        Callable<List<UserProduct>> callable = new Callable<List<UserProduct>>() {
            @Override
            public List<UserProduct> call() throws Exception {

                long userId = TennisApplication.getApp().getAccountManager().getUser().getId();
                Logger.d(TAG, String.format("getOrderProduct request productId %s %s %s",
                        start, limit, userId));
                JSONObject resp = mSportTicketApi.getUserProduct(start, limit, userId);
                Logger.d(TAG, String.format("getOrderProduct response %s ",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("user_products");
                return JsonUtils.fromJson(data, new TypeToken<List<UserProduct>>() {
                }.getType());
            }
        };

        return execute(callable, callback, caller);
    }

    public String doNewCancelUserOrder(final long orderId, final int cancel_reason, final TaskExecutor.TaskCallback<Order> callback,
                                       Object caller) {
        // Cancels an order with a reason code, which is sent as its decimal string, so 3 becomes
        // "3". It updates the cached balance and returns the cancelled Order, with no code check.
        Callable<Order> callable = new Callable<Order>() {
            @Override
            public Order call() throws Exception {
                long userId = TennisApplication.getApp().getAccountManager().getUser().id;
                Logger.d(TAG, String.format("doNewCancelUserOrder() %s %s %s", userId, orderId, cancel_reason));

                JSONObject resp = mOrderApi.cancelNewOrder(userId, orderId, String.valueOf(cancel_reason));
                // Both account_balance and order are read before the cached user is changed. A
                // reply missing either key therefore throws without altering the stored balance.
                double account = resp.getDouble("account_balance");
                String data = resp.getString("order");
                User user = TennisApplication.getApp().getAccountManager().getUser();
                user.accountBalance = account;
                TennisApplication.getApp().getAccountManager().updateUser(JsonUtils.toJson(user));
                return JsonUtils.fromJson(data, Order.class);
            }
        };
        return execute(callable, callback, caller);
    }

    /**
     * 申请加入俱乐部
     */
    public String postApplyJoinClub(final long circleId, final String intro, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Applies to join the club circleId with an intro text and returns true only on code 200.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONObject resp = mCircleApi.postApplyJoinClub(circleId, intro);
                if (resp.getInt("code") == 200) {
                    return true;
                }
                return false;
            }
        };
        return execute(callable, callback, caller);
    }

    public String postAddToClub(final long circleId, final long applyId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Calls postAddToClub for application applyId in circleId and maps code 200 to true. It is
        // the accepting counterpart of postRefuseToClub.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONObject resp = mCircleApi.postAddToClub(circleId, applyId);
                if (resp.getInt("code") == 200) {
                    return true;
                }
                return false;
            }
        };
        return execute(callable, callback, caller);
    }

    public String postRefuseToClub(final long circleId, final long applyId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Calls postRefuseToClub for application applyId in circleId, with the same code 200
        // mapping as postAddToClub.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONObject resp = mCircleApi.postRefuseToClub(circleId, applyId);
                if (resp.getInt("code") == 200) {
                    return true;
                }
                return false;
            }
        };
        return execute(callable, callback, caller);
    }

    public String postRemoveClubMember(final long circleId, final long memberId, final TaskExecutor.TaskCallback<Boolean> callback, Object caller) {
        // Removes memberId from club circleId and returns true only on code 200.
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONObject resp = mCircleApi.postRemoveClubMember(circleId, memberId);
                if (resp.getInt("code") == 200) {
                    return true;
                }
                return false;
            }
        };
        return execute(callable, callback, caller);
    }

    public String postModifyClubPermission(final long circleId, final int joinPermission,
                                           final int browsePermission, final TaskExecutor.TaskCallback<Circle> callback, Object caller) {
        // Sends new join and browse permission values. It returns the updated circle from the
        // circle key on code 200 and null otherwise. TypeToken<Circle> for a non-generic class has
        // the same effect as passing Circle.class.
        Callable<Circle> callable = new Callable<Circle>() {
            @Override
            public Circle call() throws Exception {
                JSONObject resp = mCircleApi.postModifyClubPermission(circleId, joinPermission, browsePermission);
                if (resp.getInt("code") == 200) {
                    String data = resp.getString("circle");
                    Circle circle = JsonUtils.fromJson(data, new TypeToken<Circle>() {
                    }.getType());
                    return circle;
                }
                return null;
            }
        };
        return execute(callable, callback, caller);
    }

    public String postModifyClubNotyfyPermission(final long circleId, final int isOn, final TaskExecutor.TaskCallback<Circle> callback, Object caller) {
        // Switches the club's notify setting with isOn and returns the updated circle on code 200,
        // null otherwise, as in postModifyClubPermission.
        Callable<Circle> callable = new Callable<Circle>() {
            @Override
            public Circle call() throws Exception {
                JSONObject resp = mCircleApi.postModifyClubNotifyPermission(circleId, isOn);
                if (resp.getInt("code") == 200) {
                    String data = resp.getString("circle");
                    Circle circle = JsonUtils.fromJson(data, new TypeToken<Circle>() {
                    }.getType());
                    return circle;
                }
                return null;
            }
        };
        return execute(callable, callback, caller);
    }

    public String postCreateClub(final String name, final int sport, final long cityId,
                                 final String image, final TaskExecutor.TaskCallback<Circle> callback, Object caller) {
        // Creates a club with name, sport, city and image. The new circle is read from the
        // club_circle key, not circle, on code 200; any other code gives null.
        Callable<Circle> callable = new Callable<Circle>() {
            @Override
            public Circle call() throws Exception {
                JSONObject resp = mCircleApi.postCreateClub(name, sport, cityId, image);
                if (resp.getInt("code") == 200) {
                    String data = resp.getString("club_circle");
                    Circle circle = JsonUtils.fromJson(data, new TypeToken<Circle>() {
                    }.getType());
                    return circle;
                }
                return null;
            }
        };
        return execute(callable, callback, caller);
    }

    public String getClubCircleList(final int offset, final int limit, final TaskExecutor.TaskCallback<List<Circle>> callback, Object caller) {
        // Loads a page of club circles for the app's current city from the club_circles key.
        Callable<List<Circle>> callable = new Callable<List<Circle>>() {
            @Override
            public List<Circle> call() throws Exception {

                long cityId = TennisApplication.getApp().getCityId();
                JSONObject resp = mCircleApi.getClubCircle(offset, limit, cityId);
                Logger.d(TAG,
                        String.format("getCircleList() response %s",
                                resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                String data = resp.getString("club_circles");
                return JsonUtils.fromJson(data, new TypeToken<List<Circle>>() {
                }.getType());

            }
        };
        return execute(callable, callback, caller);
    }

    public String getCircle(final long circleId, final TaskExecutor.TaskCallback<Circle> callback, Object caller) {
        // Loads one circle. The circle key is read before the log line, so a reply without it
        // throws before anything is logged.
        Callable<Circle> callable = new Callable<Circle>() {
            @Override
            public Circle call() throws Exception {

                JSONObject resp = mCircleApi.getCircle(circleId);
                String data = resp.getString("circle");
                Logger.d(TAG, String.format("getCircle() response %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));

                return JsonUtils.fromJson(data, new TypeToken<Circle>() {
                }.getType());
            }
        };
        return execute(callable, callback, caller);
    }

    /**
     * 首页赛圈接口 包括数据
     */
    public String getHomeCircle(final long cityId, final String sliderDate,
                                final String hotsDate, final TaskExecutor.TaskCallback<CircleHome> callback, Object caller) {
        // Loads the home page data for cityId, passing sliderDate and hotsDate through to the API.
        // The whole reply, not one key, is mapped onto CircleHome.
        Callable<CircleHome> callable = new Callable<CircleHome>() {
            @Override
            public CircleHome call() throws Exception {

                JSONObject resp = mHomeCircleApi.getHomeApi(cityId, sliderDate, hotsDate);
                Logger.d(TAG, String.format("getHomeCircle %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                CircleHome circleHome = JsonUtils.fromJson(resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString(), CircleHome.class);
                Logger.d(TAG, String.format("getHomeCircleList %s",
                        circleHome.toString()));

                // The returned CircleHome is a second parse of the same reply text, separate from
                // the instance printed by the log line above.
                return JsonUtils.fromJson(resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString(), CircleHome.class);
            }
        };
        return execute(callable, callback, caller);
    }

    /**
     * 首页赛事接口
     */
    public String getMatchList(final long cityId, final int start, final int count, final TaskExecutor.TaskCallback<List<HotsData>> callback, Object caller) {
        // Pages through home page match circles for cityId. It maps the match_circles key to
        // HotsData, while getGameCircleList maps a key of the same name to Circle.
        Callable<List<HotsData>> callable = new Callable<List<HotsData>>() {
            @Override
            public List<HotsData> call() throws Exception {
                JSONObject resp = mHomeCircleApi.getMatchListApi(cityId, start, count);
                Logger.d(TAG, String.format("getMatchList %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("match_circles");
                return JsonUtils.fromJson(data, new TypeToken<List<HotsData>>() {
                }.getType());
            }
        };
        return execute(callable, callback, caller);
    }

    public String getDateBall(final long cityId, final int start, final int count, final TaskExecutor.TaskCallback<List<AppointBall>> callback, Object caller) {
        // Pages through partner-play appointments for cityId from the appoints key. The reply is
        // not logged.
        Callable<List<AppointBall>> callable = new Callable<List<AppointBall>>() {
            @Override
            public List<AppointBall> call() throws Exception {
                JSONObject resp = mHomeCircleApi.getAppointListApi(cityId, start, count);
                String appoinitBalls = resp.getString("appoints");
                return JsonUtils.fromJson(appoinitBalls, new TypeToken<List<AppointBall>>() {
                }.getType());
            }
        };
        return execute(callable, callback, caller);
    }

    public String getAppointBallInfo(final long circleId, final int kind, final TaskExecutor.TaskCallback<AppointBall> callback, Object caller) {
        // This method and getClubLimit call getAppointmentInfo with the same arguments. This one
        // maps the whole reply onto AppointBall; the other maps it onto Circle.
        Callable<AppointBall> callable = new Callable<AppointBall>() {
            @Override
            public AppointBall call() throws Exception {
                Log.i("TaskController", "约球开始了");
                JSONObject resp = mCircleApi.getAppointmentInfo(circleId, kind);
                Logger.d(TAG, String.format("getAppointBallInfo %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                return JsonUtils.fromJson(resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString(), AppointBall.class);
            }
        };
        return execute(callable, callback, caller);
    }

    public String getClubLimit(final long circleId, final int kind, final TaskExecutor.TaskCallback<Circle> callback, Object caller) {
        // Reads a circle's limits by mapping the entire getAppointmentInfo reply onto Circle. Only
        // fields that match Circle's mapping are filled.
        Callable<Circle> callable = new Callable<Circle>() {
            @Override
            public Circle call() throws Exception {
                JSONObject resp = mCircleApi.getAppointmentInfo(circleId, kind);
                Logger.d(TAG, String.format("getClubLimit %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                Log.i("TaskController", "约球开始了2:" + (resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                return JsonUtils.fromJson(resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString(), Circle.class);
            }
        };
        return execute(callable, callback, caller);
    }

    public String getFeatures(final long cityId, final long type, final TaskExecutor.TaskCallback<List<HotsData>> callback, Object caller) {
        // Loads home page topics for cityId and a type and returns the topics array as a
        // List<HotsData>.
        Callable<List<HotsData>> callable = new Callable<List<HotsData>>() {
            @Override
            public List<HotsData> call() throws Exception {
                JSONObject resp = mHomeCircleApi.getTopicApi(cityId, type);
                Logger.d(TAG, String.format("getClubLimit %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                Log.i("TaskController", "getFeatures " + (resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String features = resp.getString("topics");
                return JsonUtils.fromJson(features, new TypeToken<List<HotsData>>() {
                }.getType());
            }
        };
        return execute(callable, callback, caller);
    }

    public String getMineClub(final int offset, final int limit, final TaskExecutor.TaskCallback<List<Circle>> callback, Object caller) {
        // Pages through the user's clubs from the my_clubs key of the UserApi reply. No user id is
        // passed here.
        Callable<List<Circle>> callable = new Callable<List<Circle>>() {
            @Override
            public List<Circle> call() throws Exception {
                JSONObject resp = mUserApi.getMineClub(offset, limit);
                Logger.d(TAG, String.format("getMineClub %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String myClub = resp.getString("my_clubs");
                return JsonUtils.fromJson(myClub, new TypeToken<List<Circle>>() {
                }.getType());
            }
        };
        return execute(callable, callback, caller);
    }

    public String getMineMatch(final int offset, final int limit, final TaskExecutor.TaskCallback<List<HotsData>> callback, Object caller) {
        // Pages through the user's match circles from the my_match_circles key, mapped to HotsData
        // like getMatchList.
        Callable<List<HotsData>> callable = new Callable<List<HotsData>>() {
            @Override
            public List<HotsData> call() throws Exception {
                JSONObject resp = mUserApi.getMineMatch(offset, limit);
                Logger.d(TAG, String.format("getMineMatch %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String myMatchCircles = resp.getString("my_match_circles");
                return JsonUtils.fromJson(myMatchCircles, new TypeToken<List<HotsData>>() {
                }.getType());
            }
        };
        return execute(callable, callback, caller);
    }

    public String getMineGame(final int offset, final int limit, final TaskExecutor.TaskCallback<List<Game>> callback, Object caller) {
        // Pages through the user's appointment games from the my_appoint_games key as a
        // List<Game>.
        Callable<List<Game>> callable = new Callable<List<Game>>() {
            @Override
            public List<Game> call() throws Exception {
                JSONObject resp = mUserApi.getMineGame(offset, limit);
                Logger.d(TAG, String.format("getMineGame %s",
                        resp instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) resp) : resp.toString()));
                String data = resp.getString("my_appoint_games");
                return JsonUtils.fromJson(data, new TypeToken<List<Game>>() {
                }.getType());
            }
        };
        return execute(callable, callback, caller);
    }

    /**
     * Holder for lazy creation. Its static field is initialized on the first access from
     * getInstance(), and the private TaskController constructor is reachable here because a nested
     * class shares its outer class's private access.
     */
    private static final class SingletonHolder {
        static final TaskController INSTANCE = new TaskController();
    }
}
