/*
 * Wraps a list of Reply from the comments key together with comments_count. The count is read
 * separately and is not computed from the list size.
 */
package com.we.tennis.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListReply
{
    @SerializedName("comments") public List<Reply> listReply;
    @SerializedName("comments_count") public int commentCount;

    @Override
    public String toString()
    {
        return "ListReply{" +
                "listReply=" + listReply +
                ", commentCount=" + commentCount +
                '}';
    }
}
