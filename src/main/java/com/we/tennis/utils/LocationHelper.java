/*
 * Formats the distance in kilometres between a given point and the last known position kept in the
 * static fields, which callers elsewhere must fill in.
 */
package com.we.tennis.utils;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.we.tennis.R;

public class LocationHelper {
	public static String mLocationAddress = "" ;
	public static double LATITUDE = 0;		//当前位置纬度
	public static double LONGITUDE = 0;		//当前位置经度

	public static String getDistanceFromHere(String latitudeStr, String longitudeStr) {
		if (StringUtils.isEmpty(latitudeStr) || StringUtils.isEmpty(longitudeStr)) {
			return Res.getString(R.string.msg_location_unknown);
		}
		// A zero coordinate is treated as no known position.
		if (LATITUDE == 0 || LONGITUDE == 0) {
			return Res.getString(R.string.msg_location_unknown);
		}

		double latitude = Double.parseDouble(latitudeStr);
		double longitude = Double.parseDouble(longitudeStr);
		
		// GeoPoint takes microdegrees, so degrees are multiplied by 1E6 and truncated; the
		// distance returned in metres is divided by 1000 for kilometres.
		GeoPoint p1 = new GeoPoint((int) (LATITUDE * 1E6), (int) (LONGITUDE * 1E6));
		GeoPoint p2 = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));

		double distance = DistanceUtil.getDistance(p1, p2);
		return Res.getString(R.string.msg_distance_kilo_meter, distance / 1000);
	}
}
