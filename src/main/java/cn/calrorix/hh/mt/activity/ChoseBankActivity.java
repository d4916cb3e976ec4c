/*
 * Lists the user's bank cards from the server and marks the card whose id matches the "cardNo"
 * extra. Tapping a row returns that card as the "CardInfo" extra with RESULT_OK. The toolbar image
 * opens AddBankCardActivity, and onResume reloads the list so a newly added card shows up when the
 * user returns. initViews must run first, because it creates the toolbar, adapter and list that
 * init and initClicks use. On first start, both init and onResume request the list.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.msg.WalletOutCardMsg;
import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.ChoseBankAdapter;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.BankApi;

import java.util.ArrayList;
import java.util.List;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

public class ChoseBankActivity extends BaseActivity {

    @BindView(R.id.my_bank_recycler)
    RecyclerView mRecyclerView;
    /**
     * The toolbar is not bound by ButterKnife; initViews creates it from the toolbar id.
     */
    XToolBar mToolBar;

    ChoseBankAdapter mAdapter;

    /**
     * This may be null when the extra is absent; then no card is marked as selected.
     */
    private String cardNo;
    /**
     * This list is reused across reloads and handed to the adapter.
     */
    private List<WalletOutCardMsg> cardInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_bank);
        ButterKnife.bind(this);

        initViews();
        init();
        initClicks();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBankcardList();
    }

    private void getBankcardList() {

        api.RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getBankCardList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BankListEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BankListEntity> entity) {
                        if (entity.isSuccess()) {
                            // Clearing first stops cards from repeating when onResume and init
                            // both reload.
                            cardInfo.clear();
                            for (int i = 0; i < entity.getData().getList().size(); i++) {
                                // The label joins the bank name with the masked number in
                                // parentheses, for example a bank name and "****1234" give
                                // "Name(****1234)".
                                WalletOutCardMsg msg = new WalletOutCardMsg(
                                        entity.getData().getList().get(i).getCardId(),
                                        entity.getData().getList().get(i).getBankName() + "(" + entity.getData().getList().get(i).getCardNoMask() + ")"
                                        , 1, entity.getData().getList().get(i).getBankLogo(),
                                        false);
                                if (entity.getData().getList().get(i).getCardId().equals(cardNo)) {
                                    msg.setSelect(true);
                                }
                                cardInfo.add(msg);
                            }
                            // The adapter receives the same list instance that the next reload
                            // clears and refills.
                            mAdapter.setNewData(cardInfo);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.bank_toolbar);
        mToolBar.setTitle(getString(R.string.chose_bank_card));
        mToolBar.mIvImage.setVisibility(View.VISIBLE);
        mToolBar.mIvImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.v_bank_add));

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        // The adapter starts with no data until the first request returns.
        mAdapter = new ChoseBankAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        cardNo = getIntent().getStringExtra("cardNo");
        cardInfo = new ArrayList<>();
    }

    @Override
    public void initClicks() {
        mToolBar.mIvImage.setOnClickListener(view -> startActivity(new Intent(mActivity, AddBankCardActivity.class)));
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Intent i = new Intent();
            // The tapped row's item goes back to the caller, which receives it in
            // onActivityResult.
            i.putExtra("CardInfo", (WalletOutCardMsg) adapter.getData().get(position));
            setResult(RESULT_OK, i);
            finish();
        });
    }

    @Override
    public void init() {
        getBankcardList();
    }
}
