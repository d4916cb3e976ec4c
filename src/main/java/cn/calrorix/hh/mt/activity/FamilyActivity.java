/*
 * Shows one family's details, chosen by the "AGENT_ID" intent extra. It lets the user apply to
 * join, send a request through the cancel button, withdraw a pending application or quit at once.
 * getFamilyDetail loads the family from SkillApi. When the response carries a last application,
 * setStatus turns its audit status and apply type into the buttons and texts shown, and stores
 * both in fields that the click handler later reads. Every successful audit or quit request leads
 * to a fresh detail load. getAuthInfo runs on each resume and fills mIsAuth, which gates the
 * commit button.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.AuthInfoEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyDetailEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.widget.dialog.SignFamilyDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;
import api.SkillApi;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;
import x.lib.view.toolbar.XToolBar;

/**
 * 家族详情
 */
public class FamilyActivity extends BaseActivity {

    @BindView(R.id.family_avatar)
    ImageView mFamilyAvatar;
    @BindView(R.id.family_name)
    TextView mFamilyName;
    @BindView(R.id.family_info)
    TextView mFamilyInfo;
    @BindView(R.id.family_force)
    TextView mForce;
    @BindView(R.id.family_intro)
    TextView mFamilyIntro;
    @BindView(R.id.family_reason)
    TextView mFamilyReason;
    @BindView(R.id.family_bottom)
    LinearLayout mSuccessView;
    @BindView(R.id.family_commit)
    Button mCommit;
    @BindView(R.id.family_cancel)
    Button familyCancel;
    @BindView(R.id.family_leave)
    Button familyLeave;
    @BindView(R.id.family_sign_edit)
    TextView mFamilyId;
    @BindView(R.id.family_sign_title)
    TextView mFamilyTitle;

    /**
     * Created in initViews, so initViews must run before init, which sets its title.
     */
    private XToolBar mToolBar;

    /**
     * Audit status of the last application, using the code's own mapping (0 pending, 1 approved, 2
     * rejected). It stays -1 until a detail with apply info is shown, so no click path treats it
     * as pending.
     */
    private int status = -1;
    /**
     * Apply type of that application. addFamilyAudit sends 0 from the commit button and 1 from the
     * cancel button. It stays -1 until set.
     */
    private int applyType = -1;
    private String mAgentId;
    /**
     * Read from the "FAMILY_IS_APPLY" extra. While it is true, a detail for the user's own family
     * skips setStatus. It is cleared after a successful audit request.
     */
    private boolean mIsApply;
    /**
     * False until getAuthInfo succeeds, so a commit click before that response shows the
     * verification prompt.
     */
    private boolean mIsAuth;
    /**
     * The last loaded detail. It is sent with the FAMILY event after a successful type 0 request,
     * and it is null if no load has succeeded yet.
     */
    private SkillFamilyDetailEntity mFamilyDetailEntity;

    @Override
    public void init() {
        // AGENT_ID both selects the family to load and is the id sent with audit requests.
        mAgentId = getIntent().getStringExtra("AGENT_ID");
        mIsApply = getIntent().getBooleanExtra("FAMILY_IS_APPLY", false);
        mFamilyTitle.setText(getString(R.string.family_apply));
        mToolBar.setTitle(getString(R.string.family));
        getFamilyDetail(mAgentId);
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.family_toolbar);
        mFamilyReason.setVisibility(View.GONE);
        mSuccessView.setVisibility(View.GONE);
        mForce.setVisibility(View.INVISIBLE);
    }

    private void setFamilyInfo(String logo, String name, String id, String info, int count) {
        ImageLoader.load(logo, mFamilyAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
        mFamilyName.setText(name);
        // The format string receives the family number and the member count as strings.
        mFamilyInfo.setText(String.format(getString(R.string.peipei_family_info), id, String.valueOf(count)));
        mFamilyId.setText(id);
        // Three leading spaces indent the intro text.
        mFamilyIntro.setText("   " + info);
    }

    /**
     * Approved (status 1) shows the bottom bar and the leave button, and hides commit and the
     * reason line. For any other status, type 0 keeps the bottom bar hidden and shows the reason
     * line, while other types show the bar unless the application is pending. Example: status 0
     * with type 0 gives commit text in_the_review2, a visible withdraw link and the request
     * reason. Status 2 with type 0 gives request_again, hides the link and shows the reject
     * reason.
     */
    private void setStatus(int status, int type, String reason) {
        this.status = status;
        this.applyType = type;
        familyLeave.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        if (status == 1) {
            mSuccessView.setVisibility(View.VISIBLE);
            mCommit.setVisibility(View.GONE);
            mFamilyReason.setVisibility(View.GONE);
        } else {
            if (type == 0) {
                mSuccessView.setVisibility(View.GONE);
                mFamilyReason.setVisibility(View.VISIBLE);
                mCommit.setText(getString(status == 0 ? R.string.in_the_review2 : R.string.request_again));
                mForce.setVisibility(status == 0 ? View.VISIBLE : View.INVISIBLE);
                mForce.setText(getString(R.string.withdraw));
                // Only a rejection uses the reject wording; any other status uses the request
                // wording.
                if (status == 2)
                    mFamilyReason.setText(String.format(getString(R.string.family_reject_reason), reason != null ? reason : ""));
                else
                    mFamilyReason.setText(String.format(getString(R.string.family_request_reason), reason != null ? reason : ""));
            } else {
                mSuccessView.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
                mCommit.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
                mCommit.setText(getString(status == 0 ? R.string.in_the_review : R.string.request_again));
                mFamilyReason.setText(String.format(getString(R.string.family_request_reason), reason != null ? reason : ""));
                mFamilyReason.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
                mForce.setVisibility(status == 0 ? View.VISIBLE : View.INVISIBLE);
                familyCancel.setText(getString(R.string.in_the_review));
                familyCancel.setText(getString(status == 0 ? R.string.in_the_review : R.string.family_cancel));
            }
        }
    }

    @OnClick({R.id.family_commit, R.id.family_cancel, R.id.family_force, R.id.family_leave})
    public void onViewClicked(View view) {
        // Drops a second tap that comes too soon after the first, for all four buttons.
        if (XOnClickListener.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.family_commit:
                // A pending application blocks a new request from this button and from the cancel
                // button.
                if (status == 0)
                    return;
                // Unverified users get a choice dialog that leads to the auth screen route, and no
                // request is sent. mIsAuth is refreshed on resume, so the value is read again when
                // the user comes back from that screen.
                if(!mIsAuth) {
                    DialogManager.showChoiceDialog(mContext, getString(R.string.hint), getString(R.string.join_familey_hint), getString(R.string.gotoauth), mDialog -> {
                        mDialog.dismiss();
                        ARouter.getInstance().build("/auth/AuthActivity").navigation();
                    },getString(R.string.cancel), mDialog -> mDialog.dismiss()).show();
                    return;
                }
                // A rejected application of any type other than 1 goes to FamilySignActivity
                // instead of the reason dialog. Every other case sends a type 0 request with the
                // typed reason.
                if (status == 2 && applyType != 1) {
                    //拒绝后点击重新申请
                    startActivity(new Intent(mContext, FamilySignActivity.class));//拒绝后直接跳转登记界面
                } else {
                    new SignFamilyDialog(mContext) {
                        @Override
                        public void commit(String reason) {
                            addFamilyAudit(mAgentId, 0, reason);
                        }
                    }.show();
                }

                break;
            case R.id.family_cancel:
                if (status == 0)
                    return;
                new SignFamilyDialog(mContext) {
                    @Override
                    public void commit(String reason) {
                        addFamilyAudit(mAgentId, 1, reason);
                    }
                }.show();
                break;
            case R.id.family_force:
                // Only a pending type 0 application is withdrawn through cancelApply. In every
                // other state this link asks for confirmation and then quits with the fixed
                // reason.
                if (status != 0 || applyType != 0) {
                    String reason = "强制解约";
                    DialogManager.showLeaveDialog(mContext, getString(R.string.family_leave_t), getString(R.string.family_leave_i), mDialog -> {
                        mDialog.dismiss();
                        forceLeave(reason);
                    });
                } else {
                    cancelApply();
                }
                break;
            case R.id.family_leave:
                String reason = "强制解约";
                DialogManager.showLeaveDialog(mContext, getString(R.string.family_leave_t), getString(R.string.family_leave_i), mDialog -> {
                    mDialog.dismiss();
                    forceLeave(reason);
                });

                break;
        }
    }


    /**
     * On success it posts FAMILY only for type 0, always posts REFRESH_FAMILY, closes any open
     * FamilySignActivity and reloads. mIsApply is cleared before the reload, so the new status is
     * applied even for the user's own family. A failed result shows the server message.
     */
    private void addFamilyAudit(String familyId, int type, String familyReason) {
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).applyFamily(familyId, type, familyReason))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            if (type == 0) {
                                EventBus.getDefault().post(new XEvent("FAMILY", mFamilyDetailEntity));
                            }
                            EventBus.getDefault().post(new XEvent("REFRESH_FAMILY", null));
                            XAppManager.getAppManager().finishActivity(FamilySignActivity.class);
                            mIsApply = false;
                            getFamilyDetail(familyId);
                        } else
                            XToast.showToast(result.getMsg());

                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * 强制解约
     */
    private void forceLeave(String reason) {
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).leaveFamily(reason))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            EventBus.getDefault().post(new XEvent("REFRESH_FAMILY", null));
                            XToast.showToastImage(getString(R.string.family_leave_tt), R.drawable.icon_toast_success);
                            // The detail reload and the APPLY_AGENT event run after a 1000 ms
                            // delay rather than at once.
                            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getFamilyDetail(mAgentId);
                                    EventBus.getDefault().post(new XEvent("APPLY_AGENT", null));
                                }
                            }, 1000);
                        } else
                            XToast.showToast(result.getMsg());

                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }


    /**
     * 取消家族审核
     */
    private void cancelApply() {

        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).cancelApply())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            XToast.showToast(getString(R.string.cancel_request_seat_success));
                            // A successful withdrawal closes the screen instead of reloading it.
                            finish();
                        } else
                            XToast.showToast(result.getMsg());

                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));

    }

    /**
     * 获取家族详情
     */
    private void getFamilyDetail(String agentId) {
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).getFamilyDetail(agentId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<SkillFamilyDetailEntity>>() {
                    @Override
                    public void onNext(ResultEntity<SkillFamilyDetailEntity> result) {
                        // If the result has no last application, setStatus is skipped and the
                        // views keep their current state. On the first load that means the hidden
                        // state set in initViews.
                        if (result.isSuccess()) {
                            mFamilyDetailEntity = result.getData();
                            setFamilyInfo(result.getData().getFamilyLogo(), result.getData().getFamilyName(), result.getData().getFamilyNo(),
                                    result.getData().getFamilyIntro(), result.getData().getUserCount());
                            if (result.getData().getLastApplyInfo() != null) {
                                // The status stays unapplied only when the screen was opened with
                                // FAMILY_IS_APPLY and the family matches the stored user's family
                                // id.
                                if (mIsApply && result.getData().getFamilyId().equals(GreenDaoManager.getInstance().getUserDao().getFamilyId())) {
                                    return;
                                } else {
                                    // A pending application shows the applicant's message, and a
                                    // decided one shows the audit message.
                                    if (result.getData().getLastApplyInfo().getAuditStatus() == 0) {//0 待审核，1，已审核，2 未通过
                                        setStatus(result.getData().getLastApplyInfo().getAuditStatus(), result.getData().getLastApplyInfo().getApplyType(), result.getData().getLastApplyInfo().getApplyMsg());
                                        XLog.v("Family","状态>>>>>"+result.getData().getLastApplyInfo().getApplyType()+">>"+status);
                                        XLog.v("Family","状态"+applyType+">>"+status);
                                    } else {
                                        setStatus(result.getData().getLastApplyInfo().getAuditStatus(), result.getData().getLastApplyInfo().getApplyType(), result.getData().getLastApplyInfo().getAuditMsg());
                                    }
                                }
                            }
                        } else
                            XToast.showToast(result.getMsg());

                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();
        // Order matters here: views are bound before initViews uses them, and initViews creates
        // the toolbar that init needs.
        initViews();
        init();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Verification is read again on every resume, so a user returning from the auth screen can
        // apply without reopening this one.
        getAuthInfo();
    }

    private void getAuthInfo(){

        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getAuthInfo())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<AuthInfoEntity>>() {

                    @Override
                    public void onNext(ResultEntity<AuthInfoEntity> result) {
                        if(result.isSuccess()) {
                            // Only a successful response updates the flag; a failed one leaves the
                            // previous value.
                            mIsAuth = result.getData().isAuthStatus();
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                },false));
    }
}
