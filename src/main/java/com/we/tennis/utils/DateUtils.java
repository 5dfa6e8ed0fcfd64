/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, Date and Calendar values and display text, using
 * the device's default time zone throughout. The string-based methods parse through parseToDate or
 * an equal pattern and then reuse the Date formatters simpleFormatDate, getDayOfWeek and
 * getHourMinute, so those set the shape of most composed labels. Localised pieces come from string
 * and array resources through Res. Many string helpers catch their own parse errors and return "",
 * -1, 0, false or null in place of throwing. A new SimpleDateFormat is built on each call, so no
 * formatter state is shared between threads.
 */
package com.we.tennis.utils;

import android.content.Context;
import android.provider.Settings;

import com.we.tennis.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
	/**
	 * Log tag passed to Logger by the catch blocks below.
	 */
	public static String TAG = DateUtils.class.getSimpleName();

	public static final int SECONDS_IN_DAY = 60 * 60 * 24;
	/**
	 * 86,400,000 ms; used by the local day-index math in isSameDayOfMillis and toDay.
	 */
	public static final long MILLIS_IN_DAY = 1000L * SECONDS_IN_DAY;

	/**
	 * 简单格式化日期
	 *
	 * @param date 日期
	 * @return 格式化后的日期（月、日）
	 */
	public static String simpleFormatDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.MONTH is zero-based, hence the +1; the resource supplies the month/day layout.
		return Res.getString(R.string.date, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 获取星期几
	 *
	 * @param date 日期
	 * @return 星期几
	 */
	public static String getDayOfWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the array is indexed 0..6 starting
		// with Sunday.
		return Res.getArrayString(R.array.day_of_week, calendar.get(Calendar.DAY_OF_WEEK) - 1);
	}

	/**
	 * get the hour of the day
	 *
	 * @param date date
	 * @return hour, an integer between 0-23
	 */
	public static int getHourOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 获取小时和分钟的字符串
	 *
	 * @return 14:23
	 */
	public static String getHourMinute(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The hour is left unpadded while the minute is padded, so 9:05 gives "9:05"; the String
		// overload further down pads both and gives "09:05".
		String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		int minute = calendar.get(Calendar.MINUTE);
		String newMinute = String.valueOf(minute);
		if (minute < 10) {
			newMinute = String.format("%s%s", String.valueOf(0), String.valueOf(minute));
		}
		return String.format("%s:%s", hour, newMinute);
	}

	/**
	 * 获取系统是否为24小时
	 *
	 * @param context 上下文
	 * @return true 24小时 false 非24小时
	 */
	public static boolean is24Hour(Context context) {
		// The setting holds "12" or "24" as text; when it is unset the value can be null, which is
		// read as 12-hour.
		String timeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
		return timeFormat != null && timeFormat.equals("24");
	}

	/**
	 * * 获取日期（月、日及星期）
	 *
	 * @param calendar the calendar
	 * @return the day
	 */
	public static String getDay(Calendar calendar) {
		if (calendar == null) {
			throw new IllegalArgumentException("Calendar NullPoint");
		}
		// Same Sunday-first indexing as getDayOfWeek; the resource receives the 1-based month, the
		// day of month and the weekday name.
		String weekInfo = Res.getArrayString(R.array.day_of_week,
				calendar.get(Calendar.DAY_OF_WEEK) - 1);
		return Res.getString(R.string.month_and_date, calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), weekInfo);
	}

	/**
	 * * 获取时间（HH:mm）
	 *
	 * @param calendar the calendar
	 * @return the time
	 */
	public static String getTime(Calendar calendar) {

		if (calendar == null) {
			throw new IllegalArgumentException("Calendar NullPoint");
		}
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		String hourInfo = String.valueOf(hour);
		String minuteInfo = String.valueOf(minute);
		// Both parts are zero-padded to two digits, e.g. hour 7 and minute 3 become "07" and "03"
		// before the resource joins them.
		if (hour < 10) {
			hourInfo = String.format("0%s", hourInfo);
		}
		if (minute < 10) {
			minuteInfo = String.format("0%s", minuteInfo);
		}
		return Res.getString(R.string.hour_and_minute, hourInfo, minuteInfo);
	}

	/**
	 * * 获取时间 (yyyy-MM-dd HH:mm:ss)
	 */
	public static String getDetailTime(Calendar calendar) {
		if (calendar == null) {
			throw new IllegalArgumentException("Calender NullPoint");
		}
		// Formats the calendar's instant in the default time zone, not in the calendar's own zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(calendar.getTime());
	}

	/**
	 * 获取日期时间 (yyyy-MM-dd HH:mm:ss)
	 */
	public static String getDateTime(Date date) {
		if (date == null) {
			throw new IllegalArgumentException("Calender NullPoint");
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(date);
	}

	/**
	 * 字符转换成日期
	 */
	public static Date parseToDate(String time) throws ParseException {
		// Pattern used by the string-based helpers below; input that does not match throws
		// ParseException, which those callers catch.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.parse(time);
	}

	/**
	 * 字符转换成日期
	 */
	public static Date parseToDateMonth(String time) throws ParseException {
		// With no year in the pattern, SimpleDateFormat fills the missing fields from 1970, so the
		// result lands in that year.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		return simpleDateFormat.parse(time);
	}

	/**
	 * 字符转换成简单日期
	 */
	public static Date parseSimpleToDate(String time) throws ParseException {
		Date date = null;
		// Null or empty input returns null instead of throwing.
		if (time != null && !"".equals(time)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			date = simpleDateFormat.parse(time);
		}
		return date;
	}

	/**
	 * 简单格式化日期（yyyy-MM-dd）
	 *
	 * @param date the date
	 * @return the string
	 */
	public static String simpleFormatWithYear(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}


	/**
	 * 简单格式化日期
	 *
	 * @return the string datetime
	 */
	public static String formatWithYear(String startTime, String endTime) {
		// Stays "" when either time fails to parse; otherwise both dates are joined by one space.
		String dateTime = "";

		try {
			Date start = parseToDate(startTime);
			Date end = parseToDate(endTime);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			dateTime = String.format("%s %s", simpleDateFormat.format(start), simpleDateFormat.format(end));
		} catch (ParseException e) {
			e.printStackTrace();
			Logger.e(TAG, e);
		}

		return dateTime;
	}


	/**
	 * 获取时间间隔值
	 *
	 * @param startTime 开始时间
	 * @param endTime   结束时间
	 * @return the time span
	 */
	public static String getTimeSpan(String startTime, String endTime) {
		String dateTime = "";

		try {
			Date start = parseToDate(startTime);
			Date end = parseToDate(endTime);

			// Uses the Date overload of getHourMinute, so a start of 9:05 and an end of 10:30 give
			// "9:05-10:30".
			dateTime = String.format("%s-%s", getHourMinute(start), getHourMinute(end));
		} catch (Exception e) {
			Logger.e(TAG, e);
		}

		return dateTime;
	}

	/**
	 * 获取界面显示的详细时间
	 *
	 * @param startTime the start time
	 * @param endTime   the end time
	 * @return the detail show time
	 */
	public static String getDetailShowTime(String startTime, String endTime) {
		String dateTime = "";

		try {
			Date start = parseToDate(startTime);
			// getTimeSpan reparses both strings and swallows its own failures, so a bad end time
			// leaves an empty span at the end rather than an empty result.
			dateTime = String.format("%s %s %s", simpleFormatDate(start), getDayOfWeek(start), getTimeSpan(startTime, endTime));
		} catch (Exception e) {
			Logger.e(TAG, e);
		}

		return dateTime;
	}

	/**
	 * 获取界面显示的详细时间,不包含星期几
	 *
	 * @param startTime the start time
	 * @param endTime   the end time
	 * @return the detail show time
	 */
	public static String getDetailShowTimeWithoutWeek(String startTime, String endTime) {
		String dateTime = "";

		try {
			Date start = parseToDate(startTime);
			dateTime = String.format("%s %s", simpleFormatDate(start), getTimeSpan(startTime, endTime));
		} catch (Exception e) {
			Logger.e(TAG, e);
		}

		return dateTime;
	}

	/**
	 * 获取界面显示的简单的时间
	 *
	 * @param startTime the start time
	 * @param endTime   the end time
	 * @return the detail show time
	 */
	public static String getDetailShowDate(String startTime, String endTime) {
		String dateTime = "";

		try {
			Date start = parseToDate(startTime);
			Date end = parseToDate(endTime);
			// Only month and day of each end are shown; the times are dropped.
			dateTime = String.format("%s %s", simpleFormatDate(start), simpleFormatDate(end));
		} catch (Exception e) {
			Logger.e(TAG, e);
		}

		return dateTime;
	}

	/**
	 * Returns the zero-based Calendar month (0 = January), unlike getCurrMonth, which is 1-based;
	 * -1 means the string did not parse.
	 */
	public static int getMonth(String time) {
		Calendar calendar = Calendar.getInstance();
		int month = -1;
		try {
			Date date = DateUtils.parseToDate(time);
			calendar.setTime(date);
			month = calendar.get(Calendar.MONTH);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return month;
	}

	/**
	 * Day of month from 1 to 31, or -1 when parsing fails.
	 */
	public static int getDay(String time) {
		Calendar calendar = Calendar.getInstance();
		int day = -1;
		try {
			Date date = DateUtils.parseToDate(time);
			calendar.setTime(date);
			day = calendar.get(Calendar.DAY_OF_MONTH);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return day;
	}

	/**
	 * Pads both hour and minute, so 9:05 gives "09:05"; any failure, including null input, returns
	 * "".
	 */
	public static String getHourMinute(String time) {
		Calendar calendar = Calendar.getInstance();
		try {
			Date date = DateUtils.parseToDate(time);
			calendar.setTime(date);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			String newMinute;
			if (minute < 10) {
				newMinute = String.format("%s%s", 0, minute);
			} else {
				newMinute = String.valueOf(minute);
			}
			String newHour;
			if (hour < 10) {
				newHour = String.format("%s%s", 0, hour);
			} else {
				newHour = String.valueOf(hour);
			}
			return String.format("%s:%s", newHour, newMinute);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getDate(String startTime, String endTime) {
		String dateTime = "";

		try {
			Date start = parseToDate(startTime);
			Date end = parseToDate(endTime);
			// Dates come from the Date formatter and times from the padded String overload, so
			// each string is parsed twice; the result reads like "<date> 09:05 - <date> 18:30".
			dateTime = String.format("%s %s - %s %s", simpleFormatDate(start), getHourMinute(startTime), simpleFormatDate(end), getHourMinute(endTime));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dateTime;
	}

	/**
	 * True only when the time is strictly later than now; an unparseable string also gives false,
	 * so callers cannot tell the two cases apart.
	 */
	public static boolean compareDate(String time) {
		try {
			Date date = parseToDate(time);
			if (date.getTime() > System.currentTimeMillis()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Logger.e(TAG, e);
		}

		return false;
	}

	/**
	 * Same test as compareDate, reading the current time from a Calendar instead of
	 * System.currentTimeMillis.
	 */
	public static boolean compareDates(String time) {
		try {
			Date date = parseToDate(time);
			Calendar cal = Calendar.getInstance();
			if (date.getTime() > cal.getTimeInMillis()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Logger.e(TAG, e);
		}

		return false;
	}

	/**
	 * Whole days elapsed since a past time, truncated toward zero: 36 hours ago gives 1. A future
	 * or unparseable time gives 0.
	 */
	public static int getDateDelta(String oldTime) {
		int delta = 0;
		try {
			if (!compareDate(oldTime)) {
				Date date = parseToDate(oldTime);
				long oldtime = date.getTime();
				long newtime = System.currentTimeMillis();
				long deltDate = (newtime - oldtime) / (1000 * 60 * 60 * 24);
				delta = Integer.parseInt(String.valueOf(deltDate));
			}
		} catch (Exception e) {
			Logger.e(TAG, e);
		}


		return delta;
	}

	/**
	 * Both bounds are exclusive: a now equal to start or to end returns false.
	 */
	public static boolean isBetween(Date now, Date start, Date end) {
		return (now.after(start) && now.before(end));
	}

	/**
	 * Pads single digits for clock display, e.g. 7 gives "07" and 12 gives "12".
	 */
	public static String getTime(int time) {
		if (time < 10)
			return "0" + time;
		return String.valueOf(time);
	}

	public static String getTimes() {
		// Current time with year, month and day each followed by a Chinese marker character, then
		// hours and minutes.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String str = formatter.format(curDate);
		return str;
	}


	/**
	 * Epoch milliseconds of the parsed time, or 0 when parsing fails.
	 */
	public static long getTime(String user_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time = 0;
		try {
			Date d = sdf.parse(user_time);
			time = d.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 格式化时间显示
	 *
	 * @param oldTime the old time
	 * @return date string
	 */
	public static String getTimeSince(String oldTime) {
		String feedTime = null;
		try {
			Date date = parseToDate(oldTime);

			Calendar oldCalendar = Calendar.getInstance();
			oldCalendar.setTime(date);

			int old_date = oldCalendar.get(Calendar.DAY_OF_MONTH);
			int old_month = oldCalendar.get(Calendar.MONTH);
			int old_year = oldCalendar.get(Calendar.YEAR);

			// Today's fields come from fresh Calendar instances and delt from currentTimeMillis,
			// all in the default time zone.
			int new_date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			int new_month = Calendar.getInstance().get(Calendar.MONTH);
			int new_year = Calendar.getInstance().get(Calendar.YEAR);

			long oldtime = date.getTime();
			long newtime = System.currentTimeMillis();

			long delt = newtime - oldtime;

			long deltDate = (newtime - oldtime) / (1000 * 60 * 60 * 24);
			int dDate = Integer.parseInt(String.valueOf(deltDate));

			// Year, month and day of month are compared. Same day shows hours,
			// minutes or "just now". Same month with a gap under 7 days shows a day count.
			// Everything else shows month/day.
			if (old_year == new_year && old_month == new_month) {
				if (old_date == new_date) {
					// 3600000 毫秒为一小时，60000 毫秒为一分钟
					if (delt >= 3600000L) {
						// Same day and an hour or more apart: whole hours, e.g. delt 9,000,000 ms
						// (2.5 h) gives 2; the int cast fits because a same-day gap stays under
						// 86,400,000.
						int min = oldCalendar.get(Calendar.MINUTE);
						int hour = (int) delt / 3600000;
						feedTime = Res.getString(R.string.msg_hours_ago, hour);
					} else if (delt >= 60000L && delt < 3600000L) {
						// Under an hour the %60 changes nothing: 150,000 ms gives 2 minutes. A
						// later time on the same day makes delt negative and falls through to
						// "just now".
						int min = (int) ((delt / 1000) / 60) % 60;
						feedTime = Res.getString(R.string.msg_minutes_ago, min);
					} else {
						feedTime = Res.getString(R.string.msg_just_now);
					}
				} else {
					// 一周内显示几天前
					if ((new_date - old_date) < 7) {
						// Compares day-of-month numbers, not elapsed time: 23:00 on the 3rd seen
						// at 01:00 on the 4th gives 1 day.
						int day = new_date - old_date;
						feedTime = Res.getString(R.string.msg_day_ago, day);
					} else {
						// Seven or more days apart within one month shows month/day, with the
						// month made one-based.
						feedTime = Res.getString(R.string.msg_days_ago, oldCalendar.get(Calendar.MONTH) + 1,
								oldCalendar.get(Calendar.DAY_OF_MONTH));
					}
				}
			} else {
				// A different month or year shows month/day even when the two times are only hours
				// apart across the boundary.
				feedTime = Res.getString(R.string.msg_days_ago, oldCalendar.get(Calendar.MONTH) + 1,
						oldCalendar.get(Calendar.DAY_OF_MONTH));
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// A parse failure returns null, unlike the helpers above that return "".
			return null;
		}
		return feedTime;
	}

	/**
	 * 获取日期
	 *
	 * @param startTime the start time
	 * @return the date
	 */
	public static String getDate(String startTime) {
		String dateTime = "";

		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
			// Reformats a full timestamp to "MM-dd HH:mm", dropping year and seconds; "" on
			// failure.
			dateTime = format.format(simpleDateFormat.parse(startTime));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dateTime;
	}

	/**
	 * 获取比赛开始时间日期
	 */
	public static String getGameTime(String startTime) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
		String dateTime = "";
		try {
			// Zero-padded month and day, each followed by a Chinese marker character.
			dateTime = format.format(simpleDateFormat.parse(startTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dateTime;
	}

	/**
	 * 获取月日 (MM.dd)
	 *
	 * @param time the time
	 * @return the string
	 */
	public static String getMonthDay(String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Zero-padded "MM.dd"; "" on a parse failure.
		SimpleDateFormat format = new SimpleDateFormat("MM.dd");
		String dateTime = "";
		try {
			dateTime = format.format(simpleDateFormat.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateTime;
	}

	/**
	 * 是否是同一天
	 *
	 * @param startTime the start time
	 * @param endTime   the end time
	 * @return true 是
	 */
	public static boolean isSameDay(String startTime, String endTime) {

		// Null or empty inputs are never the same day; a parse failure below also ends as false.
		if (startTime == null || endTime == null || "".equals(startTime) || "".equals(endTime)) {
			return false;
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean isSameDay = false;
		try {
			Date startdate = simpleDateFormat.parse(startTime);
			Date enddate = simpleDateFormat.parse(endTime);
			Calendar calDateS = Calendar.getInstance();
			Calendar calDateE = Calendar.getInstance();

			calDateS.setTime(startdate);
			calDateE.setTime(enddate);

			// Compares calendar fields in the default time zone, so 23:59 and 00:01 of the
			// following day count as different days.
			isSameDay = calDateS.get(Calendar.YEAR) == calDateE.get(Calendar.YEAR) &&
					calDateS.get(Calendar.MONTH) == calDateE.get(Calendar.MONTH) &&
					calDateS.get(Calendar.DAY_OF_MONTH) == calDateE.get(Calendar.DAY_OF_MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return isSameDay;
	}

	/**
	 * get the current day of month
	 *
	 * @return the current day of month
	 */
	public static int getCurrDay() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		return day;
	}

	/**
	 * get the current max day of month
	 *
	 * @return the current max day of month
	 */
	public static int getCurrentMonthDay() {
		Calendar calendar = Calendar.getInstance();
		// Moving to day 1 and then rolling back one day wraps inside the month without changing
		// it, landing on its last day, e.g. 30 for a 30-day month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.roll(Calendar.DATE, -1);
		int maxDate = calendar.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * 获取某一年月的天数
	 *
	 * @param year  the year
	 * @param month the month
	 * @return the days by year month
	 */
	public static int getDaysByYearMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// The month argument is 1-based and converted for Calendar; DATE is set to 1 so that
		// today's day, such as 31, cannot push a shorter month into the next one before the roll.
		// Month 2 of a leap year gives 29.
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);
		calendar.roll(Calendar.DATE, -1);
		int maxDate = calendar.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * Check if is the same day in milliseconds
	 *
	 * @param t1 date1
	 * @param t2 date2
	 * @return true if the same day
	 */
	public static boolean isSameDayOfMillis(final long t1, final long t2) {
		// The interval test rejects times a full day or more apart; otherwise both are mapped to
		// local day numbers and compared.
		long interval = t1 - t2;
		return interval < MILLIS_IN_DAY && interval > -1L * MILLIS_IN_DAY
				&& toDay(t1) == toDay(t2);
	}

	/**
	 * Find how many days since Jan 1, 1970.
	 *
	 * @param millis milliseconds that represents a data
	 * @return days since Jan 1, 1970
	 */
	private static long toDay(long millis) {
		// The zone offset at that instant is added before dividing, so the quotient counts local
		// days rather than UTC days; at UTC+8, an instant at 20:00 UTC falls in the next local
		// day.
		return (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_IN_DAY;
	}

	public static int getCurrMonth(Date tempDate) {
		int month = 0;
		if (tempDate == null) {

		} else {
			// Formatting "MM" and parsing it back yields 1 to 12; null input leaves 0.
			String time = new SimpleDateFormat("MM").format(tempDate);
			month = Integer.parseInt(time);
		}
		return month;
	}


	/**
	 * 获取当前时间月份数
	 */
	public static int getCurrMonth() {
		// Current month, 1-based.
		Date tempDate = new Date();
		String time = new SimpleDateFormat("MM").format(tempDate);
		return Integer.parseInt(time);
	}
}
