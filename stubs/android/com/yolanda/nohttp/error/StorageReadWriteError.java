package com.yolanda.nohttp.error;

/**
 * Stand-in for the nohttp library's error of that name (not served). The file could not be written.
 */
public class StorageReadWriteError extends Exception {
    public StorageReadWriteError(String message) {
        super(message);
    }
}
