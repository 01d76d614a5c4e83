package com.yolanda.nohttp.error;

/**
 * Stand-in for the nohttp library's error of that name (not served). The URL is malformed.
 */
public class URLError extends Exception {
    public URLError(String message) {
        super(message);
    }
}
