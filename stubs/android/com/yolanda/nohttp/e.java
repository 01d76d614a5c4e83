package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the nohttp library's response headers (not served): what the download's start
 * callback hands on.
 */
public class e {
    public final Map<String, List<String>> headers;

    public e(Map<String, List<String>> headers) {
        this.headers = headers;
    }
}
