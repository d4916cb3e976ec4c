/*
 * Skill certification host. On start, after a "SKILL_AUDIT" event, and when FamilyActivity returns
 * RESULT_OK, it fetches the family certification status. It then saves the family id on the
 * locally stored user and shows SkillFragment or SkillAuthFragment in certification_frame. The
 * toolbar edit button appears for a qualifying family record and opens FamilyActivity. The
 * "SKILL_AUTH" extra forces SkillFragment and makes an audit event close the page instead of
 * fetching again. mFamilyInfo is shared by the fetch, the fragments and the toolbar click.
 */
package cn.calrorix.hh.mt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.SkillFamilyEntity;
import cn.calrorix.hh.mt.fragment.SkillAuthFragment;
import cn.calrorix.hh.mt.fragment.SkillFragment;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.utils.XOnClickListener;
import x.lib.view.toolbar.XToolBar;

/**
 * 技能认证，先查询家族认证状态
 */

public class CertificationActivity extends BaseActivity {

    private XToolBar mToolBar;
    private Fragment mFragment;
    private SkillFamilyEntity mFamilyInfo;
    /**
     * Taken from the "SKILL_AUTH" intent extra, which defaults to false.
     */
    private boolean mSkillAuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();
        initViews();
        init();
        initClicks();
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // When the page was opened with SKILL_AUTH, an audit event ends it; otherwise the status
        // is fetched again and the content is replaced.
        if (event.eventType.equals("SKILL_AUDIT")) {
            if (mSkillAuth) {
                finish();
            } else {
                getFamily();
            }


        }
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.certification_toolbar).setTitle(R.string.title_certification);
    }

    @Override
    public void init() {
        mSkillAuth = getIntent().getBooleanExtra("SKILL_AUTH", false);
        getFamily();
    }

    /**
     * 查询家族认证状态
     */
    private void getFamily() {
        RequestHelper.request(mContext,
                ApiFactory.create(SkillApi.class).getSkillFamily())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<SkillFamilyEntity>>() {
                    @Override
                    public void onNext(ResultEntity<SkillFamilyEntity> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            User user = GreenDaoManager.getInstance().getUserDao();
                            if (resultEntity.getData() != null && !TextUtils.isEmpty(resultEntity.getData().getFamilyId())) {
                                // The family is kept and the edit button shown only for apply type
                                // 0 with audit status other than 2, or apply type 1 with audit
                                // status other than 1. For example, type 1 with status 1 matches
                                // neither pair, so mFamilyInfo and the button keep whatever an
                                // earlier fetch left.
                                if ((resultEntity.getData().getLastApplyType() == 0 && resultEntity.getData().getLastAuditStatus() != 2) || (resultEntity.getData().getLastApplyType() == 1 &&
                                        resultEntity.getData().getLastAuditStatus() != 1)) {
                                    mFamilyInfo = resultEntity.getData();
                                    mToolBar.setEditText(getString(R.string.family));
                                    mToolBar.mTvEdit.setVisibility(View.VISIBLE);
                                }

                                // The family id is saved whenever one is present, even when the
                                // pair check above did not match.
                                user.setFamilyId(resultEntity.getData().getFamilyId());

                            } else {
                                mToolBar.mTvEdit.setVisibility(View.GONE);
                                user.setFamilyId("");
                            }

                            // Both branches change the user, so the update is written back once
                            // here.
                            GreenDaoManager.getInstance().updateUser(user);

                            // SkillFragment is chosen when SKILL_AUTH is set, when there is no
                            // data, or when skills are not yet submitted; otherwise
                            // SkillAuthFragment is chosen. Both receive mFamilyInfo, which may be
                            // null.
                            if (mSkillAuth || resultEntity.getData() == null || !resultEntity.getData().isSkillSubmit()) {
                                switchContent(mFragment, SkillFragment.newInstance(mFamilyInfo));
                            } else {
                                switchContent(mFragment, SkillAuthFragment.newInstance(mFamilyInfo));
                            }
                        }
                    }


                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * getFamily always passes a newly created fragment. The first call adds it; later calls hide
     * the current fragment and add the new one, so earlier fragments stay attached but hidden.
     * commitAllowingStateLoss lets the commit run after state has been saved without throwing.
     */
    private void switchContent(Fragment from, Fragment to) {
        if (mFragment != to) {
            mFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (from == null) {
                transaction.add(R.id.certification_frame, to).commitAllowingStateLoss();
            } else if (!to.isAdded()) {
                transaction.hide(from).add(R.id.certification_frame, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void initClicks() {
        mToolBar.mTvEdit.setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                // The button does nothing until a fetch has stored a qualifying family record.
                if (mFamilyInfo == null) return;
                Intent intent = new Intent(mContext, FamilyActivity.class);
                intent.putExtra("AGENT_ID", mFamilyInfo.getFamilyId());
                // Request code 1 is the one onActivityResult checks before fetching again.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the FamilyActivity request triggers a new fetch.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getFamily();
        }
    }
}
