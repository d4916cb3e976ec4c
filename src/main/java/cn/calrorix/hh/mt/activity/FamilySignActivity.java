/*
 * Lets the user search families by text and pick one from the result list. Depending on a launch
 * flag, the pick is either returned to the caller as an activity result or opens FamilyActivity in
 * apply mode. Every search path (start, refresh, the ok view, the enter key, clearing the text)
 * calls getFamilyList with the current text and page 1, and the response replaces the adapter's
 * data. The ok and close views swap visibility: ok shows while the box is empty, and close shows
 * once a filtered search has returned.
 */
package cn.calrorix.hh.mt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.FamilyEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyDetailEntity;
import cn.calrorix.hh.mt.adapter.FamilyAdapter;
import cn.calrorix.hh.mt.widget.asymmetricgridview.SpacesItemDecoration;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XOnClickListener;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

public class FamilySignActivity extends BaseActivity implements View.OnKeyListener, OnItemClickListener {

    @BindView(R.id.family_sign_title)
    TextView mSignTitle;
    @BindView(R.id.family_sign_edit)
    EditText mEditText;
    @BindView(R.id.family_sign_ok)
    TextView mTvOk;
    @BindView(R.id.family_sign_close)
    ImageView mClose;
    @BindView(R.id.family_sign_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_family_recommendation)
    TextView mTvRecommen;
    @BindView(R.id.me_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    private XToolBar mToolBar;
    private FamilyAdapter mFamilyAdapter;

    /**
     * True when started with FAMILY_IS_SKILL set, meaning a pick is returned to the caller instead
     * of opening the family; defaults to false.
     */
    private boolean mIsSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_sign);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();
        // init must run before initViews because it reads mIsSelect, which the adapter is built
        // with there.
        init();
        initViews();
        initClicks();
    }

    @Override
    public void init() {
        mIsSelect = getIntent().getBooleanExtra("FAMILY_IS_SKILL", false);
        getFamilyList(getSearchKey(), 1);
    }

    @Override
    public void initClicks() {
        super.initClicks();
        // Reloads page 1 from the current text. The refresh indicator is finished at once rather
        // than when the response arrives.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getFamilyList(getSearchKey(), 1);
            mSmartRefreshLayout.finishRefresh();
        });
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.family_sign_toolbar);

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        // Starts with no data; a successful response fills it.
        mFamilyAdapter = new FamilyAdapter(null, mIsSelect);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(AutoSizeUtils.dp2px(BaseApp.getInstance(), 1)));
        mRecyclerView.setAdapter(mFamilyAdapter);
        mFamilyAdapter.setOnItemClickListener(this);
        // The adapter shows this whenever its list is empty, for example after a search that
        // matches nothing.
        mFamilyAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live).setEmptyImage(R.drawable.ic_empty).setEmptyText(getString(R.string.empty_search)).getView());

        mEditText.setOnKeyListener(this);
        // Kept hidden until a successful response sets it visible; a failed first request leaves
        // it hidden.
        mRecyclerView.setVisibility(View.INVISIBLE);

        mToolBar.setTitle(getString(R.string.title_peipei_family_sign));
        mSignTitle.setText(getString(R.string.family_apply));
        mEditText.setHint(getString(R.string.family_apply_input_id));

        // With load more off, every request made in this class asks for page 1.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @OnClick(R.id.family_sign_close)
    public void onCloseClick() {
        // With nothing to clear, no request is made.
        if (TextUtils.isEmpty(mEditText.getText())) {
            return;
        }
        mEditText.setText("");
        // The text is cleared first so getSearchKey returns an empty key and the unfiltered list
        // comes back with the recommendation label shown.
        getFamilyList(getSearchKey(), 1);
        mTvOk.setVisibility(View.VISIBLE);
        mClose.setVisibility(View.GONE);
    }

    @OnClick(R.id.family_sign_ok)
    public void onViewClicked() {
        // Taps too close together are dropped, so one press sends one request.
        if (XOnClickListener.isFastDoubleClick())
            return;
        getFamilyList(getSearchKey(), 1);
    }

    /**
     * 数据请求
     */
    private void getFamilyList(String searchKey, int page) {
        // The recommendation label shows only for an empty key. A key of spaces counts as
        // non-empty because the text is not trimmed.
        mTvRecommen.setVisibility(TextUtils.isEmpty(searchKey) ? View.VISIBLE : View.GONE);
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).searchFamily(searchKey, page))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SkillFamilyDetailEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<SkillFamilyDetailEntity>> result) {
                        if (result.isSuccess()) {
                            // Reads the box again rather than reusing the requested key, so if the
                            // user typed during the request the ok and close views follow the
                            // current text.
                            String searchKey = getSearchKey();
                            mTvOk.setVisibility(searchKey.isEmpty() ? View.VISIBLE : View.GONE);
                            mClose.setVisibility(!searchKey.isEmpty() ? View.VISIBLE : View.GONE);
                            // Maps each detail entry into the adapter's FamilyEntity: family id,
                            // name, number, logo and intro become the agent id, name, number, logo
                            // and intro.
                            List<FamilyEntity> familyEntityList = new ArrayList<>();
                            for (SkillFamilyDetailEntity skillFamilyDetailEntity : result.getData().getList()) {
                                FamilyEntity familyEntity = new FamilyEntity();
                                familyEntity.setAgentId(skillFamilyDetailEntity.getFamilyId());
                                familyEntity.setAgentName(skillFamilyDetailEntity.getFamilyName());
                                familyEntity.setAgentNo(skillFamilyDetailEntity.getFamilyNo());
                                familyEntity.setAgentLogo(skillFamilyDetailEntity.getFamilyLogo());
                                familyEntity.setAgentIntro(skillFamilyDetailEntity.getFamilyIntro());
                                familyEntityList.add(familyEntity);
                            }
                            // Page 1 replaces the list; any other page appends to it.
                            if (page == 1) {
                                mFamilyAdapter.setNewData(familyEntityList);
                            } else {
                                mFamilyAdapter.addData(familyEntityList);
                            }
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter and search each send a down and an up event. Acting only on the up gives one
        // request per key press, and the down returns false so it still reaches the box.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_UP) {
            getFamilyList(getSearchKey(), 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the raw text without trimming.
     */
    private String getSearchKey() {
        return mEditText.getText().toString();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In both branches, any FamilyActivity tracked by the app manager is finished first,
        // before a result is returned or a new one is opened.
        XAppManager.getAppManager().finishActivity(FamilyActivity.class);

        // The adapter holds the FamilyEntity items built in getFamilyList, so the cast matches.
        FamilyEntity familyEntity = (FamilyEntity) adapter.getItem(position);
        if (mIsSelect) {
            Intent intent = new Intent();
            // In select mode the chosen entity goes back under FAMILY with RESULT_OK, and this
            // screen closes.
            intent.putExtra("FAMILY", familyEntity);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(mContext, FamilyActivity.class);
            // Otherwise FamilyActivity opens for this family's agent id in apply mode, and this
            // screen stays on the back stack.
            intent.putExtra("AGENT_ID", familyEntity.getAgentId());
            intent.putExtra("FAMILY_IS_APPLY", true);
            startActivity(intent);
        }
    }
}
