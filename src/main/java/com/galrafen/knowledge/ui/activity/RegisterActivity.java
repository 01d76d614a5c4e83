/*
 * Runs a five-step vertical stepper form for signing up: user name, phone, SMS code, password and
 * password confirmation. Every typed value is written into a RegisterState that the layout also
 * binds to. Each step's editor validates on every keystroke and on the keyboard action, marks the
 * active step completed or not, and moves on when the value is valid. The phone step checks with
 * the server whether the phone is taken, starts a 60-second resend countdown and, once the check
 * completes with the phone free, requests an SMS whose id is kept in the state. On submit, the
 * stored fields and that SMS id go out as a registration, and success posts a
 * LoginActivity.RegisterEvent carrying the phone before the screen closes.
 */
package com.galrafen.knowledge.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.binding.ActivityRegisterBinding;
import com.galrafen.knowledge.binding.ViewStepperPhoneBinding;
import com.galrafen.knowledge.binding.ViewStepperTextBinding;
import com.galrafen.knowledge.configs.webapi.ServerManager;
import com.galrafen.knowledge.models.domain.SMS;
import com.galrafen.knowledge.models.domain.User;
import com.galrafen.knowledge.models.domain.UserRegisterModel;
import com.galrafen.knowledge.ui.states.RegisterState;
import com.galrafen.knowledge.util.ErrorMessages;

import ernestoyaquello.com.verticalstepperform.VerticalStepperFormLayout;
import ernestoyaquello.com.verticalstepperform.interfaces.VerticalStepperForm;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterActivity extends AppCompatActivity implements VerticalStepperForm {
    /**
     * Holds every field the steps edit. Each step view is seeded from it when the step's content
     * is built, and the submission is assembled from it, so it outlives the individual step views.
     */
    private RegisterState state;
    private ActivityRegisterBinding binding;
    /**
     * Created only when a phone check reports the number free, and kept so onDestroy can cancel
     * it.
     */
    private CountDownTimer smsCountDownTimer;
    /** The last phone check's answer: the SMS goes out only for a phone not yet taken. */
    private boolean phoneAvailable;

    /**
     * Set when the stepper builds each step's view. The countdown writes to phoneBinding's button,
     * so it relies on step 1 having been built.
     */
    private ViewStepperPhoneBinding phoneBinding;
    private ViewStepperTextBinding userNameBinding;
    private ViewStepperTextBinding codeBinding;
    private ViewStepperTextBinding passwordBinding;
    private ViewStepperTextBinding confirmPasswordBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated binding receives the state and this activity as layout variables.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        state = new RegisterState();
        binding.setState(state);
        binding.setActivity(this);

        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow closes the screen with the slide animation instead of navigating
        // to a parent activity.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation(v);
            }
        });
        getSupportActionBar().setTitle("注册");
// Colors
        int primaryColor = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);
        int contentTextColor = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark);

// Step titles
        String[] steps = new String[]{"用户名", "手机号码", "验证", "密码", "确认密码"};

// Initializing the stepper form
        VerticalStepperFormLayout.Builder.newInstance(binding.verticalStepperForm, steps, this, this)
                .primaryColor(primaryColor)
                .stepTitleTextColor(contentTextColor)
                .stepNumberTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite))
                .titlesOpenSteps(true)
                .init();

    }

    /**
     * finish() comes first and overridePendingTransition after it, so the slide animations apply
     * to this screen's exit.
     */
    private void finishWithAnimation(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    public View createStepContentView(int stepNumber) {
        // The stepper calls this once per step index. Each case inflates the step view, seeds it
        // from state so earlier input shows again, keeps state in sync through a text watcher and
        // advances on the keyboard action. Indices outside 0 to 4 fall through to null.
        switch (stepNumber) {
            case 0:
                userNameBinding = ViewStepperTextBinding.inflate(getLayoutInflater());
                userNameBinding.setText(state.userName.get());

                userNameBinding.textEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // State is written before validating because the validators read state,
                        // not the view; this order keeps the check on the text just typed.
                        state.userName.set(s.toString());
                        isUserNameValid();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                userNameBinding.textEdit.setOnEditorActionListener( new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        return onUserNameEditorAction(v, actionId, event);
                    }
                });

                return userNameBinding.getRoot();
            case 1:
                // The phone step has no keyboard action. It advances only through its button,
                // whose listener is built from this activity.
                phoneBinding = ViewStepperPhoneBinding.inflate(getLayoutInflater());
                phoneBinding.setPhone(state.phone.get());

                phoneBinding.phoneEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        state.phone.set(s.toString());
                        isPhoneValid();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                phoneBinding.sendPhoneButton.setOnClickListener(RegisterClickListener.create(this));
                return phoneBinding.getRoot();
            case 2:
                codeBinding = ViewStepperTextBinding.inflate(getLayoutInflater());
                // Numeric keyboard for the code.
                codeBinding.textEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                codeBinding.setText(state.code.get());

                codeBinding.textEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        state.code.set(s.toString());
                        isCodeValid();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                codeBinding.textEdit.setOnEditorActionListener( new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        return onCodeEditorAction(v, actionId, event);
                    }
                });
                return codeBinding.getRoot();
            case 3:
                passwordBinding = ViewStepperTextBinding.inflate(getLayoutInflater());
                // The password input type masks the characters; the confirmation step uses the
                // same type.
                passwordBinding.textEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordBinding.setText(state.password.get());

                passwordBinding.textEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        state.password.set(s.toString());
                        isPasswordValid();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                passwordBinding.textEdit.setOnEditorActionListener( new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        return onPasswordEditorAction(v, actionId, event);
                    }
                });
                return passwordBinding.getRoot();

            case 4:
                confirmPasswordBinding = ViewStepperTextBinding.inflate(getLayoutInflater());
                confirmPasswordBinding.textEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmPasswordBinding.setText(state.confirmPassword.get());
                confirmPasswordBinding.textEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        state.confirmPassword.set(s.toString());
                        isConfirmPasswordValid();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                confirmPasswordBinding.textEdit.setOnEditorActionListener( new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        return onConfirmPasswordEditorAction(v, actionId, event);
                    }
                });
                return confirmPasswordBinding.getRoot();
        }

        return null;
    }

    /**
     * All four keyboard-action handlers share one shape: copy the view's text into state, validate
     * it, and ask the stepper for the next step only on success. Returning false leaves the event
     * unconsumed, so the keyboard's default handling still runs.
     */
    final boolean onUserNameEditorAction(TextView v, int actionId, KeyEvent event){
        state.userName.set(v.getText().toString());
        if(isUserNameValid()){
            binding.verticalStepperForm.goToNextStep();
        }
        return false;
    }

    /**
     * The format is checked locally first, so the server is asked only about a number that already
     * has the accepted shape.
     */
    final void onPhoneNextClick(View view) {
        if (isPhoneValid()) {
          checkPhoneExists();
        }
    }

    final boolean onCodeEditorAction(TextView v, int actionId, KeyEvent event){
        state.code.set(v.getText().toString());
        if(isCodeValid()){
            binding.verticalStepperForm.goToNextStep();
        }
        return false;
    }

    final boolean onPasswordEditorAction(TextView v, int actionId, KeyEvent event){
        state.password.set(v.getText().toString());
        if(isPasswordValid()){
            binding.verticalStepperForm.goToNextStep();
        }
        return false;
    }

    final boolean onConfirmPasswordEditorAction(TextView v, int actionId, KeyEvent event){
        state.confirmPassword.set(v.getText().toString());
        if(isConfirmPasswordValid()){
            binding.verticalStepperForm.goToNextStep();
        }
        return false;
    }


    /**
     * Revalidating when a step opens makes its completed mark match the value already in state;
     * for example, a password typed earlier shows as complete when the user returns to that step.
     */
    @Override
    public void onStepOpening(int stepNumber) {
        switch (stepNumber) {
            case 0: isUserNameValid();break;
            case 1: isPhoneValid();break;
            case 2: isCodeValid(); break;
            case 3: isPasswordValid(); break;
            case 4: isConfirmPasswordValid(); break;
        }
    }

    /**
     * The stepper calls this when the form is submitted. The id is whatever saveCodeId last stored
     * from an SMS reply. The confirmation field is only checked and is not sent.
     */
    @Override
    public void sendData() {
        UserRegisterModel userRegisterModel = new UserRegisterModel();
        userRegisterModel.setCode(state.code.get());
        userRegisterModel.setId(state.codeId.get());
        userRegisterModel.setPassword(state.password.get());
        userRegisterModel.setPhone(state.phone.get());
        userRegisterModel.setUserName(state.userName.get());
        register(userRegisterModel);

    }

    /**
     * Each validator marks the stepper's active step, not a fixed one, so it gives the right mark
     * only while its own step is open; that is why each watcher calls it from that step's editor.
     * Lengths from 6 to 16 are accepted, so 5 characters fail and 16 pass.
     */
    private boolean isPasswordValid() {
        int passwordLength = state.password.get().length();
        if (passwordLength < 6 || passwordLength > 16) {
            binding.verticalStepperForm.setActiveStepAsUncompleted("密码长度在6到16位之间，尽量复杂一些");
            return false;
        }

        binding.verticalStepperForm.setActiveStepAsCompleted();
        return true;
    }

    /**
     * Only an exact string match counts. Two empty fields are equal and pass, because the length
     * rule is enforced by isPasswordValid alone.
     */
    private boolean isConfirmPasswordValid() {
        if (state.password.get().equals(state.confirmPassword.get())) {
            binding.verticalStepperForm.setActiveStepAsCompleted();
            return true;
        }
        binding.verticalStepperForm.setActiveStepAsUncompleted("两次密码不一致");
        return false;
    }

    /**
     * The code must have exactly six characters, so 12345 fails and 123456 passes; the content
     * itself is not checked here.
     */
    private boolean isCodeValid() {
        if (!(state.code.get().length() == 6)) {
            binding.verticalStepperForm.setActiveStepAsUncompleted("验证码长度为6位");
            return false;

        }

        binding.verticalStepperForm.setActiveStepAsCompleted();
        return true;
    }

    /**
     * Lengths from 3 to 10 are accepted: ab fails, abc passes, and 11 characters fail.
     */
    private boolean isUserNameValid(){
        if(state.userName.get().length() < 3 || state.userName.get().length() >10){
            binding.verticalStepperForm.setActiveStepAsUncompleted("用户名长度在3到10位之间");
            return false;
        }
        binding.verticalStepperForm.setActiveStepAsCompleted();
        return true;
    }

    private boolean isPhoneValid() {
        // Requires eleven digits: a 1, a second digit from 3 to 9, any third digit, then eight
        // more. 13812345678 matches, while 12812345678 fails on its second digit.
        if (!state.phone.get().matches("^((1[3-9]{1}[0-9]{1})\\d{8})$")) {
            binding.verticalStepperForm.setActiveStepAsUncompleted("手机号格式不正确");
            return false;
        }

        binding.verticalStepperForm.setActiveStepAsCompleted();
        return true;
    }

    /**************
     * register part *
     **************/

    private void register(UserRegisterModel userRegisterModel) {
        // The call runs on the IO scheduler and delivers on the main thread, because the handlers
        // finish the activity and touch views. Errors go to the handler built by
        // RegisterFailureAction.
        ServerManager.service.register(userRegisterModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onRegisterSuccess((User) o);
                    }
                }, RegisterFailureAction.create(this));
    }

    private void onRegisterSuccess(User user) {
        // Posts a RegisterEvent carrying the new user's phone on the default EventBus, then closes
        // this screen.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginActivity.RegisterEvent(user.getPhone()));
        finish();
    }

    final void showRegisterError(Throwable t) {
        ErrorMessages.showError(this, t);
    }

    /*****************
     * code send part *
     *****************/

    private void sendSms() {
        // Requests an SMS for the phone in state. The reply and error handlers come from
        // RegisterSmsAction and RegisterSmsErrorAction.
        ServerManager.service.sms(state.phone.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RegisterSmsAction.create(this), RegisterSmsErrorAction.create(this));
    }

    /**
     * Keeps the SMS id so sendData can send it along with the code the user types.
     */
    final void saveCodeId(SMS sms) {
        state.codeId.set(sms.getId());
    }

    final void showSmsError(Throwable t) {
        ErrorMessages.showError(this, t);
    }

    /******************
     * phone check part *
     **************************/

    private void checkPhoneExists() {
        // Subscribes with next, error and completion handlers. onPhoneAvailable runs on completion
        // and reads phoneAvailable, which onPhoneExistsResult sets, so the result must arrive
        // before completion. On error, completion does not run and no SMS is sent.
        ServerManager.service.isPhoneExists(state.phone.get())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(RegisterResultAction.create(this), new Action1() {
                    @Override
                    public void call(Object o) {
                        showPhoneCheckError((Throwable) o);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        onPhoneAvailable();
                    }
                });
    }

    /**
     * Stores the inverse of the server's answer for onPhoneAvailable. A taken phone marks the
     * active step uncompleted and starts no timer. A free phone starts a 60-second countdown
     * ticking every second, during which the send button stays disabled.
     */
    final void onPhoneExistsResult(Boolean exists) {
        phoneAvailable = !exists;
        if (exists) {
            binding.verticalStepperForm.setActiveStepAsUncompleted("用户名已经存在");
            return;
        }

        // Each tick shows whole seconds left, so 59,400 ms remaining shows 59s. When the countdown
        // finishes, the button is enabled again with resend text.
        smsCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                phoneBinding.sendPhoneButton.setEnabled(false);
                phoneBinding.sendPhoneButton.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                phoneBinding.sendPhoneButton.setEnabled(true);
                phoneBinding.sendPhoneButton.setText("重新发送");
            }
        };
        smsCountDownTimer.start();
    }

    private void showPhoneCheckError(Throwable t) {
        ErrorMessages.showError(this, t);
    }

    /**
     * Package-visible completion handler. It sends the SMS only when the last check found the
     * phone free, so for a taken phone the flow ends here.
     */
    final void onPhoneAvailable() {
        // the check completes whether or not the phone is taken
        if (phoneAvailable) {
            sendSms();
        }
    }

    @Override
    protected void onDestroy() {
        // the countdown would keep the closed screen and its views
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        super.onDestroy();
    }


}
