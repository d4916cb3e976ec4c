/*
 * Verifies a user's identity through Alipay in two server round trips. A tap sends the name and an
 * 18-character ID number to submitAlipayAuth; on a data-level success the reply is kept in
 * mAlipayAuthEntity and its infoStr starts the Alipay flow through PayHelper. The outcome comes
 * back as an "ALIPAY_ID_AUTH_RESULT" event, whose bizId is combined with the two ids saved from
 * the first reply and sent to checkResult. That check opens AliPayAuthResultActivity with the
 * passed flag and closes this screen only when the flag is "1".
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.manager.AuthResult;
import cn.calrorix.hh.base.net.model.AlipayAuthEntity;
import cn.calrorix.hh.mt.helper.PayHelper;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;
import x.lib.utils.XStringUtils;
import x.lib.view.toolbar.XToolBar;

public class AliPayAuthActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    AppCompatEditText mEdtName;
    @BindView(R.id.edt_id_card_num)
    AppCompatEditText mEdtCardNum;
    @BindView(R.id.iv_right)
    ImageView mIvRight;

    /**
     * Set only by a successful submit and read by the event handler, so a result event that
     * arrives before any submit is ignored.
     */
    private AlipayAuthEntity mAlipayAuthEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay_auth);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void initViews() {
        XToolBar mToolBar = new XToolBar(this, R.id.toolbar_alipay);
        mToolBar.setTitle(getString(R.string.alipay_auth_name));
        mEdtCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed by setting the text again, which re-enters this watcher; the
                // second pass finds no space and stops. Typing "1101 05" leaves "110105" with the
                // cursor at the end.
                if (s.toString().contains(" ")) {
                    String str = s.toString().replace(" ", "");
                    mEdtCardNum.setText(str);
                    mEdtCardNum.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check icon appears only at exactly 18 characters; 17 or 19 hide it.
                if (!TextUtils.isEmpty(s.toString().trim()) && s.toString().length() == 18) {
                    mIvRight.setVisibility(View.VISIBLE);
                } else {
                    mIvRight.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.tv_go_alipay})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_go_alipay) {
            // If either field is empty the tap does nothing and shows no message.
            if (!XStringUtils.isEmptyStr(mEdtName.getText().toString()) && !XStringUtils.isEmptyStr(mEdtCardNum.getText().toString())) {
                if (mEdtCardNum.getText().toString().length() != 18) {
                    XToast.showToast(getString(R.string.please_enter_the_correct_ID_number));
                    return;
                }
                submitIdCard();
            }
        }
    }

    private void submitIdCard() {
        // The name is trimmed before sending, but the ID number is sent as typed.
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).submitAlipayAuth(mEdtName.getText().toString().trim(), mEdtCardNum.getText().toString()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AlipayAuthEntity>>() {
            @Override
            public void onNext(ResultEntity<AlipayAuthEntity> entity) {
                if (entity.isSuccess()) {
                    // isSuccess covers the request itself; getIsSuccess() == 1 is the server's
                    // verdict on the entered data, and only then does the Alipay flow start.
                    if (entity.getData().getIsSuccess() == 1) {
                        mAlipayAuthEntity = entity.getData();
                        //调用支付宝授权
                        new PayHelper(mContext).startAlipayAuth(entity.getData().getInfoStr());
                    } else {
                        XToast.showToast(getString(R.string.wrong_information_entered));
                    }
                } else
                    XToast.showToast(entity.getMsg());
            }

            @Override
            public void error(Throwable e) {
            }
        }, true));
    }

    private void checkResult(String userCertVerifyId, String bizId, String verifyId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).checkAlipayAuthResult(userCertVerifyId, bizId, verifyId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AlipayAuthEntity>>() {
            @Override
            public void onNext(ResultEntity<AlipayAuthEntity> entity) {
                if (entity.isSuccess()) {
                    // The result screen opens in both cases; on a failed check this screen stays
                    // open beneath it and also shows a toast.
                    Intent intent = new Intent(mContext, AliPayAuthResultActivity.class);
                    intent.putExtra("result", entity.getData().getPassed());
                    startActivity(intent);
                    if (TextUtils.equals(entity.getData().getPassed(), "1")) {
                        finish();
                    } else {
                        XToast.showToast(getString(R.string.auth_not_pass));
                    }
                } else
                    XToast.showToast(entity.getMsg());
            }

            @Override
            public void error(Throwable e) {
            }
        }, false));
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);

        if (event.eventType.equals("ALIPAY_ID_AUTH_RESULT")) {
            AuthResult result = (AuthResult) event.eventObject;
            // A null result only dismisses the loading dialog and sends no check.
            if (result == null) {
                dismissLoadingDialog();
                return;
            }
            XLog.i("result: " + XJSONUtils.toJson(result));
            if (mAlipayAuthEntity == null)
                return;
            checkResult(mAlipayAuthEntity.getUserCertVerifyId(), result.getBizId(), mAlipayAuthEntity.getVerifyId());
        }
    }
}
