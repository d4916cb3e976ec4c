/*
 * Lets a user set or reset the login password by proving control of a phone number with an SMS
 * code. onCreate binds the views, then initViews reads the intent extras, then initClicks adds
 * text watchers that enable submit only when a code is entered and the password has at least 8
 * characters. Tapping the code label requests an SMS and starts a 60-second countdown on mHandler.
 * Tapping submit validates the input and asks the server to verify the code; only if that succeeds
 * is the encrypted password sent and the screen closed.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.AreaCodeEntity;
import cn.calrorix.hh.base.net.model.CancellationVerifyEntity;
import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.base.utils.CryptoUtils;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;

import com.android.huayinyin.R;

import api.AccountApi;
import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import java.util.regex.Pattern;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;
import x.lib.view.toolbar.XToolBar;

public class LoginPwdActivity extends BaseActivity {
    @BindView(R.id.login_pwd_title)
    TextView mTvPhone;
    @BindView(R.id.verify_tv_second)
    TextView mTvSecond;
    @BindView(R.id.verify_edit)
    EditText verifyEdit;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.login_pwd_submit)
    TextView mSubmit;
    XToolBar mToolBar;

    private String mPhone;
    private String phoneNums;
    private PigWebDialog mWebDialog;
    private boolean isSetPwd;
    String countryId;

    /**
     * Countdown value. 60 means idle, and any lower value means a countdown is running, which
     * blocks a new code request.
     */
    private int second = 60;

    private Handler mHandler = new Handler();

    /**
     * Each run decrements the counter and reposts itself one second later, so the first post shows
     * 59s at once. When second reaches 1, the next run resets it to 60 and shows the resend text,
     * so the label counts 59s down to 1s over about 59 seconds.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (second > 1) {
                second--;
                mTvSecond.setText(second + "s");
                mTvSecond.setTextColor(ContextCompat.getColor(mContext, R.color.c_8e8e8e));
                mHandler.postDelayed(this, 1000);
            } else {
                second = 60;
                mTvSecond.setText(getString(R.string.login_send_code_again));
                mTvSecond.setTextColor(ContextCompat.getColor(mContext, R.color.c_212121));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd);
        // Binding has to happen before initViews, which writes to mTvPhone.
        ButterKnife.bind(this);
        initViews();
        initClicks();
    }

    @Override
    public void onDestroy() {
        // Removes the pending countdown tick and any delayed test-code fill, so neither touches
        // views after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        // The toolbar is not bound by ButterKnife; it is built here from the toolbar id.
        mToolBar = new XToolBar(this, R.id.login_toolbar);
        // userPhone is only shown in the title, while phoneNums is the number the code and
        // verification requests send.
        mPhone = getIntent().getStringExtra("userPhone");
        phoneNums = getIntent().getStringExtra("phoneNums");
        isSetPwd = getIntent().getBooleanExtra("isSetPwd", false);
        // isSetPwd true selects the reset title and request type 103; false selects the set title
        // and type 106.
        mToolBar.setTitle(getString(isSetPwd ? R.string.reset_pwd : R.string.set_wd));
        mTvPhone.setText(String.format(getString(R.string.login_pwd_title_hint), mPhone));
    }

    @Override
    public void initClicks() {
        verifyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only when a code is present and the password has more than 7
                // characters. For example, code "1234" with password "abc1234" (7 characters)
                // leaves it disabled.
                if (s.length() > 0) {
                    mSubmit.setEnabled(!TextUtils.isEmpty(pwdEdit.getText().toString()) && pwdEdit.getText().toString().length() > 7 ? true : false);
                } else {
                    mSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A length above 7 matches the 8-character minimum of isPassword; the full pattern
                // is still checked on submit.
                if (s.length() > 7) {
                    mSubmit.setEnabled(!TextUtils.isEmpty(verifyEdit.getText().toString()));
                } else {
                    mSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.verify_tv_second, R.id.login_pwd_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verify_tv_second:  //获取验证码
                // A running countdown keeps second below 60, so taps during it are ignored.
                if (second < 60) {
                    return;
                }
                // countryId is assigned only here, so a submit made before any code request sends
                // a null countryId to verification.
                countryId = AppConfig.INSTANCE.getCountryId();
                // A plain request passes test as false and null for the four security arguments.
                sendSmsCode(phoneNums, isSetPwd ? 103 : 106, false, countryId, null, null, null, null);
                break;
            case R.id.login_pwd_submit:  //确定
                if (TextUtils.isEmpty(verifyEdit.getText().toString())) {
                    XToast.showToast(getString(R.string.login_please_enter_verify_code));
                    return;
                }
                if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
                    XToast.showToast(R.string.login_enter_phone_number);
                    return;
                }
                if (!isPassword(pwdEdit.getText().toString())) {
                    XToast.showToast(R.string.pwd_erro);
                    return;
                }
                sureCancellation();
                break;
        }
    }

    /**
     * Accepts 8 to 18 ASCII letters and digits that are neither all digits nor all letters. For
     * example, "abc12345" passes, "12345678" and "abcdefgh" fail, and "abc_1234" fails on the
     * underscore.
     */
    public boolean isPassword(String value) {
        String regx = "(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,18}$";
        return Pattern.compile(regx).matcher(value).matches();
    }

    /**
     * 获取验证码
     */
    private void sendSmsCode(String phone, int type, boolean test, String countryId, String aliSecurityToken,
                             String picValidType, String aliSecurityScene, String picValidCode) {
        ApiFactory
                .create(AccountApi.class)
                .sendSmsCode(phone, type, test, countryId, aliSecurityToken, picValidType, aliSecurityScene, picValidCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CodeEntity> codeEntity) {
                        if (codeEntity.isSuccess()) {
                            XKeyboardUtil.hideKeyboard(mActivity);
                            // When the server asks for extra validation, the security web dialog
                            // is shown and no countdown starts, so second stays at 60.
                            if (codeEntity.getData().isNeedValid()) {
                                showSecurity();
                            } else {
                                XToast.showToast(R.string.verification_code_sent);
                                // The countdown starts only after a successful send, so a failed
                                // request leaves the label tappable.
                                mHandler.post(mRunnable);
                                // The response may carry the code itself; setTestCode fills it in
                                // only when it is non-empty.
                                setTestCode(codeEntity.getData().getCode());
                            }
                        } else {
                            XToast.showToast(codeEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * 重置／设置登录密码
     *
     * @param pwd 设置／重置登录密码
     */
    private void setPassword(String pwd) {
        // The password passes through CryptoUtils.encrypt before it is handed to the API call.
        RequestHelper.request(mContext, ApiFactory.create(AccountApi.class)
                .setPassword(CryptoUtils.encrypt(pwd)))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<AreaCodeEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<AreaCodeEntity>> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            XToast.showToast(R.string.set_pwd_success);
                            // The screen closes only on success; on failure the server message is
                            // shown and the inputs stay as they are.
                            finish();
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    private void setTestCode(final String testCode) {
        if (!TextUtils.isEmpty(testCode)) {
            // The fill is posted on mHandler with a one-second delay, so onDestroy cancels it too.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    verifyEdit.setText(testCode);
                    verifyEdit.setSelection(testCode.length());
                }
            }, 1000);
        }
    }

    private void showSecurity() {
        mWebDialog = PigWebDialog.getInstance("");
        mWebDialog.show(getSupportFragmentManager(), "security");
    }

    /**
     * Verifies the entered code with the same type (103 or 106) and phone number used to request
     * it. setPassword runs only after this succeeds, so the new password is never sent without a
     * verified code.
     */
    private void sureCancellation() {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).
                verifyCancellation(isSetPwd ? 103 : 106, phoneNums, verifyEdit.getText().toString(), countryId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CancellationVerifyEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CancellationVerifyEntity> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            // The password field is read again at this point, so any edits made
                            // while verification was in flight are what gets sent.
                            setPassword(pwdEdit.getText().toString());
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }
}
