/*
 * Offers the two ways of real-name verification on the shared wallet form layout. The text field
 * is hidden, the confirm button becomes the ID-card option, and the second button is made visible
 * for Alipay. Each button opens its own verification screen and finishes this one, so going back
 * skips this choice. The route path lets other screens open it through ARouter.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.huayinyin.R;

import x.lib.view.toolbar.XToolBar;

/** The real-name screen that the wallet, family, room and chat screens open: by ID card photos or through Alipay. */
@Route(path = "/auth/AuthActivity", name = "实名认证")
public class AuthActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_form);
        new XToolBar(this, R.id.wallet_form_toolbar).setTitle(getString(R.string.certification));
        ((TextView) findViewById(R.id.wallet_form_text)).setText(R.string.wallet_auth_hint);
        // The wallet form's edit field has no use here, so it is hidden and only the hint and the
        // two buttons remain.
        findViewById(R.id.wallet_form_edit).setVisibility(View.GONE);
        Button idCard = findViewById(R.id.wallet_form_confirm);
        idCard.setText(R.string.wallet_auth_id_card);
        idCard.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, PackageAuthActivity.class));
            // Finishing here removes the choice screen from the back stack once a method is
            // picked.
            finish();
        });
        Button alipay = findViewById(R.id.wallet_form_other);
        alipay.setVisibility(View.VISIBLE);
        alipay.setText(R.string.wallet_auth_alipay);
        alipay.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, AliPayAuthActivity.class));
            finish();
        });
    }
}
