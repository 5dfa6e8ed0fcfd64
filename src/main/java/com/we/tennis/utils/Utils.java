/*
 * Gathers static helpers used across the app: toasts and progress dialogs, checks of whether a
 * user created or joined a game, keyboard control, screen and view sizing, dial and SMS intents,
 * HMAC-SHA1 signing and bitmap encoding. Toasts and the version lookup use an application context
 * held in a static field that is set when the class loads, so callers pass no context. The creator
 * checks feed the participation checks, which then scan participant lists by id. Apart from
 * callDial falling back to showToast, the other helpers do not call one another.
 */
package com.we.tennis.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.base.Constants;
import com.we.tennis.model.AppointBall;
import com.we.tennis.model.FilterCondition;
import com.we.tennis.model.Game;
import com.we.tennis.model.HotsData;
import com.we.tennis.model.User;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

	public static int getMemorySizeByPercentage(int percent) {
		// Divides by 100.0f so the percentage is not truncated by integer division; with a 256 MB
		// heap limit, 25 gives 64 MB in bytes.
		return (int) (Runtime.getRuntime().maxMemory() * (percent / 100.0f));
	}

	public static void showToast(int res) {
		Toast.makeText(sApp, res, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(CharSequence toast) {
		Toast.makeText(sApp, toast, Toast.LENGTH_SHORT).show();
	}

	public static ProgressDialog makeProgressDialog(Activity activity, int id) {
		// Touches outside the dialog do not dismiss it, but the back key still can, since
		// cancelable stays at its default.
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(Res.getString(id));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static ProgressDialog makeProgressDialog(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static ProgressDialog makeProgressDialog(Activity activity, String msg) {
		// Only cancelable is set here, so unlike the other two builders a touch outside the dialog
		// can also dismiss it.
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(msg);
		dialog.setCancelable(true);
		return dialog;
	}	

	//活动发起人
	public static boolean isCreator(long userId, Game game) {
		  return game.creator.id == userId;
	}
	public static boolean isCreator(long userId, AppointBall game) {
		  return game.creator.id == userId;
	}
	public static boolean isCreator(long userId, HotsData game) {
		  return game.mCreator.id == userId;
	}
	public static boolean isCreator(long userId, User user) {
		  return userId == user.getId();
	}
	
	/**
	 * The creator always counts as a participant; otherwise each participant with a non-null id is
	 * compared with userId, and null ids are skipped.
	 */
	public static boolean hasParticipated(long userId, Game game) {
		boolean hasParticipate = isCreator(userId, game);
		if (game.datePlay != null && !hasParticipate && game.datePlay.hasParticipators()) {
			for (User participator : game.datePlay.mParticipates) {
				// The id is a boxed value here, so the null check must come first or unboxing it
				// for the == comparison would throw.
				if (participator.id != null && participator.id == userId) {
					return true;
				}
			}
		}
		return hasParticipate;
	}
	
	/**
	 * An empty or null list gives false even for the creator. A creator with a non-empty list
	 * gives true. For anyone else the scan stops at the first participant with a null id and
	 * returns false, even if a later entry would match.
	 */
	public static boolean isCreatorJoin(long userId, List<User> list, AppointBall game) {
		boolean hasParticipate = isCreator(userId, game);
		if (list == null || list.size() == 0) {
			hasParticipate = false;
		}else{
			if (!hasParticipate) {
				for (User participator : list) {
					if (participator.id == null) {
						hasParticipate = false;
						break;
					}else{
						if (participator.id == userId) {
							return true;
						}						
					}
				}
			}else{
				Logger.e("hasPaticipate---3--", hasParticipate+"");
			}			
		}
		return hasParticipate;
	}
	
	public static boolean isCreatorJoin(long userId, List<User> list, Game game) {
		boolean hasParticipate = isCreator(userId, game);
		if (list == null || list.size() == 0) {
			hasParticipate = false;
		}else{
			if (!hasParticipate) {
				for (User participator : list) {
					if (participator.id == null) {
						hasParticipate = false;
						break;
					}else{
						if (participator.id == userId) {
							return true;
						}						
					}
				}
			}else{
				Logger.e("hasPaticipate---3--", hasParticipate+"");
			}			
		}
		return hasParticipate;
	}
	
	/**
	 * Null entries are skipped; a null id inside an entry throws on unboxing, which is caught, and
	 * the result is then false.
	 */
	public static boolean isCreatorJoin(long userId, List<User> list) {
		boolean hasParticipate = false;
		if (list == null || list.size() == 0) {
			hasParticipate = false;
		}else{
			try {
				if (!hasParticipate) {
					for (User participator : list) {
						if (participator != null && userId == participator.id) {
							return true;
						}						
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return hasParticipate;
	}

	/**
	 * 应用程序的版本号
	 */
	public static String getAppVersionName() {
		// Stays empty if the package lookup fails, so callers get "" rather than null on error.
		String appVersion = "";
		try {
			PackageManager pm = sApp.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(sApp.getPackageName(), 0);
			appVersion = pi.versionName;
		} catch (Exception e) {
			Logger.e(TAG, e.toString());
		}
		return appVersion;
	}
	
	public void setImageWidth(ImageView image, int imgWidth, int imgHeight){
		int screenWidth = Constants.SCREEN_WIDTH;
		int blogWidth = imgWidth;
		int newImgWidth = screenWidth - 16;
		int blogHeight;
		ViewGroup.LayoutParams para;
        para = image.getLayoutParams();
		// The width threshold is the screen width less 16, so 704 on a 720 screen; images at least
		// that wide keep their own height and are stretched to the full screen width.
		if (blogWidth >= newImgWidth) {
			blogHeight = imgHeight;
			para.height = blogHeight;
			para.width = screenWidth;
		}
		if (blogWidth < newImgWidth) {
			// Multiplies before dividing, so the scale factor is not truncated. Screen 720 gives
			// 704; an image 300 wide and 100 high gets 234. An imgWidth of 0 throws
			// ArithmeticException.
			blogHeight = (int) ((long) newImgWidth * imgHeight / blogWidth);
			para.height = blogHeight;
			para.width = screenWidth;
		}
		// FIT_XY fills the new bounds exactly, so the image is stretched to them rather than
		// cropped.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setLayoutParams(para);
	}

	/**
	 * 生成HMAC-SHA1编码的字符串
	 * 
	 * @param string
	 *            要编码的内容
	 * @return HMAC-SHA1编码的字符串
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws UnsupportedEncodingException
	 */
	public static String getHMACSHA1String(String string) throws NoSuchAlgorithmException,
			InvalidKeyException, UnsupportedEncodingException {

		String KEY = "YOUR_HMAC_KEY";
		SecretKeySpec secret = new SecretKeySpec(KEY.getBytes("UTF-8"), "HmacSHA1");

		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(secret);

		final byte bytes[] = mac.doFinal(string.getBytes("UTF-8"));
		// Flag 0 is Base64 DEFAULT, which line-wraps and ends the output with a newline; deleting
		// the last character removes that trailing newline.
		StringBuilder base64_sb = new StringBuilder(new String(Base64.encodeToString(bytes, 0)));
		base64_sb.deleteCharAt(base64_sb.length() - 1);
		String base64_sb_s = base64_sb.toString();
		return base64_sb_s;
	}

	public static String buildUserAgent() {
		// Gives "Android " followed by the version name that AppInfoUtils reports.
		return String.format("Android %s", AppInfoUtils.getVersionName());
	}	

	public static void callDial(Context mContext,String phoneNum) {
		// A null, empty or blank number shows an error toast instead of starting an activity.
		if(phoneNum!=null&& phoneNum.trim().length() != 0){
			Intent phoneIntent = new Intent(
					Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", phoneNum)));
			mContext.startActivity(phoneIntent);
		}else {
			showToast(R.string.toast_error_phone_invalid);			
		}
	}
	
	public static void callMSM(Context context,String sms_body,String phoneNum){
		// The number is not checked here; String.format turns a null number into the text "null"
		// in the URI.
		Intent smsIntent = new Intent(
				Intent.ACTION_SENDTO, Uri.parse(String.format("smsto:%s", phoneNum)));
		smsIntent.putExtra("sms_body", sms_body);
		context.startActivity(smsIntent);
	}

	/**
	 * 生成约球筛选条件的描述文字
	 */
	public static String buildDatePlayFilterCondition(FilterCondition condition) {
		// A level below 1.0 shows the no-limit text; 3.5 shows as "3.5".
		String levelHint = String.valueOf(condition.level);
		if (condition.level < 1.0) {
			levelHint = Res.getString(R.string.msg_no_limit);
		}

		// Hours outside 0 to 23 show the no-limit text; 9 becomes "9:00".
		String timeHint = String.format("%s:00", condition.time);
		if (condition.time < 0 || condition.time > 23) {
			timeHint = Res.getString(R.string.msg_no_limit);
		}

		return Res.getString(R.string.msg_date_play_filter_condition, condition.date, timeHint,
				levelHint);
	}
	
	/**
	  * 隐藏虚拟键盘
	  * @param activity 当前Activity
	  */
	 public static void hideKeyboard(Activity activity) {
         InputMethodManager im =(InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
         View view = activity.getCurrentFocus();
	     // With no focused view there is no window token to pass, so nothing is hidden.
	     if (view != null) {
	    	 im.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	     }
	 }
	 
	 public static void openKeyboard(Activity activity) {
	        InputMethodManager im =(InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	        View view = activity.getCurrentFocus();
	        if(view!=null){
	            im.showSoftInput(view, 0);
	        }  	 
	 }
	 
	 public static void closeInputMethod(Activity context)
	 {
	     try
	     {
	    	 InputMethodManager im = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);            
	         // With no focused view this throws a NullPointerException, which the catch below
	         // swallows, so the keyboard stays as it is.
	         im.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	     } 
	     catch (Exception e) {
	         e.printStackTrace();
	     }
	 }
	
	 public static void openInputMethod(final EditText editText){
		// Shows the keyboard after a 200 ms delay, giving the EditText time to be laid out and
		// focused; the task runs on the Timer's own thread, and cancelling inside it ends that
		// thread after the single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {            
		    @Override
		    public void run() {
		        InputMethodManager inputManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		        inputManager.showSoftInput(editText, 0);	
		        timer.cancel();
		    }
		}, 200);
		
	}
	 
	/**
	 * 判断应用是否在后台
	 */
	public static boolean isBackground(Context mContext){
	  
	  ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE); 
	  // Checks the importance of the app's main process. If it is not listed, the app counts as in the foreground.
	  List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses(); 
	  if (appProcesses != null) { 
	   for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) { 
	    if (appProcess.processName.equals(mContext.getPackageName())) { 
	     // Any importance other than foreground, such as visible or service, counts as background.
	     return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND; 
	    } 
	   } 
	  } 
	  return false; 
	 } 
	
	 public static long getTimeDisparity(){
		 // Returns the current wall-clock time in milliseconds; callers keep it and later pass it
		 // as lastTime to getDisparity.
		 Calendar mCalendar = Calendar.getInstance();
		 long currTime = mCalendar.getTimeInMillis();
		 return currTime;		
	    }
		
	public static boolean getDisparity(long currTime,long lastTime){
		boolean isShow = false;
		// The threshold is 15 minutes, 900000 ms; a gap of exactly 900000 already returns true.
		if(currTime - lastTime >= 15 * 60 * 1000){
			isShow = true;
		}else{
			Logger.e("time---distance------", (currTime - lastTime)+"");
		}		
		return isShow;
	}
	/**
	 * 获取屏幕宽度 单位：px
	 * */
	public static int ScreenWidth(Context context) {
		// Reads the width from resource display metrics, while ScreenHeight reads the height from
		// the default display of the WindowManager.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int dpi = dm.densityDpi;
		return width;
	}
	
	/**
	 * 获取屏幕高度 单位：px
	 * */
	public static int ScreenHeight(Context context){
		WindowManager windowManager=   (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
        Display display=windowManager.getDefaultDisplay();
        int screenHeight=display.getHeight();
        return screenHeight;
	}
	
	/**
	 * 判断是否是http/https地址
	 * */
	public static Boolean isHttp(String orignal){		
		Boolean temBoolean = false;
		int count = orignal.length();
		if(count>8){
			if (orignal.startsWith("http://")) {
				temBoolean =true;				
			}else if(orignal.startsWith("https://")){
				temBoolean =true;		
			}
		}
		return temBoolean;
	}
	
	public static boolean isActivity(Context mContext) {
		InputMethodManager inputManager = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Reports whether any view is active in the input method, not whether an activity is
		// showing.
		return inputManager.isActive();
	}
	
	/**
	 * 扩展View控件的触摸响应范围
	 * 
	 * @param view
	 *            需要扩大相应大小的控件
	 * @param top
	 *            向上增加多大的响应范围
	 * @param bottom
	 *            向下增加多大的响应范围
	 * @param left
	 *            向左增加多大的响应范围
	 * @param right
	 *            向右增加多大的响应范围
	 */
	public static void expandViewTouchDelegate(final View view, final int top, final int bottom,
			final int left, final int right) {
		((View) view.getParent()).post(new Runnable() {
			// Runs on the parent after it is posted, so it runs after layout and the hit rect is
			// measured; setting a new delegate on the parent replaces any earlier one, so only one
			// expanded child per parent takes effect.
			@Override
			public void run() {
				Rect bounds = new Rect();
				view.setEnabled(true);
				view.getHitRect(bounds);
				// The hit rect is in the parent's coordinates, so top and left grow by subtracting
				// and bottom and right by adding.
				bounds.top -= top;
				bounds.bottom += bottom;
				bounds.left -= left;
				bounds.right += right;
				
				TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
				if (View.class.isInstance(view.getParent())) {
					((View) view.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});
	}
	
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
	    Bitmap mNewBitmap = null;
	    // Only bitmaps wider and taller than 150 px are scaled, and always to 120 by 120, so their
	    // aspect ratio is not kept; smaller ones are encoded as they are.
	    if(bmp.getWidth() > 150 && bmp.getHeight() > 150){
	    	mNewBitmap = Bitmap.createScaledBitmap(bmp, 120, 120, true);
	    }
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    if(mNewBitmap != null){
	    	mNewBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
	        if (needRecycle) {
	        	// When a scaled copy was made, only that copy is recycled and the caller's bitmap
	        	// is left as it was.
	        	mNewBitmap.recycle();
	        }
	    }else{
	    	bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
	        if (needRecycle) {
	            bmp.recycle();
	        }	    	
	    }
	    byte[] result = output.toByteArray();
	    try {
	        output.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return result;
	}
	
	public static void setListViewHeightBasedOnChildren(ListView listView) {        
        // 获取ListView对应的Adapter        
        ListAdapter listAdapter = listView.getAdapter();         
        if (listAdapter == null) {            
            return;        
        }         
        int totalHeight = 0;        
        // Each row view is built and measured with unspecified size, which ignores the list width,
        // so rows that wrap text can measure shorter than they are drawn.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();        
        // listView.getDividerHeight()获取子项间分隔符占用的高度        
        // params.height最后得到整个ListView完整显示需要的高度        
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));        
        listView.setLayoutParams(params);    
    }
	
	private static final String TAG = Utils.class.getSimpleName();

	/**
	 * Captured once when Utils is first loaded. The toasts use this application context.
	 */
	private static TennisApplication sApp = TennisApplication.getApp();
}
