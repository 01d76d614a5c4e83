package com.yolanda.nohttp.error;

/**
 * Stand-in for the nohttp library's error of that name (not served). A request without a URL, folder or file name.
 */
public class ArgumentError extends Exception {
    public ArgumentError(String message) {
        super(message);
    }
}
