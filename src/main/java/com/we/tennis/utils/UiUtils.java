/*
 * Launches the app's screens. Each static method builds an explicit Intent from the calling
 * Activity to one target activity, attaches its arguments as extras and starts it. Most model
 * objects, such as Venue, Game, User, Blog and Product, travel as JSON strings from
 * JsonUtils.toJson, so the receiver must parse them back from the same key. Circle is sometimes
 * sent as the object itself instead. Keys are string literals repeated across methods, so a sender
 * and its receiver agree only if both use identical text. A few launchers request a result with
 * fixed request codes, and showWeTennisActivity also finishes the caller.
 */
package com.we.tennis.utils;

import android.app.Activity;
import android.content.Intent;

import com.we.tennis.activity.AboutUsActivity;
import com.we.tennis.activity.ActivitiesInfoActivity;
import com.we.tennis.activity.ActivityContentActivity;
import com.we.tennis.activity.ActivityCreateImgText;
import com.we.tennis.activity.ApplyJoinClubActivity;
import com.we.tennis.activity.AppointmentBallActivity;
import com.we.tennis.activity.BlogActivity;
import com.we.tennis.activity.BlogImageInfo;
import com.we.tennis.activity.BoundRealInfoActivity;
import com.we.tennis.activity.BoundUserIDCardActivity;
import com.we.tennis.activity.CircleContentActivity;
import com.we.tennis.activity.ClubActivity;
import com.we.tennis.activity.ClubContentActivity;
import com.we.tennis.activity.ClubCreateActivity;
import com.we.tennis.activity.ClubSettingActivity;
import com.we.tennis.activity.CommentActivity;
import com.we.tennis.activity.DatePlayCreateActivity;
import com.we.tennis.activity.DepositActivity;
import com.we.tennis.activity.FeaturesActivity;
import com.we.tennis.activity.GameListActivity;
import com.we.tennis.activity.GuideActivity;
import com.we.tennis.activity.ImagePagerActivity;
import com.we.tennis.activity.JoinUserInfoActivity;
import com.we.tennis.activity.LastGuideActivity;
import com.we.tennis.activity.LaunchActivity;
import com.we.tennis.activity.LoginActivity;
import com.we.tennis.activity.MapActivity;
import com.we.tennis.activity.MineClubActivity;
import com.we.tennis.activity.MineDatePlayActivity;
import com.we.tennis.activity.MineMatchActivity;
import com.we.tennis.activity.MineSportTicketActivity;
import com.we.tennis.activity.MineSportTicketsListActivity;
import com.we.tennis.activity.NoNotifyMessageActivity;
import com.we.tennis.activity.OrderPayActivity;
import com.we.tennis.activity.OtherClubActivity;
import com.we.tennis.activity.PasswordResetActivity;
import com.we.tennis.activity.RegisterActivity;
import com.we.tennis.activity.SettingActivity;
import com.we.tennis.activity.ShowNearbyVenueActivity;
import com.we.tennis.activity.TeamApplyActivity;
import com.we.tennis.activity.UserAvatarActivity;
import com.we.tennis.activity.UserInfoContentActivity;
import com.we.tennis.activity.UserInfoEditActivity;
import com.we.tennis.activity.UserNotifyActivity;
import com.we.tennis.activity.UserSplashActivity;
import com.we.tennis.activity.VenueOrderActivity;
import com.we.tennis.activity.VenuePhotosActivity;
import com.we.tennis.activity.VenueScheduleActivity;
import com.we.tennis.activity.VenueSearchActivity;
import com.we.tennis.activity.VerifyPhoneActivity;
import com.we.tennis.activity.VoucherActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.activity.WebCircleActivity;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.AppointBall;
import com.we.tennis.model.Blog;
import com.we.tennis.model.Circle;
import com.we.tennis.model.Game;
import com.we.tennis.model.HotsData;
import com.we.tennis.model.Product;
import com.we.tennis.model.User;
import com.we.tennis.model.Venue;

import java.util.List;

/**
 * Every method takes the Activity that opens the next screen and uses it as both the Intent's
 * Context and the launcher.
 */
public class UiUtils {

	public static void showWeTennisActivity(Activity activity){
		Intent intent=new Intent(activity,WeTennisActivity.class);
		activity.startActivity(intent);
		// Finishing the caller right after the start takes it off the back stack, so Back from
		// WeTennisActivity does not return to it.
		activity.finish();
	}
	public static void showVenueActivity(Activity activity,Venue venue){
		// The click event is recorded before the null check, so it is counted even when venue is
		// null and no screen opens.
		UmengClickHelper.onEvent(activity,"10104");
		// These two venue launchers are the only methods here that check an argument for null
		// before launching.
		if(venue!=null) {
			Intent intent = new Intent(activity, VenueScheduleActivity.class);
			intent.putExtra("key_extra_data", JsonUtils.toJson(venue));
			activity.startActivity(intent);
		}
	}
	public static void showVenueActivityFromSearch(Activity activity,Venue venue,int position){
		if(venue!=null) {
			Intent intent = new Intent(activity, VenueScheduleActivity.class);
			intent.putExtra("key_extra_data", JsonUtils.toJson(venue));
			// The search path adds the list position that the regular venue launcher omits. It
			// also records no click event.
			intent.putExtra("key_extra_position",position);
			activity.startActivity(intent);
		}
	}

    public static void showVenueSearchActivity(Activity activity){
        Intent intent=new Intent(activity,VenueSearchActivity.class);
        activity.startActivity(intent);
    }
    public static void showVenuePhotosActivity(Activity activity,long venueId,String venue_name){

        Intent intent=new Intent(activity,VenuePhotosActivity.class);
        // The venue id goes under "key_extra_id", the same key showOrderDetailActivity uses for an
        // order id, though the two target different activities.
        intent.putExtra("key_extra_id",venueId);
        intent.putExtra("venue_name",venue_name);
        activity.startActivity(intent);
    }

	/**
	 * All three showOrderDetailActivity overloads open VenueOrderActivity with different extras:
	 * an order id alone, a venue with court, time range and price, or a venue with a product. The
	 * receiver must tell them apart by which keys are present.
	 */
	public static void showOrderDetailActivity(Activity activity,long orderId){
		Intent intent=new Intent(activity,VenueOrderActivity.class);
		intent.putExtra("key_extra_id",orderId);
		activity.startActivity(intent);
	}
	/**
	 * Here price is a primitive double, so it is stored as a double extra and can be read with
	 * getDoubleExtra.
	 */
	public static void showOrderDetailActivity(Activity activity, Venue venue,long courtId,String startTime,
	String endTime,double price){
		Intent intent=new Intent(activity,VenueOrderActivity.class);
		intent.putExtra("key_extra_data", JsonUtils.toJson(venue));
		intent.putExtra("court_id",courtId);
		intent.putExtra("start_time",startTime);
		intent.putExtra("end_time",endTime);
		intent.putExtra("price",price);
		activity.startActivity(intent);
	}
	/**
	 * The product JSON goes under "extra_product", the key that showMineSportTicket and
	 * showOtherClubActivity also use.
	 */
	public static void showOrderDetailActivity(Activity activity, Venue venue,Product product){
		Intent intent=new Intent(activity,VenueOrderActivity.class);
		intent.putExtra("key_extra_data", JsonUtils.toJson(venue));
		intent.putExtra("extra_product", JsonUtils.toJson(product));
		activity.startActivity(intent);
	}
	public static void showLoginActivity(Activity activity){
		Intent intent=new Intent(activity,LoginActivity.class);
		activity.startActivity(intent);
	}
	public static void showUserNotifyActivity(Activity activity){
        Intent intent=new Intent(activity,UserNotifyActivity.class);
        activity.startActivity(intent);
    }
	public static void showDepositActivity(Activity activity){
		Intent intent=new Intent(activity, DepositActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * This overload omits "key_extra_match_pay", so a receiver reading it as an int gets its own
	 * default value.
	 */
	public static void showOrderPayActivity(Activity activity, int type, Game game, Double price,
	String team_name){
		Intent intent=new Intent(activity, OrderPayActivity.class);
		intent.putExtra("key_extra_type",type);
		intent.putExtra("key_extra_data", JsonUtils.toJson(game));
		// Price is a boxed Double, so putExtra stores it as a Serializable, not a primitive
		// double, and a null price is kept as null. For example, 20.0 must be read back with
		// getSerializableExtra, because getDoubleExtra would return its default.
		intent.putExtra("key_extra_price",price);
		intent.putExtra("key_extra_team_name", team_name);
		activity.startActivity(intent);


	}
	/**
	 * Identical to the overload above, plus the match_pay flag under "key_extra_match_pay".
	 */
	public static void showOrderPayActivity(Activity activity, int type, Game game, Double price, String team_name, int match_pay){
		Intent intent=new Intent(activity, OrderPayActivity.class);
		intent.putExtra("key_extra_type",type);
		intent.putExtra("key_extra_data", JsonUtils.toJson(game));
		intent.putExtra("key_extra_price",price);
		intent.putExtra("key_extra_team_name", team_name);
		intent.putExtra("key_extra_match_pay", match_pay);
		activity.startActivity(intent);


	}
	public static void showUserOrderGameListActivity(Activity activity){
		Intent intent=new Intent(activity, GameListActivity.class);
		activity.startActivity(intent);
	}
	public static void showMineClubActivity(Activity activity){
		Intent intent=new Intent(activity, MineClubActivity.class);
		activity.startActivity(intent);
	}
	public static void showMineMatchActivity(Activity activity){
		Intent intent=new Intent(activity, MineMatchActivity.class);
		activity.startActivity(intent);
	}
	public static void showVoucherActivity(Activity activity){
		Intent intent=new Intent(activity, VoucherActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * Puts an int under "key_extra_data", the key that most other launchers use for JSON strings,
	 * so UserInfoEditActivity must read this key as an int.
	 */
	public static void showUserInfoEditActivity(Activity activity,int type){
		Intent intent=new Intent(activity, UserInfoEditActivity.class);
		intent.putExtra("key_extra_data",type);
		activity.startActivity(intent);
	}
	public static void showDatePlayCreateActivity(Activity activity,Game game){
		Intent intent=new Intent(activity, DatePlayCreateActivity.class);
		intent.putExtra("key_extra_data",JsonUtils.toJson(game));
		activity.startActivity(intent);
	}
	public static void showAboutUsActivity(Activity activity){
		Intent intent=new Intent(activity, AboutUsActivity.class);
		activity.startActivity(intent);
	}

	public static void showRegisterActivity(Activity activity){
		Intent intent=new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}
	public static void showGuideActivity(Activity activity){
		Intent intent=new Intent(activity, GuideActivity.class);
		activity.startActivity(intent);
	}
	public static void showLastGuideActivity(Activity activity){
		Intent intent=new Intent(activity, LastGuideActivity.class);
		activity.startActivity(intent);
	}
	public static void showSettingActivity(Activity activity,boolean userNotify){
		Intent intent=new Intent(activity, SettingActivity.class);
		// The flag uses the plain key "userNotify" rather than the "key_extra_" prefix.
		intent.putExtra("userNotify",userNotify);
		activity.startActivity(intent);
	}
	/**
	 * Opens UserInfoContentActivity with the user JSON under "key_extra_data". showUserInfo opens
	 * the same screen with only a request value and no user.
	 */
	public static void showUserInfoActivity(Activity activity,User user){
		Intent intent=new Intent(activity, UserInfoContentActivity.class);
		intent.putExtra("key_extra_data",JsonUtils.toJson(user));
		activity.startActivity(intent);
	}
	public static void showMapActivity(Activity activity,Venue venue){
		Intent intent=new Intent(activity,MapActivity.class);
		intent.putExtra("key_extra_data",JsonUtils.toJson(venue));
		activity.startActivity(intent);
	}
	public static void showPasswordResetActivity(Activity activity,int type){
		Intent intent=new Intent(activity,PasswordResetActivity.class);
		intent.putExtra("key_extra_data",type);
		activity.startActivity(intent);
	}
	/**
	 * Sends both the phone-check type and the game JSON, so VerifyPhoneActivity gets the game
	 * context alongside the type.
	 */
	public static void showVerifyPhoneActivity(Activity activity,int type, Game mGame){
		Intent intent=new Intent(activity,VerifyPhoneActivity.class);
		intent.putExtra("key_extra_intent_phone_type",type);
		intent.putExtra("key_extra_data_game", JsonUtils.toJson(mGame));
		activity.startActivity(intent);
	}
	public static void showUserSplashActivity(Activity activity,User user){
		Intent intent=new Intent(activity, UserSplashActivity.class);
		intent.putExtra("key_extra_data",JsonUtils.toJson(user));
		activity.startActivity(intent);
	}
	/**
	 * The participator list is sent as one JSON string, not a list extra.
	 */
	public static void showJoinUserActivity(Activity activity, Game mGame, List<User> participators){
		Intent intent=new Intent(activity,JoinUserInfoActivity.class);
		intent.putExtra("key_extra_data_game", JsonUtils.toJson(mGame));
		intent.putExtra("key_participators",JsonUtils.toJson((Object) participators));
		activity.startActivity(intent);
	}
	/**
	 * Same screen as the Game overload, but the AppointBall goes under "key_extra_appointBall"
	 * instead of "key_extra_data_game". The receiver must check which key is set.
	 */
	public static void showJoinUserActivity(Activity activity, AppointBall mAppointBall,
	List<User> participators){
		Intent intent=new Intent(activity,JoinUserInfoActivity.class);
		intent.putExtra("key_extra_appointBall",
				JsonUtils.toJson(mAppointBall));
		intent.putExtra("key_participators",JsonUtils.toJson((Object) participators));
		activity.startActivity(intent);
	}
	/**
	 * Bundles the game, circle, launch type and two further int types, each under its own key.
	 */
	public static void showLaunchActivity(Activity activity, Game game,int type, int sportType,
	int mType, Circle circle){
		Intent intent = new Intent(activity, LaunchActivity.class);
		intent.putExtra("key_extra_type",type);
		intent.putExtra("key_extra_data", JsonUtils.toJson(game));
		intent.putExtra("key_no_confirm_circle_type",mType);
		// Here the circle goes under "key_extra_circle" as a JSON string, while other launchers
		// put the Circle object itself under that same key. The receiver must know which form to
		// expect.
		intent.putExtra("key_extra_circle", JsonUtils.toJson(circle));
		intent.putExtra("key_extra_sport_type", sportType);
		activity.startActivity(intent);
	}
	/**
	 * All three overloads start ActivitiesInfoActivity for a result with request code 5, so the
	 * caller's onActivityResult cannot tell from the code alone which overload was used.
	 */
	public static void showActivityInfoActivity(Activity activity, Game game, List<Long> admins,
	String type, Circle mCircle){
		Intent intent=new Intent(activity,ActivitiesInfoActivity.class);
		intent.putExtra("key_extra_data_game", JsonUtils.toJson(game));
		intent.putExtra("key_extra_admins",JsonUtils.toJson((Object) admins));
		intent.putExtra("key_extra_type",type);
		// The Circle is passed through a typed putExtra overload as the object itself, not as
		// JSON.
		intent.putExtra("key_extra_circle",mCircle);
		activity.startActivityForResult(intent,5);
	}
	public static void showActivityInfoActivity(Activity activity,AppointBall mHotsDate){
		Intent intent=new Intent(activity,ActivitiesInfoActivity.class);
		// An AppointBall is stored under "key_hots_date", the key that showFeaturesActivity uses
		// for a HotsData.
		intent.putExtra("key_hots_date", JsonUtils.toJson(mHotsDate));
		activity.startActivityForResult(intent,5);
	}
	public static void showActivityInfoActivity(Activity activity,Game game){
		Intent intent=new Intent(activity,ActivitiesInfoActivity.class);
		intent.putExtra("key_extra_data_game", JsonUtils.toJson(game));
		activity.startActivityForResult(intent,5);
	}
	public static void showUserAvatarActivity(Activity activity,String avatar){
		Intent intent=new Intent(activity, UserAvatarActivity.class);
		intent.putExtra("key_extra_data",avatar);
		activity.startActivity(intent);
	}
	/**
	 * The circle goes as JSON, while "key_circle_type" carries a String type, not an int.
	 */
	public static void showCircleContent(Activity activity, Circle circle,String type) {
		Intent intent=new Intent(activity,CircleContentActivity.class);
		intent.putExtra("key_extra_data",JsonUtils.toJson(circle));
		intent.putExtra("key_circle_type",type);
		activity.startActivity(intent);
	}
	/**
	 * kind is an int under "key_extra_kind", next to the circle JSON.
	 */
	public static void showCreateImgText(Activity activity,Circle mCricle,int kind) {
		Intent intent=new Intent(activity,ActivityCreateImgText.class);
		intent.putExtra("key_extra_data",JsonUtils.toJson(mCricle));
		intent.putExtra("key_extra_kind",kind);
		activity.startActivity(intent);
	}
	/**
	 * This overload also sends the admin id list as a JSON array. The shorter overload below sends
	 * no admins, so the receiver must allow that key to be missing.
	 */
	public static void showBlogActivity(Activity activity, Blog blog,int position,
	List<Long> admins,int commentsFocus) {
		Intent intent=new Intent(activity,BlogActivity.class);
		intent.putExtra("key_extra_blog",JsonUtils.toJson(blog));
		intent.putExtra("key_extra_position",position);
		intent.putExtra("key_extra_admins",JsonUtils.toJson((Object) admins));
		intent.putExtra("key_extra_comments_focus",commentsFocus);
		activity.startActivity(intent);
	}

	/**
	 * Same as the overload above without admins. The comment focus int keeps the key
	 * "key_extra_comments_focus" despite the different parameter name.
	 */
	public static void showBlogActivity(Activity activity, Blog blog,int position,int commentFocus) {
		Intent intent=new Intent(activity,BlogActivity.class);
		intent.putExtra("key_extra_blog",JsonUtils.toJson(blog));
		intent.putExtra("key_extra_position",position);
		intent.putExtra("key_extra_comments_focus",commentFocus);
		activity.startActivity(intent);
	}

	public static void showNoNotifyMessageActivity(Activity activity,String title) {
		Intent intent=new Intent(activity,NoNotifyMessageActivity.class);
		// The key contains a double underscore and must be matched exactly by the receiving
		// activity.
		intent.putExtra("key_extra__title",title);
		activity.startActivity(intent);
	}
	public static void showBlogImageInfoActivity(Activity activity,String url){
		Intent intent=new Intent(activity,BlogImageInfo.class);
		intent.putExtra("key_extra_image_url",url);
		activity.startActivity(intent);
	}
    /**
     * The URL list travels as a JSON string, and position is the index of the first image to show,
     * for example 2 for the third URL.
     */
    public static void showImagePagerActivity(Activity activity, List<String> urls, int position, String venue_name) {
        Intent  intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("key_image_urls",JsonUtils.toJson((Object) urls));
        intent.putExtra("key_image_index", position);
        intent.putExtra("venue_name", venue_name);
        activity.startActivity(intent);
    }
	/**
	 * Sends only a request value under "key_user_infor_request" and no user data.
	 */
	public static void showUserInfo(Activity activity, int request) {
		Intent intent=new Intent(activity, UserInfoContentActivity.class);
		intent.putExtra("key_user_infor_request",request);
		activity.startActivity(intent);
	}
	public static void showClubsListActivity(Activity activity) {
		Intent intent=new Intent(activity, ClubActivity.class);
		activity.startActivity(intent);
	}
	public static void showWebCircle(Activity activity,String url){
		Intent intent=new Intent(activity,WebCircleActivity.class);
		intent.putExtra("key_extra_web_url",url);
		activity.startActivity(intent);
	}
	public static void showTeamApplyActivity(Activity activity, Game game){
		Intent intent=new Intent(activity,TeamApplyActivity.class);
		intent.putExtra("key_extra_data_game", JsonUtils.toJson(game));
		// Started for a result with request code 9, which reaches the caller's onActivityResult.
		activity.startActivityForResult(intent,9);
	}
	public static void showBoundUserIdCard(Activity activity, Game game){
		Intent intent=new Intent(activity,BoundUserIDCardActivity.class);
		intent.putExtra("key_extra_data_game", JsonUtils.toJson(game));
		activity.startActivity(intent);
	}
	public static void showBoundRealInfo(Activity activity){
		Intent intent=new Intent(activity,BoundRealInfoActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * pager is passed under "key_club_pager", and the Circle object goes under "key_extra_circle".
	 */
	public static void showClubContentActivity(Activity activity,Circle circle,int pager) {
        Intent intent=new Intent(activity, ClubContentActivity.class);
        intent.putExtra("key_club_pager",pager);
        intent.putExtra("key_extra_circle",circle);
        activity.startActivity(intent);
    }

	/**
	 * Like the settings launcher below, sends the Circle object, not JSON, under
	 * "key_extra_circle".
	 */
	public static void showApplyJoinClubActivity(Activity activity, Circle circle) {
		Intent intent=new Intent(activity, ApplyJoinClubActivity.class);
		intent.putExtra("key_extra_circle",circle);
		activity.startActivity(intent);
	}

	public static void showClubSettingbActivity(Activity activity, Circle circle) {
        Intent intent=new Intent(activity, ClubSettingActivity.class);
        intent.putExtra("key_extra_circle",circle);
        activity.startActivity(intent);
    }

	public static void showCreateClubActivity(Activity activity) {
		Intent intent=new Intent(activity, ClubCreateActivity.class);
		activity.startActivity(intent);
	}

	public static void showCreClubActivities(Activity activity) {
	}
	/**
	 * The venue JSON goes under the plain key "venue", not the "key_extra_data" used by the other
	 * venue launchers.
	 */
	public static void showMineSportTicket(Activity activity, Product product, Venue mVenue){
		Intent intent=new Intent(activity,MineSportTicketActivity.class);
		intent.putExtra("extra_product",JsonUtils.toJson(product));
		intent.putExtra("venue",JsonUtils.toJson(mVenue));
		activity.startActivity(intent);
	}
	public static void showMineSportTicketListActivity(Activity activity){
		Intent intent=new Intent(activity,MineSportTicketsListActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * Sends only the product JSON, under the shared "extra_product" key.
	 */
	public static void showOtherClubActivity(Activity activity,Product product){
		Intent intent=new Intent(activity,OtherClubActivity.class);
		intent.putExtra("extra_product",
				JsonUtils.toJson(product));
		activity.startActivity(intent);
	}

	public static void showAppointmentBallActivity(Activity activity){
		Intent intent=new Intent(activity,AppointmentBallActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * The hot item is sent as JSON under the key "hotData".
	 */
	public static void showActivityContentActivity(Activity activity,HotsData hotData){
		Intent intent=new Intent(activity,ActivityContentActivity.class);
		intent.putExtra("hotData", JsonUtils.toJson(hotData));
		activity.startActivity(intent);
	}

	/**
	 * The id is a long and the count an int, so the receiver must use getLongExtra and getIntExtra
	 * with these exact keys.
	 */
	public static void showActivityCommentActivity(Activity activity, long requireId, int commentCount) {
		Intent intent=new Intent(activity,CommentActivity.class);
		intent.putExtra("requireId",requireId);
		intent.putExtra("comment_count",commentCount);
		activity.startActivity(intent);
	}

	public static void showAppointmentAddressActivity(Activity activity) {
		Intent intent=new Intent(activity,ShowNearbyVenueActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * The HotsData parameter is named type but is sent whole as JSON under "key_hots_date".
	 */
	public static void showFeaturesActivity(Activity activity,HotsData type){
		Intent intent=new Intent(activity,FeaturesActivity.class);
		intent.putExtra("key_hots_date", JsonUtils.toJson(type));
		activity.startActivity(intent);
	}


	/**
	 * Opens the date-play list with no extras. The caller stays on the back stack, as with every
	 * launcher here except showWeTennisActivity.
	 */
	public static void showMineDatePlayActivity(Activity activity){
		Intent intent=new Intent(activity,MineDatePlayActivity.class);
		activity.startActivity(intent);
	}

}
