/*
 * Drives the sign-in, sign-up and personal-page screens under Robolectric against the stub server
 * that TestServer.start points the HTTP proxy at when each test object is created. Tests find
 * views by their text through Start.find, or find fields by their order in the view tree, then
 * click or type. After each step they either idle the main looper for 100 ms or call await until a
 * condition holds. Robolectric only records the activities a screen starts, so each test builds
 * the next activity from the intent it takes off the starter's shadow. Sign-up goes through five
 * stepper steps, and the SMS code is read back from the stub server.
 */
package com.galrafen.knowledge.ui.activity;

import static com.galrafen.knowledge.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.Start;
import com.galrafen.knowledge.TestServer;
import com.galrafen.knowledge.binding.NavHeaderMainBinding;
import com.galrafen.knowledge.models.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Each JUnit test gets a new instance, so every test calls start(); in a sandbox whose server
     * already runs, this only points the proxy properties at it again.
     */
    private final StubServer server = TestServer.start();

    @Test
    public void signUpFillsThePhoneOnSignIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, "注册");
        // The click only records the intent; building RegisterActivity from it stands in for the
        // launch, and the login activity stays alive to be checked later.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        fill(register, "13900000001", true);
        // A successful sign-up finishes the register activity; the assertion then expects the
        // login screen's phone field to hold the number just registered.
        await(register::isFinishing);
        assertEquals("13900000001", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void signInShowsTheUserInTheHeaderAndThePersonalPage() {
        // The controller is kept, not just the activity, so the lifecycle can be driven again once
        // sign-in is done.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().headerBinding.actionButton.performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        signIn(login, "123456");
        await(login::isFinishing);

        // Pausing and resuming gives the main activity a resume after sign-in, and the idle lets
        // bindings run before the header name is read.
        main.pause().resume();
        idle();
        assertEquals("小明", main.get().headerBinding.userNameText.getText().toString());
        main.get().headerBinding.userContainer.performClick();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        assertNotNull(Start.find(personal.getWindow().getDecorView(), "小明"));
        assertNotNull(Start.find(personal.getWindow().getDecorView(), "13800000000"));
        Toolbar toolbar = (Toolbar) personal.findViewById(R.id.toolbar);
        // Clicking every ImageButton child of the toolbar reaches its navigation button without
        // needing an id for it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(personal.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndKeepsNoUser() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        signIn(login, "654321");
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On a wrong password the login screen stays open with its button shown, and the user
        // store it uses loads no user.
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        assertNull(LoginActivity.userStore(login).load());
    }

    @Test
    public void eachStepChecksItsInput() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // Idling first lets the stepper lay out before its first field is looked up.
        idle();
        // per step: the message, inputs it refuses, then one it takes
        String[][] steps = {
                {"用户名长度在3到10位之间", "ab", "abcdefghijk", "abcdefghij"},
                {"手机号格式不正确", "1390000000", "12900000000", "139000000021", "13900000002"},
                {"验证码长度为6位", "12345", "1234567", "123456"},
                {"密码长度在6到16位之间，尽量复杂一些", "12345", "12345678901234567", "abcdef"},
                {"两次密码不一致", "abcdeg", "abcdef"}};
        for (int step = 0; step < steps.length; step++) {
            String next = step == steps.length - 1 ? "确认" : "继续";
            // Indexes 1 up to length minus 2 are the refused inputs; the last entry is the
            // accepted one. For the first step, inputs of 2 and 11 characters are refused and one
            // of 10 characters passes.
            for (int i = 1; i < steps[step].length - 1; i++) {
                type(register, step, steps[step][i]);
                // The refused input is used as the assertion message, so a failure names the value
                // that slipped through.
                assertNotNull(steps[step][i], Start.find(register.getWindow().getDecorView(), steps[step][0]));
                assertFalse(steps[step][i], Start.find(register.getWindow().getDecorView(), next).isEnabled());
            }
            type(register, step, steps[step][steps[step].length - 1]);
            assertNull(Start.find(register.getWindow().getDecorView(), steps[step][0]));
            assertTrue(Start.find(register.getWindow().getDecorView(), next).isEnabled());
            // After the click the stepper is on the next step, so the next pass's index picks the
            // next field.
            click(register, next);
        }
    }

    @Test
    public void takenPhoneShowsItsMessage() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        idle();
        type(register, 0, "小红红");
        click(register, "继续");
        type(register, 1, "13800000000");
        click(register, "发送验证码");
        await(() -> Start.find(register.getWindow().getDecorView(), "用户名已经存在") != null);
        assertFalse(Start.find(register.getWindow().getDecorView(), "继续").isEnabled());
        // no code is sent to a taken phone
        sleep(300);
        // The real-time pause and the quietFor wait give any late request time to reach the server
        // before the check that it stored no code for the number.
        await(() -> StubServer.quietFor(200));
        assertNull(server.smsCode("13800000000"));
    }

    @Test
    public void headerBindsBeforeItsStateIsSet() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The header layout is inflated with no parent and bound with no state set; the test
        // passes only if the pending bindings run through and leave nothing pending.
        NavHeaderMainBinding header = DataBindingUtil.bind(main.getLayoutInflater().inflate(R.layout.nav_header_main, null));
        header.executePendingBindings();
        assertFalse(header.hasPendingBindings());
    }

    @Test
    public void wrongCodeIsRefused() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        fill(register, "13900000003", false);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    /** Goes through the five steps, asking for a code on the way, and confirms. */
    private void fill(RegisterActivity register, String phone, boolean rightCode) {
        idle();
        type(register, 0, "小红红");
        click(register, "继续");
        type(register, 1, phone);
        click(register, "发送验证码");
        // The code exists on the server before the app has its id, hence the fixed sleep that
        // follows.
        await(() -> server.smsCode(phone) != null);
        // the app gets the code's id right after the server keeps the code
        sleep(300);
        click(register, "继续");
        String code = server.smsCode(phone);
        // For a wrong code the value always differs from the real one: if the server sent 482913,
        // 000000 is typed; only if it sent 000000 is 111111 typed.
        type(register, 2, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        click(register, "继续");
        type(register, 3, "abcdef");
        click(register, "继续");
        type(register, 4, "abcdef");
        click(register, "确认");
    }

    private void signIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The phone is fixed; the tests pass 123456 to sign in and 654321 to be refused.
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Types into the text field of a step (the stepper's fields in order). */
    private static void type(Activity activity, int step, String text) {
        // collect walks the tree depth first, so fields come in layout order and index step picks
        // the step's field. This needs each step to have exactly one EditText in the tree; with
        // fewer fields, get throws.
        List<EditText> fields = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), fields);
        fields.get(step).setText(text);
        idle();
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /**
     * Each click is followed by idling so animations, timers and bindings it starts can run before
     * the next lookup.
     */
    private static void click(Activity activity, String text) {
        Start.find(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** Animations, timers and bindings need the clock to move: 100 ms at a time. */
    private static void idle() {
        // idleFor moves the shadow clock on by 100 ms and runs the main-looper tasks that fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void sleep(long millis) {
        try {
            // A real sleep, unlike idling, lets network threads make progress; an interruption
            // becomes an AssertionError so the test fails.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
