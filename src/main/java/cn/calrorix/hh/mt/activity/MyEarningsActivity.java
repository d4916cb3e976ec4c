/*
 * Fetches an earnings summary and shows its "total" entry. Below it, a FinanceRecordFragment lists
 * records for the star diamond wallet type. The fragment is added only on a fresh start, because
 * after recreation the fragment manager restores it. The summary request runs every time the
 * screen is created.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.mt.fragment.FinanceRecordFragment;

import com.android.huayinyin.R;

import java.util.Map;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/** The user's earnings: the total received in gifts, and the star diamonds that came in. */
public class MyEarningsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earnings);
        new XToolBar(this, R.id.earnings_toolbar).setTitle(getString(R.string.wallet_earnings));
        if (savedInstanceState == null) {
            // replace puts the records fragment into the earnings_records container. It is
            // committed only when there is no saved state.
            getSupportFragmentManager().beginTransaction().replace(R.id.earnings_records,
                    FinanceRecordFragment.newInstance(1, WalletTypeEnum.STAR_DIAMOND.getValue())).commit();
        }
        // Only the "total" key of the reply map is read, and it is formatted into the
        // wallet_earnings_total string.
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getEarnings())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Map<String, Long>>>() {
                    @Override
                    public void onNext(ResultEntity<Map<String, Long>> entity) {
                        // A failed reply shows the server's message and leaves the total as the
                        // layout set it.
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        ((TextView) findViewById(R.id.earnings_total)).setText(getString(R.string.wallet_earnings_total,
                                String.valueOf(entity.getData().get("total"))));
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }
}
