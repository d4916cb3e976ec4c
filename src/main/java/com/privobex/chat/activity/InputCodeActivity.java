/*
 * Lets the user set a six-digit second password after proving the phone by SMS code. sendCode asks
 * for a code of type 108 for the phone from the intent. On success it disables the send button,
 * and mRunnable counts down once a second on mHandler until it enables the button again. commit
 * checks the code and password locally, then sends the code with the encrypted password. On
 * success it records in AppConfig that a second password is set and closes the screen.
 */
package com.privobex.chat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.base.utils.CryptoUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;

import com.android.huayinyin.R;

import api.AccountApi;
import api.ApiFactory;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Sets the second (security) password: an SMS code sent to the bound phone ("phone" extra, shown as
 * "phonePrivacy") confirms the user, then the six-digit password is saved on the server.
 */
public class InputCodeActivity extends BaseActivity {
    private static final int CODE_TYPE = 108;
    private EditText mEdtCode;
    private EditText mEdtPwd;
    private TextView mTvSend;
    private String mPhone;
    /**
     * Seconds left in the countdown. It is reset to 60 when the countdown ends, so the next send
     * starts from the same value.
     */
    private int second = 60;
    private final Handler mHandler = new Handler();
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses a pre-decrement: starting at 60, the first tick shows 59s and the last shows
            // 1s. The tick after that finds second at 1, resets it and enables the button, about
            // 59 s after the send.
            if (second > 1) {
                mTvSend.setText(getString(R.string.send_code_again_agter_format, --second + "s"));
                mHandler.postDelayed(this, 1000);
            } else {
                second = 60;
                mTvSend.setEnabled(true);
                mTvSend.setText(getString(R.string.login_send_code_again));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.toolbar).setTitle(getString(R.string.second_pwd_title));
        mPhone = getIntent().getStringExtra("phone");
        mEdtCode = findViewById(R.id.edt_code);
        mEdtPwd = findViewById(R.id.edt_second_pwd);
        mTvSend = findViewById(R.id.tv_send_code);
        ((TextView) findViewById(R.id.tv_phone)).setText(
                getString(R.string.second_pwd_send_to, getIntent().getStringExtra("phonePrivacy")));
    }

    @Override
    public void initClicks() {
        mTvSend.setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_commit).setOnClickListener(v -> commit());
    }

    private void sendCode() {
        RequestHelper.request(mContext, ApiFactory.create(AccountApi.class).sendSmsCode(mPhone, CODE_TYPE, false,
                        AppConfig.INSTANCE.getCountryId(), null, null, null, null))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CodeEntity> entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(R.string.verification_code_sent);
                            mTvSend.setEnabled(false);
                            // The button is disabled before the countdown is queued, so no second
                            // request can start while the countdown runs. The first tick goes to
                            // the handler's queue at once, and each tick posts the next one a
                            // second later.
                            mHandler.post(mRunnable);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    private void commit() {
        String code = mEdtCode.getText().toString().trim();
        // Not trimmed, unlike the code, so any space makes the password fail the six-digit check.
        String pwd = mEdtPwd.getText().toString();
        if (code.isEmpty()) {
            XToast.showToast(getString(R.string.login_please_enter_verify_code));
            return;
        }
        // Needs exactly six ASCII digits: "012345" passes, while "12345" or "12345a" is refused
        // before any request is made.
        if (!pwd.matches("\\d{6}")) {
            XToast.showToast(getString(R.string.second_pwd_format));
            return;
        }
        // The code is sent as typed after trimming; the password leaves the device only as the
        // output of CryptoUtils.encrypt.
        RequestHelper.request(mContext, ApiFactory.create(AccountApi.class).setSecondPassword(code, CryptoUtils.encrypt(pwd)))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        if (entity.isSuccess()) {
                            AppConfig.INSTANCE.setSecondPwdSet(true);
                            XToast.showToast(getString(R.string.second_pwd_set));
                            finish();
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued countdown tick, so no tick touches the views of the destroyed activity.
        mHandler.removeCallbacks(mRunnable);
    }
}
