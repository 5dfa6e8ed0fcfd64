/*
 * Abstract IOException that records the failing call's method and URL; each subclass decides what
 * printLog writes.
 */
package com.we.tennis.exception;

import java.io.IOException;

public abstract class TennisException extends IOException {
    public String method;
    public String url;

    public TennisException(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public abstract void printLog();
}
