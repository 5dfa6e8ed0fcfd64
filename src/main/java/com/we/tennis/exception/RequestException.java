/*
 * Wraps a failure thrown while sending a request, keeping the cause next to the method and URL;
 * printLog needs a non-null cause because it reads its message.
 */
package com.we.tennis.exception;

import com.we.tennis.utils.Logger;

public class RequestException extends TennisException {

    private static final String TAG = RequestException.class.getSimpleName();
    public Throwable throwable;

    public RequestException(String method, String url, Throwable throwable) {
        super(method, url);
        this.throwable = throwable;
    }

    @Override
    public void printLog() {
        Logger.e(TAG, String.format("%s %s %s", method, url, throwable.getMessage()));
        Logger.e(TAG, throwable);
    }
}
