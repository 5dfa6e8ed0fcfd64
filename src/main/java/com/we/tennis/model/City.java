/*
 * Represents a city with name, province and weather code, parsed from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel stores the inherited id and the three
 * fields in a Bundle under the private KEY_ constants, and CREATOR reads the same keys into a new
 * City, so both sides must change together.
 */
package com.we.tennis.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

public class City extends TData<Long> implements Parcelable {
    /**
     * Bundle keys, private to this class so that only its own write and read code use them.
     */
    private static final String KEY_ID = "KEY_ID";
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_PROVINCE = "KEY_PROVINCE";
    private static final String KEY_WEATHERCODE = "KEY_WEATHERCODE";


    @Expose
    @SerializedName("city")
    public String name;
    @Expose
    @SerializedName("province")
    public String province;
    @Expose
    @SerializedName("weather_code")
    public int weatherCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // id comes from the TData base class. It survives the parcel only because it is put into
        // the Bundle here.
        bundle.putLong(KEY_ID, this.id);
        bundle.putString(KEY_NAME, this.name);
        bundle.putString(KEY_PROVINCE, this.province);
        bundle.putInt(KEY_WEATHERCODE, this.weatherCode);
        dest.writeBundle(bundle);
    }

    /**
     * Leaves out id.
     */
    @Override
    public String toString() {
        return "City{" +
                "name='" + name + '\'' +
                ", province='" + province + '\'' +
                ", weatherCode=" + weatherCode +
                '}';
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            Bundle bundle = source.readBundle();
            City city = new City();
            city.id = bundle.getLong(KEY_ID);
            city.name = bundle.getString(KEY_NAME);
            city.province = bundle.getString(KEY_PROVINCE);
            city.weatherCode = bundle.getInt(KEY_WEATHERCODE);
            return city;
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

}
