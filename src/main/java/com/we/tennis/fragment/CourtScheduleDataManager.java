/*
 * Keeps one process-wide store of a day's court schedules and the slots the user has picked.
 * resetData parses a JSON payload into a court list, a per-court schedule map and a flat map keyed
 * by each slot's hash key, and empties the selection. Each add or cancel re-checks the whole
 * selection: all picks must share one court and their hours must pass the continuity check for the
 * current slot length, or the selection is reset. getOrderInfo then sums the picks into a booking
 * summary.
 */
package com.we.tennis.fragment;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.reflect.TypeToken;
import com.we.tennis.model.Court;
import com.we.tennis.model.CourtSchedule;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.MathUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存场地排期数据及已选时段的单例
 */
public class CourtScheduleDataManager {
	public static final String TAG = CourtScheduleDataManager.class.getSimpleName();

	private static CourtScheduleDataManager sInstance;

	/**
	 * startTime and endTime are hours of the day; endTime is the end of the last picked slot, not
	 * its start.
	 */
	public static class OrderInfo {
		public long courtId;
		public String courtName;
		public String dateInfo;
		public String originDate;
		public int startTime;
		public int endTime;
		public double totalPrice;
	}

	private CourtScheduleDataManager() {
		mCourtScheduleMap = new HashMap<>();
		mSelectedCourtSchedules = new ArrayList<CourtSchedule>();
		mCourtList = new ArrayList<Court>();
		mTimeSortComparator = new TimeSortComparator();
	}

	/**
	 * Lazily creates the single instance; the lock covers only this call.
	 */
	public static synchronized CourtScheduleDataManager getInstance() {
		if (sInstance == null) {
			sInstance = new CourtScheduleDataManager();
		}
		return sInstance;
	}

	/**
	 * Any parse failure is only logged. The court list, maps and selection are replaced only after
	 * every court parses, and so are the dates. The slot length set before a failure keeps its new value.
	 */
	public void resetData(String courtScheduleData, boolean isTwoHour) {
		mIsTwoHour = isTwoHour;
		Logger.d(TAG, String.format("resetData() %s", courtScheduleData));
		try {
			JSONObject courtScheduleJsonObject = JSONObjectInstrumentation.init(courtScheduleData);
			String dateStr = courtScheduleJsonObject.getString("date");
			Date curServeDate = DateUtils.parseToDate(courtScheduleJsonObject.getString("current_time"));
			// A date not in year-month-day form throws here, and the catch below leaves every
			// earlier value in place.
			Date orderCourtDate = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
			JSONArray courtJsonArray = courtScheduleJsonObject.getJSONArray("courts");

			List<Court> courtList = new ArrayList<Court>();
			HashMap<String, List<CourtSchedule>> showCourtScheduleMap = new HashMap<String, List<CourtSchedule>>();
			Court current;
			JSONObject currentObject;
			for (int i = 0; i < courtJsonArray.length(); i++) {
				currentObject = courtJsonArray.getJSONObject(i);
				current = (Court) JsonUtils.fromJson(currentObject.getString("court"), Court.class);
				courtList.add(current);
				List<CourtSchedule> courtSchedules =
						(List<CourtSchedule>) JsonUtils.fromJson(currentObject.getString("schedule"),
								new TypeToken<List<CourtSchedule>>() {
								}.getType());
				// Keyed by the court id as a string, which is why getCourtScheduleList takes a
				// String; a repeated id replaces the earlier list while both courts stay in
				// courtList.
				showCourtScheduleMap.put(String.valueOf(current.id), courtSchedules);
			}
			mCurServeDate = curServeDate;
			mOrderCourtDate = orderCourtDate;
			mCourtList = courtList;
			mShowCourtScheduleMap = showCourtScheduleMap;
			// Picks made against the earlier data are dropped, and the flat map is rebuilt only
			// after mShowCourtScheduleMap holds the new data, because buildCourtScheduleMap reads
			// it.
			mSelectedCourtSchedules.clear();
			buildCourtScheduleMap();
		} catch (Exception e) {
			Logger.e(TAG, e);
		}
	}

	public List<Court> getCourtList() {
		return mCourtList;
	}

	public List<CourtSchedule> getCourtScheduleList(String courtId) {
		return mShowCourtScheduleMap.get(courtId);
	}

	public CourtSchedule getCourtSchedule(String key) {
		return mCourtScheduleMap.get(key);
	}

	/**
	 * The slot is added first, so the check covers the whole new selection. If it fails, the
	 * selection restarts with only this slot and true tells the caller that earlier picks were
	 * dropped; for example, adding a court 2 slot to court 1 picks leaves just the court 2 slot.
	 */
	public boolean addSelectedCourtSchedule(CourtSchedule court) {
		mSelectedCourtSchedules.add(court);
		if (!checkSelectedCourtSchedulesValid()) {
			clearSelectedCourtSchedules();
			mSelectedCourtSchedules.add(court);
			return true;
		}
		return false;
	}

	public int getSelectedCourtScheduleCount() {
		return mSelectedCourtSchedules.size();
	}

	public List<CourtSchedule> getSelectedCourtSchedules() {
		// Sorts the internal list in place by raw time string and returns that same list, so
		// changes made by the caller change the selection.
		Collections.sort(mSelectedCourtSchedules, mTimeSortComparator);
		return mSelectedCourtSchedules;
	}

	public void clearSelectedCourtSchedules() {
		mSelectedCourtSchedules.clear();
	}

	/**
	 * Removing a slot can leave the rest failing the check, for example when a middle hour is
	 * taken out; then everything is cleared and true is returned.
	 */
	public boolean cancelCourtScheduleSelected(CourtSchedule court) {
		if (mSelectedCourtSchedules.contains(court)) {
			mSelectedCourtSchedules.remove(court);
		}
		if (!checkSelectedCourtSchedulesValid()) {
			clearSelectedCourtSchedules();
			return true;
		}
		return false;
	}

	/**
	 * Returns null if any picked slot's time fails to parse.
	 */
	public OrderInfo getOrderInfo() {
		double totalPrice = 0;
		List<Integer> times = new ArrayList<Integer>();
		for (CourtSchedule court : mSelectedCourtSchedules) {
			totalPrice += court.price;
			try {
				times.add(DateUtils.getHourOfDay(DateUtils.parseToDate(court.time)));
			} catch (Exception e) {
				Logger.e(TAG, e);
				return null;
			}
		}
		// Needs at least one selected slot; the validity check keeps all picks on one court, so
		// the first pick's id stands for all.
		long courtId = mSelectedCourtSchedules.get(0).courtId;
		Court selectedCourt = null;
		for (Court court : mCourtList) {
			if (courtId == court.id) {
				selectedCourt = court;
				break;
			}
		}
		final MathUtils.ContinuousNumberCheckResult checkResult = MathUtils.checkIsContinuous(times, this.mIsTwoHour);

		final OrderInfo orderInfo = new OrderInfo();
		orderInfo.courtId = courtId;
		orderInfo.courtName = selectedCourt.getName();
		orderInfo.dateInfo = DateUtils.simpleFormatDate(this.mOrderCourtDate);
		orderInfo.originDate = DateUtils.simpleFormatWithYear(this.mOrderCourtDate);
		orderInfo.startTime = checkResult.min;
		// The end hour is the last start plus the slot length: one-hour picks at 9 and 10 give 9
		// to 11, and two-hour picks at 8 and 10 give 8 to 12.
		if (this.mIsTwoHour) {
			orderInfo.endTime = checkResult.max + 2;
		} else {
			orderInfo.endTime = checkResult.max + 1;
		}
		orderInfo.totalPrice = totalPrice;
		return orderInfo;
	}

	/**
	 * Empties the court list, the per-court map and the selection; the instance itself stays and
	 * is handed out again by getInstance.
	 */
	public void onDestory() {
		if (this.mCourtList != null) {
			this.mCourtList.clear();
		}
		if (this.mShowCourtScheduleMap != null) {
			this.mShowCourtScheduleMap.clear();
		}
		if (this.mSelectedCourtSchedules != null) {
			this.mSelectedCourtSchedules.clear();
		}
	}

	/**
	 * Flattens every court's slots into one lookup by getHashKey; a repeated key keeps the slot
	 * put last.
	 */
	private void buildCourtScheduleMap() {
		this.mCourtScheduleMap.clear();
		Iterator<Map.Entry<String, List<CourtSchedule>>> iterator = mShowCourtScheduleMap.entrySet().iterator();
		Map.Entry<String, List<CourtSchedule>> entry;
		while (iterator.hasNext()) {
			entry = iterator.next();
			List<CourtSchedule> courtSchedules = entry.getValue();
			for (CourtSchedule court : courtSchedules) {
				mCourtScheduleMap.put(court.getHashKey(), court);
			}
		}
	}

	/**
	 * The -1 start means no court seen yet, so the first pick's court becomes the one every other
	 * pick must match.
	 */
	private boolean checkSelectedCourtSchedulesValid() {
		long currentCourtId = -1;
		List<Integer> times = new ArrayList<Integer>();
		for (CourtSchedule court : mSelectedCourtSchedules) {
			if (currentCourtId < 0) {
				currentCourtId = court.courtId;
			} else {
				if (currentCourtId != court.courtId) {
					return false;
				}
			}
			try {
				times.add(DateUtils.getHourOfDay(DateUtils.parseToDate(court.time)));
			} catch (Exception e) {
				Logger.e(TAG, e);
				return false;
			}
		}
		final MathUtils.ContinuousNumberCheckResult result = MathUtils.checkIsContinuous(times, this.mIsTwoHour);
		return result.isContinuous;
	}

	/**
	 * Compares the time strings as text, so the order is chronological only as far as the strings'
	 * text order is.
	 */
	private class TimeSortComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			CourtSchedule courtScheduleLhs = (CourtSchedule) lhs;
			CourtSchedule courtScheduleRhs = (CourtSchedule) rhs;
			return courtScheduleLhs.time.compareTo(courtScheduleRhs.time);
		}
	}

	private HashMap<String, CourtSchedule> mCourtScheduleMap;
	private List<Court> mCourtList;
	private HashMap<String, List<CourtSchedule>> mShowCourtScheduleMap;
	private List<CourtSchedule> mSelectedCourtSchedules;
	private Date mCurServeDate;
	private Date mOrderCourtDate;
	private boolean mIsTwoHour = false;
	private TimeSortComparator mTimeSortComparator;
}
