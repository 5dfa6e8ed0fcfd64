/*
 * Holds the circle home payload parsed by Gson in three sections: sliders, hots and clubs. Each
 * section arrives as a list of HotsData together with its own int cache value and date string. The
 * fields come in parallel triples, one list, one cache int and one cache date per section, and
 * toString prints all nine.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

import java.util.List;

public class CircleHome extends TData<Long> {

    /**
     * The cache ints and their date strings are kept exactly as received. Nothing here parses the
     * dates or relates them to the ints.
     */
    @Expose
    @SerializedName("club_cache")
    public int mClubCache;

    @Expose
    @SerializedName("club_cache_date")
    public String mClubCacheDate;

    @Expose
    @SerializedName("slider_cache")
    public int mSliderCache;

    @Expose
    @SerializedName("slider_cache_date")
    public String mSliderCacheDate;

    @Expose
    @SerializedName("hot_cache")
    public int mHotCache;

    @Expose
    @SerializedName("hot_cache_date")
    public String mHotCacheDate;

    @Expose
    @SerializedName("sliders")
    public List<HotsData> mSlider;

    @Expose
    @SerializedName("hots")
    public List<HotsData> mHots;

    @Expose
    @SerializedName("clubs")
    public List<HotsData> mClub;

    @Override
    public String toString() {
        return "CircleHome{" +
                "mClubCache=" + mClubCache +
                ", mClubCacheDate='" + mClubCacheDate + '\'' +
                ", mSliderCache=" + mSliderCache +
                ", mSliderCacheDate='" + mSliderCacheDate + '\'' +
                ", mHotCache=" + mHotCache +
                ", mHotCacheDate='" + mHotCacheDate + '\'' +
                ", mSlider=" + mSlider +
                ", mHots=" + mHots +
                ", mClub=" + mClub +
                '}';
    }
}
