/*
 * Runs the phone sign-in screen, which has two panels and ends by posting a login event once the
 * server accepts the user. showView switches between mRegisteredView (value 0: phone, password and
 * SMS code) and mLoginView (any other value), and showLoginType swaps the SMS-code row llVerify
 * with the password row llPwd. The main button first checks the agreement box, then sends the
 * fields of whichever panel is visible. Codes come from sendSmsCode, which may first open a
 * security web dialog; that dialog's CHECK_SECURITY event resends the request with session fields.
 * Two self-reposting countdowns limit how often codes can be requested and are removed in
 * onDestroy.
 */
package cn.calrorix.hh.mt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.LoginEntity;
import cn.calrorix.hh.base.net.model.SecurityEntity;
import cn.calrorix.hh.base.net.model.AreaCodeEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.base.utils.CryptoUtils;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.dialog.CancellationDialog;
import cn.calrorix.hh.mt.widget.dialog.CancellationTwoDialog;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;
import com.laylib.security.lib.SecurityLib;
import com.privobex.chat.activity.AccountSecurityActivity;
import com.tencent.bugly.crashreport.CrashReport;

import api.AccountApi;
import api.ApiFactory;
import api.RequestHelper;

import config.AppConfig2;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.StringUtils;
import x.lib.utils.XAppManager;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XOnClickListener;
import x.lib.viewtext.XClickableSpan;
import x.lib.viewtext.XTextViewSetSpan;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_agreement)
    TextView mAgreement;
    @BindView(R.id.login_edit)
    EditText mEditText;
    @BindView(R.id.login_edit_code)
    EditText etCode;
    @BindView(R.id.login_pwd_edit)
    EditText loginPwdEdit;
    @BindView(R.id.login_pwd_phone)
    EditText loginPwdPhone;
    @BindView(R.id.login_check)
    CheckBox mCheckBox;
    @BindView(R.id.txt_app_version)
    TextView tvVersion;
    @BindView(R.id.login_btn_ok)
    Button mBtnOk;
    @BindView(R.id.login_edit_timer)
    TextView tvTimer;
    @BindView(R.id.login_area_code)
    TextView loginAreaCode;
    @BindView(R.id.tv_login_type1)
    TextView mLoginType1;
    @BindView(R.id.tv_login_type2)
    TextView mLoginType2;
    @BindView(R.id.tv_login_tip)
    TextView mLoginTip;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.flLogin)
    View mLoginView;
    @BindView(R.id.ll_registered)
    View mRegisteredView;
    @BindView(R.id.login_welcome)
    TextView mLoginWelcome;
    @BindView(R.id.login_registered)
    TextView mLoginRegistered;
    @BindView(R.id.login_registered_phone)
    EditText mRegisteredPhone;
    @BindView(R.id.login_pwd_edit_registered)
    EditText mRegisteredPwd;
    @BindView(R.id.login_edit_code2)
    EditText mRegisteredCode;
    @BindView(R.id.ivEye)
    ImageView mIvEye;
    @BindView(R.id.login_edit_timer2)
    TextView tvTimer2;

    /**
     * Set from the launch intent; true makes onCreate show the CancellationDialog.
     */
    private boolean isShow = false;
    /**
     * Whether mRegisteredPwd shows plain text; it starts false, so the first tap on the eye icon
     * reveals the password.
     */
    private boolean passShow = false;

    /**
     * Opens the security web dialog when the server asks for extra validation before sending a
     * code. The dialog is kept in mWebDialog so the CHECK_SECURITY handler can dismiss it.
     */
    private void showSecurity() {
        mWebDialog = PigWebDialog.getInstance("");
        mWebDialog.show(getSupportFragmentManager(), "security");
    }

    private PigWebDialog mWebDialog;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ImmersionBar.with(this).transparentStatusBar().init();
        // Binding has to happen before initViews and initClicks, because both use the @BindView
        // fields at once.
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
        AppConfig2.firstLaunch = false;
        Intent intent = getIntent();
        // When the intent carries isShow, the cancel-account, account-security and settings
        // screens are finished whether the flag is true or false; only true also shows the
        // CancellationDialog.
        if (intent.hasExtra("isShow")) {
            isShow = intent.getBooleanExtra("isShow", false);
            XAppManager.getAppManager().finishActivity(CancelAccountActivity.class);
            XAppManager.getAppManager().finishActivity(AccountSecurityActivity.class);
            XAppManager.getAppManager().finishActivity(SettingActivity.class);
            if (isShow) {
                new CancellationDialog(this).show();
            }
        }
        // loggedIn is set to true each time this screen is created, before any request is sent.
        AppConfig2.loggedIn = true;
        tvVersion.setText("v1.0.1(25)");
    }

    @Override
    public void initViews() {
        // A transparent highlight keeps a tapped link span from being painted in the default
        // highlight colour.
        mAgreement.setHighlightColor(ContextCompat.getColor(mContext,R.color.transparent));
        String userAgreement = getString(R.string.login_user_agreement);
        String privacyAgreement = getString(R.string.login_privacy_agreement);
        // Both link texts are inserted into the agreement template and then found with indexOf, so
        // each span lands on the first occurrence of its text. The privacy span runs from its text
        // to the end of the string, so any characters after it can be clicked too.
        String agree = String.format(getString(R.string.login_agreement), userAgreement, privacyAgreement);
        new XTextViewSetSpan(mAgreement, agree).setTextClickSpan(agree.indexOf(userAgreement), agree.indexOf(userAgreement) + userAgreement.length(), new XClickableSpan(this, R.color.c_212121,
                        view -> {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", "https://agreement.example/app/user.html");
                            intent.putExtra("title", getString(R.string.user_agreement));
                            startActivity(intent);
                        }))
                .setTextClickSpan(agree.indexOf(privacyAgreement), agree.length(), new XClickableSpan(this, R.color.c_212121,
                        view -> {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", "https://agreement.example/app/privacy.html");
                            intent.putExtra("title", getString(R.string.privacy_agreement));
                            startActivity(intent);
                        })).show();
        // The screen starts on panel 0, which also selects the SMS-code row through
        // showLoginType(0).
        showView(0);
        // Request code 5 ties the picker's result to onActivityResult.
        loginAreaCode.setOnClickListener(v -> startActivityForResult(new Intent(mContext, AreaCodeActivity.class), 5));
    }

    /** The area code picker's answer: its code is the country id sent from now on, and shown. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled picker or missing data leaves the stored country id
        // unchanged. That id is read again on every button press and every code request.
        if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            AreaCodeEntity country = (AreaCodeEntity) data.getSerializableExtra("country");
            AppConfig.INSTANCE.setCountryId(country.getAreaCode());
            loginAreaCode.setText("+" + country.getAreaCode());
        }
    }

    @OnClick({R.id.toolbar_back, R.id.login_btn_ok, R.id.tv_login_type1, R.id.tv_login_type2, R.id.login_welcome, R.id.login_registered, R.id.login_agreement, R.id.ivEye})
    public void onViewClicked(View v) {
        // Rapid repeated taps are dropped before any branch runs, so a double tap cannot send two
        // login requests.
        if (XOnClickListener.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.login_agreement:
                // Tapping the agreement text toggles the checkbox, which is the same gate that
                // login and code requests check first.
                mCheckBox.setChecked(!mCheckBox.isChecked());
                break;
            case R.id.login_welcome:
                showLoginType(0);
                break;
            case R.id.login_registered:
                showLoginType(1);
                break;
            case R.id.tv_login_type1:
                showView(0);
                break;
            case R.id.tv_login_type2:
                showView(1);
                break;
            case R.id.login_btn_ok:
                if (!mCheckBox.isChecked()) {
                    XToast.showToast(R.string.login_check_agreement);
                    return;
                }
                // The visible panel picks the request: if mRegisteredView is visible, onRegistered
                // runs, otherwise onLogin. Both receive the country id stored by the area code
                // picker.
                String countryId = AppConfig.INSTANCE.getCountryId();
                if (mRegisteredView.getVisibility() == View.VISIBLE) {
                    onRegistered(countryId);
                } else {
                    onLogin(countryId);
                }
                break;

            case R.id.ivEye:
                // Only mRegisteredPwd is affected. Swapping its transformation method can move the
                // cursor, so the selection is placed back at the end below.
                passShow = !passShow;
                if (passShow) {
                    mIvEye.setImageResource(R.drawable.ic_eye_open);
                    mRegisteredPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvEye.setImageResource(R.drawable.ic_eye_close);
                    mRegisteredPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //重置光标位置
                mRegisteredPwd.setSelection(mRegisteredPwd.length());
                break;
            default:
                break;
        }
    }


    /**
     * Shows mRegisteredView for 0 and mLoginView for any other value, then recolours the two tabs
     * and relabels the button to match. Only 0 resets the row choice, so showing panel 1 keeps
     * whichever row showLoginType last selected.
     */
    private void showView(int account) {
        mLoginView.setVisibility(account == 0 ? View.GONE : View.VISIBLE);
        mRegisteredView.setVisibility(account == 0 ? View.VISIBLE : View.GONE);
        if (account == 0) {
            showLoginType(0);
        }
        // The tip text follows the same 0/other split; panel 0 tells the user that an unregistered
        // number is registered automatically once the code is verified.
        mLoginTip.setText(account == 0 ? "未注册的手机号验证码通过后将自动注册" : "请选择你的登录方式");
        mLoginType1.setTextColor(ResourceUtils.getColor(account == 0 ? R.color.c_212121 : R.color.c_8e8e8e));
        mLoginType2.setTextColor(ResourceUtils.getColor(account == 0 ? R.color.c_8e8e8e : R.color.c_212121));
        mBtnOk.setText(getString(account == 0 ? R.string.register_immediately : R.string.login_immediately));
    }

    //账号登录
    private void showLoginType(int type) {
        // Type 0 selects the welcome tab and the SMS-code row; any other value selects the other
        // tab and the password row. Exactly one of llVerify and llPwd is visible afterwards.
        mLoginWelcome.setSelected(type == 0);
        mLoginRegistered.setSelected(type != 0);
        mLoginWelcome.setTextColor(ResourceUtils.getColor(type == 0 ? R.color.white : R.color.c_212121));
        mLoginRegistered.setTextColor(ResourceUtils.getColor(type == 0 ? R.color.c_212121 : R.color.white));
        llVerify.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        llPwd.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void init() {

    }

    @Override
    public void initClicks() {
        initEvent();
    }

    /**
     * Seconds left on the tvTimer button. 60 means idle, and only in that state does a tap request
     * a new code.
     */
    private int second = 60;

    /**
     * Same role as second, but for tvTimer2 and the registration panel.
     */
    private int reg_second = 60;
    private final Runnable mRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Each tick lowers the count and reposts itself one second later. Starting from 60 it
            // shows 59s, 58s and so on down to 1s. The next tick finds 1, restores 60 and the
            // request label, and stops reposting, about 59 seconds after the first post.
            if (second > 1) {
                second--;
                tvTimer.setBackgroundResource(R.drawable.solid_70d_7c1);
                tvTimer.setText(second + "s");
                tvTimer.setTextColor(ContextCompat.getColor(mContext, R.color.c_8e8e8e));
                BackgroundTasks.getInstance().getHandler().postDelayed(mRunnable, 1000);
            } else {
                second = 60;
                tvTimer.setBackgroundResource(R.drawable.solid_70d_7c1);
                tvTimer.setText(getString(R.string.get_verity));
                tvTimer.setTextColor(ContextCompat.getColor(mContext, R.color.c_212121));
            }
        }
    };

    private final Runnable mRegisteredRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Mirrors mRunnable for tvTimer2 and reg_second, so the two countdowns run
            // independently of each other.
            if (reg_second > 1) {
                reg_second--;
                tvTimer2.setBackgroundResource(R.drawable.solid_70d_7c1);
                tvTimer2.setText(reg_second + "s");
                tvTimer2.setTextColor(ContextCompat.getColor(mContext, R.color.c_8e8e8e));
                BackgroundTasks.getInstance().getHandler().postDelayed(mRegisteredRunnable, 1000);
            } else {
                reg_second = 60;
                tvTimer2.setBackgroundResource(R.drawable.solid_70d_7c1);
                tvTimer2.setText(getString(R.string.get_verity));
                tvTimer2.setTextColor(ContextCompat.getColor(mContext, R.color.c_212121));
            }
        }
    };

    private void initEvent() {
        // A tap during a countdown does nothing, because the counter is below 60 until the
        // countdown resets.
        tvTimer2.setOnClickListener(v -> {
            if (reg_second == 60) {
                getSmsCode(mRegisteredPhone);
            }
        });
        tvTimer.setOnClickListener(v -> {
            if (second == 60) {
                getSmsCode(mEditText);
            }
        });
    }


    /**
     * Checks the agreement box, a non-empty phone and StringUtils.matchPhone in that order,
     * stopping with a toast at the first failure. It then sends with every security field null, as
     * a first attempt made before any validation.
     */
    private void getSmsCode(EditText phoneEdit) {
        if (!mCheckBox.isChecked()) {
            XToast.showToast(R.string.login_check_agreement);
            return;
        }
        String countryId = AppConfig.INSTANCE.getCountryId();
        String phone;
        if (TextUtils.isEmpty(getEditText(phoneEdit))) {
            XToast.showToast(R.string.login_enter_phone_number);
            return;
        }
        phone = getEditText(phoneEdit);
        if (!StringUtils.matchPhone(phone)) {
            XToast.showToast(R.string.login_phone_error_0);
            return;
        }
        sendSmsCode(phone, 101, false, countryId, null, null, null, null);
    }

    /**
     * Requires a phone, a password of at least six characters and an SMS code, in that order. The
     * password is passed to login encrypted with CryptoUtils, together with the code, channel and
     * country id.
     */
    private void onRegistered(String countryId) {
        String phone;
        if (TextUtils.isEmpty(getEditText(mRegisteredPhone))) {
            XToast.showToast(R.string.login_enter_phone_number);
            return;
        }

        String registeredPwd = getEditText(mRegisteredPwd);
        if (TextUtils.isEmpty(registeredPwd)) {
            XToast.showToast("请输入密码");
            return;
        }

        if (registeredPwd.length() < 6) {
            XToast.showToast(getString(R.string.password_length_error));
            return;
        }

        if (TextUtils.isEmpty(getEditText(mRegisteredCode))) {
            XToast.showToast(getString(R.string.login_please_enter_verify_code));
            return;
        }
        phone = getEditText(mRegisteredPhone);
        login(ApiFactory.create(AccountApi.class)
                .login(phone,
                        getEditText(mRegisteredCode), "",
                        AppConfig2.channel, countryId, CryptoUtils.encrypt(getEditText(mRegisteredPwd))));
    }

    private void onLogin(String countryId) {
        String phone;
        // The visible row decides the path. SMS-code login sends an empty password, while password
        // login goes through byPassword after its own six-character check.
        if (llVerify.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(getEditText(mEditText))) {
                XToast.showToast(R.string.login_enter_phone_number);
                return;
            }

            if (TextUtils.isEmpty(getEditText(etCode))) {
                XToast.showToast(getString(R.string.login_please_enter_verify_code));
                return;
            }
            phone = getEditText(mEditText);
            login(ApiFactory.create(AccountApi.class)
                    .login(phone,
                            getEditText(etCode), "",
                            AppConfig2.channel, countryId, ""));
        } else {
            if (TextUtils.isEmpty(getEditText(loginPwdPhone))) {
                XToast.showToast(R.string.login_enter_phone_number);
                return;
            }
            String loginPwd = getEditText(loginPwdEdit);
            if (TextUtils.isEmpty(loginPwd)) {
                XToast.showToast(R.string.please_input_pwd_hint);
                return;
            }
            if (loginPwd.length() < 6) {
                XToast.showToast(getString(R.string.password_length_error));
                return;
            }
            byPassword(getEditText(loginPwdPhone), loginPwd, countryId);
        }
    }

    /**
     * Returns the raw text without trimming, so spaces count as input in the emptiness checks.
     */
    private String getEditText(EditText edt) {
        return edt.getText().toString();
    }

    /**
     * sessionId, sig, token and scene are null on the first attempt and filled from the security
     * dialog's result on the retry.
     */
    private void sendSmsCode(String phone, int type, boolean resend, String areaCode, String sessionId,
                             String sig, String token, String scene) {
        // The request runs on the io scheduler and reports on the main thread, because the
        // callback touches views. bindToLifecycle ties the subscription to this screen's
        // lifecycle.
        ApiFactory.create(AccountApi.class)
                .sendSmsCode(phone, type, resend, areaCode, sessionId, sig, token, scene)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CodeEntity> entity) {
                        if (entity.isSuccess()) {
                            XKeyboardUtil.hideKeyboard(mActivity);
                            // When validation is needed, no countdown starts; the retry sent from
                            // onXEventMainThread comes back through this callback.
                            if (entity.getData().isNeedValid()) {
                                showSecurity();
                            } else {
                                // A code returned in the response is typed into the visible
                                // panel's code field one second later.
                                if (!TextUtils.isEmpty(entity.getData().getCode())) {
                                    if (mRegisteredView.getVisibility() == View.VISIBLE) {
                                        mRegisteredCode.postDelayed(() -> mRegisteredCode.setText(entity.getData().getCode()), 1000);
                                    } else {
                                        etCode.postDelayed(() -> etCode.setText(entity.getData().getCode()), 1000);
                                    }
                                }
                                // The countdown chosen matches the panel visible when the response
                                // arrives, the same test used to pick the code field.
                                BackgroundTasks.getInstance().getHandler().post(mRegisteredView.getVisibility() == View.VISIBLE ? mRegisteredRunnable : mRunnable);
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }
                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * Sends the phone, the encrypted password and the area code. On success it records the user id
     * for crash reports and sets the security token before the cooling period check, so both
     * happen even when that dialog stops the flow.
     */
    private void byPassword(String phone, String pwd, String phoneArea) {
        RequestHelper.request(mContext, ApiFactory.create(AccountApi.class)
                .loginByPassword(phone, CryptoUtils.encrypt(pwd), phoneArea)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<LoginEntity>>() {
            @Override
            public void onNext(ResultEntity<LoginEntity> loginEntity) {
                if (loginEntity.isSuccess()) {
                    User user = new User();
                    CrashReport.setUserId(loginEntity.getData().getUserId());
                    SecurityLib.instance.setToken(loginEntity.getData().getToken());
                    // The cooling period dialog stops the flow below: nothing is saved until
                    // confirming the dialog calls cancelLogout with this same response.
                    if(loginEntity.getData().isCoolPeriod()){
                        CancellationTwoDialog dialog = new CancellationTwoDialog(LoginActivity.this.mContext) {
                            @Override
                            public void sure() {
                               LoginActivity.this.cancelLogout(loginEntity);
                            }
                        };
                        dialog.show();
                        dismissLoadingDialog();
                        return;
                    }
                    // Only these three values are copied into the User that is saved as the last
                    // login and sent with the event.
                    user.setUserId(loginEntity.getData().getUserId());
                    user.setToken(loginEntity.getData().getToken());
                    user.setImToken(loginEntity.getData().getImToken());
                    GreenDaoManager.getInstance().updateLastLogin(user);
                    // Both flags take the same isNew value.
                    AppConfig2.newUser = loginEntity.getData().isNew();
                    AppConfig2.newProfile = loginEntity.getData().isNew();

                    // When a profile is needed, InformActivity opens, and this screen still posts
                    // the login event and finishes afterwards.
                    if (loginEntity.getData().isNeedProfile()) {
                        dismissLoadingDialog();
                        InformActivity.start(mContext, loginEntity.getData().isEnableMarketInvite());
                    }

                    // Listeners receive event_login with the saved user. Finishing here closes the
                    // login screen on every successful path that gets past the cooling period
                    // check.
                    EventBus.getDefault().post(new XEvent("event_login", user));
                    finish();
                } else {
                    XToast.showToast(loginEntity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Pending ticks are removed because each runnable reposts itself and touches this screen's
        // views; without this they would keep running after the screen is gone.
        BackgroundTasks.getInstance().getHandler().removeCallbacks(mRunnable);
        BackgroundTasks.getInstance().getHandler().removeCallbacks(mRegisteredRunnable);
        super.onDestroy();
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // CHECK_SECURITY carries the SecurityEntity from the security dialog, and the code request
        // is resent with its session id, sig, token and scene.
        if (event.eventType.equals("CHECK_SECURITY")) {
            mWebDialog.dismiss();
            String phone;
            String countryId = AppConfig.INSTANCE.getCountryId();
            SecurityEntity loginEntity = (SecurityEntity) event.eventObject;
            // The phone comes from the visible panel, the same test sendSmsCode uses to choose the
            // code field and the countdown.
            if (mRegisteredView.getVisibility() == View.VISIBLE) {
                phone = getEditText(mRegisteredPhone);
                sendSmsCode(phone, 101, false, countryId, loginEntity.getSessionId(),
                        loginEntity.getSig(), loginEntity.getToken(), loginEntity.getScene());
            } else {
                phone = getEditText(mEditText);
                sendSmsCode(phone, 101, false, countryId, loginEntity.getSessionId(),
                        loginEntity.getSig(), loginEntity.getToken(), loginEntity.getScene());
            }
        }
    }
}
