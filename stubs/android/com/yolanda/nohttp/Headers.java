package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the nohttp library's response headers (not served): what the download's start
 * callback hands on.
 */
public class Headers {
    public final Map<String, List<String>> headers;

    public Headers(Map<String, List<String>> headers) {
        this.headers = headers;
    }
}
