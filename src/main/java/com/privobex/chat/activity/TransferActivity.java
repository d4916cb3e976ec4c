/*
 * Reuses the generic wallet form layout as the first step of a transfer: the extra text is hidden,
 * the field takes numbers and the button reads "next". A trimmed, non-empty user id is looked up
 * on the server. When the user is found, their data is handed to TransferDialog, which takes the
 * amount. A failed lookup shows the server's message instead.
 */
package com.privobex.chat.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.widget.dialog.TransferDialog;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/** Transfer from the wallet: the user id typed finds the user, then TransferDialog takes the amount. */
public class TransferActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_form);
        new XToolBar(this, R.id.wallet_form_toolbar).setTitle(getString(R.string.wallet_transfer));
        findViewById(R.id.wallet_form_text).setVisibility(View.GONE);
        EditText userId = findViewById(R.id.wallet_form_edit);
        userId.setHint(R.string.wallet_transfer_hint);
        userId.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button next = findViewById(R.id.wallet_form_confirm);
        next.setText(R.string.wallet_next);
        next.setOnClickListener(v -> {
            // Blank or whitespace-only input shows the hint as a toast and sends no request.
            // Otherwise the trimmed text is the id that gets looked up.
            if (userId.getText().toString().trim().isEmpty()) {
                XToast.showToast(getString(R.string.wallet_transfer_hint));
                return;
            }
            findUser(userId.getText().toString().trim());
        });
    }

    private void findUser(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getUserInfo(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> entity) {
                        if (entity.isSuccess()) {
                            // Each successful lookup shows a new dialog under the same tag,
                            // carrying the user returned for that id.
                            new TransferDialog(entity.getData()).show(getSupportFragmentManager(), "TransferDialog");
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
}
