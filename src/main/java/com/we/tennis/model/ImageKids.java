/*
 * Gson-mapped image variant with url and pixel width and height as public fields; toString prints
 * all three, e.g. ImageKids{url='a.jpg', width=100, height=80}.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一种尺寸的图片：地址和像素宽高。
 */
public class ImageKids {

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("width")
    public int width;

    @Expose
    @SerializedName("height")
    public int height;

    @Override
    public String toString() {
        return "ImageKids{url='" + url + "', width=" + width + ", height=" + height + '}';
    }
}
