/*
 * Runs the first step of binding a phone number. A valid number gets an SMS code request of type
 * 104. When the server asks for a security check, a web dialog opens, and its CHECK_SECURITY event
 * resends the request with the check's result. Otherwise VerifyActivity is started for the code.
 * When it returns, the server's bound number is compared with the one typed, and only a match
 * updates the stored user and closes this screen.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.CodeEntity;
import cn.calrorix.hh.base.net.model.SecurityEntity;
import cn.calrorix.hh.base.utils.AppConfig;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;

import com.android.huayinyin.R;

import api.AccountApi;
import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.StringUtils;
import x.lib.view.toolbar.XToolBar;

/**
 * Binds a phone number to the account, first step: the number gets an SMS code (type 104), then
 * VerifyActivity (isBind, codeType 104) takes the code and binds it. Back here, the number the
 * server holds tells whether it was bound.
 */
public class BindPhoneActivity extends BaseActivity {
    private EditText mEditPhone;
    /**
     * Set only when the server asks for a security check. onXEventMainThread acts only while it is
     * non-null.
     */
    private PigWebDialog mWebDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.bind_toolbar).setTitle(getString(R.string.title_bind_phone));
        mEditPhone = findViewById(R.id.bind_phone);
    }

    @Override
    public void initClicks() {
        findViewById(R.id.bind_ok).setOnClickListener(v -> {
            // The first request carries no security check, so its four check fields are sent as
            // null.
            if (checkPhone()) sendSmsCode(null);
        });
    }

    private boolean checkPhone() {
        // StringUtils.matchPhone decides what counts as a phone number, and nothing is sent until
        // it accepts the trimmed text.
        if (!StringUtils.matchPhone(getPhone())) {
            XToast.showToast(R.string.login_phone_error_0);
            return false;
        }
        return true;
    }

    private String getPhone() {
        return mEditPhone.getText().toString().trim();
    }

    /** check is the security check's result when the server asked for one, else null. */
    private void sendSmsCode(SecurityEntity check) {
        // Sends the phone, code type 104, false, and the country id from AppConfig. The session
        // id, sig, token and scene come from the check, or are null when there is none.
        RequestHelper.request(mContext, ApiFactory.create(AccountApi.class).sendSmsCode(getPhone(), 104, false,
                AppConfig.INSTANCE.getCountryId(), check == null ? null : check.getSessionId(), check == null ? null : check.getSig(),
                check == null ? null : check.getToken(), check == null ? null : check.getScene()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CodeEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CodeEntity> entity) {
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                        } else if (entity.getData().isNeedValid()) {
                            mWebDialog = PigWebDialog.getInstance("");
                            mWebDialog.show(getSupportFragmentManager(), "security");
                        } else {
                            XToast.showToast(R.string.verification_code_sent);
                            // VerifyActivity gets isBind, codeType 104, the phone and the code the
                            // server returned. It is started for result with request code 1, which
                            // onActivityResult looks for.
                            Intent intent = new Intent(mContext, VerifyActivity.class);
                            intent.putExtra("isBind", true);
                            intent.putExtra("codeType", 104);
                            intent.putExtra("PHONE", getPhone());
                            intent.putExtra("CODE", entity.getData().getCode());
                            startActivityForResult(intent, 1);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    /** Back from the code: done once the server holds the number as the account's phone. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. The result code is not checked, so even a cancelled
        // VerifyActivity leads to the server check below.
        if (requestCode != 1) return;
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getBindAccount(), account -> {
            // The number is read from the field again at this point. No account, or a different
            // phone on the server, leaves the screen open without a message.
            if (account == null || !getPhone().equals(account.getUserPhone())) return;
            User user = GreenDaoManager.getInstance().getUserDao();
            user.setPhone(getPhone());
            GreenDaoManager.getInstance().updateUser(user);
            // MODIFY_INFO tells other screens subscribed to XEvent that the stored user changed.
            EventBus.getDefault().post(new XEvent("MODIFY_INFO", null));
            XToast.showToast(R.string.bind_phone_success);
            finish();
        });
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        if ("CHECK_SECURITY".equals(event.eventType) && mWebDialog != null) {
            mWebDialog.dismiss();
            // The dialog is dismissed first, then the same number is sent again with the check's
            // session id, sig, token and scene.
            sendSmsCode((SecurityEntity) event.eventObject);
        }
    }
}
