package com.qq.e.ads.splash;

/**
 * Stand-in for the GDT ad SDK's splash listener (the SDK isn't served): the callbacks the app gets.
 */
public interface SplashADListener {
    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();

    void onADClicked();
}
