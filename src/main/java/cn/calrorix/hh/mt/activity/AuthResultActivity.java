/*
 * Shows whether the uploaded identity card passed checking, using auth info fetched from the bank
 * API each time the screen starts, so returning from a re-upload shows the current status. A
 * successful response records the status in AppConfig and redraws the icon, title, button label
 * and remark. A failed response only shows its message. The bottom button closes the screen after
 * a pass and opens the upload route after a failure.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.AuthInfoEntity;
import cn.calrorix.hh.base.utils.AppConfig;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.huayinyin.R;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

public class AuthResultActivity extends BaseActivity {
    @BindView(R.id.auth_auth_icon)
    ImageView mAuthIcon;
    @BindView(R.id.auth_auth_text)
    TextView mAuthText;
    @BindView(R.id.auth_auth_remark)
    TextView mAuthRemark;
    @BindView(R.id.auth_complete)
    TextView mAuthComplete;

    private AuthInfoEntity mAuthInfo;
    /**
     * The remark label's text from the layout, kept so it can be restored after a failure result
     * has replaced it.
     */
    private CharSequence mRemarkLayoutText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_result);
        ButterKnife.bind(this);
        // Read right after binding and before any response arrives, so it holds the layout text
        // rather than a server remark.
        mRemarkLayoutText = mAuthRemark.getText();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart rather than onCreate so the status is fetched again whenever the screen
        // comes back to the front.
        getAuthInfo();
    }

    @Override
    public void initViews() {
        XToolBar xToolBar = new XToolBar(this, R.id.auth_toolbar);
        xToolBar.setTitle("上传身份证");
    }

    private void getAuthInfo() {
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getAuthInfo())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AuthInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<AuthInfoEntity> result) {
                        if (result.isSuccess()) {
                            // The status is saved to AppConfig as well as shown on screen.
                            AppConfig.INSTANCE.setIdCardPhoto(result.getData().isAuthStatus());
                            setAuthInfo(result.getData());
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                }));
    }


    private void setAuthInfo(AuthInfoEntity info) {
        mAuthInfo = info;
        mAuthIcon.setImageResource(
                mAuthInfo.isAuthStatus() ? R.drawable.icon_auth_success : R.drawable.icon_auth_failed);
        mAuthText.setText(
                getString(mAuthInfo.isAuthStatus() ? R.string.auth_success_cret : R.string.check_failed));
        mAuthComplete.setText(
                getString(mAuthInfo.isAuthStatus() ? R.string.complete : R.string.upload_again));
        // The remark is written only on failure. On success the label shows its layout text.
        if (!mAuthInfo.isAuthStatus()) {
            // A null remark becomes an empty string, which clears any earlier text.
            mAuthRemark.setText(mAuthInfo.getRemark() == null ? "" : mAuthInfo.getRemark());
        } else {
            mAuthRemark.setText(mRemarkLayoutText);
        }
    }

    @OnClick(R.id.auth_complete)
    public void auth() {
        // Taps before the first successful response do nothing, since the button's action depends
        // on the status.
        if (null == mAuthInfo) return;
        if (mAuthInfo.isAuthStatus()) {
            finish();
        } else {
            // The screen stays open behind the upload route, so onStart fetches the status again
            // when the user returns.
            ARouter.getInstance().build("/auth/AuthActivity").navigation();
        }
    }
}
