/*
 * Runs a three-step skill application flow in which each step is a separate instance of this
 * activity, chosen by the "SKILL_STEP" extra, with earlier answers carried forward in a
 * "SKILL_INFO" SkillInfo extra and an optional "FAMILY" extra. Step 1 collects skill, tag, intro
 * and an optional photo; step 2 adds a voice recording; step 3 picks a family and submits. On
 * submit, the photo and voice files are uploaded first, mUploadListener records each returned URL,
 * and addSkillAudit is sent once every URL still needed is present. A successful audit posts a
 * "SKILL_AUDIT" event, which onXEventMainThread answers by finishing the activity.
 */
package cn.calrorix.hh.mt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.manager.ImagePicker;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.net.model.FamilyEntity;
import cn.calrorix.hh.base.net.model.SkillEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyDetailEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyEntity;
import cn.calrorix.hh.base.net.model.SkillInfo;
import cn.calrorix.hh.mt.widget.include.IncludeSkillFamily;
import cn.calrorix.hh.mt.widget.include.IncludeSkillInfo;
import cn.calrorix.hh.mt.widget.include.IncludeSkillVoice;
import cn.calrorix.hh.mt.widget.include.IncludeStep;

import com.android.huayinyin.R;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XLog;
import x.lib.utils.XPermissionUtil;
import x.lib.view.toolbar.XToolBar;

/**
 * Also acts as the ImagePicker callback, so picked photos come back through result, startCompress
 * and onError below.
 */
public class SkillApplyActivity extends BaseActivity implements ImagePicker.PickCallback {

    @BindView(R.id.skill_apply_info)
    FrameLayout mFrameLayout;
    @BindView(R.id.skill_apply_frame)
    View mCommitView;
    @BindView(R.id.skill_apply_btn_commit)
    Button mBtnCommit;

    private XToolBar mToolBar;
    private IncludeStep mIncludeStep;
    private IncludeSkillInfo mIncludeSkillInfo;
    private IncludeSkillVoice mIncludeSkillVoice;
    private IncludeSkillFamily mIncludeSkillFamily;

    private ImagePicker mTakePhotoHelper;

    /**
     * Which step this instance shows; 1, 2 and 3 each build one panel in init, and any other value
     * adds no panel.
     */
    private int mStep;
    private String mSkillId;
    private String mSkillTagId;
    private String mSkillWords;
    /**
     * Local path of the picked photo; it is only copied into the SkillInfo when step 1 moves on.
     */
    private String mPhotoPath;
    private String mVoice;
    private Integer mVoiceDuration;
    private String mFamilyId;
    private String mFamilyName;

    private SkillEntity mSkillInfo;
    /**
     * Data accumulated by earlier steps, read from the intent in steps 2 and 3; step 2 changes it
     * before passing it on, and step 3 reads its paths and stores upload URLs in it.
     */
    private SkillInfo mSkillEditInfo;
    private SkillFamilyEntity mFamilyInfo;
    private List<SkillEntity> mSkillList;
    /**
     * Set when step 3 opens with a family that has an id; it stops input from opening the family
     * picker.
     */
    private boolean hasFamily;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_apply);
        ButterKnife.bind(this);
        // initViews must run before init because init calls mIncludeStep.setStep, and both depend
        // on the views bound just above.
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.skill_apply_toolbar).setTitle(R.string.title_skill_apply);

        // Step 1 is only a starting value; init replaces it with the step from the intent.
        mIncludeStep = new IncludeStep(this, R.id.skill_apply_step).setStepTxt(getString(R.string.skill_apply_step_1),
                getString(R.string.skill_apply_step_2), getString(R.string.skill_apply_step_3)).setStep(1);
    }

    @Override
    public void initClicks() { }

    @Override
    public void init() {
        // 接收上个界面传来的步骤与家族
        mStep = getIntent().getIntExtra("SKILL_STEP", 1);
        if (getIntent().hasExtra("FAMILY")) {
            mFamilyInfo = (SkillFamilyEntity) getIntent().getSerializableExtra("FAMILY");
        }

        mTakePhotoHelper = new ImagePicker(mContext, this);

        mIncludeStep.setStep(mStep);
        if (mStep == 1) {
            mSkillInfo = (SkillEntity) getIntent().getSerializableExtra("SKILL");
            mSkillList = (List<SkillEntity>) getIntent().getSerializableExtra("SKILLS");

            // The panel reports each change of skill, tag or intro here, and checkButton decides
            // again whether step 1 can go on.
            mIncludeSkillInfo = new IncludeSkillInfo(this, R.layout.include_skill_des) {
                @Override
                public void result(String skillId, String skillTagId, String skillWords) {
                    mSkillId = skillId;
                    mSkillTagId = skillTagId;
                    mSkillWords = skillWords;

                    checkButton();
                }
            };

            mIncludeSkillInfo.setSkillInfo(mSkillInfo, mSkillList);

            // 照片
            mIncludeSkillInfo.setOnClickListener(v -> mTakePhotoHelper.pickWithEasyPhotos(false,
                    true, 16.0F, 9.0F));

            mFrameLayout.addView(mIncludeSkillInfo.getView());
        } else if (mStep == 2) {
            mSkillEditInfo = (SkillInfo) getIntent().getSerializableExtra("SKILL_INFO");
            // Step 2 enables the button only after the voice panel reports a recording, so step 3
            // always gets a voice path from this screen.
            mIncludeSkillVoice = new IncludeSkillVoice(this, R.layout.include_skill_voice) {
                @Override
                public void result(String voice, Integer voiceDuration) {
                    mVoice = voice;
                    mVoiceDuration = voiceDuration;
                    mBtnCommit.setEnabled(true);
                }
            };
            mFrameLayout.addView(mIncludeSkillVoice.getView());
            mBtnCommit.setEnabled(false);
        } else if (mStep == 3) {
            mSkillEditInfo = (SkillInfo) getIntent().getSerializableExtra("SKILL_INFO");
            mIncludeSkillFamily = new IncludeSkillFamily(this, R.layout.include_skill_family) {
                @Override
                public void agreement(String title) {
                    Intent intent = new Intent(SkillApplyActivity.this.mContext, WebViewActivity.class);
                    intent.putExtra("url", "https://web.example/pages/familyAgreement.html");
                    intent.putExtra("title", title);
                    startActivity(intent);
                }

                @Override
                public void commit() {
                    // The dialog text names the chosen family; the upload and submit run only when
                    // the confirm button is pressed.
                    DialogManager.createDialog(SkillApplyActivity.this.mContext, getString(R.string.dialog_title_apply),
                            String.format(getString(R.string.apply_family_hint), mFamilyName),
                            getString(R.string.sure), new MainDialog.ButtonClickListener() {
                                @Override
                                public void onClick(MainDialog dialog) {
                                    dialog.dismiss();
                                    showLoadingDialog();

                                    // With neither photo nor voice there is nothing to upload, so
                                    // the audit is sent at once with null media fields.
                                    if (TextUtils.isEmpty(mSkillEditInfo.getSkillImage())
                                            && TextUtils.isEmpty(mSkillEditInfo.getSkillVoice())) {
                                        addSkillAudit(mSkillEditInfo.getSkillId(),
                                                mSkillEditInfo.getSkillTagId(),
                                                mSkillEditInfo.getSkillIntro(),
                                                null,
                                                null,
                                                null,
                                                mFamilyId);
                                        return;
                                    }

                                    // 上传照片
                                    if (!TextUtils.isEmpty(mSkillEditInfo.getSkillImage())) {
                                        // Both uploads can be in flight together and report to the
                                        // same listener, which decides when all needed URLs have
                                        // arrived.
                                        ImageUploader.uploadImage(SkillApplyActivity.this.mContext,
                                                mSkillEditInfo.getSkillImage(), mUploadListener);
                                    }
                                    // 上传语音
                                    if (!TextUtils.isEmpty(mSkillEditInfo.getSkillVoice())) {
                                        ImageUploader.uploadVoice(SkillApplyActivity.this.mContext,
                                                mSkillEditInfo.getSkillVoice(), mUploadListener);
                                    }
                                }
                            },
                            getString(R.string.think_again), null).show();

                }

                @Override
                public void input() {
                    // A family passed in from an earlier screen is fixed and cannot be changed
                    // here.
                    if (hasFamily) {
                        return;
                    }
                    Intent intent = new Intent(SkillApplyActivity.this.mContext, FamilySignActivity.class);
                    intent.putExtra("FAMILY_IS_SKILL", true);
                    // Request code 1 is the one onActivityResult treats as a family choice.
                    startActivityForResult(intent, 1);
                }
            };

            if (mFamilyInfo != null && !TextUtils.isEmpty(mFamilyInfo.getFamilyId())) {
                hasFamily = true;
                mFamilyId = mFamilyInfo.getFamilyId();
                mFamilyName = mFamilyInfo.getFamilyName();
                mIncludeSkillFamily.setFamily(mFamilyId, mFamilyName);
            }

            mFrameLayout.addView(mIncludeSkillFamily.getView());
            // The step-3 panel has its own commit action, so the shared commit area is hidden.
            mCommitView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the photo helper first; only RESULT_OK with request code 1 is
        // then treated as a family choice, and data is read without a null check.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            FamilyEntity familyEntity = (FamilyEntity) data.getSerializableExtra("FAMILY");
            mFamilyInfo = new SkillFamilyEntity();
            // The picked FamilyEntity's agent id and name become the family id and name used on
            // submit.
            mFamilyInfo.setFamilyId(familyEntity.getAgentId());
            mFamilyInfo.setFamilyName(familyEntity.getAgentName());

            mFamilyId = familyEntity.getAgentId();
            mFamilyName = familyEntity.getAgentName();
            mIncludeSkillFamily.setFamily(mFamilyId, mFamilyName);
            mIncludeSkillFamily.showTurn();
        }
    }

    @Override
    public void result(String s, String s1) {
        dismissLoadingDialog();
        mPhotoPath = s1;
        if (mStep == 1) {
            mIncludeSkillInfo.setImgPhoto(mPhotoPath);
        }
        checkButton();
    }

    @Override
    public void startCompress() {
        showLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoadingDialog();
    }

    /**
     * Only step 1 is checked: the button needs the skill passed in by the intent and a non-empty
     * tag, while the photo is optional. For example, a skill with an empty tag leaves the button
     * disabled.
     */
    private void checkButton() {
        if (mStep == 1) {
            mBtnCommit.setEnabled(mSkillInfo != null && !TextUtils.isEmpty(mSkillTagId));
        }
    }

    // 申请录音权限，被拒绝时提示并再次申请
    @SuppressLint("CheckResult")
    private void checkPermission() {
        // Asks for RECORD_AUDIO; each denial shows a toast and calls this method again, so the
        // request repeats until it is granted.
        XPermissionUtil.getRxPermission(this).requestEach("android.permission.RECORD_AUDIO")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            XLog.d(this, "\u540c\u610f\uff1a" + permission.name);
                        } else {
                            XLog.d(this, "\u62d2\u7edd\uff1a" + permission.name);
                            XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
                            checkPermission();
                        }
                    }
                });
    }

    private void addSkillAudit(String skillId,
                                     String skillTagId,
                                     String skillIntro,
                                     String skillImage,
                                     String skillVoice,
                                     Integer skillVoiceDuration,
                                     String skillFamilyCode) {
        // Sends the audit request; null image, voice or duration arguments mean that media was not
        // supplied.
        RequestHelper.request(mContext,
                ApiFactory.create(SkillApi.class).addSkillAudit(skillId, skillTagId, skillIntro, skillImage, skillVoice,
                        skillVoiceDuration, skillFamilyCode))
                .subscribe(new ProgressSubscriber<>(mContext,
                        new HttpOnNextListener<ResultEntity>() {
                            @Override
                            public void onNext(ResultEntity o) {
                                dismissLoadingDialog();
                                if (o.isSuccess()) {
                                    // The event reaches onXEventMainThread, which finishes on
                                    // "SKILL_AUDIT"; the delayed finish below also closes this
                                    // instance after 1000 ms.
                                    EventBus.getDefault().post(new XEvent("SKILL_AUDIT", null));
                                    XToast.showToastImage(getString(R.string.skill_audit_success),
                                            R.drawable.icon_toast_success);
                                    BackgroundTasks.getInstance().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000L);
                                } else {
                                    // On a failed result the server message is shown and the
                                    // screen stays open for another try.
                                    XToast.showToast(o.getMsg());
                                }
                            }

                            @Override
                            public void error(Throwable e) {
                                dismissLoadingDialog();
                            }
                        }, false));
    }

    /**
     * 提交当前步骤，进入下一步
     */
    @OnClick(R.id.skill_apply_btn_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skill_apply_btn_commit:
                Intent intent = new Intent();
                // Step 1 packs the choices into a new SkillInfo; the photo path stays local until
                // step 3 uploads it.
                if (mStep == 1) {
                    SkillInfo skillInfo = new SkillInfo();
                    skillInfo.setSkillId(mSkillId);
                    skillInfo.setSkillTagId(mSkillTagId);
                    skillInfo.setSkillIntro(mSkillWords);
                    skillInfo.setSkillImage(mPhotoPath);

                    intent.setClass(mContext, SkillApplyActivity.class);
                    intent.putExtra("SKILL_STEP", 2);
                    intent.putExtra("SKILL_INFO", skillInfo);
                    if (mFamilyInfo != null) {
                        intent.putExtra("FAMILY", mFamilyInfo);
                    }
                } else if (mStep == 2) {
                    // Step 2 adds the voice to the SkillInfo it received and forwards that same
                    // object.
                    mSkillEditInfo.setSkillVoice(mVoice);
                    mSkillEditInfo.setSkillVoiceDuration(mVoiceDuration);
                    intent.setClass(mContext, SkillApplyActivity.class);
                    intent.putExtra("SKILL_STEP", 3);
                    intent.putExtra("SKILL_INFO", mSkillEditInfo);
                    if (mFamilyInfo != null) {
                        intent.putExtra("FAMILY", mFamilyInfo);
                    }
                }
                // Each step starts a new instance on top of the earlier ones; step 3 never gets
                // here because its commit area is hidden.
                startActivity(intent);
                break;
        }
    }

    /**
     * The upload callback matches the returned key against the stored local paths to decide which
     * URL it received.
     */
    private ImageUploader.UploadListener mUploadListener = new ImageUploader.UploadListener() {
        @Override
        public void progress(double progress) { }

        @Override
        public void complete(String key, String url) {
            XLog.i("upload complete: " + key + ", url: " + url);
            if (key.equals(mSkillEditInfo.getSkillImage())) {
                mSkillEditInfo.setSkillImageUrl(url);
            }

            if (key.equals(mSkillEditInfo.getSkillVoice())) {
                mSkillEditInfo.setSkillVoiceUrl(url);
            }

            // When both media were chosen, nothing is sent until both URLs are set. For example,
            // if the image finishes first, imageUrl is set but voiceUrl is empty, so nothing
            // happens; when the voice finishes, both are set and the audit is sent once.
            if (!TextUtils.isEmpty(mSkillEditInfo.getSkillImage())
                    && !TextUtils.isEmpty(mSkillEditInfo.getSkillVoice())) {
                // 照片和语音都要上传，两者都完成后再提交
                if (!TextUtils.isEmpty(mSkillEditInfo.getSkillImageUrl())
                        && !TextUtils.isEmpty(mSkillEditInfo.getSkillVoiceUrl())) {
                    // 添加技能
                    addSkillAudit(mSkillEditInfo.getSkillId(),
                            mSkillEditInfo.getSkillTagId(),
                            mSkillEditInfo.getSkillIntro(),
                            mSkillEditInfo.getSkillImageUrl(),
                            mSkillEditInfo.getSkillVoiceUrl(),
                            mSkillEditInfo.getSkillVoiceDuration(),
                            mFamilyId);
                }
            } else {
                // 只上传其中之一
                if (!TextUtils.isEmpty(mSkillEditInfo.getSkillImage())
                        && !TextUtils.isEmpty(mSkillEditInfo.getSkillImageUrl())) {
                    addSkillAudit(mSkillEditInfo.getSkillId(),
                            mSkillEditInfo.getSkillTagId(),
                            mSkillEditInfo.getSkillIntro(),
                            mSkillEditInfo.getSkillImageUrl(),
                            null,
                            null,
                            mFamilyId);
                }

                if (!TextUtils.isEmpty(mSkillEditInfo.getSkillVoice())
                        && !TextUtils.isEmpty(mSkillEditInfo.getSkillVoiceUrl())) {
                    addSkillAudit(mSkillEditInfo.getSkillId(),
                            mSkillEditInfo.getSkillTagId(),
                            mSkillEditInfo.getSkillIntro(),
                            null,
                            mSkillEditInfo.getSkillVoiceUrl(),
                            mSkillEditInfo.getSkillVoiceDuration(),
                            mFamilyId);
                }
            }
        }

        @Override
        public void failed(String value) {
            // Any upload failure closes the loading dialog and shows the message; a submit needs a
            // new confirm.
            dismissLoadingDialog();
            XToast.showToast(value);
        }
    };

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // A "FAMILY" event updates the chosen family only on step 3, the only step that shows the
        // family panel.
        if (event.eventType.equals("FAMILY")) {
            // 家族回调
            if (mStep == 3) {
                SkillFamilyDetailEntity familyDetailEntity =
                        (SkillFamilyDetailEntity) event.eventObject;
                mFamilyId = familyDetailEntity.getFamilyId();
                mFamilyName = familyDetailEntity.getFamilyName();
                mIncludeSkillFamily.setFamily(mFamilyId, mFamilyName);
            }
        } else if (event.eventType.equals("SKILL_AUDIT")) {
            finish();
        }
    }
}
