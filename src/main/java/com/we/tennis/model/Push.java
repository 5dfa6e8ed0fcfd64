/*
 * Gson-mapped push payload with public fields for a numeric type, an order id, a title and a text
 * body, read from the JSON keys type, order_id, title and text.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 个推透传消息的内容。
 */
public class Push {

    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("order_id")
    public long orderId;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("text")
    public String text;
}
