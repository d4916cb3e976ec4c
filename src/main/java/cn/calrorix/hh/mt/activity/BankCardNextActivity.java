/*
 * Second step of adding a bank card: shows the card number from the "CardNo" extra and fetches
 * that card's bank name, card type, and masked holder name and ID. It also collects the phone
 * number linked to the card. The next button is enabled only while the phone field is non-empty. A
 * click checks the number and sends card and phone for verification; on success it opens
 * CertificationAuditActivity with tag 1 and closes this screen.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.QueryCardEntity;
import cn.calrorix.hh.base.net.model.VerifyCardEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

public class BankCardNextActivity extends BaseActivity {

    @BindView(R.id.bank_no)
    TextView mBankNo;
    @BindView(R.id.bank_name_tv)
    TextView mName;
    @BindView(R.id.bank_id_no_tv)
    TextView mIdNo;
    @BindView(R.id.bank_phone_edit)
    EditText bankPhoneEdit;
    @BindView(R.id.bank_type_tv)
    TextView mBankType;
    @BindView(R.id.bank_next)
    Button bankNext;

    XToolBar mToolBar;
    private String cardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_next);
        ButterKnife.bind(this);
        // initViews reads cardNo, which queryCard in init needs, so this order must hold.
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initClicks() {
        bankPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit toggles the button, so clearing the field disables it again.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    bankNext.setEnabled(false);
                } else {
                    bankNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.bank_toolbar);
        mToolBar.setTitle(getString(R.string.add_bank_card));
        // queryCard and verifyConfirm call replaceAll on this value, so the extra has to be
        // present.
        cardNo = getIntent().getStringExtra("CardNo");
        mBankNo.setText(cardNo);
    }

    @Override
    public void init() {
        queryCard();
    }

    private void queryCard() {
        // Spaces are removed before sending, e.g. "1234 5678 " becomes "12345678"; the displayed
        // text keeps its spacing.
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class)
                .queryCard(cardNo.replaceAll(" ", "").trim())
                ).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<QueryCardEntity>>() {
            @Override
            public void onNext(ResultEntity<QueryCardEntity> entity) {
                if(entity.isSuccess()){

                    // The type line joins bank name and card type with one space; holder name and
                    // ID number arrive already masked from the server.
                    mBankType.setText(entity.getData().getBankName() + " " + entity.getData().getCardType());
                    mName.setText(entity.getData().getRealNameMask());
                    mIdNo.setText(entity.getData().getIdCardMask());

                }else{
                    // A failed lookup only shows the server message; the user can still enter a
                    // phone number and continue.
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    @OnClick({R.id.bank_next})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.bank_next){
            if(TextUtils.isEmpty(bankPhoneEdit.getText().toString())){
                XToast.showToast(ResourceUtils.getString(R.string.hint_bank_phone));
                return;
            }else if(bankPhoneEdit.getText().toString().length()!=11){
                XToast.showToast(ResourceUtils.getString(R.string.please_input_right_phone));
                return;
            }
            verifyConfirm();
        }
    }

    private void verifyConfirm() {
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class)
                .verifyCard(cardNo.replaceAll(" ", "").trim(),bankPhoneEdit.getText().toString())
        ).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<VerifyCardEntity>>() {
            @Override
            public void onNext(ResultEntity<VerifyCardEntity> result) {
                if (result.isSuccess()) {
                    Intent intent = new Intent(mActivity, CertificationAuditActivity.class);
                    intent.putExtra("tag",1);
                    startActivity(intent);
                    // This step leaves the back stack only after a successful verification; on
                    // failure the user stays here to correct the number.
                    finish();
                }else {
                    XToast.showToast(result.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }
}
