package com.qq.e.ads.banner;

/**
 * Stand-in for the GDT ad SDK's banner listener (the SDK isn't served).
 */
public abstract class AbstractBannerADListener {
    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();
}
