/*
 * Lets the user enter a new phone number, request an SMS code for it, and submit the number and
 * code with the configured country id to change the bound phone. A successful code request starts
 * a countdown driven by mHandler and mRunnable, which share the second counter, and blocks further
 * sends until the countdown ends. The commit button follows a text watcher on both fields. Server
 * results appear as toasts, and a successful change closes the screen. onDestroy removes pending
 * countdown ticks.
 */
package cn.calrorix.hh.mt.activity;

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

import io.reactivex.schedulers.Schedulers;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;
import x.lib.view.toolbar.XToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChangePhoneNumTwoActivity extends BaseActivity {

    /**
     * These fields are package-visible rather than private because the binding class assigns them
     * directly when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.edt_new_phone_num)
    AppCompatEditText mEdtPhoneNum;
    @BindView(R.id.edt_veiry_code)
    AppCompatEditText mEdtCode;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.tv_send_phone_num)
    TextView mTvSendPhoneNum;

    private XToolBar mXToolBar;

    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Shared countdown state. It starts at 60 and is reset to 60 when a countdown ends, so every
     * send counts from the same value.
     */
    private int second = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_two);
        ButterKnife.bind(this);
        initViews();
        mHandler = new Handler();
        // Counts the resend button down once per second, then makes it clickable again
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace: the first tick runs at once and turns 60 into 59, showing "59s". Later
                // ticks, one per second, count down to "1s". The tick that finds second at 1
                // restores the button, so the wait is about 59 seconds.
                if (second > 1) {
                    second--;
                    mTvSendPhoneNum.setText(getString(R.string.send_code_again_agter_format, second + "s"));
                    mHandler.postDelayed(mRunnable, 1000);
                } else {
                    second = 60;
                    mTvSendPhoneNum.setClickable(true);
                    mTvSendPhoneNum.setText(getString(R.string.login_send_code_again));
                }
            }
        };
    }

    /**
     * Sends the new number, the code and the country id. On success it toasts and finishes;
     * otherwise it shows the server message and the screen stays open.
     */
    private void changeBindPhone(String newPhone, String smsCode, String countryId) {
        api.RequestHelper.request(mContext, ApiFactory.create(AccountApi.class).changePhone(newPhone, smsCode, countryId)).subscribe(new ProgressSubscriber<>(mContext
                , new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    XToast.showToast(getString(R.string.change_phone_success));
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
    public void initViews() {
        mXToolBar = new XToolBar(this, R.id.toolbar);
        mXToolBar.setTitle(getString(R.string.change_phone_num));
        // A single watcher instance is shared by both fields, so typing in either one updates the
        // commit button.
        TextWatcher watcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commit is enabled only while both the code and the phone fields are non-empty.
                // Edits to either field re-run this check.
                mBtnCommit.setEnabled(!(TextUtils.isEmpty(mEdtCode.getText().toString()) || TextUtils.isEmpty(mEdtPhoneNum.getText().toString())));
            }
        };
        mEdtCode.addTextChangedListener(watcher);
        mEdtPhoneNum.addTextChangedListener(watcher);
    }

    @OnClick({R.id.btn_commit, R.id.tv_send_phone_num})
    public void onViewClick(View view) {
        // The country id is read from the AppConfig singleton on every click and is used by both
        // branches.
        String countryId = AppConfig.INSTANCE.getCountryId();

        switch (view.getId()) {
            case R.id.btn_commit:
                // The raw field text is sent as typed, without trimming.
                changeBindPhone(mEdtPhoneNum.getText().toString(), mEdtCode.getText().toString(), countryId);
                break;
            case R.id.tv_send_phone_num:
                // A code is requested only when a phone number has been entered; otherwise a
                // prompt toast is shown.
                if (TextUtils.isEmpty(mEdtPhoneNum.getText())) {
                    XToast.showToast(getString(R.string.login_enter_phone_number));
                    return;
                }

                XKeyboardUtil.hideKeyboard(mActivity);

                // Sends the fixed type value, requests a non-voice code and leaves every captcha
                // argument null.
                sendSmsCode(mEdtPhoneNum.getText().toString(), 107, false, countryId, null, null, null, null);
                break;
        }
    }

    /**
     * Runs the request on the io scheduler, delivers the result on the main thread and ties it to
     * the activity lifecycle through bindToLifecycle, so views are updated only from the main
     * thread.
     */
    private void sendSmsCode(String mobileNumber, int type, boolean isvoice, String countryId, String imgToken, String captchaTicket, String captchaRandStr, String captchaSign) {
        ApiFactory.create(AccountApi.class).sendSmsCode(mobileNumber, type, isvoice, countryId, imgToken, captchaTicket, captchaRandStr, captchaSign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CodeEntity> entity) {

                        if (entity.isSuccess()) {
                            XToast.showToast(R.string.verification_code_sent);
                            // Posting without a delay makes the first tick change the label at
                            // once.
                            mHandler.post(mRunnable);
                            // When the response carries a code, it is filled in. This fires the
                            // watcher and can enable commit without any typing.
                            if (!TextUtils.isEmpty(entity.getData().getCode())) {
                                mEdtCode.setText(entity.getData().getCode());
                            }

                            // Clicks stay blocked until the runnable's final tick makes the label
                            // clickable again.
                            mTvSendPhoneNum.setClickable(false);
                            mTvSendPhoneNum.setTextColor(ResourceUtils.getColor(R.color.c_959598));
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
        // Removing the runnable stops pending ticks from running after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
