/*
 * Carries a text, an image url and its width and height read from JSON, and is Serializable so it
 * can go through Java serialization.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Desc implements Serializable {
	@Expose @SerializedName("text") public String text;
	@Expose @SerializedName("url") public String url;
	@Expose @SerializedName("width") public int width;
	@Expose @SerializedName("height") public int height;
	@Override
	public String toString() {
		return "Desc{" +
				"text=" + text +
				", url=" + url +
				", width='" + width + '\'' +
				", height=" + height +
				'}';
	}
}
