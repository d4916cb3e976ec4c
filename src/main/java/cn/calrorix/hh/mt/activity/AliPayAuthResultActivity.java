/*
 * Shows the outcome of an Alipay identity check passed in the result extra. The value 1 gives the
 * success text and icon plus a five-second countdown that closes the screen. Any other value,
 * including a missing extra, gives the failure text and a re-certification label on the button.
 * The button closes the screen in both cases. Views are bound before initViews and init run,
 * because both write to them.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huayinyin.R;

import x.lib.view.toolbar.XToolBar;

public class AliPayAuthResultActivity extends BaseActivity {
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.iv_result)
    ImageView mIvResult;
    @BindView(R.id.tv_btn)
    TextView mTvBtn;

    private CountDownTimer mCountDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay_auth_result);
        ButterKnife.bind(this);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        XToolBar xToolBar = new XToolBar(this, R.id.toolbar_result);
        xToolBar.setTitle(getString(R.string.alipay_auth_name));
    }

    @Override
    public void init() {
        super.init();
        // TextUtils.equals accepts null, so an absent extra falls to the failure branch.
        String result = getIntent().getStringExtra("result");
        if (TextUtils.equals("1",result)) {
            mTvResult.setText(getString(R.string.id_auth_success));
            mIvResult.setImageResource(R.drawable.icon_id_auth_success);
            startCountDown();
        } else {
            mTvResult.setText(getString(R.string.id_auth_fail));
            mIvResult.setImageResource(R.drawable.icon_id_auth_fail);
            mTvBtn.setText(getString(R.string.re_certification));
        }
    }

    @OnClick(R.id.tv_btn)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn:
                finish();
                break;
        }
    }

    private void startCountDown() {
        // Ticks every 1000 ms over 5000 ms. The label shows whole seconds by integer division, so
        // a tick with 4999 ms left reads 4s.
        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvBtn.setText(getString(R.string.count_time_foramt, millisUntilFinished / 1000 + "s"));
            }

            @Override
            public void onFinish() {
                // Closes the screen without a tap once the countdown ends.
                finish();
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after a success result. Cancelling it stops later ticks from
        // writing to the button and keeps onFinish from calling finish after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
