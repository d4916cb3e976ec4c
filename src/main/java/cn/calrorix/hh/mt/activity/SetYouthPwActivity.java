/*
 * Drives a youth-mode password screen in one of two flows, chosen by the "isCloseYouthMode" intent
 * extra. The setup flow takes the password twice and compares the entries. The close flow checks
 * the entry against the stored password and then turns the mode off. The input view's listener
 * enables the next button once input is finished, and the button's click handler runs whichever
 * flow applies. The password is kept under the "YOUTH_MODE_PWD" preference key: it is written when
 * setup succeeds and reset to an empty string when closing succeeds.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.widget.PayPsdInputView;

import com.android.huayinyin.R;

import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XKeyboardUtil;
import x.lib.view.toolbar.XToolBar;

public class SetYouthPwActivity extends BaseActivity {

    @BindView(R.id.tv_next_content)
    TextView mTvNextContent;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @BindView(R.id.tv_top_content)
    TextView mTvTopContent;
    @BindView(R.id.input_pwd_view)
    PayPsdInputView mPayPsdInputView;

    private XToolBar mToolBar;
    /**
     * First entry in the setup flow, which the second entry is later compared against.
     */
    private String mPassWord;
    /**
     * False until the first entry is accepted; it switches the next click from capturing the
     * password to confirming it.
     */
    private boolean isInitPassWord;
    /**
     * Set in onCreate before initViews runs, because initViews picks its labels from it.
     */
    private boolean mIsCloseYouthMode;


    @Override
    public void initClicks() {
        super.initClicks();
        mPayPsdInputView.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String inputPsd) {
                // The button is enabled only here, when input is complete; passwordChange disables
                // it again if the text shrinks.
                mTvNextContent.setAlpha(1);
                mTvNextContent.setEnabled(true);
                XKeyboardUtil.hideKeyboard(SetYouthPwActivity.this);
            }

            @Override
            public void passwordChange(String psd) {
                // For example, a length of 3 disables the button, while longer input leaves its
                // state unchanged, so enabling depends on inputFinished alone.
                if (TextUtils.isEmpty(psd) || psd.length() <= 3) {
                    mTvNextContent.setAlpha(0.2f);
                    mTvNextContent.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.set_youth_pw_toolbar);
        mToolBar.setTitle("");
        mTvNextContent.setAlpha(0.2f);
        mTvNextContent.setEnabled(false);
        // Only the close flow replaces the labels; the setup flow keeps the layout's texts.
        if (mIsCloseYouthMode) {
            mTvNextContent.setText(getString(R.string.close_youth_mode));
            mTvTopContent.setText(getString(R.string.input_pwd));
            mTvBottomTips.setText(getString(R.string.forget_pwd_tips));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_youth_pw);
        ButterKnife.bind(this);
        // Must be read before initViews, which branches on this flag.
        mIsCloseYouthMode = getIntent().getBooleanExtra("isCloseYouthMode", false);
        initViews();
        initClicks();
    }

    @OnClick({R.id.tv_next_content})
    public void onViewClickListener(View v) {
        if (v.getId() == R.id.tv_next_content) {
            if (mIsCloseYouthMode) {
                // When nothing is stored, the lookup falls back to "default", so the comparison
                // below fails unless that exact text was entered.
                String youthModePsd = (String) SpUtils.get(SetYouthPwActivity.this, "YOUTH_MODE_PWD", "default");
                if (youthModePsd.equals(mPayPsdInputView.getPasswordString())) {
                    SpUtils.put(BaseApp.getInstance(), "YOUTH_MODE_PWD", "");
                    XAppManager.getAppManager().finishActivity(YouthModeActivity.class);
                    // Starts MainActivity only when it is not already in the activity stack, and
                    // then finishes this screen.
                    if (!XAppManager.getAppManager().isActivityInStack(MainActivity.class)) {
                        startActivity(new Intent(mContext, MainActivity.class));
                    }
                    finish();
                } else {
                    XToast.showToast(getString(R.string.pwd_is_wrong));
                }
            } else {
                // On the first pass the entry is remembered, the button is disabled and
                // relabelled, and the input is cleared; the return keeps the confirm check from
                // running on this same click.
                if (!this.isInitPassWord) {
                    this.mPassWord = mPayPsdInputView.getPasswordString();
                    mTvNextContent.setAlpha(0.2f);
                    mTvNextContent.setEnabled(false);
                    this.mTvTopContent.setText(getString(R.string.sure_pw));
                    mTvNextContent.setText(getString(R.string.sure_open_youth_tips));
                    mPayPsdInputView.cleanPsd();
                    this.isInitPassWord = true;
                    return;
                }
                // On a mismatch isInitPassWord stays true, so each retry is compared with the same
                // first entry.
                if (TextUtils.equals(this.mPassWord, mPayPsdInputView.getPasswordString())) {
                    SpUtils.put(BaseApp.getInstance(), "YOUTH_MODE_PWD", this.mPassWord);
                    XToast.showToast(getString(R.string.youth_mode_has_open));
                    finish();
                } else {
                    XToast.showToast(getString(R.string.the_two_passwords_are_inconsistent));
                }
            }
        }
    }
}
