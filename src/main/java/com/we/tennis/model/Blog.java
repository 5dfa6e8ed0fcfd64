/*
 * Represents one blog post parsed from JSON by Gson into public fields, extending TData with a
 * Long type argument. It carries the creator, content, image, like and comment counters and the
 * name of the circle it belongs to.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.we.tennis.base.TData;

public class Blog extends TData<Long> {
    public static final int BLOG_NORMAL_KIND = 1;
    public static final int BLOG_COMPETITION_KIND = 2;
    public static final int IS_NOT_TOP = 0;
    public static final int IS_TOP = 1;
    @Expose
    @SerializedName("creator")
    public User creator;

    @Expose
    @SerializedName("create_time")
    public String createTime;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("image")
    public ImageContent image;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("top")
    public int top;

    /**
     * Starts at -1, so a post whose JSON lacks kind keeps -1, apart from BLOG_NORMAL_KIND (1) and
     * BLOG_COMPETITION_KIND (2).
     */
    @Expose
    @SerializedName("kind")
    public int kind = -1;

    @Expose
    @SerializedName("like_count")
    public int like_count;

    @Expose
    @SerializedName("has_liked")
    public boolean has_liked;

    @Expose
    @SerializedName("comment_count")
    public int comment_count;

    /**
     * Read from the JSON key belong, although the Java name is circleName.
     */
    @Expose
    @SerializedName("belong")
    public String circleName;

    /**
     * Leaves out circleName and prints top twice. Nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "Blog{" +
                "creator=" + creator +
                ", createTime='" + createTime + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", top='" + top + '\'' +
                ", kind='" + kind + '\'' +
                ", like_count='" + like_count + '\'' +
                ", top='" + top + '\'' +
                ", has_liked='" + has_liked + '\'' +
                ", comment_count='" + comment_count + '\'' +
                '}';
    }
}
