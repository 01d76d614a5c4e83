package com.yolanda.nohttp.error;

/**
 * Stand-in for the nohttp library's error of that name (not served). The folder has less free space than the file needs.
 */
public class StorageSpaceNotEnoughError extends Exception {
    public StorageSpaceNotEnoughError(String message) {
        super(message);
    }
}
