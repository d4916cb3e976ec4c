/*
 * Wallet screen that shows balances and controls access to bank card, exchange and withdrawal
 * screens. Balances come from getWallet, which walks the returned wallet items by type, fills the
 * matching text views and saves each balance into the locally stored user. getUserInfo stores the
 * identity-verification flag isAuth, which gates the bank card, exchange and withdraw actions;
 * while it is not 1, those actions show a dialog that routes to the auth screen. onResume loads
 * both, and pull-to-refresh repeats them. A returned activity result and a WALLET_OUT event reload
 * only the user info.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.mt.widget.dialog.IntroDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.huayinyin.R;
import com.privobex.chat.utils.NumberUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;
import api.UserApi;

import config.AppConfig;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XOnClickListener;
import x.lib.view.toolbar.XToolBar;

/**
 * 我的钱包
 */
public class Wallet2Activity extends BaseActivity {
    /**
     * Built by hand in initViews from wallet_toolbar rather than bound; its edit text is reused as
     * the bank card entry.
     */
    XToolBar mToolbar;
    @BindView(R.id.wallet_tv_balance)
    TextView mTvBalance;
    @BindView(R.id.wallet_tv_chen_intro)
    TextView mChenIntro;
    @BindView(R.id.wallet_anchor_view_chen)
    View mChenView;

    @BindView(R.id.wallet_tv_coin_intro)
    TextView mCoinIntro;
    @BindView(R.id.wallet_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.wallet_tv_balance_anchor_chen)
    TextView mTvBalanceChen;
    @BindView(R.id.wallet_btn_recharge_anchor_chen)
    TextView mTvChenWithdraw;

    @BindView(R.id.gold_tv_balance)
    TextView mTvGoldBalance;

    /**
     * Only the value 1 unlocks the gated actions; it stays 0 until getUserInfo succeeds, so early
     * taps get the auth dialog.
     */
    int isAuth;

    /**
     * Views must be bound before initViews touches them; onResume, which runs next, loads the
     * wallet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet2);
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @Override
    public void init() {
        // Reloads only user info; the wallet is fetched in onResume and on refresh.
        getUserInfo(GreenDaoManager.getInstance().getUserDao().getUserId());
    }

    /**
     * Success with data updates isAuth and the bank-card bind flag; a failed result shows the
     * server message, and request errors are ignored.
     */
    private void getUserInfo(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class)
                .getUserInfo(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserEntity> entity) {
                        if (entity.isSuccess()) {
                            if (entity.getData() != null) {
                                isAuth = entity.getData().getIsAuth();
                                setIsCanWithdrawal(Wallet2Activity.this, entity.getData().getIsBankcardBind());
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    @Override
    public void initViews() {
        mToolbar = new XToolBar(this, R.id.wallet_toolbar);
        mToolbar.setTitle(getString(R.string.title_wallet));
        mToolbar.mTvEdit.setVisibility(View.VISIBLE);
        mToolbar.mTvEdit.setText(getString(R.string.bank_card));
        // Only pull-to-refresh is enabled; the screen has no paging.
        mSmartRefreshLayout.setEnableLoadMore(false);

        mCoinIntro.setText(AppConfig.coinIntro);

        mChenIntro.setText(AppConfig.chenIntro);
        mTvChenWithdraw.setVisibility(View.VISIBLE);
    }

    @Override
    public void initClicks() {
        // A refresh re-requests user info and balances; getWallet ends the refresh animation.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            init();
            getWallet();
        });

        mToolbar.mTvEdit.setOnClickListener(v -> {
            // Verified users open the bank card list; others are offered the auth route or can
            // dismiss.
            if (isAuth == 1) {
                startActivity(new Intent(mActivity, MyBankActivity.class));
            } else {
                DialogManager.createConfirmDialog(mContext, getString(R.string.hint), getString(R.string.package_auth_hint), getString(R.string.gotoauth), dialog -> {
                    ARouter.getInstance().build("/auth/AuthActivity").navigation();
                    dialog.dismiss();
                }, "放弃", dialog -> {
                    dialog.dismiss();
                }).show();
            }
        });
    }

    /**
     * Any returned result, including the recharge launch with request code 1, reloads user info;
     * the request code is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        init();
    }

    /**
     * finishRefresh runs first in both onNext and error so the spinner stops whether or not data
     * arrives. Matched items update the record one at a time: each branch reloads the user from
     * GreenDaoManager, sets one balance field and saves it. STAR_DIAMOND, PINK_DIAMOND_FREEZE and
     * GOLD_COINS_FREEZE are also shown on screen, while STAR_COIN and STAR_YUAN are only saved;
     * other types are skipped.
     */
    private void getWallet() {
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class)
                .getWallet())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<WalletEntity>>() {
                    @Override
                    public void onNext(ResultEntity<WalletEntity> entity) {
                        mSmartRefreshLayout.finishRefresh();
                        if (!entity.isSuccess() || entity.getData() == null) return;
                        for (WalletEntity.Item item : entity.getData().getWalletItems()) {
                            if (item.getWalletType() == WalletTypeEnum.STAR_DIAMOND.getValue()) {
                                mTvBalance.setText(NumberUtil.INSTANCE.scaleMoney(item.getBalance()));
                                User userDao = GreenDaoManager.getInstance().getUserDao();
                                userDao.setCoin(item.getBalance());
                                GreenDaoManager.getInstance().updateUser(userDao);
                            } else if (item.getWalletType() == WalletTypeEnum.STAR_COIN.getValue()) {
                                User userDao = GreenDaoManager.getInstance().getUserDao();
                                userDao.setStarCoin(item.getBalance());
                                GreenDaoManager.getInstance().updateUser(userDao);
                            } else if (item.getWalletType() == WalletTypeEnum.STAR_YUAN.getValue()) {
                                User userDao = GreenDaoManager.getInstance().getUserDao();
                                userDao.setStarYuan(item.getBalance());
                                GreenDaoManager.getInstance().updateUser(userDao);
                            } else if (item.getWalletType() == WalletTypeEnum.PINK_DIAMOND_FREEZE.getValue()) {
                                mTvBalanceChen.setText(NumberUtil.INSTANCE.scaleMoney(item.getBalance()));
                                User userDao = GreenDaoManager.getInstance().getUserDao();
                                userDao.setStarChen(item.getBalance());
                                GreenDaoManager.getInstance().updateUser(userDao);
                            } else if (item.getWalletType() == WalletTypeEnum.GOLD_COINS_FREEZE.getValue()) {
                                mTvGoldBalance.setText(NumberUtil.INSTANCE.scaleMoney(item.getBalance()));
                                User userDao = GreenDaoManager.getInstance().getUserDao();
                                userDao.setGoldBalance(item.getBalance());
                                GreenDaoManager.getInstance().updateUser(userDao);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mSmartRefreshLayout.finishRefresh();
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so balances reflect recharges, exchanges or
        // withdrawals done elsewhere.
        getWallet();
        getUserInfo(GreenDaoManager.getInstance().getUserDao().getUserId());
    }

    @OnClick({R.id.wallet_tv_detail, R.id.wallet_tv_coin_intro, R.id.wallet_tv_chen_intro,
            R.id.wallet_tv_detail_anchor_chen, R.id.gold_btn_recharge, R.id.tv_gold_tips, R.id.gold_tv_detail
            , R.id.wallet_btn_recharge, R.id.wallet_btn_recharge_anchor_exchange, R.id.wallet_btn_recharge_anchor_chen})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps so a screen or dialog is not opened twice.
        if (XOnClickListener.isFastDoubleClick())
            return;
        switch (view.getId()) {
            // The three detail entries open FinanceRecordActivity and differ only in the
            // walletType extra, which selects the record list.
            case R.id.gold_tv_detail:
                Intent intentGoldDetail = new Intent(this, FinanceRecordActivity.class);
                intentGoldDetail.putExtra("walletType", WalletTypeEnum.GOLD_COINS_FREEZE.getValue());
                startActivity(intentGoldDetail);
                break;
            case R.id.tv_gold_tips:
                showIntro(getString(R.string.gold_tips), getString(R.string.gold_tips_content));
                break;
            case R.id.gold_btn_recharge:
                // Stops here if checkLogin reports the user is not logged in.
                if (!((BaseActivity) mContext).checkLogin()) return;
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", config.AppConfig2.Urls.shopUrl);
                intent.putExtra("title", getString(R.string.tab_shop));
                startActivity(intent);
                break;

            case R.id.wallet_btn_recharge_anchor_exchange:
                // Same auth gate as the bank card entry, but with the cancel label from resources.
                if (isAuth ==1) {
                    Intent intentExchange = new Intent(mContext, WebViewActivity.class);
                    intentExchange.putExtra("url", AppConfig.Urls.exchangeUrl);
                    intentExchange.putExtra("title", getString(R.string.exchange_xingzuan));
                    startActivity(intentExchange);
                } else {
                    DialogManager.createConfirmDialog(mContext, getString(R.string.hint), getString(R.string.need_auth_hint), getString(R.string.gotoauth), dialog -> {
                        ARouter.getInstance().build("/auth/AuthActivity").navigation();
                        dialog.dismiss();
                    }, getString(R.string.cancel), dialog -> {
                        dialog.dismiss();
                    }).show();
                }
                break;
            case R.id.wallet_btn_recharge_anchor_chen:
                if (isAuth ==1) {
                    startActivity(new Intent(mContext, WalletOut2Activity.class));
                } else {
                    DialogManager.createConfirmDialog(mContext, getString(R.string.hint), getString(R.string.need_auth_hint), getString(R.string.gotoauth), dialog -> {
                        ARouter.getInstance().build("/auth/AuthActivity").navigation();
                        dialog.dismiss();
                    }, getString(R.string.cancel), dialog -> {
                        dialog.dismiss();
                    }).show();
                }
                break;
            case R.id.wallet_btn_recharge:
                // Started for a result so that returning triggers onActivityResult's user-info
                // reload.
                startActivityForResult(new Intent(this, RechargeActivity.class), 1);
                break;
            case R.id.wallet_tv_detail_anchor_chen:
                Intent mIntentFinanceChen = new Intent(this, FinanceRecordActivity.class);
                mIntentFinanceChen.putExtra("walletType", WalletTypeEnum.PINK_DIAMOND_FREEZE.getValue());
                startActivity(mIntentFinanceChen);
                break;
            case R.id.wallet_tv_coin_intro:
                // The dialog title joins the configured coin label with the intro suffix.
                showIntro(AppConfig.coinIntro + getString(R.string.intro), getString(R.string.coin_intro));
                break;
            case R.id.wallet_tv_chen_intro:
                showIntro(AppConfig.chenIntro + getString(R.string.intro), getString(R.string.coin_chen_intro));
                break;
            case R.id.wallet_tv_detail:
                Intent mIntentFinance = new Intent(this, FinanceRecordActivity.class);
                mIntentFinance.putExtra("walletType", WalletTypeEnum.STAR_DIAMOND.getValue());
                startActivity(mIntentFinance);
                break;
            default:
                break;
        }
    }

    private void showIntro(String title, String content) {
        new IntroDialog(mContext).setTitle(title).setContent(content).show();
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // Reloads user info after a WALLET_OUT event; balances update on the next resume or
        // refresh.
        if (event.eventType.equals("WALLET_OUT")) {
            init();
        }
    }

    /**
     * Holds the bank-card bind flag from user info, written through the static setter.
     */
    private int isCanWithdrawal;

    /**
     * Static setter called from getUserInfo's callback to store the flag on the given instance.
     */
    public static void setIsCanWithdrawal(Wallet2Activity wallet2Activity, int mIsCanWithdrawal) {
        wallet2Activity.isCanWithdrawal = mIsCanWithdrawal;
    }
}
