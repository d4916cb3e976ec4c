package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/** Recharge: shows the user's coins; paying is not possible here (the payment answers unpaid). */
public class RechargeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        new XToolBar(this, R.id.recharge_toolbar).setTitle(R.string.recharge);
        ((TextView) findViewById(R.id.recharge_coin)).setText(getString(R.string.recharge_coin,
                String.valueOf(GreenDaoManager.getInstance().getUserDao().getCoin())));
        findViewById(R.id.recharge_pay).setOnClickListener(v -> XToast.showToast(R.string.recharge_unpaid));
    }
}
