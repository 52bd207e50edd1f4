/*
 * One screen serves four flows, chosen by the type extra: 0 registers a phone with a code and
 * password, 2 resets a password, 1 binds or skips binding after a first third-party login, and 3
 * binds a phone for a signed-in user. onCreate reads the extras, adjusts which views show, and
 * resumes a code countdown that is still running from the saved send time. Click listeners
 * validate input and call the methods here, which start background tasks. Those tasks read this
 * activity's fields and post their results back through handler, which also drives the countdown
 * and is cleared in onDestroy.
 */
package com.vellano.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.TaskExecutor;
import com.dalneno.mobile.xiutu.R;

/**
 * 该Activity以 4 中 Mode 运行:
 * 
 * <ul>
 * <li>
 * 注册(type == 0):已有手机号和验证码,只需要输出密码</li>
 * <li>
 * 绑定(type == 1):用第三方的方式登录,没有注册过,需要绑定手机号</li>
 * <li>
 * 重置密码(type == 2):用手机号+验证码找回密码</li>
 * <li>
 * 第三方登陆绑定(type == 3):第三方登陆的用户需要绑定手机号</li>
 * </ul>
 * 
 */
public class RegisterOrBindActivity extends Activity
{

    /**
     * Read from the RegisterToken extra only for types 1 and 3; otherwise it stays null.
     */
    String registerToken;

    /**
     * 注册页分为以下几种页面类型:
     * <ol>
     * <li>0 = 手机登陆页面 验证码输入页面</li>
     * <li>1 = 第三方登陆第一次登陆页面 绑定手机号页面</li>
     * <li>2 = 重置密码页面</li>
     * <li>3 = 已经登陆页面 绑定手机号页面</li>
     * </ol>
     */
    int type = 0;

    /**
     * Set by the submit and send-code listeners from the normalized phone input; the request
     * runnables read it, so it must be filled before they run.
     */
    String phoneNumber;
    String sessionId;

    /**
     * For types 1 and 3 it comes from the uid extra; for the other types it stays 0, which
     * SkipClickListener treats as no user.
     */
    long userId;

    ProgressDialog progressDialog;
    /**
     * Created on the main thread, so result runnables and countdown ticks posted here run on the
     * UI thread.
     */
    Handler handler = new Handler();

    /** 验证码发送倒计时(秒) */
    int countdownSeconds = 60;
    /**
     * The same runnable instance is posted for every tick, so clearing handler's callbacks stops
     * the whole countdown.
     */
    Runnable countdownRunnable = new CountdownRunnable(this);

    private TextView titleRegisterText;
    TextView skipText;
    private TextView loginText;
    private TextView checkCodeHint;

    EditText phoneInput;
    EditText checkCodeInput;
    EditText passwordInput;
    TextView sendCodeButton;
    TextView bindButton;

    private View agreementContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_bind);
        Intent intent = getIntent();
        // A missing type extra means 0. Values outside 0 to 3 skip the mode-specific view changes
        // and match no submit branch.
        type = intent.getIntExtra("type", 0);
        if (type == 1 || type == 3)
        {
            // getLongExtra returns the stored user id when the uid extra is absent.
            userId = intent.getLongExtra("uid", LoginUtils.getUserId(this));
            sessionId = intent.getStringExtra("SessionId");
            registerToken = intent.getStringExtra("RegisterToken");
        }
        titleRegisterText = (TextView) findViewById(R.id.top_pannel_register);
        skipText = (TextView) findViewById(R.id.top_pannel_skip);
        loginText = (TextView) findViewById(R.id.top_pannel_login);
        checkCodeHint = (TextView) findViewById(R.id.send_check_code_hint);

        phoneInput = (EditText) findViewById(R.id.input_phone_number);
        checkCodeInput = (EditText) findViewById(R.id.input_check_code);
        passwordInput = (EditText) findViewById(R.id.input_password);
        sendCodeButton = (TextView) findViewById(R.id.send_check_code);
        bindButton = (TextView) findViewById(R.id.bind_phone_number);
        agreementContainer = findViewById(R.id.user_agreement_container);

        // 小屏幕设置顶部边距为0
        if (LoginUtils.isSmallScreen(this))
        {
            // Zeroes the agreement block's top margin on small screens; the cast requires its
            // parent to be a LinearLayout.
            LinearLayout.LayoutParams argParmas = (LinearLayout.LayoutParams) agreementContainer.getLayoutParams();
            argParmas.topMargin = 0;
            agreementContainer.setLayoutParams(argParmas);
        }

        bindButton.setOnClickListener(new RegisterSubmitListener(this));
        sendCodeButton.setOnClickListener(new SendCodeListener(this));
        findViewById(R.id.top_pannel_back).setOnClickListener(new BackClickListener(this));
        skipText.setOnClickListener(new SkipClickListener(this));
        loginText.setOnClickListener(new ToLoginClickListener(this));
        findViewById(R.id.user_agreement).setOnClickListener(new RegisterUserAgreementListener(this));

        // Register mode shows the password field and the switch-to-login link and hides skip;
        // reset mode shows the password field and hides both skip and the agreement.
        if (type == 0)
        {
            titleRegisterText.setText("");
            bindButton.setText("");
            passwordInput.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.INVISIBLE);
            loginText.setVisibility(View.VISIBLE);
            agreementContainer.setVisibility(View.VISIBLE);
        }
        else if (type == 2)
        {
            titleRegisterText.setText("");
            bindButton.setText("");
            passwordInput.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.INVISIBLE);
            agreementContainer.setVisibility(View.INVISIBLE);
        }
        else if (type == 1 || type == 3)
        {
            agreementContainer.setVisibility(View.INVISIBLE);
        }

        String phone = LoginUtils.getSavedPhone(this);
        // The countdown resumes only in register and reset modes, and only when a valid phone was
        // saved along with its last send time.
        if (LoginUtils.isValidPhoneNumber(phone) && (type == 0 || type == 2))
        {
            long lastTime = LoginUtils.getCheckCodeTime(this);
            // Whole seconds since the last code was sent; for example, a code sent 25 000 ms ago
            // gives pass 25.
            long pass = (System.currentTimeMillis() - lastTime) / 1000;
            // A negative gap means the clock moved back past the saved time, so the send time is
            // reset to now and the wait restarts from the full 60 seconds.
            if (pass < 0)
            {
                LoginUtils.savePhoneAndCheckTime(this, phone, System.currentTimeMillis());
                pass = 0;
            }
            // Under 60 seconds the remaining wait resumes: pass 25 gives countdownSeconds 35 and
            // starts the countdown for the saved phone.
            if (pass < 60)
            {
                countdownSeconds = 60 - (int) pass;
                startCountdown(phone);
            }
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("");
        progressDialog.setCancelable(true);
        // Type 3 hides skip after the shared setup, so a signed-in user can only bind.
        if (type == 3)
        {
            skipText.setVisibility(View.INVISIBLE);
        }
    }

    void enableSendCodeButton()
    {
        sendCodeButton.setClickable(true);
    }

    /**
     * Shows where the code was sent and blocks the send button before posting the first tick. For
     * an 11-character number such as 13812345678, the hint shows 138****5678; a number that fails
     * validation is shown unmasked.
     */
    final void startCountdown(String phone)
    {
        String prefix = "";
        if (LoginUtils.isValidPhoneNumber(phone))
        {
            String start = phone.substring(0, 3);
            String end = phone.substring(7);
            prefix += start + "****" + end;
        }
        else
        {
            prefix += phone;
        }
        checkCodeHint.setText("验证码已发送到" + prefix);
        checkCodeHint.setVisibility(View.VISIBLE);
        sendCodeButton.setClickable(false);
        handler.post(countdownRunnable);
    }

    /** 请求发送验证码 */
    void requestCheckCode()
    {
        // The progress dialog is shown on the UI thread before SendCodeTask is handed to
        // TaskExecutor.
        progressDialog.show();
        TaskExecutor.executeCached(new SendCodeTask(this));
    }

    /** 第三方登陆后绑定手机号或跳过绑定 */
    void submitBind(boolean skip)
    {
        // Bind and skip are both disabled before the task is handed off, so neither can be tapped
        // again while it is pending; SendCodeResultTask receives the skip flag.
        bindButton.setEnabled(false);
        skipText.setEnabled(false);
        TaskExecutor.executeCached(new SendCodeResultTask(this, skip));
    }

    /** 已登陆用户绑定手机号 */
    void bindPhoneNumber()
    {
        TaskExecutor.executeCached(new BindPhoneTask(this));
    }

    /**
     * Checks the password locally first. Only a password that passes LoginUtils.isValidPassword
     * reaches RegisterRequestRunnable; otherwise the matching error text is shown as a toast.
     */
    void register()
    {
        String password = passwordInput.getText().toString();
        if (!LoginUtils.isValidPassword(password))
        {
            String message = LoginUtils.getPasswordError(password);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
        else
        {
            TaskExecutor.executeCached(new RegisterRequestRunnable(this, password));
        }
    }

    /**
     * Uses the same local password check as register, then hands the new password to
     * ResetPasswordRequestRunnable.
     */
    void resetPassword()
    {
        String password = passwordInput.getText().toString();
        if (!LoginUtils.isValidPassword(password))
        {
            String message = LoginUtils.getPasswordError(password);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
        else
        {
            TaskExecutor.executeCached(new ResetPasswordRequestRunnable(this, password));
        }
    }

    /** 一秒后执行下一次倒计时 */
    void postNextCountdown()
    {
        // Reposts countdownRunnable one second later on the UI thread.
        handler.postDelayed(countdownRunnable, 1000L);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removing every pending callback and message stops the countdown and drops any result
        // runnable not yet run, so none of them touches the views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

}
