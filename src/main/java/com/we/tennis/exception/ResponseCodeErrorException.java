/*
 * Reports a request whose reply carried an error status, keeping the numeric code and body text
 * with the method and URL; printLog writes a one-line summary, then the exception itself.
 */
package com.we.tennis.exception;

import com.we.tennis.utils.Logger;

public class ResponseCodeErrorException extends TennisException {
    private static final String TAG = ResponseCodeErrorException.class.getSimpleName();
    public int code;
    public String response;

    public ResponseCodeErrorException(String method, String url, int code, String response) {
        super(method, url);
        this.code = code;
        this.response = response;
    }

    @Override
    public void printLog() {
        Logger.e(TAG,
                String.format("%s %s %s %s %s", method, url, code, response, getMessage()));
        Logger.e(TAG, this);
    }
}
