/*
 * Vote holder without JSON annotations. setmVotesCount and setmVotesTime store a count and a time
 * string, and the getters return them as stored.
 */
package com.we.tennis.model;

import com.we.tennis.base.TData;

import java.io.Serializable;

public class Votes extends TData<Long> implements Serializable {

    private int mVotesCount;
    private String mVotesTime;

    public void setmVotesCount(int votesCount) {
        mVotesCount = votesCount;
    }

    public int getVotesCount() {
        return mVotesCount;
    }

    public void setmVotesTime(String time) {
        mVotesTime = time;
    }

    public String getVotesTime() {
        return mVotesTime;
    }
}
