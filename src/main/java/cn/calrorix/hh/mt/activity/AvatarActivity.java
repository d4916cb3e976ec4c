/*
 * Shows the locally stored user's avatar full screen and lets the user replace it. The toolbar
 * image opens a dialog that starts the picker's camera or gallery flow. Activity results are
 * forwarded to the ImagePicker, which reports back through startCompress, result and onError.
 * result screens GIFs against the privilege flag fetched at start-up, then previews and uploads
 * the image. It sends the returned URL as the new avatar and closes with RESULT_OK on success.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.manager.ImagePicker;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.net.model.NobilityPrivilegeData;
import cn.calrorix.hh.base.utils.FileTypeUtils;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import api.NobilityService;
import api.ApiFactory;
import api.RequestHelper;

import java.io.File;
import java.util.List;

import x.lib.retrofit.ApiCallback;
import x.lib.retrofit.ProgressApiSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.StringUtils;
import x.lib.utils.XFileUtils;
import x.lib.view.image.photo.PhotoView;
import x.lib.view.toolbar.XToolBar;

/**
 * @desc : 头像
 */
public class AvatarActivity extends BaseActivity implements ImagePicker.PickCallback {

    /**
     * Bound by ButterKnife.bind in onCreate; initViews loads the stored avatar into it, so binding
     * must happen first.
     */
    @BindView(R.id.avatar_photo)
    PhotoView mPhotoView;
    private XToolBar mToolBar;
    private ImagePicker mTakePhotoHelper;
    private TakeOptionDialog mTakePhotoDialog;
    /**
     * Permits GIF avatars. It stays false until getAvatarPrivilege's response contains "9", so a
     * GIF picked before that response arrives is refused.
     */
    private boolean isHasGift = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.c_f3f3f3)
                .init();
        initViews();
        initClicks();
        getAvatarPrivilege();
    }

    /**
     * Static setter that the anonymous request callback uses to raise the flag on this instance;
     * nothing here ever clears it.
     */
    public static void setHasGift(AvatarActivity avatarActivity, boolean hasGift) {
        avatarActivity.isHasGift = hasGift;
    }

    private void getAvatarPrivilege() {
        RequestHelper.request(AvatarActivity.this, ApiFactory.create(NobilityService.class).getNobilityPrivilege())
                .subscribe(new ProgressApiSubscriber<>(this, new ApiCallback<ResultEntity<NobilityPrivilegeData>>() {
                    @Override
                    public void onSuccess(ResultEntity<NobilityPrivilegeData> entity) {
                        super.onSuccess(entity);
                        List<String> privileges = entity.getData().privileges;
                        if (privileges != null && privileges.size() > 0) {
                            // Only an exact "9" entry enables GIF avatars; an empty or null list
                            // leaves the flag as it was.
                            if (privileges.contains("9"))
                                setHasGift(AvatarActivity.this, true);
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker can finish the camera or gallery flows it started;
        // mTakePhotoHelper exists from initViews onward.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initClicks() {
        mToolBar.mIvImage.setOnClickListener(view -> {
            showTakePhoto();
        });
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.avatar_toolbar);
        mToolBar.setTitle(getString(R.string.title_self_avatar));
        mToolBar.mIvImage.setImageResource(R.drawable.icon_more_white);
        mToolBar.mIvImage.setVisibility(View.VISIBLE);
        mToolBar.getView().setBackgroundResource(R.color.transparent);

        ImageLoader.load(GreenDaoManager.getInstance().getUserDao().getAvatar(),
                mPhotoView, ImageLoader.defaultOptions());
        mTakePhotoHelper = new ImagePicker(mContext, this);
    }

    private void showTakePhoto() {
        // The dialog is built on the first tap and reused afterwards.
        if (mTakePhotoDialog == null) {
            mTakePhotoDialog = new TakeOptionDialog(mContext) {
                @Override
                public void optionOne() {
                    mTakePhotoHelper.openCamera2(true);
                }

                @Override
                public void optionTwo() {
                    mTakePhotoHelper.openGallery2(true);
                }

            };
        }
        mTakePhotoDialog.show();
    }


    @Override
    public void result(String sourcePath, String path) {
        // The MIME type comes from the original file, while path is what gets previewed and
        // uploaded. If no type is found, the GIF checks are skipped.
        String fileType = FileTypeUtils.getMimeType(sourcePath);
        if (!StringUtils.isEmptyStr(fileType)) {
           // Only GIFs are limited. Without the privilege they are refused; with it they must be
           // at most 1024 KB, so a 1500 KB GIF is refused and an 800 KB one passes. Other types
           // get no size check here.
           if(fileType.contains("gif")){
               if (!isHasGift) {
                   XToast.showToast("权限不足，无法上传动态头像");
                   return;
               } else if(XFileUtils.getFileSizeKb(new File(sourcePath)) > 1024) {
                   XToast.showToast("上传失败，图片大小大于1M");
                   return;
               }
           }
        }
        // The preview changes before the upload finishes; a failed upload puts the saved avatar
        // back on screen.
        ImageLoader.load(path, mPhotoView,
                ImageLoader.defaultOptions());

        // 上传图片
        ImageUploader.upload(mContext, path, new ImageUploader.UploadListener() {
            @Override
            public void progress(double progress) {

            }

            // Runs once the file is stored. url is then sent as the new avatar through
            // modifyUserInfo, with the builder's own progress turned off so the activity's loading
            // dialog stays the only indicator.
            @Override
            public void complete(String path, String url) {
                APIHelper.createBuilder(mContext)
                        .setAvatar(url)
                        .setShowProgress(false)
                        .setCallback(new APIHelper.ApiCallback2<ResultEntity>() {
                            @Override
                            public void onNext(ResultEntity resultEntity) {
                                // Success returns RESULT_OK to the caller and closes this screen.
                                AvatarActivity.this.dismissLoadingDialog();
                                AvatarActivity.this.setResult(RESULT_OK);
                                AvatarActivity.this.finish();
                            }

                            @Override
                            public void error(Throwable e) {
                                // On a failed profile update the screen stays open, and the
                                // preview keeps showing the new image.
                                AvatarActivity.this.dismissLoadingDialog();
                            }
                        })
                        .build()
                        .modifyUserInfo();
            }

            @Override
            public void failed(String msg) {
                AvatarActivity.this.dismissLoadingDialog();
                XToast.showToast(msg);
                ImageLoader.load(GreenDaoManager.getInstance().getUserDao().getAvatar(),
                        mPhotoView, ImageLoader.defaultOptions());
            }
        });

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void startCompress() {
        // Shows the loading dialog that the upload and profile-update callbacks in result later
        // dismiss.
        showLoadingDialog();
    }

}
