// Stand-in for the Facebook SDK's Response: only whether the request failed.
package com.facebook;

public class Response {
    private final FacebookRequestError error;

    Response(FacebookRequestError error) {
        this.error = error;
    }

    /** getError: null on success. */
    public FacebookRequestError a() {
        return error;
    }
}
