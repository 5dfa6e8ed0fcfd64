/*
 * Defines only string constants and no methods. Five-digit numeric codes come first. A long run of
 * keys whose value is spelled exactly like the constant follows, then a few short lower-case
 * values, and finally MATCH, BOOK and PARAM_ keys that again equal their names. Each field is a
 * static final String set from a literal, so it is a compile-time constant and references to it
 * are resolved when the using class is compiled. A changed value therefore reaches a using class
 * only after that class is recompiled. No field depends on another, and no call order applies.
 */
package com.we.tennis.base;

/**
 * Every field is public static final, so callers read values directly, e.g.
 * UmengClickAnalyticsConstants.kTryChooseCity, and nothing can reassign them at run time.
 */
public class UmengClickAnalyticsConstants {

	/**
	 * The numeric codes are Strings, not ints, so they compare with equals rather than ==. All
	 * codes in this block are distinct, and reusing one would make two constants indistinguishable
	 * by value.
	 */
	public final static String kTryPointVenueTabBtn = "10101";
	public final static String kTryVenueRefresh = "10102";
	public final static String kTryVenueLoadMore = "10103";
	public final static String kTryClickVenueInformation = "10104";
	public final static String kTryChooseTime = "10105";
	public final static String kTryClickShowBookBtn = "10106";
	public final static String kTryClickPay = "10107";
	public final static String kTryInputPwdAndOkBtn = "10108";
	/**
	 * 10201 and 10202 form a separate consecutive run after 10101 to 10108; the next unused code
	 * in this run would be 10203.
	 */
	public final static String kTrySearchBtn = "10201";
	public final static String kTrySearchToVenueInfo = "10202";
	public final static String kTryClickAreaFilterBtn = "10301";
	public final static String kTryClickClassFilterBtn = "10302";
	public final static String kTryChooseSomeOneFilter = "10303";
	public final static String kTryChooseSomeOneClass = "10304";
	public final static String kTryClickVenueCitityList = "10305";
	public final static String kTryChooseCity = "10306";
	public final static String kTryCollectVenue = "10401";
	public final static String kTryCancleCollectVenue = "10402";
	public final static String kTryClickCircleTab = "20101";
	public final static String kTryClickSomeOneCircleList = "20102";
	public final static String kTryCircleContentListRefresh = "20103";
	public final static String kTryCircleContentListLoadMore = "20104";
	public final static String kTryCircleInformation = "20105";
	/**
	 * 20301 and 20302 are declared ahead of 20201 to 20209, so from here on declaration order is
	 * not numeric order and codes are best found by value.
	 */
	public final static String kTryJoinCircle = "20301";
	public final static String kTryCancleJoinCircle = "20302";
	public final static String kTryClickCompetitionCircle = "20201";
	public final static String kTryClickCompetitinContentList = "20202";
	public final static String kTryCompetitionDynamicTab = "20203";
	public final static String kTryCompetitionApplyTab = "20204";
	public final static String kTryCompetitionScheduleTab = "20205";
	public final static String kTryCompetitionContentInfo = "20206";
	public final static String kTryCompetitionSignUp = "20207";
	public final static String kTryWritTeamName = "20208";
	public final static String kTryPayBtn = "20209";
	/**
	 * 20902 sits among the 202xx codes, apart from 20901 and 20903, which are declared further
	 * down.
	 */
	public final static String kTryChooseCreateClub = "20902";
	public final static String kTryClickClub = "20801";
	public final static String kTryClickClubToInfo = "20802";
	public final static String kTryJoinClub = "20803";
	/**
	 * The following runs appear in the order 204xx, 207xx, 205xx, 206xx, 209xx, so the highest
	 * 20xxx code, 20903, is declared last among them.
	 */
	public final static String kTryCircleContentRelaseBtn = "20401";
	public final static String kTryCreateBlogOrActivityBtn = "20402";
	public final static String kTryListSharedBtn = "20701";
	public final static String kTryInfoSharedBtn = "20702";
	public final static String kTryChooseSomeoneShared = "20703";
	/**
	 * This constant, at 20501, and kTryListCommentBtn, at 20601, have names that differ by one
	 * letter; only their values reliably tell them apart.
	 */
	public final static String kTryListCommontBtn = "20501";
	public final static String kTryInfoCommontBtn = "20502";
	public final static String kTryReplySomeBody = "20503";
	public final static String kTryCommentSendBtn = "20504";
	public final static String kTryDateBallBackBtn = "20505";
	public final static String kTryListCommentBtn = "20601";
	public final static String kTrySendCommentBtn = "20602";
	public final static String kTryFirstCreate = "20901";
	public final static String kTryCreateClubSendBtn= "20903";
	/**
	 * 30101 to 30103 are the only 30xxx codes and close the numeric block.
	 */
	public final static String kTryClickMineTab = "30101";
	public final static String kTryClickMineMessage = "30102";
	public final static String kTryClickMsgListToInfo = "30103";

	/**
	 * From here through PARAM_PAY_SUCCESS, each value is spelled exactly like its constant, so the
	 * name doubles as the value. Renaming a constant without changing its string breaks that
	 * match.
	 */
	public static final String kTryCancelBookedMatch = "kTryCancelBookedMatch";// 取消订场约
	public static final String kTryBookedMatchEvent = "kTryBookedMatchEvent";// 开始预订约球
	public static final String kTryPaymentEvent = "kTryPaymentEvent";// 开始支付约球
	public static final String kTryJoinYueEvent = "kTryJoinYueEvent";// 申请参与约球
	public static final String kPressedCreateYueBtnInFilterViewEvent = "kPressedCreateYueBtnInFilterViewEvent";// 场馆支付界面，发起的约
	public static final String kToBookFromCreateYueBtnInFilterViewEvent = "kToBookFromCreateYueBtnInFilterViewEvent";// 场馆支付界面，由发起的约而到达订场界面
	public static final String kTrySearchYueEvent = "kTrySearchYueEvent";// 点击「搜索约」
	/**
	 * This key differs from kTrySearchYueEvent only by the missing Try, and the two values differ
	 * in the same way.
	 */
	public static final String kSearchYueEvent = "kSearchYueEvent";
	public static final String kPressedStadiumTeleBtnEvent = "kPressedStadiumTeleBtnEvent";// 点击场馆拨打电话按钮
	public static final String kTryCallOwnerEvent = "kTryCallOwnerEvent";// 点击主人电话按钮
	public static final String kTryCallPlayerEvent = "kTryCallPlayerEvent";// 点击玩的人电话按钮
	
	/**
	 * This constant and the next share the same trailing comment but have distinct values, one
	 * ending in Owner and one in Player.
	 */
	public static final String kTrySendMessageOwnerEvent = "kTrySendMessageOwnerEvent";// 点击「私信这人」按钮
	public static final String kTrySendMessagePlayerEvent = "kTrySendMessagePlayerEvent";// 点击「私信这人」按钮
	
	/**
	 * This key keeps the Event suffix while the two Weixin keys below do not; each value still
	 * matches its own name exactly.
	 */
	public static final String kTryShareSMSEvent = "kTryShareSMSEvent";// 点击分享短信按钮
	public static final String kTryShareWeixinChat = "kTryShareWeixinChat";// 点击分享微信朋友按钮
	public static final String kTryShareWeixinTimeline = "kTryShareWeixinTimeline";// 点击分享微信朋友圈按钮
	public static final String kTryShareQQEvent = "kTryShareQQEvent";// 点击分享QQ按钮

	
	public static final String kPressedLoginBtnEvent = "kPressedLoginBtnEvent";// 点击登录按钮
	public static final String kPressedRegisterBtnEvent = "kPressedRegisterBtnEvent";// 点击注册按钮
	public static final String kSuccessRegisterEvent = "kSuccessRegisterEvent";// 注册成功
	public static final String kFetchRegisterVerifyCodeEvent = "kFetchRegisterVerifyCodeEvent";// 点击「获取注册验证码」按钮
	public static final String kSuccessVerifyRegisterEvent = "kSuccessVerifyRegisterEvent";// 点击确定验证注册验证码按钮
	public static final String kFindNearbyStadiumEvent = "kFindNearbyStadiumEvent";// 「找附近场」
	public static final String kSearchStadiumEvent = "kSearchStadiumEvent";// 「搜索场」:地图界面点了搜索按钮，跳到搜索界面
	public static final String kSearchStadiumByTextEvent = "kSearchStadiumByTextEvent";// 「搜索场」:确认搜索按钮
	public static final String kSearchStadiumByTimeEvent = "kSearchStadiumByTimeEvent";// 「搜索场」:搜索场界面，按时间点击了搜索可订场时间
	public static final String kSearchMatchTimeInStadiumEvent = "kSearchMatchTimeInStadiumEvent";//「搜索场」:具体场馆界面的约球列表搜索约球
	public static final String kSwitchDateInStadiumEvent = "kSwitchDateInStadiumEvent";
	public static final String kOpenStadiumLocationEvent = "kOpenStadiumLocationEvent";//打开场馆位置
	public static final String kOpenStadiumGalleryEvent = "kOpenStadiumGalleryEvent";// 点击打开场馆的场馆相册
	public static final String kOpenStadiumPageEvent = "kOpenStadiumPageEvent";// 点击「我的收藏」->点击某个场馆，跳转到某场馆信息界面
	public static final String kSelectedNewCityEvent = "kSelectedNewCityEvent";// 选择新城市
	public static final String kLocationChangedsignificantEvent = "kLocationChangedsignificantEvent";// 定位服务回调
	public static final String kOpenUserProfileEvent = "kOpenUserProfileEvent";// 打开个人详情
	public static final String kQuitAppEvent = "kQuitAppEvent";// 退出app
	public static final String kSuccessFullYueEvent="kSuccessFullYueEvent";//支付满员约
	public static final String kSuccessYueEvent="kSuccessYueEvent";//支付普通约
	public static final String kRechargeEvent="kRechargeEvent";//充值
	public static final String kOpenRechargeEvent="kOpenRechargeEvent";
	public static final String kSettingBoundUserInfoEvent="kSettingBoundUserInfoEvent";//首次登录或注册的用户绑定用户信息
	public static final String kPaymentSuccessEvent="kPaymentSuccessEvent";//支付成功

	
	public static final String kGotoAlipayEvent="kGotoAlipayEvent";//前往支付界面
	public static final String kGotoDirectEvent="kGotoDirectEvent";//发起直接约场流程（有推荐约场）
	public static final String kGotoBookMatchEvent="kGotoBookMatchEvent";
	public static final String kGotoYueInStadiumEvent="kGotoYueInStadiumEvent";
	public static final String kGotoDirectTransMatchEvent="kGotoDirectTransMatchEvent";//发起直接跳转约球流程（有场馆支付）
	public static final String kGotoNormalTransMatchEvent="kGotoNormalTransMatchEvent";//发起约球流程
	public static final String kOperateTransMatchEvent="kOperateTransMatchEvent";//球馆支付完毕后跳转约球
	public static final String kGotoNotificationCenterEvent="kGotoNotificationCenterEvent";//前往消息通知中心
	public static final String kOpenMatchComingNotiEvent="kOpenMatchComingNotiEvent";
	public static final String kOpenNewParticipatorNotiEvent="kOpenNewParticipatorNotiEvent";
	public static final String kOpenUnfinishedOrderNotiEvent="kOpenUnfinishedOrderNotiEvent";
	public static final String kGotoSelectStadiumToBookEvent="kGotoSelectStadiumToBookEvent";//跳到选择场馆页面
	public static final String kOpenVoucherPageEvent="kOpenVoucherPageEvent";//打开代金券页面
	
	public static final String kOpenUnfinishedEvent="kOpenUnfinishedEvent";
	
	/**
	 * The three tab keys have no Event suffix, but like their neighbours their values equal their
	 * names.
	 */
	public static final String kTabBook="kTabBook";
	public static final String kTabMe="kTabMe";
	public static final String kTabMatch="kTabMatch";
	
	public static final String kSuccessBookedMatchEvent="kSuccessBookedMatchEvent";//预约订场
	
	public static final String kDialStadiumTeleEvent="kDialStadiumTeleEvent";//打给球馆电话

	public static final String kOpenMyBookedNormalEvent="kOpenMyBookedNormalEvent";//所有预定订场查看入口
	public static final String kOpenRecentBookedMatchEvent="kOpenRecentBookedMatchEvent";//最近预定约查看入口
	public static final String kOpenMyBookedDirectEvent="kOpenMyBookedDirectEvent";//直接打开预约详情页入口
	public static final String kOpenMyYueNormalEvent="kOpenMyYueNormalEvent";//所有约球查看入口
	public static final String kOpenRecentYueMatchEvent="kOpenRecentYueMatchEvent";//最近获准的约查看入口
	public static final String kOpenMyYueDirectEvent="kOpenMyYueDirectEvent";//直接打开约详情页入口
	
	public static final String kOpenAboutEvent="kOpenAboutEvent";//打开「关于」页面
	public static final String kSearchStadiumRouteEvent="kSearchStadiumRouteEvent";//搜索路线
	
	
	public static final String kModifyUserInfoEvent="kModifyUserInfoEvent";// 更新用户信息
	
	/**
	 * The value starts with a capital K, as the constant does, and String.equals is
	 * case-sensitive, so it does not equal "kSuccessLoginEvent".
	 */
	public static final String KSuccessLoginEvent="KSuccessLoginEvent";// 登录成功
	public static final String kSuccessResetPwdBtnEvent="kSuccessResetPwdBtnEvent";// 修改密码
	
	public static final String kSuccessSubmitUserInfoEvent="kSuccessSubmitUserInfoEvent";// 进入完成注册画面
	public static final String kFetchResetVerifyCodeEvent="kFetchResetVerifyCodeEvent";// 点击「获取重置密码验证码」按钮
	/**
	 * PARAM_PAY_SUCCESS is the last constant in the name-equals-value run before the short values
	 * below.
	 */
	public static final String PARAM_PAY_SUCCESS="PARAM_PAY_SUCCESS";//支付成功
	
	
	/**
	 * N and Y hold the single lower-case letters "n" and "y", not their upper-case names, so a
	 * comparison against "N" or "Y" is false.
	 */
	public static final String N="n";//不符合
	public static final String Y="y";//符合;
	/**
	 * Both payment values are lower-case words unlike their constant names, so matching on
	 * "PAY_BALANCE" would not find "balance".
	 */
	public static final String PAY_BALANCE="balance";//代金券余额支付
	public static final String PAY_ALIPAY="alipay";//支付宝支付
	
	/**
	 * MATCH and BOOK return to the name-equals-value pattern, in upper case.
	 */
	public static final String MATCH="MATCH";//约
	public static final String BOOK="BOOK";//订
	
	/**
	 * Every PARAM_ key from here to the end of the class has a value identical to its name, e.g.
	 * PARAM_DAYOFWEEK is "PARAM_DAYOFWEEK".
	 */
	public static final String PARAM_AGE="PARAM_AGE";
	public static final String PARAM_LEVEL="PARAM_LEVEL";
	public static final String PARAM_GENDER="PARAM_GENDER";
	public static final String PARAM_REQUIRE_GENDER="PARAM_REQUIRE_GENDER";
	public static final String PARAM_REQUIRE_LEVEL="PARAM_REQUIRE_LEVEL";
	public static final String PARAM_TENNIS_AGE="PARAM_TENNIS_AGE";
	public static final String PARAM_DEPOSIT="PARAM_DEPOSIT";
	public static final String PARAM_PER_PRICE="PARAM_PER_PRICE";
	public static final String PARAM_PAY="PARAM_PAY";
	
	public static final String PARAM_OWNER_PLAY="PARAM_OWNER_PLAY";
	public static final String PARAM_PARTICIPATORS="PARAM_PARTICIPATORS";
	public static final String PARAM_GAME_DESC="PARAM_GAME_DESC";
	public static final String PARAM_KEYWORD="PARAM_KEYWORD";
	public static final String PARAM_VENUE="PARAM_VENUE";
	public static final String PARAM_TIME="PARAM_TIME";
	public static final String PARAM_BOOKED="PARAM_BOOKED";
	public static final String PARAM_DAYOFWEEK="PARAM_DAYOFWEEK";
	public static final String PARAM_SHARE_FROM="PARAM_SHARE_FROM";
}
