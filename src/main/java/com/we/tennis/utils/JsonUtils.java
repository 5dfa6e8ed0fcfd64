/*
 * Wraps one shared Gson instance for converting objects to and from JSON text, and builds org.json
 * objects from name/value pairs.
 */
package com.we.tennis.utils;

import android.util.Log;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	private static Gson sGson = new GsonBuilder()
			.serializeNulls()
			.disableHtmlEscaping()
			.excludeFieldsWithoutExposeAnnotation().create();

	public static String toJson(final Object json) {
		return GsonInstrumentation.toJson(sGson, json);
	}

	public static <T> T fromJson(String jsonStr, Type type) {
		Log.e("JsonUtils工具","获取的type："+type);
		return GsonInstrumentation.fromJson(sGson, jsonStr, type);
	}

	public static JSONObject toJson(List<NameValuePair> entityList) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		for (NameValuePair nameValuePair : entityList) {
			// A repeated name replaces the earlier value.
			jsonObject.put(nameValuePair.getName(), nameValuePair.getValue());
		}
		return jsonObject;
	}
}
