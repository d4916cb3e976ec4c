/*
 * Shows whether youth mode is on and lets the user open or close it, treating a non-empty stored
 * password as "on". onCreate binds views and builds the toolbar. Each onResume then reloads the
 * password from shared preferences and refreshes the labels, icon and back arrow. The button hands
 * that on/off state to SetYouthPwActivity. While a password is set, the back key needs two presses
 * within two seconds, and the second press closes every activity and ends the process.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.utils.SpUtils;

import com.android.huayinyin.R;

import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.view.toolbar.XToolBar;

/**
 * 青少年模式
 */
public class YouthModeActivity extends BaseActivity {

    private XToolBar mToolBar;
    @BindView(R.id.tv_open_youth_mode)
    TextView mTvYouthMode;
    @BindView(R.id.iv_youth_status)
    ImageView mIvYouthStatus;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @BindView(R.id.tv_youth_status)
    TextView mTvYouthStatus;
    private String mYouthModePwd; // 青少年模式密码
    private long mExitTime = 0; // 退回时间控制双击退出

    @Override
    public void initViews() {
        // The toolbar is built here, and onCreate calls this after binding, so mToolBar exists
        // before onResume first uses it.
        mToolBar = new XToolBar(this,R.id.youth_mode_toolbar);
        mToolBar.setTitle("");

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youth_mode);
        // Binding has to happen before initViews or onResume touch the annotated view fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is only taken over while a password is set; with no password the default handling
        // returns to the previous screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& !TextUtils.isEmpty(mYouthModePwd))
        {
            // Example: with mExitTime at 0, a press at t=10000 shows the hint and records 10000. A
            // press at 11500 is within 2000 ms and exits. A press at 13000 shows the hint again
            // and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000)
            {

                XToast.showToast(getString(R.string.hint_exit)+getString(x.lib.R.string.app_name));
                mExitTime = System.currentTimeMillis();

            }
            else
            {
                XAppManager.getAppManager().finishAllActivity();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Read again on every resume, not once in onCreate, so that coming back from the password
        // screen shows the new state; the default "" means youth mode is off.
        mYouthModePwd = (String) SpUtils.get(this,"YOUTH_MODE_PWD","");
        mTvYouthMode.setText(TextUtils.isEmpty(mYouthModePwd)?getString(R.string.open_youth_mode):getString(R.string.close_youth_mode));
        mTvBottomTips.setText(TextUtils.isEmpty(mYouthModePwd)?getString(R.string.youth_mode_bottom_tips):getString(R.string.forget_pwd_tips));
        mTvYouthStatus.setText(TextUtils.isEmpty(mYouthModePwd)?getString(R.string.youth_mode_off):getString(R.string.youth_mode_has_open));
        mIvYouthStatus.setImageResource(TextUtils.isEmpty(mYouthModePwd)?R.drawable.icon_youth_off:R.drawable.icon_youth_on);
        // The toolbar back arrow shows only while no password is set.
        mToolBar.setBackVisible(TextUtils.isEmpty(mYouthModePwd)); // 设置青少年模式需要密码时候状态下不能后退到上个界面
    }

    @OnClick({R.id.tv_open_youth_mode})
    public void onViewClickListener(View v){
        switch(v.getId())
        {
            case R.id.tv_open_youth_mode:
                Intent intent = new Intent(this,SetYouthPwActivity.class);
                // True when a password already exists, so the next screen closes youth mode
                // instead of opening it.
                intent.putExtra("isCloseYouthMode",!TextUtils.isEmpty(mYouthModePwd));
                startActivity(intent);
                break;
        }
    }


}
