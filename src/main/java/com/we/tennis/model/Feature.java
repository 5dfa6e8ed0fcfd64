/*
 * Extends TData with a list of HotsData topics read from the topics key. toString prints only that
 * list, after a leading comma.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

import java.util.List;

public class Feature extends TData<Long> {
	@Expose @SerializedName("topics") public List<HotsData> mTopics;

    @Override
    public String toString() {
        return "Feature{" +
                ", mTopics=" + mTopics +
                '}';
    }
}
