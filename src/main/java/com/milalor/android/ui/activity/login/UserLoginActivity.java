/*
 * Logs a user in with a phone number and an SMS code. requestTelCode validates the number, asks
 * the SMS service for a code on a background thread, stores the returned value in verifyCode and
 * starts a 60-second countdown that keeps the code button disabled. onLogin sends the number, the
 * typed code and verifyCode to LoginPresenter, which reports back through showUser or showMessage.
 * After login, users who have bound WeChat, or for whom no user data came back, go to the home
 * screen, and all others go to BindWeChatActivity.
 */
package com.milalor.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalor.android.R;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.presenter.login.LoginPresenter;
import com.milalor.android.ui.bean.home.UserEntity;
import com.milalor.android.ui.user.UserContract;
import com.milalor.android.utils.helper.CountDownHelper;
import com.milalor.android.utils.helper.PhoneValidator;
import com.milalor.android.utils.helper.SmsRequest;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.activity.BaseWebActivity;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.trycatch.mysnackbar.Prompt;

public class UserLoginActivity extends BaseActivity<LoginPresenter> implements UserContract.View {

    @BindView(R.id.etUserName)
    EditText etUserName;

    @BindView(R.id.layoutPhoneInfo)
    LinearLayout layoutPhoneInfo;

    @BindView(R.id.etUserVerCode)
    EditText etUserVerCode;

    @BindView(R.id.txtGetVerCode)
    TextView txtGetVerCode;

    @BindView(R.id.login_container)
    AppBarLayout loginContainer;

    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.checkBox)
    ImageButton checkBox;

    boolean timerPaused = true;

    //通过短信服务商得到的验证码
    private String verifyCode = "";

    @Override
    public void initToolBar() {
        setTitle(R.string.str_balance_title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus(true);
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void configViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void showUser(UserEntity data) {
        dismissLoadingDialog();
        // The countdown is stopped so its callbacks no longer update the code button once this
        // screen is replaced.
        codeTimer.cancel();
        if (data == null || data.isBindWeChat()) {
            goHome();
            return;
        }
        startActivity(new Intent(UserLoginActivity.this, BindWeChatActivity.class));
        finish();
    }


    public void onCodeSent(String rec) {
        dismissLoadingDialog();
        showSuccess(getString(R.string.str_success_send_code));
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. With 42500 ms left, 42500 / 1000 gives 42 because
     * integer division drops the remainder, so the button reads 42秒后重试.
     */
    private CountDownHelper codeTimer = new CountDownHelper(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                txtGetVerCode.setText(millisUntilFinished / 1000 + "秒后重试");
            } else {
                // Once the activity is finishing, a tick stops the timer instead of touching the
                // view.
                cancel();
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                resetGetCodeButton();
            } else {
                cancel();
            }
        }
    };

    private void startCountdown() {
        // The button stays disabled, in the neutral text colour, for the whole countdown, and
        // resetGetCodeButton restores both.
        txtGetVerCode.setEnabled(false);
        txtGetVerCode.setTextColor(getResources().getColor(R.color.colorCommonText));
        codeTimer.start();
    }

    private boolean isInputValid() {
        if (TextUtils.isEmpty(etUserName.getText().toString()))
            return false;
        // An empty number is refused before the validator sees it.
        return PhoneValidator.isPhoneNumber(etUserName.getText().toString());
    }

    @OnClick(R.id.btnLogin)
    public void onLogin(View v) {
        // verifyCode stays empty until an SMS request returns a non-empty value, so login is
        // refused until a code has been requested successfully.
        if (TextUtils.isEmpty(verifyCode)) {
            showWarning("请先获取验证码");
        } else if (!TextUtils.isEmpty(etUserName.getText()) && !TextUtils.isEmpty(etUserVerCode.getText())) {
            showLoadingDialog();
            // Both the typed code and the value returned by the SMS service are passed to the
            // presenter.
            mPresenter.login(etUserName.getText().toString(), etUserVerCode.getText().toString(), verifyCode);
        } else
            showWarning("账号和验证码不能为空");
    }

    private void showWarning(String msg) {
        // Blank messages are dropped without showing anything.
        if (msg == null || TextUtils.isEmpty(msg)) {
            return;
        }
        LoadingDialog2.showAlert(this, msg, Prompt.WARNING);
    }

    private void showSuccess(String msg) {
        if (msg == null || TextUtils.isEmpty(msg)) {
            return;
        }
        LoadingDialog2.showAlert(this, msg, Prompt.SUCCESS);
    }

    @OnClick(R.id.login_agreement)
    void checkAgreement() {
        Intent intent = new Intent(this, BaseWebActivity.class);
        // The extra "local" carries the bundled asset page that the web activity is given.
        intent.putExtra("local", "file:///android_asset/license.html");
        startActivity(intent);
    }

    @OnClick(R.id.txtGetVerCode)
    void requestTelCode() {
        if (isInputValid()) {
            showLoadingDialog();
            new Thread(new Runnable() {
                public void run() {
                    // The blocking request runs off the main thread, and its result is handed back
                    // through runOnUiThread because views may only be changed on the UI thread.
                    verifyCode = SmsRequest.requestSmsId(getString(R.string.api_base_url) + "account/send/code?phone=" + etUserName.getText().toString());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!TextUtils.isEmpty(verifyCode)) {
                                // A non-empty result counts as sent. An empty one goes through
                                // showMessage(1), which stops the countdown started below and
                                // re-enables the button.
                                onCodeSent("");
                            } else {
                                showMessage(1);
                            }
                        }
                    });
                }
            }).start();
            // The countdown starts at once, without waiting for the request to return.
            startCountdown();
        } else {
            showWarning(getString(R.string.str_phone_number_error));
        }
    }

    // 错误信息
    @Override
    public void showMessage(int id) {
        // id 1 comes from requestTelCode on a failed code request, and id 0 shows str_error_code.
        // Any id closes the loading dialog.
        if (id == 1) {
            showWarning(getString(R.string.str_valid_error));
            codeTimer.cancel();
            resetGetCodeButton();
        } else if (id == 0) {
            showWarning(getString(R.string.str_error_code));
        }
        dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * 成功跳转到主页面
     */
    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!timerPaused) {
            codeTimer.cancel();
            resetGetCodeButton();
        }
    }

    private void resetGetCodeButton() {
        txtGetVerCode.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtGetVerCode.setEnabled(true);
        txtGetVerCode.setText("重新获取");
    }
}
