/*
 * Screen for entering a verification code after one has been sent to a phone number. It shows the
 * number's last four digits and runs a 60-second resend countdown. The code is submitted to log
 * in, or to bind the phone when the intent carries codeType 104. Intent extras read in initViews
 * and init set the mode, the phone and an optional code that is filled in one second later. A
 * resend goes through sendSmsCode, which may ask for a security check; the CHECK_SECURITY event
 * that follows repeats the request with the check's fields. The countdown Runnable and the delayed
 * fill share mHandler, which onDestroy clears.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.SecurityEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.mt.widget.PasteEditText;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;

import com.android.huayinyin.R;

import api.AccountApi;
import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import config.AppConfig2;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XSystemUtil;
import x.lib.view.toolbar.XToolBar;
import x.lib.viewtext.XClickableSpan;
import x.lib.viewtext.XTextViewSetSpan;

/**
 * Implements OnKeyListener only so that Enter in the invitation field can submit; see onKey.
 */
public class VerifyActivity extends BaseActivity implements View.OnKeyListener {

    @BindView(R.id.verify_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.verify_edit)
    EditText mEditText;
    @BindView(R.id.verify_tv_second)
    TextView mTvSecond;
    @BindView(R.id.verify_ll_check)
    View mCheckView;
    @BindView(R.id.verify_check)
    CheckBox mCheckBox;
    @BindView(R.id.login_btn_ok)
    Button mBtnOk;
    @BindView(R.id.verify_agreement)
    TextView mAgreement;
    @BindView(R.id.invitation_view)
    View mInvitationView;
    @BindView(R.id.invitation_edit)
    PasteEditText mInvitationEdit;

    private XToolBar mToolBar;
    /**
     * Built with the looper of the thread that creates the activity, which is the main thread, so
     * the Runnables it runs may touch views.
     */
    private Handler mHandler = new Handler();

    //手机号
    private String mPhone;

    //是否绑定手机号
    private boolean isBind;
    private boolean isNew;
    //重新发送验证码的倒计时秒数
    private int second = 60;

    /**
     * Stays 0 unless the intent sets it. The value 104 selects the bind request and resend type
     * 104; any other value resends with type 101.
     */
    private int codeType = 0;
    /**
     * Set by the paste callback and consumed by the next afterTextChanged of the invitation field.
     */
    private boolean isClickPaste;
    /**
     * Set by showSecurity. The CHECK_SECURITY handler dismisses it, so it expects showSecurity to
     * have run first.
     */
    private PigWebDialog mWebDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        // Must come before initViews, initClicks and init, because all three use the bound fields,
        // which are null until binding.
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }

    @Override
    public void onDestroy() {
        // Drops the pending countdown tick and any delayed code fill, so neither runs against
        // views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        isBind = getIntent().getBooleanExtra("isBind", false);
        isNew = getIntent().getBooleanExtra("isNew", false);
        // The button is relabelled when the extra is present, whatever its value; an intent
        // carrying codeType 0 still gets the bind label.
        if (getIntent().hasExtra("codeType")) {
            codeType = getIntent().getIntExtra("codeType", 0);
            mBtnOk.setText(getString(R.string.title_bind_phone));
        }
        mToolBar = new XToolBar(this, R.id.verify_toolbar);
        mToolBar.setTitle(isBind ? getString(R.string.title_bind_phone): getString(R.string.title_login));
        // INVISIBLE rather than GONE keeps the check row's space in the layout during login.
        mCheckView.setVisibility(isBind ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initClicks() {
        mInvitationEdit.setOnKeyListener(this);
        mInvitationEdit.setOnPasteCallback(new PasteEditText.OnPasteCallback() {
            @Override
            public void onPaste() {
                isClickPaste = true;
            }
        });
        mInvitationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag is cleared before setText because setText fires afterTextChanged again;
                // the second pass then sees false and leaves the text alone. Example: pasting
                // "#AB12$" into an empty field gives "AB12". Pasting into existing text fails the
                // whole-field match and is kept as is.
                if (isClickPaste){
                    isClickPaste = false;
                    if (isLetterDigit(s.toString())) {
                        mInvitationEdit.setText(s.toString().substring(1, s.toString().length() - 1));
                    }
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the confirm button is enabled exactly while the code
                // field holds at least one character.
                mBtnOk.setEnabled(!TextUtils.isEmpty(getEditText(mEditText)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // init always hides the invitation view, so Next on the code field submits at
                    // once. Returning false lets the keyboard's default Next action run when
                    // nothing is submitted.
                    if ( mInvitationView.getVisibility() == View.GONE){
                        doLogin();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * True only for a '#', then one or more ASCII letters or digits, then a final '$'. For example
     * "#a1$" is true, while "a1" and "#$" are false, and null or empty gives false. Callers then
     * drop the first and last characters to keep the inner part.
     */
    public static boolean isLetterDigit(String str) {
        if (TextUtils.isEmpty(str)){
            return false;
        }
        String regex = "^\\#[0-9A-Za-z]+\\$$";
        return str.matches(regex);
    }


    @Override
    public void init() {
        mPhone = getIntent().getStringExtra("PHONE");
        String testCode = getIntent().getStringExtra("CODE");
        // Requires PHONE to be present and at least four characters long; "5551234567" is shown as
        // "4567".
        mTvPhone.setText(String.format(getString(R.string.login_already_send_code), mPhone.substring(mPhone.length() - 4)));
        // Starts the countdown at once, so the first tick shows 59s.
        mHandler.post(mRunnable);
        setTestCode(testCode);
        // A clipboard value in the same #...$ form prefills the invitation field with its inner
        // part. isLetterDigit already rejects null, so the null branch returns the empty string
        // only in theory.
        String copy = XSystemUtil.getClipboardContentTest(mContext);
        if (isLetterDigit(copy)){
            mInvitationEdit.setText(copy == null ? "": copy.substring(1, copy.length() - 1));
        }
        // Hidden in every case. Any prefilled invitation text is still read and sent by the login
        // calls.
        mInvitationView.setVisibility(View.GONE);
        // A transparent highlight stops the agreement links from flashing a coloured background
        // when tapped.
        mAgreement.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));
        String user = getString(R.string.login_user_agreement);
        String privacy = getString(R.string.login_privacy_agreement);
        String text = String.format(getString(R.string.login_agreement), user, privacy);
        // Span bounds come from the first occurrence of each inserted string in the formatted
        // text. The user-agreement span covers exactly that string, while the privacy span runs
        // from its start to the end of the text, so any trailing characters are clickable too.
        new XTextViewSetSpan(mAgreement, text)
                .setTextClickSpan(text.indexOf(user), text.indexOf(user) + user.length(), new XClickableSpan(this, R.color.txt_blue, view -> {
                    Intent   intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", "https://pages.example/app/user.html");
                    intent.putExtra("title", getString(R.string.user_agreement));
                    startActivity(intent);
                }))
                .setTextClickSpan(text.indexOf(privacy), text.length(), new XClickableSpan(this, R.color.txt_blue, view -> {
                    Intent   intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", "https://pages.example/app/privacy.html");
                    intent.putExtra("title", getString(R.string.privacy_agreement));
                    startActivity(intent);
                }))
                .show();

    }

    /**
     * 自动填入验证码
     * @param code
     */
    private void setTestCode(String code) {
        if (!TextUtils.isEmpty(code)){
            // After one second the code is written in and the cursor placed after it. The
            // code-field watcher then enables the confirm button. An empty or null code schedules
            // nothing.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEditText.setText(code);
                    mEditText.setSelection(code.length());
                }
            }, 1000);
        }
    }

    @OnClick({R.id.login_btn_ok, R.id.verify_tv_second})
    public void onViewClicked(View view) {
        // Ignores taps that come too soon after the previous one, on top of the debouncing done in
        // the view binding.
        if (XOnClickListener.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.login_btn_ok:
                doLogin();
                break;
            case R.id.verify_tv_second:
                // second equals 60 only before the first tick and after the countdown resets, so
                // taps on the label while it is counting do nothing.
                if (second != 60){
                    return;
                }
                if (codeType == 104){
                    sendSmsCode(mPhone, 104, false, AppConfig.INSTANCE.getCountryId(), null, null, null, null);
                }else {
                    sendSmsCode(mPhone, 101, false, AppConfig.INSTANCE.getCountryId(), null, null, null, null);
                }
                break;
        }
    }

    private void doLogin() {
        if (TextUtils.isEmpty(getEditText(mEditText))) {
            XToast.showToast(getString(R.string.login_please_enter_verify_code));
            return;
        }
        // The two checks are independent. With codeType 104 the bind request is sent, and if
        // isBind is also false a login request is sent as well.
        if (codeType == 104){
            bindPhone();
        }
        if (!isBind) {
            login(ApiFactory.create(AccountApi.class).login(mPhone, getEditText(mEditText), getEditText(mInvitationEdit),
                    AppConfig2.channel, AppConfig.INSTANCE.getCountryId(), ""));
        }
    }

    private void showSecurity() {
        // Kept in mWebDialog so the CHECK_SECURITY handler can dismiss it. It is shown under the
        // tag "security".
        mWebDialog = PigWebDialog.getInstance("");
        mWebDialog.show(getSupportFragmentManager(), "security");
    }

    /**
     * Each tick lowers second by one and reposts itself a second later while second is above 1.
     * Trace: 60 shows 59s, and so on down to 1s. The next tick, seeing 1, resets second to 60 and
     * shows the red resend text, which also lets the resend tap through.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (second > 1) {
                second--;
                mTvSecond.setText(second + "s");
                mTvSecond.setTextColor(ContextCompat.getColor(mContext, R.color.txt_303));
                mHandler.postDelayed(this, 1000);
            } else {
                second = 60;
                mTvSecond.setText(getString(R.string.login_send_code_again));
                mTvSecond.setTextColor(ContextCompat.getColor(mContext, R.color.txt_red));
            }
        }
    };

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // Retries the code request using the fields returned by the check. It asks for the same
        // type as the first request: 104 for a bind, else 101.
        if (event.eventType.equals("CHECK_SECURITY")) {
            mWebDialog.dismiss();
            // The event object is cast directly, so a CHECK_SECURITY event carrying anything other
            // than a SecurityEntity throws ClassCastException.
            SecurityEntity entity = (SecurityEntity) event.eventObject;
            sendSmsCode(mPhone, codeType == 104 ? 104 : 101, false,  AppConfig.INSTANCE.getCountryId(), entity.getSessionId(), entity.getSig(),
                    entity.getToken(), entity.getScene());
        }
    }

    /**
     * Every caller here passes isNeedValid false. The last four arguments are null on a plain
     * resend and carry the check's results on the retry after a security check.
     */
    private void sendSmsCode(String phone, int codeType, boolean isNeedValid, String areaCode,
                             String sessionId, String sig, String token, String scene) {
        // Runs the request on the io scheduler and delivers the result on the main thread, bound
        // to the activity lifecycle so it stops with the activity.
        ApiFactory
                .create(AccountApi.class)
                .sendSmsCode(phone, codeType, isNeedValid, areaCode, sessionId, sig, token, scene)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<ResultEntity<CodeEntity>>(mContext, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CodeEntity> entity) {
                        if (entity.isSuccess()) {
                            XKeyboardUtil.hideKeyboard(mActivity);
                            // When the server asks for a security check, the dialog opens and the
                            // countdown does not start. Otherwise the countdown restarts, and any
                            // code returned in the response is auto-filled.
                            if (entity.getData().isNeedValid()){
                                showSecurity();
                            }else {
                                XToast.showToast(R.string.verification_code_sent);
                                mHandler.post(mRunnable);
                                setTestCode(entity.getData().getCode());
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


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only on key-up, so one Enter press does not submit twice. It consumes the event
        // only when the code is empty; otherwise it returns false. Unlike doLogin, it never sends
        // the bind request.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            if (TextUtils.isEmpty(getEditText(mEditText))) {
                XToast.showToast(getString(R.string.login_please_enter_verify_code));
                return true;
            }
            if (!isBind) {
                login(ApiFactory.create(AccountApi.class).login(mPhone, getEditText(mEditText), getEditText(mInvitationEdit),
                        AppConfig2.channel, AppConfig.INSTANCE.getCountryId(), ""));
            }
        }
        return false;
    }

    /**
     * On success the screen closes; on failure the server's message is shown.
     */
    private void bindPhone() {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).bindPhone(
                mPhone, getEditText(mEditText), AppConfig.INSTANCE.getCountryId()))
                .subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            finish();
                        }else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    private String getEditText(EditText e) {
        return e.getText().toString();
    }
}
