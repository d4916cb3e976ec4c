/*
 * Account cancellation notice screen. A checkbox enables the cancel button, and pressing it opens
 * verification with the phone number passed in or, when none was passed, goes straight to the
 * result screen.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huayinyin.R;

import x.lib.view.toolbar.XToolBar;

public class CancelAccountActivity extends BaseActivity {

    @BindView(R.id.cancel_check)
    CheckBox mCheck;
    @BindView(R.id.btn_cancellation)
    Button mBtnCancel;
    private XToolBar mToolBar;
    private String phoneNums;

    @Override
    public void init() {
        phoneNums = getIntent().getStringExtra("phoneNums");
        mToolBar.setTitle(getString(R.string.cancel_account));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account_result);
        ButterKnife.bind(this);
        // initViews must run before init, because init sets the title on the toolbar that
        // initViews creates.
        initViews();
        init();
        initClicks();
    }

    @OnClick({R.id.btn_cancellation})
    public void onViewClicked() {
        //进入下一步
        if (TextUtils.isEmpty(phoneNums)) {
            startActivity(new Intent(this, CancelAccountResultActivity.class));
        } else {
            Intent intent = new Intent(mContext, CancellationVerifyActivity.class);
            intent.putExtra("phoneNums", phoneNums);
            startActivity(intent);
        }

    }

    @Override
    public void initClicks() {
        //勾选后启用注销按钮
        mCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The button's enabled state follows each checkbox change.
            if (isChecked) {
                mBtnCancel.setEnabled(true);
            } else {
                mBtnCancel.setEnabled(false);
            }
        });
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.cancel_toolbar);
    }
}
