/*
 * Turns the ExchangeActivity amount screen into a withdrawal to a bank card. initViews shows a
 * card row that opens ChoseBankActivity for a result. init loads the user's bank cards and
 * preselects the first one. onActivityResult replaces the card with the user's pick. submit sends
 * the withdrawal for mCardId and the entered amount. The chosen card id is the state these steps
 * share. On success, the requested amount and the server's actualAmount are handed to
 * CertificationAuditActivity with tag 3 through showResult.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.msg.WalletOutCardMsg;
import cn.calrorix.hh.base.net.model.BankListEntity;

import com.android.huayinyin.R;

import java.util.Map;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Withdraws pink diamonds (the gift income) to a bound bank card, the first one unless another is chosen
 * (ChoseBankActivity); the result shows in CertificationAuditActivity (tag 3).
 */
public class WalletOut2Activity extends ExchangeActivity {
    /**
     * Request code that onActivityResult uses to recognise the card chooser's reply.
     */
    private static final int CHOSE_CARD = 1;
    private TextView mTvCard;
    /**
     * Id of the card to withdraw to; it stays null until the card list arrives or the user picks a
     * card, and submit refuses while it is null.
     */
    private String mCardId;

    @Override
    protected int titleRes() {
        return R.string.wallet_withdraw_title;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvCard = findViewById(R.id.wallet_out_card);
        mTvCard.setVisibility(View.VISIBLE);
        // Passes the current card id (possibly null) to the chooser along with the request code.
        mTvCard.setOnClickListener(v -> startActivityForResult(new Intent(mActivity, ChoseBankActivity.class).putExtra("cardNo", mCardId), CHOSE_CARD));
    }

    @Override
    public void init() {
        super.init();
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getBankCardList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BankListEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BankListEntity> entity) {
                        // The mCardId == null test stops a late list response from overwriting a
                        // card the user already picked; a failed or empty list leaves the card
                        // unset.
                        if (entity.isSuccess() && mCardId == null && !entity.getData().getList().isEmpty()) {
                            BankListEntity.ListBean card = entity.getData().getList().get(0);
                            mCardId = card.getCardId();
                            // Shown as bank name plus masked number, e.g. "Bank(****1234)"; a card
                            // picked later shows only the card number from the message.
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
        // A cancelled chooser, a missing intent or another request code leaves the current card
        // untouched.
        if (requestCode == CHOSE_CARD && resultCode == RESULT_OK && data != null) {
            WalletOutCardMsg card = (WalletOutCardMsg) data.getSerializableExtra("CardInfo");
            mCardId = card.getCardId();
            mTvCard.setText(card.getCardNumber());
        }
    }

    @Override
    protected void submit(long amount) {
        // Without a card, the user gets a prompt and no request is sent.
        if (mCardId == null) {
            XToast.showToast(getString(R.string.chose_bank_card));
            return;
        }
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).withdraw(mCardId, amount))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Map<String, String>>>() {
                    @Override
                    public void onNext(ResultEntity<Map<String, String>> entity) {
                        // A rejected withdrawal only toasts the server's message and keeps the
                        // user on this screen.
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        // actualAmount comes from the response data map and is passed on as a
                        // string next to the requested long amount.
                        showResult(new Intent(mActivity, CertificationAuditActivity.class).putExtra("tag", 3)
                                .putExtra("amount", amount).putExtra("actualAmount", entity.getData().get("actualAmount")));
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
}
