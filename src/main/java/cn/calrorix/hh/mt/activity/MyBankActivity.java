/*
 * Shows the user's bank cards from getBankCardList and opens the unbind page for a tapped card.
 * Each successful response stores the whole BankListEntity and gives its card list to the adapter.
 * The item click then joins the holder's masked real name and id card from that stored entity with
 * the tapped card's own masked fields. The list is requested in onCreate through init and again in
 * every onResume, so the first display sends two requests. The add-card row opens
 * AddBankCardActivity.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.net.model.UnbindBankEntity;
import cn.calrorix.hh.mt.adapter.MyBankAdapter;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

public class MyBankActivity extends BaseActivity {
    @BindView(R.id.my_bank_recycler)
    RecyclerView mRecyclerView;
    XToolBar mToolBar;
    MyBankAdapter mAdapter;
    /**
     * The latest successful response, kept for the holder-level masks the item click needs.
     */
    BankListEntity bankListEntity;
    /**
     * Created anew on each click and sent to the unbind page.
     */
    UnbindBankEntity unbindBankEntity;

    /**
     * A non-success result shows the server message and leaves the old rows in place. A thrown
     * error is ignored.
     */
    private void getBankcardList() {
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getBankCardList()).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BankListEntity>>() {
            @Override
            public void onNext(ResultEntity<BankListEntity> resultEntity) {
                if (resultEntity.isSuccess()) {
                    bankListEntity = resultEntity.getData();
                    mAdapter.setNewData(resultEntity.getData().getList());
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
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.bank_toolbar);
        mToolBar.setTitle(getString(R.string.my_bank_card));
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        mAdapter = new MyBankAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Views must exist before init's request can fill mAdapter, and before initClicks attaches the
     * item listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank);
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

    @OnClick({R.id.rl_add_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add_card:
                Intent intent = new Intent(mActivity, AddBankCardActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void init() {
        getBankcardList();
    }

    @Override
    public void initClicks() {
        // Rows exist only after an onNext that also set bankListEntity in the same step, so a
        // tapped row always has a stored entity to read.
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            BankListEntity.ListBean bkEntity = (BankListEntity.ListBean) adapter.getData().get(i);
            unbindBankEntity = new UnbindBankEntity();
            unbindBankEntity.setRealName(bankListEntity.getRealNameMask());
            unbindBankEntity.setIdCard(bankListEntity.getIdCardMask());
            // Bank name and card type are joined by one space; "Bank A" and "debit" give "Bank A
            // debit".
            unbindBankEntity.setBankName(bkEntity.getBankName() + " " + bkEntity.getCardType());
            unbindBankEntity.setCardNo(bkEntity.getCardNoMask());
            unbindBankEntity.setMobile(bkEntity.getMobileMask());
            unbindBankEntity.setCardId(bkEntity.getCardId());
            Intent intent = new Intent(mActivity, UnbindBankActivity.class);
            // The filled entity travels to UnbindBankActivity under the extra key "data".
            intent.putExtra("data", unbindBankEntity);
            startActivity(intent);
        });
    }
}
