/*
 * Pairs two ImageKids read from JSON. The normal key fills the field named original, and the thumb
 * key fills thumb.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageContent{
	@Expose @SerializedName("thumb") public ImageKids thumb;
	@Expose @SerializedName("normal") public ImageKids original;
	@Override
	public String toString() {
		return "ImageContent{" +
				"thumb=" + thumb +
				", original=" + original +
				'}';
	}
}
