/*
 * Reuses the wallet form layout to show one card's bank name. It hides the form's input and turns
 * the confirm button into an unbind button. A tap sends the card id to BankApi.unbindCard; on
 * success a toast is shown and the screen closes, while on failure the server's message is toasted
 * and the screen stays open.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.view.View;

import cn.calrorix.hh.base.net.model.UnbindBankEntity;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/** One bound bank card (extra "data", from MyBankActivity) and the button that unbinds it. */
public class UnbindBankActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_form);
        new XToolBar(this, R.id.wallet_form_toolbar).setTitle(getString(R.string.my_bank_card));
        // The card is read from the serializable extra "data" and used right away, so the caller
        // must put it in the intent.
        UnbindBankEntity card = (UnbindBankEntity) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.wallet_form_text)).setText(card.getBankName());
        // The shared layout's edit field is hidden because unbinding needs no input.
        findViewById(R.id.wallet_form_edit).setVisibility(View.GONE);
        Button unbind = findViewById(R.id.wallet_form_confirm);
        unbind.setText(R.string.wallet_unbind_card);
        // Each tap sends a new request; the card id comes from the entity read in onCreate.
        unbind.setOnClickListener(v -> RequestHelper.request(mContext, ApiFactory.create(BankApi.class).unbindCard(card.getCardId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        // One toast covers both outcomes: the fixed success string, or the
                        // server's message on failure.
                        XToast.showToast(entity.isSuccess() ? getString(R.string.wallet_unbind_success) : entity.getMsg());
                        // finish runs only on success, so after a failure the user can tap again.
                        if (entity.isSuccess()) finish();
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                })));
    }
}
