/*
 * Gson model of one day's forecast that can also pass between Android components as a Parcelable.
 * It maps its English description text to an icon and a localized label. writeToParcel packs all
 * six string fields into a Bundle under the KEY_ constants, and CREATOR unpacks them by the same
 * keys, so both sides must change together. getWeatherIcon and getWeatherText read only text and
 * fall back to sunny when it is empty or unmatched.
 */
package com.we.tennis.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.R;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.StringUtils;

public class WeatherForecast implements Parcelable {

    private static final String KEY_CODE = "KEY_CODE";
    private static final String KEY_DATE = "KEY_DATE";
    private static final String KEY_DAY = "KEY_DAY";
    private static final String KEY_HIGH = "KEY_HIGH";
    private static final String KEY_LOW = "KEY_LOW";
    private static final String KEY_TEXT = "KEY_TEXT";
    
    /**
     * These are matched as case-sensitive substrings of text, so Mostly Cloudy matches
     * WEATHER_CLOUD but mostly cloudy does not.
     */
    private static final String WEATHER_SUNNY = "Sunny";
    private static final String WEATHER_CLOUD = "Cloudy";
    private static final String WEATHER_RAINY = "Rain";
    private static final String WEATHER_SNOW = "Snow";
    
    
    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("day")
    @Expose
    public String day;

    @SerializedName("high")
    @Expose
    public String high;

    @SerializedName("low")
    @Expose
    public String low;

    @SerializedName("text")
    public String text;
    
    /**
     * The checks run in order. Text with both Sunny and Cloudy gets the mixed icon, and text with
     * Sunny alone keeps the sunny default. Otherwise Rain beats Snow, which beats Cloudy. For
     * example, Rain And Snow gives the rainy icon, and Thunderstorms matches nothing and stays
     * sunny.
     */
    public int getWeatherIcon() {
        int resId = R.drawable.ic_weather_sunny;
        if (StringUtils.isNotEmpty(text)) {
            if (text.contains(WEATHER_SUNNY) && text.contains(WEATHER_CLOUD)) {
                resId = R.drawable.ic_weather_sunnytocloud;
            }else if (!text.contains(WEATHER_SUNNY)) {
                if (text.contains(WEATHER_RAINY)) {
                    resId = R.drawable.ic_weather_rainy;
                } else if (text.contains(WEATHER_SNOW)) {
                    resId = R.drawable.ic_weather_snow;
                } else if (text.contains(WEATHER_CLOUD)) {
                    resId = R.drawable.ic_weather_cloud;
                }
            }
        }
        return resId;
    }
    
    /**
     * Uses the same precedence as getWeatherIcon, so the icon and label agree; empty or unmatched
     * text falls back to the sunny label.
     */
    public String getWeatherText() {
        if (StringUtils.isNotEmpty(text)) {
            if (text.contains(WEATHER_SUNNY) && text.contains(WEATHER_CLOUD)) {
                return Res.getString(R.string.title_weather_cloudy2sunny);
            }else if (text.contains(WEATHER_SUNNY)) {
                return Res.getString(R.string.title_weather_sunny);
            }else if (text.contains(WEATHER_RAINY)) {
                return Res.getString(R.string.title_weather_rainy);
            } else if (text.contains(WEATHER_SNOW)) {
                return Res.getString(R.string.title_weather_snow);
            } else if (text.contains(WEATHER_CLOUD)) {
                return Res.getString(R.string.title_weather_cloudy);
            }
        }
        return Res.getString(R.string.title_weather_sunny);
    }

    public static final Parcelable.Creator<WeatherForecast> CREATOR = new Parcelable.Creator<WeatherForecast>() {
        @Override
        public WeatherForecast createFromParcel(Parcel source) {
            // Reads the single Bundle written by writeToParcel; any key missing from it yields
            // null for that field.
            Bundle bundle = source.readBundle();
            WeatherForecast forecast = new WeatherForecast();
            forecast.code = bundle.getString(KEY_CODE);
            forecast.date = bundle.getString(KEY_DATE);
            forecast.day = bundle.getString(KEY_DAY);
            forecast.high = bundle.getString(KEY_HIGH);
            forecast.low = bundle.getString(KEY_LOW);
            forecast.text = bundle.getString(KEY_TEXT);
            return forecast;
        }

        @Override
        public WeatherForecast[] newArray(int size) {
            return new WeatherForecast[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keying the fields by name inside a Bundle means the read order need not match the write
        // order, unlike writing each string straight to the Parcel.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CODE, code);
        bundle.putString(KEY_DATE, date);
        bundle.putString(KEY_DAY, day);
        bundle.putString(KEY_HIGH, high);
        bundle.putString(KEY_LOW, low);
        bundle.putString(KEY_TEXT, text);        
        dest.writeBundle(bundle);
    }

}
