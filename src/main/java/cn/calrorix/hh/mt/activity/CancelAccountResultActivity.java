/*
 * Shows the signed-in user's avatar, nickname and user number from the local user store, and lets
 * them confirm or back out of account cancellation. Confirming sends the cancel request. A
 * successful response calls logout, opens LoginActivity with "isShow" set to true and closes this
 * page; an unsuccessful one shows the server's message as a toast.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.image.round.RoundedImageView;
import x.lib.view.toolbar.XToolBar;

/**
 * 注销结果页面
 */
public class CancelAccountResultActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    RoundedImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_id)
    TextView mId;
    private XToolBar mToolBar;

    /**
     * The generated binding routes both buttons here, and the view id picks the branch; the cancel
     * button only closes the page and sends nothing.
     */
    @OnClick({R.id.btn_cancellation_sure, R.id.btn_cancellation_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancellation_cancel:
                finish();
                break;
            case R.id.btn_cancellation_sure:
                sureCancellation();
                break;
        }
    }

    /**
     * The request is wrapped by RequestHelper and shown through a ProgressSubscriber; only onNext
     * acts on the result.
     */
    private void sureCancellation() {
        RequestHelper.request(mContext,
                ApiFactory.create(UserApi.class).confirmCancelAccount())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        if (resultEntity.isSuccess()) {
                            // Logout runs before LoginActivity is started, and finish removes this
                            // page so Back cannot return to a cancelled account.
                            logout();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("isShow", true);
                            startActivity(intent);
                            finish();
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);
        // Binding must happen before init, which writes to mAvatar, mName and mId, and initViews
        // must run before init because init sets the title on mToolBar.
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.cancel_toolbar);
    }

    @Override
    public void init() {
        mToolBar.setTitle(getString(R.string.cancel_account));
        // The user comes from the local GreenDao store rather than the server, so the page shows
        // whatever was last saved there.
        User user = GreenDaoManager.getInstance().getUserDao();
        ImageLoader.load(user.getAvatar(), mAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
        mName.setText(user.getNickName());
        // The app_no_value format string receives the user number as its single argument.
        mId.setText(String.format(getString(R.string.app_no_value), user.getUserNo()));
    }

    @Override
    public void initClicks() {

    }
}
