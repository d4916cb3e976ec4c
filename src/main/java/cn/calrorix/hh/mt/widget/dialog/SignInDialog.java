/*
 * Binds views with ButterKnife, sets both reward grids to four columns, opens on tab 1 and
 * requests the sign-in info at once. getSignInfo fills the day count, the button text and both
 * adapters. signIn posts the sign-in, shows the reward, and then calls getSignInfo again so the
 * count and button show the new state. showTab switches which of the two grids or the rules
 * background is visible and which tab label is selected.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.SignDayEntity;
import cn.calrorix.hh.base.net.model.SignInfoEntity;
import cn.calrorix.hh.mt.adapter.SignInAdapter;

import com.android.huayinyin.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Daily sign-in (Me → 签到): the week's seven rewards, the days signed in a row and the sign-in
 * button. The server keeps the days and refuses a second sign-in on one day; the reward goes to the
 * backpack or the wallet. Tabs: 1 the rewards, 2 the senior rewards, 3 the rules (closed by tvNotice).
 */
public class SignInDialog extends Dialog {
    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.tv_sing_day)
    TextView mTvSignDay;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.tvSign1)
    TextView mTvSign1;
    @BindView(R.id.tvSign2)
    TextView mTvSign2;
    @BindView(R.id.tvSign3)
    TextView mTvSign3;
    @BindView(R.id.tvSignTip)
    TextView mTvSignTip;
    @BindView(R.id.singBg)
    View bg;
    @BindView(R.id.tvNotice)
    View mTvNotice;

    private final SignInAdapter mAdapter = new SignInAdapter();
    private final SignInAdapter mSeniorAdapter = new SignInAdapter();

    public SignInDialog(Context context) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_sign_in);
        // Must follow setContentView, because binding looks up the @BindView ids in the inflated
        // layout; until then every bound field is null.
        ButterKnife.bind(this);
        // Four columns, so seven daily rewards lay out as a row of four and a row of three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView2.setLayoutManager(new GridLayoutManager(context, 4));
        mRecyclerView2.setAdapter(mSeniorAdapter);
        // Tab 1 is set before any data arrives, so only the rewards grid is visible from the
        // start.
        showTab(1);
        getSignInfo();
    }

    /**
     * One handler covers all the clickable ids; tvNotice, on the rules view, returns to tab 1 just
     * as tvSign1 does.
     */
    @OnClick({R.id.tv_sign_in, R.id.tvSign1, R.id.tvSign2, R.id.tvSign3, R.id.tvNotice, R.id.iv_dismiss})
    public void onViewClickListener(View view) {
        int id = view.getId();
        if (id == R.id.tv_sign_in) {
            signIn();
        } else if (id == R.id.tvSign1) {
            showTab(1);
        } else if (id == R.id.tvSign2) {
            showTab(2);
        } else if (id == R.id.tvSign3) {
            showTab(3);
        } else if (id == R.id.tvNotice) {
            showTab(1);
        } else if (id == R.id.iv_dismiss) {
            dismiss();
        }
    }

    /**
     * Each of the three areas is visible only for its own tab number; any other number, such as 0,
     * hides all three and deselects every label.
     */
    private void showTab(int tab) {
        mRecyclerView.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        mRecyclerView2.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        bg.setVisibility(tab == 3 ? View.VISIBLE : View.GONE);
        mTvSign1.setSelected(tab == 1);
        mTvSign2.setSelected(tab == 2);
        mTvSign3.setSelected(tab == 3);
    }

    private void getSignInfo() {
        RequestHelper.request(getContext(), ApiFactory.create(UserApi.class).getSignInfo())
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<SignInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<SignInfoEntity> entity) {
                        // On failure only the server message is shown, and the views keep what
                        // they already had.
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        SignInfoEntity info = entity.getData();
                        mTvSignDay.setText(getContext().getString(R.string.sign_days_format, info.getSignDays()));
                        // The button text follows the server's signed flag; the button is never
                        // disabled, so a repeat tap still goes to the server.
                        mTvSignIn.setText(info.isSigned() ? R.string.signed_today : R.string.sign_in_now);
                        // setNewInstance replaces each adapter's whole list, so the refresh after
                        // signIn does not append duplicates.
                        mAdapter.setNewInstance(info.getList());
                        mSeniorAdapter.setNewInstance(info.getSeniorList());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    private void signIn() {
        RequestHelper.request(getContext(), ApiFactory.create(UserApi.class).signIn())
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<SignDayEntity>>() {
                    @Override
                    public void onNext(ResultEntity<SignDayEntity> entity) {
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        SignDayEntity reward = entity.getData();
                        XToast.showToast(getContext().getString(R.string.sign_in_reward_format, reward.getRewardName(), reward.getRewardNum()));
                        // Fetching again, rather than editing the views locally, keeps the day
                        // count and button text as the server reports them.
                        getSignInfo();
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
}
