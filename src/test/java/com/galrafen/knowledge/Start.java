package com.galrafen.knowledge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Starts the app as Android does: the Application from the manifest, then the launcher intent,
 * following the activities as they start one another. The README's start command runs start(),
 * which taps the texts given in -Dtaps (comma-separated) one after another and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static Activity current;
    static ActivityController<? extends Activity> controller;
    /** The activities below the current one, as Android's back stack keeps them. */
    static final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();

    @Test
    public void start() {
        launch();
        print();
        String taps = System.getProperty("taps", "");
        for (String text : taps.split(",")) {
            if (!text.isEmpty()) {
                System.out.println("> " + text);
                tap(text);
                print();
            }
        }
    }

    /** The screen the user sees once the app has started. */
    static Activity launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        below.clear();
        // a phone's screen is touched: lists don't select and scroll to a row by themselves
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        open(intent);
        settle();
        return current;
    }

    /** Taps the view showing this text (a row of a list or grid through its list) and settles. */
    static void tap(String text) {
        View view = find(current.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            if (child.isClickable()) {
                child.performClick();
                settle();
                return;
            }
        }
    }

    /** A finger drags down by dy pixels (up if negative), holds still, and lets go. */
    public static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Runs the main looper for a while (the network answers meanwhile), follows new activities and
     * goes back to the one below when the current one finishes.
     */
    static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int frame = 0; frame < 200; frame++) {
            // one frame at a time: an animation posts itself again at the same time, so idling
            // alone would never let the clock move on
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int task = 0; task < 100 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                if (!current.isFinishing()) {
                    below.push(controller.pause());
                }
                open(next);
            } else if (current.isFinishing() && !below.isEmpty()) {
                controller = below.pop().resume();
                current = controller.get();
            }
            sleep(10);
        }
    }

    private static void open(Intent intent) {
        controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        current = controller.get();
    }

    /** The texts shown on the current screen, in layout order. */
    static List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    static void print() {
        System.out.println("== " + current.getClass().getSimpleName());
        for (String text : screenTexts()) {
            System.out.println(text);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown text view with this text, or null. */
    public static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
