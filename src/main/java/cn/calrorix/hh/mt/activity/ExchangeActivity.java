/*
 * Shows the user's pink diamond balance and sends an exchange request for an amount the user
 * types. initViews must run before init, because the wallet callback writes into mTvBalance. The
 * confirm button checks the text and calls submit. A successful reply goes to showResult, which
 * opens the result screen, posts a wallet event and closes this one. titleRes, submit and
 * showResult are protected, so a subclass can keep the layout and the checks but supply its own
 * title, request or result.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;

import com.android.huayinyin.R;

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

/** Exchanges pink diamonds (the gift income) for star diamonds; the result shows in CertificationAuditActivity (tag 2). */
public class ExchangeActivity extends BaseActivity {
    private TextView mTvBalance;
    private EditText mEdtAmount;

    /** The toolbar title; WalletOut2Activity, which shares this screen, gives its own. */
    protected int titleRes() {
        return R.string.wallet_exchange_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_out);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.wallet_out_toolbar).setTitle(getString(titleRes()));
        mTvBalance = findViewById(R.id.wallet_out_balance);
        mEdtAmount = findViewById(R.id.wallet_out_amount);
        findViewById(R.id.wallet_out_confirm).setOnClickListener(v -> {
            String text = mEdtAmount.getText().toString().trim();
            // Allows 1 to 12 digits only, so Long.parseLong cannot overflow or meet signs,
            // decimals or empty text. The zero test runs only after the regex passes. For example,
            // "007" is sent as 7, while "0" and "1.5" show the hint.
            if (!text.matches("\\d{1,12}") || Long.parseLong(text) == 0) {
                XToast.showToast(getString(R.string.wallet_amount_hint));
                return;
            }
            submit(Long.parseLong(text));
        });
    }

    @Override
    public void init() {
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getWallet())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<WalletEntity>>() {
                    @Override
                    public void onNext(ResultEntity<WalletEntity> entity) {
                        // A failed wallet load leaves the balance text as the layout set it.
                        if (!entity.isSuccess()) return;
                        for (WalletEntity.Item item : entity.getData().getWalletItems()) {
                            // The balance comes from the item whose type equals
                            // PINK_DIAMOND_FREEZE. If several items match, the last one wins, and
                            // if none match, the text stays unchanged.
                            if (item.getWalletType() == WalletTypeEnum.PINK_DIAMOND_FREEZE.getValue()) {
                                mTvBalance.setText(getString(R.string.wallet_balance, String.valueOf(item.getBalance())));
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /** Sends the valid amount that the user typed. */
    protected void submit(long amount) {
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).exchange(amount))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        // Only a successful reply reaches this point, and the amount passed on is
                        // the one the confirm button already checked.
                        showResult(new Intent(mActivity, CertificationAuditActivity.class).putExtra("tag", 2).putExtra("amount", amount));
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    /** Shows the request's result screen and closes this one; the wallet reloads on WALLET_OUT. */
    protected void showResult(Intent result) {
        startActivity(result);
        // The event is posted after the result screen is started and before this screen finishes.
        EventBus.getDefault().post(new XEvent("WALLET_OUT", null));
        finish();
    }
}
