/*
 * Describes one entry read from JSON with its kind, target url, image, schedule, address,
 * counters, creator and a list of DatePlay games. Feature holds these as its topics list.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

import java.util.List;

public class HotsData extends TData<Long>
{

    @Expose @SerializedName("kind") public int mKind;// 是专题还是其他具体类型
    @Expose @SerializedName("url") public String mWebTargetUrl;
    @Expose @SerializedName("image") public String mImage;// 主图
    @Expose @SerializedName("sports_type") public int mSigns;
    @Expose @SerializedName("name") public String mName;
    @Expose @SerializedName("sub_title") public String mSubTitle;
    @Expose @SerializedName("start_time") public String mStartTime;
    @Expose @SerializedName("end_time") public String mEndTime;
    @Expose @SerializedName("address") public String mAddress;
    /**
     * The three counters start at -1. Gson calls the implicit no-arg constructor, so a counter
     * whose key is missing from the JSON keeps -1, which differs from a real 0.
     */
    @Expose @SerializedName("member_count") public int mMemberCount = -1;// 成员数
    @Expose @SerializedName("hot") public int mHot = -1;// 热度
    @Expose @SerializedName("situation") public int mSituation = -1;//报名情况
    /**
     * Read from max_users_count, whereas DatePlay reads its capacity from max_user_count.
     */
    @Expose @SerializedName("max_users_count") public int mMaxUserCount;
    @Expose @SerializedName("creator") public User mCreator;
    @Expose @SerializedName("games") public List<DatePlay> mGames;

    /**
     * A plain String description, unlike the structured Desc type.
     */
    @Expose @SerializedName("desc") public String mDesc;

    @Override
    public String toString()
    {
        return "HotsData{" +
                "mKind =" + mKind +
                ", mWebTargetUrl='" + mWebTargetUrl + '\'' +
                ", mImage='" + mImage + '\'' +
                ", mSigns=" + mSigns +
                ", mName='" + mName + '\'' +
                ", mSubTitle='" + mSubTitle + '\'' +
                ", mStartTime='" + mStartTime + '\'' +
                ", mEndTime='" + mEndTime + '\'' +
                ", mAddress='" + mAddress + '\'' +
                ", mMemberCount=" + mMemberCount +
                ", mHot=" + mHot +
                ", mSituation=" + mSituation +
                ", mMaxUserCount=" + mMaxUserCount +
                ", mCreator=" + mCreator +
                ", mGames=" + mGames +
                ", mDesc=" + mDesc +
                '}';
    }
}
