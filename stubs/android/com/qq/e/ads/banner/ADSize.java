package com.qq.e.ads.banner;

/**
 * Stand-in for the GDT ad SDK's banner sizes (the SDK isn't served).
 */
public enum ADSize {
    BANNER
}
