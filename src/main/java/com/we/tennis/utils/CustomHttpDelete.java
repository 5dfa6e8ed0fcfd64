package com.we.tennis.utils;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * A DELETE request that can carry a request body, because it extends the entity-enclosing base
 * class.
 */
public class CustomHttpDelete extends HttpEntityEnclosingRequestBase {
    public final static String METHOD_NAME = "DELETE";

    @Override
    public String getMethod() {
        return METHOD_NAME;
    }

    /**
     * Creates a new DELETE request with the given URL.
     *
     * @param uri The URL to send the request to.
     */
    public CustomHttpDelete(final String uri) {
        super();
        // URI.create throws IllegalArgumentException for a malformed string.
        setURI(URI.create(uri));
    }

    /**
     * Creates a new DELETE request with the given URI.
     *
     * @param uri The URI to send the request to.
     */
    public CustomHttpDelete(final URI uri) {
        super();
        setURI(uri);
    }


    /**
     * Creates a new DELETE request without a URI.
     * It has to be set later through
     * {@link #setURI(URI) setURI(URI)}.
     */
    public CustomHttpDelete() {
        super();
    }
}
