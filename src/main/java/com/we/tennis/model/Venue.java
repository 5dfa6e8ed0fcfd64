/*
 * Describes a venue parsed from JSON by Gson and lets it travel between Android components as a
 * Parcelable. writeToParcel packs a chosen set of fields into a Bundle under the private KEY_
 * constants and writes that single Bundle. CREATOR.createFromParcel reads the Bundle back and
 * copies each value into a fresh Venue. The two methods share only the key names, so a field
 * survives the parcel round trip only when both sides handle it under the same key. toString
 * summarises the JSON fields for logging.
 */
package com.we.tennis.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

import java.io.Serializable;

//球馆类
public class Venue extends TData<Long> implements Parcelable, Serializable {

    /**
     * Bundle keys used by writeToParcel and createFromParcel. A value is found only by its exact
     * key, so both sides must use the same constant. Both price fields go through the underscored
     * KEY_MAXIMUM_PRICE and KEY_MINIMUM_PRICE; reading with KEY_MAXIMUMPRICE instead would return
     * 0, because that key is never written.
     */
    private static final String KEY_ID = "KEY_ID";
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_INTRO = "KEY_INTRO";
    private static final String KEY_ADDRESS = "KEY_ADDRESS";
    private static final String KEY_TRAFFICINFO = "KEY_TRAFFICINFO";
    private static final String KEY_TELEPHONE = "KEY_TELEPHONE";
    private static final String KEY_LATITUDE = "KEY_LATITUDE";
    private static final String KEY_LONGITUDE = "KEY_LONGITUDE";
    private static final String KEY_OPENTIME = "KEY_OPENTIME";
    private static final String KEY_CLOSETIME = "KEY_CLOSETIME";
    private static final String KEY_WEEKLYGAMECOUNT = "KEY_WEEKLYGAMECOUNT";
    private static final String KEY_AVATAR = "KEY_AVATAR";
    private static final String KEY_COURTCOUNT = "KEY_COURTCOUNT";
    private static final String KEY_RECENTCOURTSITUATION = "KEY_RECENTCOURTSITUATION";
    private static final String KEY_SPORTSTYPE = "KEY_SPORTSTYPE";
    private static final String KEY_FAVORITE = "KEY_FAVORITE";
    private static final String KEY_MAXIMUMPRICE = "KEY_MAXIMUMPRICE";
    private static final String KEY_MAXIMUM_PRICE = "KEY_MAXIMUM_PRICE";
    private static final String KEY_MINIMUMPRICE = "KEY_MINIMUMPRICE";
    private static final String KEY_MINIMUM_PRICE = "KEY_MINIMUM_PRICE";
    private static final String KEY_RECENT_CAN_BOOK_TIMES = "KEY_RECENT_CAN_BOOK_TIMES";
    private static final String KEY_MARKET_PRICE = "KEY_MARKET_PRICE";


    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("intro")
    public String intro;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("traffic_info")
    public String trafficInfo;

    @Expose
    @SerializedName("telephone")
    public String telephone;

    /**
     * Coordinates arrive as strings, not numbers, and are parceled as strings, so callers must
     * parse them before doing any arithmetic.
     */
    @Expose
    @SerializedName("latitude")
    public String latitude;

    @Expose
    @SerializedName("longitude")
    public String longitude;

    @Expose
    @SerializedName("open_time")
    public String openTime;

    @Expose
    @SerializedName("close_time")
    public String closeTime;

    @Expose
    @SerializedName("weekly_game_count")
    public int weeklyGameCount;

    /**
     * Starts as an empty string, so JSON without avatar_url leaves it empty rather than null. An
     * explicit JSON null still sets it to null, and a parceled null comes back as null.
     */
    @Expose
    @SerializedName("avatar_url")
    public String avatar = "";

    @Expose
    @SerializedName("court_count")
    public String courtCount;

    @Expose
    @SerializedName("recent_court_situation")
    public String recentCourtSituation;

    @Expose
    @SerializedName("favorite")
    public boolean favorite;

    @Expose
    @SerializedName("need_vote")
    public boolean need_vote;

    @Expose
    @SerializedName("maximum_price")
    public int maximum_price;

    @Expose
    @SerializedName("minimum_price")
    public int minimum_price;

    @Expose
    @SerializedName("recent_can_book_times")
    public String recent_can_book_times;

    @Expose
    @SerializedName("market_price")
    public int market_price;

    @Expose
    @SerializedName("sports_type")
    public int sportsType;

    @Expose
    @SerializedName("product_amount")
    public int mProductAmount;

    @Expose
    @SerializedName("sale_product")
    public boolean sale_product;

    @Expose
    @SerializedName("sale_time")
    public boolean sale_time;

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Packing everything into one Bundle lets createFromParcel look values up by key instead
        // of reading them in write order, so the order of the put calls below does not have to
        // match the order of the reads.
        Bundle bundle = new Bundle();
        // id comes from the TData<Long> superclass.
        bundle.putLong(KEY_ID, this.id);
        bundle.putString(KEY_NAME, this.name);
        bundle.putString(KEY_INTRO, this.intro);
        bundle.putString(KEY_ADDRESS, this.address);
        bundle.putString(KEY_TRAFFICINFO,this.trafficInfo);
        bundle.putString(KEY_TELEPHONE,this.telephone);
        bundle.putString(KEY_LATITUDE,this.latitude);
        bundle.putString(KEY_LONGITUDE,this.longitude);
        bundle.putString(KEY_OPENTIME,this.openTime);
        bundle.putString(KEY_CLOSETIME,this.closeTime);
        bundle.putInt(KEY_WEEKLYGAMECOUNT,this.weeklyGameCount);
        bundle.putString(KEY_AVATAR,this.avatar);
        bundle.putString(KEY_COURTCOUNT,this.courtCount);
        bundle.putString(KEY_RECENTCOURTSITUATION,this.recentCourtSituation);
        bundle.putInt(KEY_SPORTSTYPE,this.sportsType);
        bundle.putBoolean(KEY_FAVORITE,this.favorite);
        bundle.putInt(KEY_MAXIMUM_PRICE,this.maximum_price);
        bundle.putInt(KEY_MINIMUM_PRICE,this.minimum_price);
        bundle.putString(KEY_RECENT_CAN_BOOK_TIMES,this.recent_can_book_times);
        bundle.putInt(KEY_MARKET_PRICE,this.market_price);

        // The whole Venue takes one Bundle entry in the parcel, and createFromParcel must read it
        // back with readBundle before anything else.
        dest.writeBundle(bundle);
    }


    /**
     * Android finds this static creator by the name CREATOR and uses it to rebuild Venue objects
     * and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel source) {
            Bundle bundle = source.readBundle();
            // Starts from the no-argument constructor, so any field not copied below keeps its
            // Java default or initializer.
            Venue venue = new Venue();
            // Bundle getters return defaults for absent keys. A Bundle without KEY_ID gives id 0,
            // missing strings give null, missing ints give 0 and missing booleans give false.
            venue.id=bundle.getLong(KEY_ID);
            venue.name=bundle.getString(KEY_NAME);
            venue.intro=bundle.getString(KEY_INTRO);
            venue.address=bundle.getString(KEY_ADDRESS);
            venue.trafficInfo=bundle.getString(KEY_TRAFFICINFO);
            venue.telephone=bundle.getString(KEY_TELEPHONE);
            venue.latitude=bundle.getString(KEY_LATITUDE);
            venue.longitude=bundle.getString(KEY_LONGITUDE);
            venue.openTime=bundle.getString(KEY_OPENTIME);
            venue.closeTime=bundle.getString(KEY_CLOSETIME);
            venue.weeklyGameCount=bundle.getInt(KEY_WEEKLYGAMECOUNT);
            venue.avatar=bundle.getString(KEY_AVATAR);
            venue.courtCount=bundle.getString(KEY_COURTCOUNT);
            venue.recentCourtSituation=bundle.getString(KEY_RECENTCOURTSITUATION);
            venue.sportsType=bundle.getInt(KEY_SPORTSTYPE);
            venue.favorite=bundle.getBoolean(KEY_FAVORITE);
            venue.maximum_price=bundle.getInt(KEY_MAXIMUM_PRICE);
            venue.minimum_price=bundle.getInt(KEY_MINIMUM_PRICE);
            venue.recent_can_book_times=bundle.getString(KEY_RECENT_CAN_BOOK_TIMES);
            venue.market_price=bundle.getInt(KEY_MARKET_PRICE);
            return venue;
        }
        @Override
        public Venue[] newArray(int size) {
            // Used to build typed arrays; the elements stay null until they are filled.
            return new Venue[size];
        }
    };

    /**
     * Builds a readable one-line summary of the venue fields for logging.
     */
    @Override
    public String toString() {
        return "Venue{" +
                "name='" + name + '\'' +
                ", intro='" + intro + '\'' +
                ", address='" + address + '\'' +
                ", trafficInfo='" + trafficInfo + '\'' +
                ", telephone='" + telephone + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", openTime='" + openTime + '\'' +
                ", closeTime='" + closeTime + '\'' +
                ", weeklyGameCount=" + weeklyGameCount +
                ", avatar='" + avatar + '\'' +
                ", courtCount='" + courtCount + '\'' +
                ", recentCourtSituation='" + recentCourtSituation + '\'' +
                ", favorite=" + favorite +
                ", maximum_price=" + maximum_price +
                ", minimum_price=" + minimum_price +
                ", recent_can_book_times=" + recent_can_book_times +
                ", market_price=" + market_price +
                ", sportsType=" + sportsType +
                ", sale_product=" + sale_product +
                ", sale_time=" + sale_time +
                '}';
    }
}
