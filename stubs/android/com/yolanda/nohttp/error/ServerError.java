package com.yolanda.nohttp.error;

/**
 * Stand-in for the nohttp library's error of that name (not served). The server answered with an HTTP error status.
 */
public class ServerError extends Exception {
    public ServerError(String message) {
        super(message);
    }
}
