package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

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
 * Binds a phone number to the account: the number gets an SMS code (type 104), and the code binds
 * it.
 */
public class BindPhoneActivity extends BaseActivity {
    private EditText mEditPhone;
    private EditText mEditCode;
    private TextView mTvSecond;
    private PigWebDialog mWebDialog;
    private final Handler mHandler = new Handler();
    /** 60 while no countdown runs. */
    private int second = 60;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (second > 1) {
                second--;
                mTvSecond.setText(second + "s");
                mHandler.postDelayed(this, 1000);
            } else {
                second = 60;
                mTvSecond.setText(getString(R.string.get_verity));
            }
        }
    };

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
        mEditCode = findViewById(R.id.bind_code);
        mTvSecond = findViewById(R.id.bind_get_code);
    }

    @Override
    public void initClicks() {
        mTvSecond.setOnClickListener(v -> {
            if (second == 60 && checkPhone()) sendSmsCode(null);
        });
        findViewById(R.id.bind_ok).setOnClickListener(v -> bindPhone());
    }

    private boolean checkPhone() {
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
                            mHandler.post(mRunnable);
                            if (!TextUtils.isEmpty(entity.getData().getCode())) mEditCode.setText(entity.getData().getCode());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    private void bindPhone() {
        if (!checkPhone()) return;
        String code = mEditCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            XToast.showToast(R.string.login_please_enter_verify_code);
            return;
        }
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).bindPhone(getPhone(), code, AppConfig.INSTANCE.getCountryId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        if (entity.isSuccess()) {
                            User user = GreenDaoManager.getInstance().getUserDao();
                            user.setPhone(getPhone());
                            GreenDaoManager.getInstance().updateUser(user);
                            EventBus.getDefault().post(new XEvent("MODIFY_INFO", null));
                            XToast.showToast(R.string.bind_phone_success);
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
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        if ("CHECK_SECURITY".equals(event.eventType) && mWebDialog != null) {
            mWebDialog.dismiss();
            sendSmsCode((SecurityEntity) event.eventObject);
        }
    }
}
