/*
 * Shows a full-screen splash ad on launch, then opens MainActivity and finishes. The ad callbacks
 * and the lifecycle share the hasResumed flag. A dismissal while the screen is in the foreground
 * goes straight to the main screen; a dismissal during a pause only sets the flag, and the next
 * onResume makes the move. When no ad is available, the main screen opens at once.
 */
package com.galrafen.knowledge.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.galrafen.knowledge.R;
import com.tencent.stat.StatService;

/**
 * Splash启动页，展示开屏广告后进入主页面
 *
 */
public class SplashScreenActivity extends Activity implements SplashADListener {

    private SplashAD splashAd;
    private ViewGroup splashContainer;
    public boolean hasResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 去除标题行
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置页面视图
        setContentView(R.layout.activity_splash);
        // 统计事件
        StatService.trackCustomEvent(this, "onCreate", "");

        splashContainer = (ViewGroup) findViewById(R.id.rl_splash);
        // The ad object gets the container to draw into and this activity as its listener, so the
        // ad callbacks below drive navigation.
        splashAd = new SplashAD(this, splashContainer, "YOUR_APP_ID", "YOUR_SPLASH_POS_ID", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hasResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasResumed) {
            onAdFinished();
        }
        hasResumed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键不能跳过广告
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismissal while resumed finds the flag true and opens the main screen. Dismissal while
     * paused finds it false and sets it true; the next onResume then sees true and calls back
     * here, which now opens the main screen.
     */
    private void onAdFinished() {
        if (hasResumed) {
            goToMain();
        } else {
            hasResumed = true;
        }
    }

    private void goToMain() {
        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onADDismissed() {
        onAdFinished();
    }

    @Override
    public void onNoAD(int errorCode) {
        // 无广告直接跳转
        goToMain();
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
    }

}
