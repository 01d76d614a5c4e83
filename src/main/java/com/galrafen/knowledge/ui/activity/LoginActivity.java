/*
 * Signs a user in with phone and password. A tap hides the login button and, once that 618 ms
 * animation is over, runDeferred sends both fields to the server on an io thread and observes the
 * answer on the main thread. On success, userInfoSuccess saves the User through userStore, and a
 * reveal from the button covers the window before it closes. On failure, userInfoError shows the
 * button again and, when that animation ends, the stored error appears as a toast. A RegisterEvent
 * from the sign-up screen fills in the phone field.
 */
package com.galrafen.knowledge.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.galrafen.knowledge.R;
import com.galrafen.knowledge.configs.webapi.ServerManager;
import com.galrafen.knowledge.models.domain.User;
import com.galrafen.knowledge.ui.animation.CircularReveal;
import com.galrafen.knowledge.util.ErrorMessages;
import com.galrafen.knowledge.util.JsonPreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录：手机号和密码由服务器核对，成功后保存用户并关闭
 */
public class LoginActivity extends AppCompatActivity {
    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button loginButton;
    /**
     * Holds the failure from userInfoError until onRevealFailure runs, because the reveal's end
     * callback carries no error.
     */
    private Throwable loginError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("用户登录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the button hides while the request runs, so it can't be sent twice
                CircularReveal.hide(loginButton).start();
                // ask once the hiding has ended, so the answer's reveal doesn't run over it
                loginButton.postDelayed(LoginDeferredRunnable.create(LoginActivity.this), 618);
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        // RegisterActivity hands the new phone over through a RegisterEvent
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The bus was registered in onCreate, and unregistering here stops it from keeping and
        // calling this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onRegisterEvent(RegisterEvent event) {
        // Only the phone is filled in; the password field keeps whatever the user typed.
        phoneEdit.setText(event.phone);
    }

    final void runDeferred() {
        // The fields are read when this runs, after the delay, not at the tap; the answer is
        // observed on the main thread so that whatever handles it can touch views.
        ServerManager.service.login(phoneEdit.getText().toString(), passwordEdit.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginUserAction.create(this), LoginErrorAction.create(this));
    }

    /** Where the signed-in user is kept; the header and the personal page read it. */
    static JsonPreferenceStore<User> userStore(Context context) {
        // Each call builds a new store, but every one reads and writes the key "user" in the
        // preferences file "user", so MainActivity and PersonalActivity see what is saved here.
        return new JsonPreferenceStore<>(context, "user", "user", new TypeReference<User>() {
        });
    }

    final void userInfoSuccess(User user) {
        // The user is saved before the reveal starts, so it is stored by the time this activity
        // closes and MainActivity's onResume reads it.
        userStore(this).save(user);
        CircularReveal.from(this, loginButton).setImageResource(R.color.colorPrimary)
                .start(LoginSuccessCallback.create(this));
    }

    final void onRevealSuccess() {
        // the window is covered: close a moment later
        loginButton.postDelayed(LoginFinishRunnable.create(this), 300);
    }

    final void userInfoError(Throwable t) {
        loginError = t;
        // Brings back the button that was hidden at the tap, so the user can try again.
        CircularReveal.show(loginButton).start(LoginFailureCallback.create(this));
    }

    final void onRevealFailure() {
        ErrorMessages.showError(this, loginError);
    }

    /**
     * Posted by RegisterActivity once a user has signed up.
     */
    public static class RegisterEvent {
        public final String phone;

        public RegisterEvent(String phone) {
            this.phone = phone;
        }
    }
}
