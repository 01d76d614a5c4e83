package com.yolanda.nohttp.error;

/**
 * Stand-in for the nohttp library's error of that name (not served). The server did not answer in time.
 */
public class TimeoutError extends Exception {
    public TimeoutError(String message) {
        super(message);
    }
}
