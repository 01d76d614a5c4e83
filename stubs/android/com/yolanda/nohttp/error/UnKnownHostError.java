package com.yolanda.nohttp.error;

/**
 * Stand-in for the nohttp library's error of that name (not served). The host name could not be resolved.
 */
public class UnKnownHostError extends Exception {
    public UnKnownHostError(String message) {
        super(message);
    }
}
