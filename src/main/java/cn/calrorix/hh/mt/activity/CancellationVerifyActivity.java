/*
 * Second step of account cancellation. It shows the masked number from the "phoneNums" extra,
 * requests an SMS code of type 105 and submits the typed code; success opens
 * CancelAccountResultActivity and closes this page. If the send response asks for validation, a
 * PigWebDialog is shown, and the "CHECK_SECURITY" event later supplies a SecurityEntity whose
 * values go into a repeated send. A Handler-driven countdown on mTvSecond starts after each send
 * without validation. smsCode is filled by the input listener and countryId by getVerity, and
 * sureCancellation reads both.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.CancellationVerifyEntity;
import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.SecurityEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;

import com.android.huayinyin.R;
import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;

import api.AccountApi;
import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import io.reactivex.schedulers.Schedulers;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;
import x.lib.view.toolbar.XToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 注销验证码页面
 */
public class CancellationVerifyActivity extends BaseActivity {
    @BindView(R.id.verify_edit)
    VerifyEditText verifyEdit;
    @BindView(R.id.verify_tv_phone)
    TextView verifyTvPhone;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.verify_tv_get)
    TextView mTvSecond;
    String countryId;
    private String phoneNums;
    private String smsCode;
    /**
     * Countdown value. 60 is both the starting value and the value it returns to when the
     * countdown ends.
     */
    private int second = 60;
    private XToolBar mToolBar;
    private PigWebDialog mWebDialog;
    private Handler mHandler = new Handler();
    /**
     * Each run lowers the count and posts itself again one second later. Starting at 60, the first
     * run shows "59s" and later runs go down to "1s". The next run finds second equal to 1, resets
     * it to 60 and shows the red resend text.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (second > 1) {
                second--;
                mTvSecond.setText(second + "s");
                mTvSecond.setTextColor(ContextCompat.getColor(mContext, R.color.txt_303));
                mHandler.postDelayed(mRunnable, 1000);
            } else {
                second = 60;
                mTvSecond.setText(getString(R.string.login_send_code_again));
                mTvSecond.setTextColor(ContextCompat.getColor(mContext, R.color.txt_red));
            }
        }
    };

    //获取验证码
    private void getVerity() {
        // Stored in the field rather than a local so that sureCancellation later sends the same
        // country id.
        countryId = AppConfig.INSTANCE.getCountryId();
        // The first attempt sends no validation values. Type 105 is also the type sureCancellation
        // sends.
        sendSmsCode(phoneNums, 105, false, countryId, null, null, null, null);
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread.
     * bindToLifecycle ties the subscription to this activity's lifecycle.
     */
    private void sendSmsCode(String phoneNums, int type, boolean isTts, String countryId, String sessionId, String sig,
                             String token, String scene) {
        ApiFactory.getRetrofit().create(AccountApi.class).sendSmsCode(phoneNums, type, isTts, countryId, sessionId, sig, token, scene)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CodeEntity> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            XKeyboardUtil.hideKeyboard(mActivity);
                            CodeEntity data = resultEntity.getData();
                            // When validation is needed, the dialog is shown and no countdown
                            // starts; the countdown starts only after a later send succeeds
                            // without validation.
                            if (data.isNeedValid()) {
                                showSecurity();
                            } else {
                                XToast.showToast(R.string.verification_code_sent);
                                // Removing any pending tick before resetting keeps a single
                                // runnable running; otherwise two chains would each lower the
                                // count once a second.
                                mHandler.removeCallbacks(mRunnable);
                                second = 60;
                                mHandler.post(mRunnable);
                            }
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }


                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * Keeps the first two and last two characters. For example, "13812345678" becomes "13****78".
     * Strings of five characters or fewer are returned unchanged.
     */
    public static String maskPhone(String phone) {
        if (phone.length() > 5) {
            phone = phone.substring(0, 2) + "****" + phone.substring(phone.length() - 2);
        }
        return phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_verify);
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @Override
    public void onDestroy() {
        // Drops the pending tick so that the runnable does not update mTvSecond after the page is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.cancel_toolbar);
    }

    @Override
    public void init() {
        mToolBar.setTitle(getString(R.string.cancel_account));
        // The caller must pass "phoneNums", because maskPhone dereferences it.
        phoneNums = getIntent().getStringExtra("phoneNums");
        verifyTvPhone.setText(String.format(getString(R.string.send_code_cancellation), maskPhone(phoneNums)));
    }

    private void showSecurity() {
        mWebDialog = PigWebDialog.getInstance("");
        mWebDialog.show(getSupportFragmentManager(), "security");
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);

        // mWebDialog is set only in showSecurity, so this branch expects the dialog from an
        // earlier send to exist. It dismisses the dialog and repeats the send with the session,
        // sig, token and scene from the event.
        if (event.eventType.equals("CHECK_SECURITY")) {
            mWebDialog.dismiss();
            String countryId = AppConfig.INSTANCE.getCountryId();
            SecurityEntity entity = (SecurityEntity) event.eventObject;
            sendSmsCode(phoneNums, 105, false, countryId, entity.getSessionId(),
                    entity.getSig(), entity.getToken(), entity.getScene());

        }
    }

    @OnClick({R.id.verify_tv_get, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verify_tv_get:
                getVerity();
                break;
            case R.id.btn_sure:
                // Taps on confirm do nothing until the entered code has at least four characters.
                if (verifyEdit.getContent().length() < 4) {
                    return;
                }
                sureCancellation();
                break;
        }
    }

    /**
     * Sends type 105, the stored number, the code captured by the input listener and the country
     * id saved by getVerity.
     */
    private void sureCancellation() {
        RequestHelper.request(mContext,
                ApiFactory.create(UserApi.class).verifyCancellation(105, phoneNums, smsCode, countryId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CancellationVerifyEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CancellationVerifyEntity> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            startActivity(new Intent(mContext, CancelAccountResultActivity.class));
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

    @Override
    public void initClicks() {
        //键盘输入完成响应的监听
        verifyEdit.setInputCompleteListener((isComplete, content) -> {
            // The confirm button is enabled here, and nothing in this class disables it again. The
            // completed input is stored for sureCancellation.
            btnSure.setEnabled(true);
            smsCode = content;
        });
    }
}
