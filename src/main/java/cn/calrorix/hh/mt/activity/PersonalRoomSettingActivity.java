/*
 * Lets the user set a room name, cover image and category, accept the agreement, and then start a
 * live room. On creation it fetches the live setting from the server. Only when the returned pass
 * type is 1 does it fill the form and the category list; pass types 2 to 5 show a dialog instead.
 * A picked cover comes back through the ImagePicker callbacks, which store the returned key in
 * mCoverPath. The start button checks the agreement box, name and category, asks for
 * audio-recording permission, uploads any newly picked cover, and then calls startLive, which
 * opens the room and finishes this screen on success.
 */
package cn.calrorix.hh.mt.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.manager.ImagePicker;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.LiveCategory;
import cn.calrorix.hh.base.net.model.LiveSettingEntity;
import cn.calrorix.hh.base.net.model.LiveSettingInfo;
import cn.calrorix.hh.base.net.model.StartLiveEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XPermissionUtil;
import x.lib.view.toolbar.XToolBar;
import x.lib.viewtext.XClickableSpan;

/**
 * Implements ImagePicker.PickCallback so startCompress, result and onError receive the picker's
 * events; init builds the ImagePicker with this activity as both host and callback.
 */
public class PersonalRoomSettingActivity extends BaseActivity implements ImagePicker.PickCallback {
    @BindView(R.id.room_setting_edit)
    EditText mEditText;
    @BindView(R.id.room_setting_cover)
    ImageView mCover;
    @BindView(R.id.room_setting_family)
    TextView mFamily;
    @BindView(R.id.room_setting_category)
    TextView mCategory;
    @BindView(R.id.room_setting_agreement)
    TextView mAgreement;
    @BindView(R.id.room_setting_check)
    CheckBox mCheckBox;
    /**
     * Badge over the cover that is shown only for audit status 0 or 2 and hidden for any other
     * value.
     */
    @BindView(R.id.room_setting_cover_audit)
    TextView mAuditResult;
    private XToolBar mToolBar;
    private User mUser;

    private ImagePicker mTakePhotoHelper;
    private TakeOptionDialog mTakePhotoDialog;

    /**
     * Holds the key delivered by result(), which later goes to ImageUploader.upload. It is
     * non-empty only after a cover was picked on this screen, and that cover must then be uploaded
     * before starting.
     */
    private String mCoverPath;
    /**
     * Set only when getLive receives pass type 1; the start path reads its room cover when no new
     * cover was picked.
     */
    private LiveSettingInfo mLiveSettingInfo;
    /**
     * Options for the category picker; getLive replaces a null list from the server with an empty
     * one.
     */
    private List<LiveCategory> mCategoryList;
    /**
     * Selected category, defaulting to the first list entry; while it is null the start button
     * only shows a toast.
     */
    private LiveCategory mCategoryInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_room_setting);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
        // Order matters: ButterKnife.bind must run first because initViews uses the bound views,
        // and initViews creates mToolBar, which initClicks dereferences.
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initViews() {
        final String prefix = getString(R.string.tab_agreement);
        mToolBar = new XToolBar(this, R.id.room_setting_toolbar)
                .setTitle(getString(R.string.start_live_title))
                .setEditText(getString(R.string.start_live_record), ResourceUtils.getColor(R.color.c_8e8e8e));
        mToolBar.space.setImageResource(R.drawable.icon_user_back_white);
        mToolBar.getView().setBackgroundResource(R.color.transparent);
        // A transparent highlight stops the tapped link from painting a selection background over
        // the agreement text.
        mAgreement.setHighlightColor(Color.TRANSPARENT);
        // The agreement text is the live_agreement format with prefix inserted. Both spans cover
        // the first occurrence of prefix: if prefix is 4 characters starting at index 10, they
        // cover 10 to 14. The format must contain prefix, otherwise indexOf yields -1 and setSpan
        // gets a negative start.
        final String content = getString(R.string.live_agreement, prefix);
        SpannableStringBuilder agreement = new SpannableStringBuilder();
        agreement.append(content);
        agreement.setSpan(new UnderlineSpan(), content.indexOf(prefix), content.indexOf(prefix) + prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new XClickableSpan(mContext, R.color.c_404BDC, new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                // Opens WebViewActivity with "url" and "title" extras, using the underlined prefix
                // text as the page title.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://docs.example/user.html");
                intent.putExtra("title", prefix);
                startActivity(intent);
            }
        }), content.indexOf(prefix), content.indexOf(prefix) + prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreement.setText(agreement);
        // LinkMovementMethod is what lets the TextView route taps to the clickable span; without
        // it the span only shows as colored text.
        mAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void init() {
        mUser = GreenDaoManager.getInstance().getUserDao();
        mTakePhotoHelper = new ImagePicker(this, this);
        // The box starts checked, so the agreement check passes unless the user unchecks it.
        mCheckBox.setChecked(true);
        // getLive is asynchronous. Until its response arrives, mCategoryList is null, so the
        // category picker will not open.
        getLive();
    }

    @Override
    public void initClicks() {
        // The toolbar's edit text works as a button that opens LiveRecordActivity.
        mToolBar.mTvEdit.setOnClickListener(v -> {
            startActivity(new Intent(mContext, LiveRecordActivity.class));
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so camera and gallery results reach the ImagePicker, which
        // then calls result or onError here.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.room_setting_cover, R.id.room_setting_category, R.id.room_setting_start_live})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.room_setting_cover: showTakePhoto();
                break;
            case R.id.room_setting_category: showCategoryOptions();
                break;
            case R.id.room_setting_start_live:
                // Checks run in a fixed order: agreement, name, then category. Only the first
                // failing check shows its toast, and nothing is sent.
                if (!mCheckBox.isChecked()){
                    XToast.showToast(R.string.login_check_agreement);
                    return;
                }
                // TextUtils.isEmpty only rejects null or zero-length text, so a name made only of
                // spaces passes.
                if (TextUtils.isEmpty(getRoomName())){
                    XToast.showToast(R.string.live_title);
                }
                else if(mCategoryInfo == null) {
                    XToast.showToast(R.string.live_category_h);
                }
                else {
                    // requestEach emits one Permission per requested permission. With only
                    // RECORD_AUDIO requested, accept runs once per tap.
                    XPermissionUtil.getRxPermission(this)
                            .requestEach(Manifest.permission.RECORD_AUDIO)
                            .subscribe(new io.reactivex.functions.Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                                @Override
                                public void accept(com.tbruyelle.rxpermissions2.Permission permissionResult) {

                                    if (permissionResult.granted) {
                                        XLog.d(this, "同意：" + permissionResult.name);
                                        // The loading dialog stays up through the upload and is
                                        // dismissed by upload failure or by either startLive
                                        // callback.
                                        showLoadingDialog();
                                        // A newly picked cover is uploaded first and its upload
                                        // key becomes the room cover. Otherwise the server's cover
                                        // is reused, or the user's avatar when that cover is
                                        // empty.
                                        if (!TextUtils.isEmpty(mCoverPath))
                                        {
                                            ImageUploader.upload(mContext, mCoverPath, new ImageUploader.UploadListener() {
                                                @Override
                                                public void progress(double percent) {

                                                }

                                                @Override
                                                public void complete(String url, String key) {
                                                    // The upload's key, not its url, is sent as the room
                                                    // cover.
                                                    startLive(getRoomName()
                                                            ,mCategoryInfo.getCategoryId()
                                                            ,key
                                                            ,null
                                                            ,null);
                                                }

                                                @Override
                                                public void failed(String key) {
                                                    // A failed upload only hides the loading dialog; the
                                                    // room is not started and no message is shown.
                                                    dismissLoadingDialog();
                                                }
                                            });
                                        }
                                        else
                                        {
                                            startLive(getRoomName()
                                                    ,mCategoryInfo.getCategoryId()
                                                    ,TextUtils.isEmpty(mLiveSettingInfo.getRoomCover())?mUser.getAvatar():mLiveSettingInfo.getRoomCover()
                                                    ,null
                                                    ,null);
                                        }
                                    } else {
                                        XLog.d(this, "拒绝：" + permissionResult.name);
                                        XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    private String getRoomName() {
        // Returns the raw, untrimmed text; leading or trailing spaces are sent to the server as
        // typed.
        return mEditText.getText().toString();
    }

    private void showCategoryOptions() {
        // The picker opens only after getLive succeeded with pass type 1 and returned at least one
        // category.
        if (mCategoryList == null || mCategoryList.isEmpty()) {
            return;
        }
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                XLog.d(this, "options1: " + options1 + ", options2: " + options2 + ", options3: " + options3);
                // setPicker gets a single level, so only options1 is meaningful, and it indexes
                // mCategoryList directly. For example, picking the third row sets mCategoryInfo to
                // mCategoryList.get(2).
                mCategoryInfo = mCategoryList.get(options1);
                mCategory.setText(mCategoryInfo.getCategoryName());
            }
        })
                .setCancelColor(ResourceUtils.getColor(R.color.c_8e8e8e))
                .setDividerColor(ResourceUtils.getColor(R.color.c_212121))
                .setTitleText(ResourceUtils.getString(R.string.room_tag))
                .setTitleBgColor(ResourceUtils.getColor(R.color.white))
                .setBgColor(ResourceUtils.getColor(R.color.white))
                .setSubmitColor(ResourceUtils.getColor(R.color.c_212121))
                .setTextColorCenter(ResourceUtils.getColor(R.color.c_8e8e8e))
                .setTitleSize(16)
                .setTitleColor(ResourceUtils.getColor(R.color.c_212121))
                .build();
        pickerView.setPicker(mCategoryList, null, null);
        pickerView.show();
    }

    @Override
    public void startCompress() {
        // Called when the picker starts processing an image; the dialog is hidden again in result
        // or onError.
        showLoadingDialog();
    }

    @Override
    public void result(String url, String key) {
        dismissLoadingDialog();
        // The key is kept for a later upload, while the url is only used to preview the image in
        // the cover view.
        mCoverPath = key;
        Glide.with(this).load(url).apply(ImageLoader.defaultOptions()).into(mCover);
    }

    @Override
    public void onError(Throwable e) {
        // On a picker error the previous cover and mCoverPath stay unchanged.
        dismissLoadingDialog();
    }

    private void showTakePhoto() {
        // The dialog is created once and reused: option one opens the camera and option two opens
        // the gallery.
        if (mTakePhotoDialog == null) {
            mTakePhotoDialog = new TakeOptionDialog(mContext) {
                @Override
                public void optionOne() {
                    mTakePhotoHelper.openCamera3();
                }

                @Override
                public void optionTwo() {
                    mTakePhotoHelper.openGallery3();
                }
            };
        }
        mTakePhotoDialog.show();
    }

    private void getLive() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getLiveSetting())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<LiveSettingEntity>>() {
                    @Override
                    public void onNext(ResultEntity<LiveSettingEntity> liveSettingEntityResultEntity) {
                        // A response that is not successful is ignored, leaving the form empty and
                        // the category picker disabled.
                        if (liveSettingEntityResultEntity.isSuccess()) {
                            // Only pass type 1 fills the form. Types 2 to 5 each show a dialog,
                            // and any other value does nothing.
                            if(liveSettingEntityResultEntity.getData().getPassType()==1){
                                mLiveSettingInfo = liveSettingEntityResultEntity.getData().getSingleRtcRoom();
                                if (!TextUtils.isEmpty(mLiveSettingInfo.getRoomCover())) {
                                    ImageLoader.load(mLiveSettingInfo.getRoomCover(), mCover);
                                } else {
                                    ImageLoader.load(mUser.getAvatar(), mCover);
                                }
                                // Null name and family fields become empty strings so the views
                                // never show "null".
                                mEditText.setText(mLiveSettingInfo.getRoomName() == null ? "" : mLiveSettingInfo.getRoomName());
                                mFamily.setText(mLiveSettingInfo.getFamilyName() != null ? mLiveSettingInfo.getFamilyName() : "");
                                mCategoryList = mLiveSettingInfo.getRtcRoomCategories();
                                if (mCategoryList == null) {
                                    mCategoryList = new ArrayList<>();
                                }
                                // The first category is preselected, so a user who never opens the
                                // picker still passes the category check.
                                if (mCategoryList.size() > 0) {
                                    mCategoryInfo = mCategoryList.get(0);
                                    mCategory.setText(mCategoryList.get(0).getCategoryName());
                                }
                                // Status 0 and status 2 each show the badge with their own
                                // background and text; every other status hides it.
                                if (mLiveSettingInfo.getRoomCoverAuditStatus() == 0) {
                                    mAuditResult.setBackgroundResource(R.drawable.shape_c02f2f_t60_c4_t);
                                    mAuditResult.setText(R.string.photo_audit_failed);
                                    mAuditResult.setVisibility(View.VISIBLE);
                                } else if (mLiveSettingInfo.getRoomCoverAuditStatus() == 2) {
                                    mAuditResult.setBackgroundResource(R.drawable.shape_e89c38_t60_c4_t);
                                    mAuditResult.setText(R.string.photo_under_review);
                                    mAuditResult.setVisibility(View.VISIBLE);
                                } else {
                                    mAuditResult.setVisibility(View.GONE);
                                }
                            }else if(liveSettingEntityResultEntity.getData().getPassType() == 2){
                                // Pass types 2, 3 and 4 show the same tip dialog with different
                                // text. Confirming dismisses it and goes to BindPhoneActivity, the
                                // "/auth/AuthActivity" route or FamilySignActivity respectively.
                                DialogManager.showDialog(mContext,
                                        getString(R.string.tips),
                                        getString(R.string.for_the_security_of_your_account_information_please_bind_phone),
                                        getString(R.string.go_bind),
                                        dialog -> {
                                            dialog.dismiss();
                                            startActivity(new Intent(mContext, BindPhoneActivity.class));
                                        }, getString(R.string.cancel), null)
                                        .setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.shape_command_btn))
                                        .setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg))
                                        .show();
                            }else if(liveSettingEntityResultEntity.getData().getPassType() == 3){
                                DialogManager.showDialog(mContext,
                                        getString(R.string.tips),
                                        getString(R.string.for_the_security_of_your_account_information_please_auth),
                                        getString(R.string.gotoauth),
                                        dialog -> {
                                            dialog.dismiss();
                                            ARouter.getInstance().build("/auth/AuthActivity").navigation();
                                        }, getString(R.string.cancel), null)
                                        .setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.shape_command_btn))
                                        .setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg))
                                        .show();
                            }else if(liveSettingEntityResultEntity.getData().getPassType() == 4){
                                DialogManager.showDialog(mContext,
                                        getString(R.string.tips),
                                        getString(R.string.for_the_security_of_your_account_information_please_join_family),
                                        getString(R.string.goto_join),
                                        dialog -> {
                                            dialog.dismiss();
                                            startActivity(new Intent(mContext, FamilySignActivity.class));
                                        }, getString(R.string.cancel), null)
                                        .setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.shape_command_btn))
                                        .setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg))
                                        .show();
                            }else if(liveSettingEntityResultEntity.getData().getPassType() == 5){
                                // For pass type 5 both buttons have null listeners, so the dialog
                                // only informs and navigates nowhere.
                                DialogManager.showDialog(mContext,
                                        getString(R.string.tips),
                                        getString(R.string.for_the_security_of_your_account_information_please_contact_custom),
                                        getString(R.string.ok), null,
                                        getString(R.string.cancel), null)
                                        .setConfirmBtnBg(ResourceUtils.getDrawable(R.drawable.shape_command_btn))
                                        .setCancelBtnBg(ResourceUtils.getDrawable(R.drawable.shape_cancel_btn_bg))
                                        .show();
                            }
                        }
                    }
                    // Network errors are ignored here, with the same empty-form result as a failed
                    // response.
                    @Override
                    public void error(Throwable e) { }
                }));
    }

    /**
     * Notice and videoCompetenceFlag are passed as null by both calls on this screen.
     */
    private void startLive(String roomName, String categoryId, String roomCover, String notice, Integer videoCompetenceFlag) {

        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).startLive(roomName, categoryId, roomCover, notice, videoCompetenceFlag))
                .subscribe(new ProgressSubscriber<ResultEntity<StartLiveEntity>>(mContext, new HttpOnNextListener<ResultEntity<StartLiveEntity>>() {
                    @Override
                    public void onNext(ResultEntity<StartLiveEntity> response) {
                        // The loading dialog is dismissed first in both outcomes, because
                        // onViewClick opened it before any upload.
                        dismissLoadingDialog();
                        if (response.isSuccess()) {
                            // On success the room is opened with the returned id and 302, and this
                            // screen finishes so Back does not return to the setup form.
                            RoomRouter.openRoom(mContext, response.getData().getRoomId(), 302);
                            PersonalRoomSettingActivity.this.finish();
                        } else {
                            // A rejected start shows the server's message and keeps the form so
                            // the user can retry.
                            XToast.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // On a network error the dialog is hidden and the user stays on the form
                        // without a message.
                        dismissLoadingDialog();
                    }
                }, false));
    }
}
