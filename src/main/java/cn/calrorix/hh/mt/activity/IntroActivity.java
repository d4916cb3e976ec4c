/*
 * Screen for editing the user's intro text. onCreate inflates the layout, binds views, then calls
 * initViews, initClicks and init in that order. The toolbar has to exist first because initClicks
 * attaches the save listener to its edit button, and init then prefills the field from the locally
 * stored user record. Tapping the button sends the text through APIHelper's modifyUserInfo. On
 * success the screen returns RESULT_OK and finishes; on error it stays open and shows nothing.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.APIHelper;

import com.android.huayinyin.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.view.toolbar.XToolBar;

public class IntroActivity extends BaseActivity {
    @BindView(R.id.intro_edit)
    EditText mEditText;
    private XToolBar mToolBar;

    @Override
    public void init() {
        // Reads the intro from the local user record; TextUtils.isEmpty treats null and "" alike,
        // and in both cases the field is left blank.
        String intro = GreenDaoManager.getInstance().getUserDao().getIntro();
        if (!TextUtils.isEmpty(intro)) {
            mEditText.setText(intro);
            // Places the cursor after the last character so typing continues at the end.
            mEditText.setSelection(intro.length());
        }
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.intro_toolbar);
        mToolBar.setTitle(getString(R.string.title_modify_intro));
        mToolBar.mTvEdit.setText(getString(R.string.preservation));
        ViewGroup.LayoutParams layoutParams = mToolBar.mTvEdit.getLayoutParams();
        // Size and margin are changed only when the button sits in a RelativeLayout; otherwise it
        // keeps its layout size, but the text size, background and visibility below are still
        // applied.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
            // Converts 26dp of height and a 12dp right margin to pixels using the app context.
            layoutParams1.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 26);
            layoutParams1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams1.rightMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 12);
            mToolBar.mTvEdit.setLayoutParams(layoutParams);
        }
        mToolBar.mTvEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mToolBar.mTvEdit.setBackgroundResource(R.drawable.shape_command_btn);
        mToolBar.mTvEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }

    private String getEditText() {
        // Returns the text exactly as typed, including an empty or whitespace-only string, with no
        // trimming.
        return mEditText.getText().toString();
    }

    @Override
    public void initClicks() {
        // Each tap starts a new request; nothing stops a second tap while the first request is
        // still pending.
        mToolBar.mTvEdit.setOnClickListener(v -> APIHelper.createBuilder(mContext)
                .setIntro(getEditText())
                .setCallback(new APIHelper.ApiCallback2() {
                    @Override
                    public void onNext(Object t) {
                        IntroActivity.this.setResult(RESULT_OK);
                        IntroActivity.this.finish();
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }).build().modifyUserInfo()
        );
    }
}
