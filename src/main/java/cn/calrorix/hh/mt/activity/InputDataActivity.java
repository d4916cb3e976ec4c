/*
 * Edits one user-profile field as free text, or the signature when isUpdateSign is set. The caller
 * passes the field key, its display name and the sign flag as intent extras. The toolbar's
 * complete button sends the trimmed text either through APIHelper as the intro, or through
 * SkillApi as a one-entry map keyed by itemKey. On success the activity sets RESULT_OK and
 * finishes, so the caller can refresh.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.net.model.UserDataEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;

import java.util.Map;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

public class InputDataActivity extends BaseActivity {
    @BindView(R.id.edit_text)
    EditText mEditText;

    private XToolBar mToolBar;

    private String mItemKey;
    private String mItemName;
    private String mItemValue;
    private boolean mIsUpdateSign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incompany);
        ButterKnife.bind(this);
        initViews();
        initClicks();
    }

    @Override
    public void initViews() {

        Intent indent = getIntent();
        mItemKey = indent.getStringExtra("itemKey");
        mItemName = indent.getStringExtra("itemName");
        mItemValue = indent.getStringExtra("itemValue");
        mIsUpdateSign = indent.getBooleanExtra("isUpdateSign", false);

        mToolBar = new XToolBar(this, R.id.play_headline_toolbar)
                .setTitle(mItemName);
        mToolBar.mTvEdit.setText(getString(R.string.complete));
        mToolBar.mTvEdit.setTextColor(ResourceUtils.getColor(R.color.txt_303));
        mToolBar.mTvEdit.setVisibility(View.VISIBLE);

        // The hint is built from the field's display name through a format string resource.
        mEditText.setHint(getString(R.string.input_data_foramt, mItemName));
    }

    @Override
    public void initClicks() {
        super.initClicks();
        mToolBar.mTvEdit.setOnClickListener(v -> {
            // Empty input does nothing; this check uses the untrimmed text, while the value sent
            // is trimmed.
            if (TextUtils.isEmpty(mEditText.getText().toString())){
                return;
            }
            if (mIsUpdateSign) {
                editSign(mEditText.getText().toString().trim());
            } else {
                // Builds a single entry; for example, itemKey "k" with input " abc " sends
                // {k=abc}.
                Map<String,String> map = new ArrayMap<>();
                map.put(mItemKey,mEditText.getText().toString().trim());
                editUserNew(map);
            }


        });
    }

    private void editSign(String signature) {
        showLoadingDialog();
        APIHelper.createBuilder(mContext).setIntro(signature)
                .setCallback(new APIHelper.ApiCallback2() {
                    @Override
                    public void onNext(Object o) {
                        dismissLoadingDialog();
                        // The caller receives RESULT_OK, and the success toast appears as this
                        // screen finishes.
                        setResult(RESULT_OK);
                        finish();
                        XToast.showToastImage(getString(R.string.hint_modify_success), R.drawable.icon_toast_success);
                    }

                    @Override
                    public void error(Throwable e) {
                        dismissLoadingDialog();
                    }
                })
                .build().modifyUserInfo();
    }

    /**
     * 编辑用户信息
     *
     */
    private void editUserNew(Map<String,String> map) {
        showLoadingDialog();
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).editUserInfo(map))
                .subscribe(new ProgressSubscriber<ResultEntity<UserDataEntity>>(mContext, new HttpOnNextListener<ResultEntity<UserDataEntity>>() {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        dismissLoadingDialog();

                        // A response that arrives but reports failure keeps the screen open and
                        // shows the server's message.
                        if (resultEntity.isSuccess()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // Request errors show the exception message and also leave the screen
                        // open.
                        XToast.showToast(throwable.getMessage());
                        dismissLoadingDialog();
                    }
                }));
    }
}
