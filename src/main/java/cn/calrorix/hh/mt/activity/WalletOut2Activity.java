package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.msg.WalletOutCardMsg;
import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;

import com.android.huayinyin.R;

import java.util.Map;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * Withdraws pink diamonds (the gift income) to a bound bank card, the first one unless another is chosen
 * (ChoseBankActivity); the result shows in CertificationAuditActivity (tag 3).
 */
public class WalletOut2Activity extends BaseActivity {
    private static final int CHOSE_CARD = 1;
    private TextView mTvBalance;
    private TextView mTvCard;
    private EditText mEdtAmount;
    private String mCardId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_out);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.wallet_out_toolbar).setTitle(getString(R.string.wallet_withdraw_title));
        mTvBalance = findViewById(R.id.wallet_out_balance);
        mTvCard = findViewById(R.id.wallet_out_card);
        mEdtAmount = findViewById(R.id.wallet_out_amount);
        mTvCard.setVisibility(View.VISIBLE);
        mTvCard.setOnClickListener(v -> startActivityForResult(new Intent(mActivity, ChoseBankActivity.class).putExtra("cardNo", mCardId), CHOSE_CARD));
        findViewById(R.id.wallet_out_confirm).setOnClickListener(v -> withdraw());
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getWallet())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<WalletEntity>>() {
                    @Override
                    public void onNext(ResultEntity<WalletEntity> entity) {
                        if (!entity.isSuccess()) return;
                        for (WalletEntity.Item item : entity.getData().getWalletItems()) {
                            if (item.getWalletType() == WalletTypeEnum.PINK_DIAMOND_FREEZE.getValue()) {
                                mTvBalance.setText(getString(R.string.wallet_balance, String.valueOf(item.getBalance())));
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getBankCardList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BankListEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BankListEntity> entity) {
                        if (entity.isSuccess() && mCardId == null && !entity.getData().getList().isEmpty()) {
                            BankListEntity.ListBean card = entity.getData().getList().get(0);
                            mCardId = card.getCardId();
                            mTvCard.setText(card.getBankName() + "(" + card.getCardNoMask() + ")");
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOSE_CARD && resultCode == RESULT_OK && data != null) {
            WalletOutCardMsg card = (WalletOutCardMsg) data.getSerializableExtra("CardInfo");
            mCardId = card.getCardId();
            mTvCard.setText(card.getCardNumber());
        }
    }

    private void withdraw() {
        String text = mEdtAmount.getText().toString().trim();
        if (!text.matches("\\d{1,12}") || Long.parseLong(text) == 0) {
            XToast.showToast(getString(R.string.wallet_amount_hint));
            return;
        }
        if (mCardId == null) {
            XToast.showToast(getString(R.string.chose_bank_card));
            return;
        }
        long amount = Long.parseLong(text);
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).withdraw(mCardId, amount))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Map<String, String>>>() {
                    @Override
                    public void onNext(ResultEntity<Map<String, String>> entity) {
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        startActivity(new Intent(mActivity, CertificationAuditActivity.class).putExtra("tag", 3)
                                .putExtra("amount", amount).putExtra("actualAmount", entity.getData().get("actualAmount")));
                        EventBus.getDefault().post(new XEvent("WALLET_OUT", null));
                        finish();
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
}
