/*
 * Shows a result screen for adding a bank card, for an application or for identity certification,
 * chosen by the integer "tag" intent extra. onCreate binds the views and then calls initViews,
 * which reads the tag and the amount extras and sets up the toolbar. It then calls init, which
 * fills in fixed success content for tags 1, 2 and 3. For any other tag, init fetches the
 * certification status from the server instead. The shared tag, and the entity that a request may
 * fill, decide what a tap on the status view does: close the card screens, open the bank list,
 * route back to certification, or just finish.
 */
package cn.calrorix.hh.mt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.AuthInfoEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.huayinyin.R;

import api.ApiFactory;
import api.BankApi;

import api.RequestHelper;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.view.toolbar.XToolBar;

/**
 * 认证审核
 */
@SuppressLint("NonConstantResourceId")
public class CertificationAuditActivity extends BaseActivity {

    @BindView(R.id.auth_failed)
    TextView authFailed;
    @BindView(R.id.auth_failed_2)
    TextView authFailed2;
    @BindView(R.id.auth_failed_reason)
    TextView authFailedReason;
    @BindView(R.id.auth_status)
    TextView authStatus;
    @BindView(R.id.auth_iv)
    ImageView authIv;
    @BindView(R.id.auth_money)
    TextView authMoney;
    @BindView(R.id.auth_amout)
    TextView authAmount;
    XToolBar mToolBar;
    /**
     * The mode selector. Tags 1, 2 and 3 render locally, tag 3 hides the toolbar, tag 5 shows the
     * toolbar spacer, and every other value, 0 included, queries the server.
     */
    private int tag;
    /**
     * Stays 0 when the "amount" extra is absent. Tags 2 and 3 print it after their label text.
     */
    private long amount;
    private String actualAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_audit);
        ButterKnife.bind(this);
        // initViews must come before init, because init branches on tag and reads amount and
        // actualAmount, which only initViews fills.
        initViews();
        init();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.bank_toolbar);
        // A missing extra yields 0, which takes the default title here and the server request in
        // init.
        tag = getIntent().getIntExtra("tag", 0);
        if (tag == 1) {
            mToolBar.setTitle(getString(R.string.add_bank_card));
        } else if (tag == 5) {
            mToolBar.setTitle(getString(R.string.certification));
        } else {
            mToolBar.setTitle(getString(R.string.title_auth_review));
        }
        mToolBar.space.setVisibility(tag == 5 ? View.VISIBLE : View.GONE);
        if (tag == 3){
            mToolBar.getView().setVisibility(View.GONE);
        }else {
            mToolBar.getView().setVisibility(View.VISIBLE);
        }
        if (getIntent().hasExtra("amount")){
            amount = getIntent().getLongExtra("amount", 0);
        }
        if (getIntent().hasExtra("actualAmount")){
            actualAmount = getIntent().getStringExtra("actualAmount");
        }
    }

    /**
     * Null until getAuthInfo succeeds. It stays null for tags 1 to 3 and after a failed or errored
     * request, and onViewClicked treats null as a plain finish.
     */
    AuthInfoEntity entity;

    @Override
    public void init() {
        if (tag == 1){
            authStatus.setText(getString(R.string.complete));
            authIv.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_auth_success));
            authFailed.setText(getString(R.string.add_sucess));
            authFailedReason.setVisibility(View.GONE);
        }else if (tag == 3){
            authStatus.setText(getString(R.string.complete));
            authIv.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_auth_success));
            authFailed.setVisibility(View.GONE);
            authFailedReason.setVisibility(View.GONE);
            authFailed2.setVisibility(View.VISIBLE);
            authFailed2.setText(getString(R.string.apply_succsess));
            authAmount.setVisibility(View.VISIBLE);
            authMoney.setVisibility(View.VISIBLE);
            authMoney.setText("¥" + actualAmount);
            authAmount.setText(getString(R.string.apply_chen_amount) + amount);
        }else if (tag == 2){
            authStatus.setText(getString(R.string.complete));
            authIv.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_auth_success));
            authFailed.setVisibility(View.GONE);
            authFailed2.setVisibility(View.VISIBLE);
            authFailed2.setText(getString(R.string.apply_succsess));
            authFailedReason.setVisibility(View.VISIBLE);
            authFailedReason.setText(getString(R.string.apply_bi_amount) + amount);
        }else {
            // Reached for tag 0, 4, 5 and any unlisted value.
            getAuthInfo();
        }
    }

    private void getAuthInfo() {
        RequestHelper
                .request(mContext, ApiFactory.create(BankApi.class).getAuthInfo())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AuthInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<AuthInfoEntity> entityResultEntity) {
                        if (entityResultEntity.isSuccess()) {
                            entity = entityResultEntity.getData();

                            // A null or empty remark becomes "", so the reason line is blank
                            // rather than showing stale layout text.
                            authFailedReason.setText(TextUtils.isEmpty(entity.getRemark()) ? "" : entity.getRemark());

                            authFailed.setText(entity.isAuthStatus() ? CertificationAuditActivity.this.getString(R.string.auth_success_cret)
                                    : CertificationAuditActivity.this.getString(R.string.auth_failed));

                            authStatus.setText(entity.isAuthStatus() ? CertificationAuditActivity.this.getString(R.string.complete)
                                    : CertificationAuditActivity.this.getString(R.string.auth_again));

                            authIv.setImageDrawable(ResourceUtils.getDrawable(entity.isAuthStatus() ? R.drawable.icon_auth_success : R.drawable.icon_auth_failed));
                            // Broadcasts the boolean status under the key "AUTH_RESULE" on the
                            // default EventBus, so subscribers elsewhere learn the outcome without
                            // a new request.
                            EventBus.getDefault().post(new XEvent("AUTH_RESULE", entity.isAuthStatus()));
                        } else {
                            // The views keep their layout defaults, and entity stays null, so the
                            // status tap only finishes.
                            XToast.showToast(entityResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }


    @OnClick(R.id.auth_status)
    public void onViewClicked(View view) {
        // Tag 1 is checked first, so it closes the card-adding screens even though entity is null.
        // Tags 3 and 4, or a missing entity, only finish. Otherwise success closes the card flow
        // and opens MyBankActivity, while failure opens the "/auth/AuthActivity" route to certify
        // again.
        if (view.getId() == R.id.auth_status) {
            if (tag == 1) {
                XAppManager.getAppManager().finishActivity(BankCardNextActivity.class);
                XAppManager.getAppManager().finishActivity(AddBankCardActivity.class);
                finish();
            } else if (tag == 3 || tag == 4 || entity == null){
                finish();
            }else {
                if (entity.isAuthStatus()) {
                    XAppManager.getAppManager().finishActivity(BankCardNextActivity.class);
                    XAppManager.getAppManager().finishActivity(AddBankCardActivity.class);
                    startActivity(new Intent(mActivity, MyBankActivity.class));
                    finish();
                } else {
                    ARouter.getInstance().build("/auth/AuthActivity").navigation();
                    finish();
                }
            }
        }

    }
}
