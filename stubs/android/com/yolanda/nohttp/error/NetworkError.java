package com.yolanda.nohttp.error;

/**
 * Stand-in for the nohttp library's error of that name (not served). The connection failed or broke off.
 */
public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
