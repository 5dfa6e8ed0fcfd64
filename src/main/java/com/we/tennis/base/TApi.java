package com.we.tennis.base;

import com.we.tennis.exception.ResponseCodeErrorException;
import com.we.tennis.utils.IOUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the server API classes. Every answer carries "code": 200 on success.
 */
public class TApi {

    /**
     * Throws ResponseCodeErrorException, carrying the whole answer, when its code is not 200.
     */
    protected void checkStatusCode(String method, String path, JSONObject json) throws IOException, JSONException {
        int code = json.getInt("code");
        if (code != 200) {
            throw new ResponseCodeErrorException(method, path, code, json.toString());
        }
    }

    protected JSONObject getJsonObject(HttpResponse response) throws IOException, JSONException {
        return IOUtils.covertStreamToJson(response.getEntity().getContent());
    }
}
