/*
 * Runs the first step of changing a phone number. It shows the current number masked and requests
 * an SMS code for it, type 107, with the app's country id. Once a code is entered, it verifies the
 * code and moves on to ChangePhoneNumTwoActivity. A successful send starts a Handler-driven
 * countdown on the send label, which blocks resending until the countdown resets. A TextWatcher
 * enables the next button only while the code field is non-empty.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;

import api.AccountApi;
import api.ApiFactory;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XPhoneUtil;
import x.lib.utils.XStringUtils;
import x.lib.view.toolbar.XToolBar;

/**
 * 更换手机号
 */
public class ChangePhoneNumActivity extends BaseActivity {

    @BindView(R.id.tv_old_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.edt_veiry_code)
    AppCompatEditText mEdtCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_send_phone_num)
    TextView mTvSendPhoneNum;
    private XToolBar mXToolBar;
    private String mPhoneNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_num);
        ButterKnife.bind(this);
        // initViews reads phoneNum before any click can call sendCode, and the watcher is attached
        // before the user can type.
        initViews();
        initClicks();
        init();

    }

    @Override
    public void initViews() {
        mXToolBar = new XToolBar(this, R.id.toolbar);
        mXToolBar.setTitle(getString(R.string.change_phone_num));
        // Null if the extra is absent; the same value is both masked for display and sent as the
        // SMS target.
        mPhoneNum = getIntent().getStringExtra("phoneNum");
        mTvPhoneNum.setText(XPhoneUtil.hidePhone(mPhoneNum));
    }

    @Override
    public void initClicks() {
        super.initClicks();
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filling the field in code, as sendSmsCode does, also passes through here and
                // enables the button.
                mBtnNext.setEnabled(!XStringUtils.isEmptyStr(editable.toString()));
            }
        });
    }

    @Override
    public void init() {
        super.init();
    }


    @OnClick({R.id.tv_send_phone_num, R.id.btn_next})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_send_phone_num:
                sendCode();
                break;
            case R.id.btn_next:
                verifyBindNext();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String code = AppConfig.INSTANCE.getCountryId();
        // Sends a text (not voice) code and passes null for the picture token, picture code, app
        // id and prefer arguments.
        sendSmsCode(mPhoneNum, 107, false, code, null, null, null, null);
    }

    private void verifyBindNext() {
        String code = mEdtCode.getText().toString();
        String countryId = AppConfig.INSTANCE.getCountryId();
        verifyBindNext(code, countryId);
    }

    /**
     * Countdown counter shared by mRunnable; it is reset to 60 when the countdown ends so the next
     * send starts over.
     */
    private int second = 60;
    /**
     * The send label's original colors, saved before greying it out so the countdown end can
     * restore them.
     */
    private ColorStateList mSendTextColors;
    private Handler mHandler = new Handler();

    /**
     * Each run decrements and reposts itself one second later while second is above 1. From 60 the
     * label reads 59s, then 58s, down to 1s. The next run sees 1, re-enables the label and
     * restores its text and colors.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (second > 1) {
                mTvSendPhoneNum.setText(getString(R.string.send_code_again_agter_format, --second + "s"));
                mHandler.postDelayed(this, 1000);
            } else {
                second = 60;
                mTvSendPhoneNum.setClickable(true);
                mTvSendPhoneNum.setTextColor(mSendTextColors);
                mTvSendPhoneNum.setText(getString(R.string.login_send_code_again));
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any pending countdown tick so it cannot update views after the activity is
            // destroyed.
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * 验证绑定手机号
     */
    private void verifyBindNext(String verifyCode, String areaId) {
        RequestHelper
                .request(mContext, ApiFactory.create(AccountApi.class).verifyPhoneCode(verifyCode, areaId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        // Finishing after starting step two keeps back navigation from returning
                        // to this step.
                        if (entity.isSuccess()) {
                            Intent intent = new Intent(ChangePhoneNumActivity.this, ChangePhoneNumTwoActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    // Errors are ignored here, so the user stays on this screen with the button
                    // state unchanged.
                    @Override
                    public void error(Throwable e) {

                    }
                }));

    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String mobile, int codeType, boolean isVoice, String areaId, String picToken, String picCode, String appId, String prefer) {
        // The request runs on the io scheduler and delivers on the main thread. bindToLifecycle
        // ends the subscription with the activity's lifecycle.
        ApiFactory.create(AccountApi.class).sendSmsCode(mobile, codeType, isVoice, areaId, picToken, picCode, appId, prefer)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CodeEntity> baseResult) {
                        if (baseResult.isSuccess()) {
                            XToast.showToast(R.string.verification_code_sent);
                            // post only queues the first tick, so the colors are saved below
                            // before it runs; that first tick shows 59s.
                            mHandler.post(mRunnable);
                            //发送验证码后，直接填写验证码
                            if (!TextUtils.isEmpty(baseResult.getData().getCode())) {
                                mEdtCode.setText(baseResult.getData().getCode());
                            }
                            // Making the label unclickable keeps taps during the countdown from
                            // sending again until mRunnable restores it.
                            mTvSendPhoneNum.setClickable(false);
                            mSendTextColors = mTvSendPhoneNum.getTextColors();
                            mTvSendPhoneNum.setTextColor(ResourceUtils.getColor(R.color.c_8e8e8e));

                        } else {
                            XToast.showToast(baseResult.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

}
