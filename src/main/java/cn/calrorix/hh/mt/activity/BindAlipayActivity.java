/*
 * Binds an Alipay account on the shared wallet form layout. A non-empty trimmed entry is sent to
 * the server. Success shows a toast and finishes the screen. A rejection shows the server's
 * message and keeps the screen open for another try.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/** Binds the user's Alipay account (a phone number or e-mail address) for withdrawals. */
public class BindAlipayActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_form);
        new XToolBar(this, R.id.wallet_form_toolbar).setTitle(getString(R.string.wallet_bind_alipay));
        EditText account = findViewById(R.id.wallet_form_edit);
        account.setHint(R.string.wallet_alipay_hint);
        Button bind = findViewById(R.id.wallet_form_confirm);
        bind.setText(R.string.wallet_bind_alipay);
        bind.setOnClickListener(v -> {
            // A blank or whitespace-only entry sends no request and only repeats the hint as a
            // toast.
            if (account.getText().toString().trim().isEmpty()) {
                XToast.showToast(getString(R.string.wallet_alipay_hint));
                return;
            }
            // The text is trimmed again here, so the server gets it without surrounding spaces.
            bind(account.getText().toString().trim());
        });
    }

    private void bind(String account) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).bindAlipay(account))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        // Success shows the app's own message, while a rejection shows the
                        // server's text.
                        XToast.showToast(entity.isSuccess() ? getString(R.string.wallet_bind_success) : entity.getMsg());
                        if (entity.isSuccess()) finish();
                    }

                    // Network errors are not handled here, and the screen stays as it is.
                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
}
