/*
 * Lets the user pick two ID photos, one into the positive slot and one into the negative slot, by
 * camera or gallery. The photos are uploaded, the two resulting urls are sent with
 * BankApi.submitIdCard, and a countdown on the commit button leads to AuthResultActivity. Tapping
 * a frame sets position and opens TakeOptionDialog. ImagePicker receives the activity result and
 * calls result(), which fills that slot and starts both uploads once both slots hold a value.
 * ImageUploader's complete() callbacks collect the urls and submit them when both are present. The
 * commit tap starts the countdown on its own, apart from the upload and submit steps.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.manager.ImagePicker;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Consumer;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;

import java.util.concurrent.TimeUnit;

import com.bumptech.glide.Glide;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * <b>功能描述：</b>上传身份证<br>
 */
@Route(path = "/packageAuth/PackageAuthActivity", name = "上传身份证")
public class PackageAuthActivity extends BaseActivity implements ImagePicker.PickCallback, ImageUploader.UploadListener {
    @BindView(R.id.auth_iv_positive)
    ImageView mIvPositivePhoto;
    @BindView(R.id.auth_tv_positive)
    TextView mTvPositivePhoto;
    @BindView(R.id.auth_iv_negative)
    ImageView mIvNegativePhoto;
    @BindView(R.id.auth_tv_negative)
    TextView mTvNegativePhoto;
    @BindView(R.id.auth_commit)
    Button authCommit;
    @BindView(R.id.auth_positive)
    FrameLayout authPositive;
    @BindView(R.id.auth_negative)
    FrameLayout authNegative;
    private TakeOptionDialog mTakePhotoDialog;
    private ImagePicker mTakePhotoHelper;
    XToolBar mToolBar;
    private String mPositivePath;
    private String mPositiveUrl;
    private String mNegativePath;
    private String mNegativeUrl;
    private Disposable mDisposable;
    /**
     * Seconds shown on the commit button; startTimer lowers it by one each second and never resets
     * it.
     */
    private int count = 10;
    /**
     * Says which slot the next pick fills: 1 for auth_positive, 2 for auth_negative, and 0 before
     * any frame is tapped. result() ignores every other value.
     */
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_auth);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();
        ButterKnife.bind(this);
        initViews();
        // init creates the ImagePicker that onActivityResult and both dialog options depend on.
        init();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.auth_toolbar);
        mToolBar.setTitle("上传身份证");
    }

    @Override
    public void init() {
        mTakePhotoHelper = new ImagePicker(mContext, this);
    }

    @OnClick({R.id.auth_positive, R.id.auth_negative, R.id.auth_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auth_positive:
                // position has to be set before the dialog opens, because result() reads it later
                // to decide which slot the picked image belongs to.
                position = 1;
                showTakePhoto();
                break;
            case R.id.auth_negative:
                position = 2;
                showTakePhoto();
                break;
            case R.id.auth_commit:
                startTimer();
                break;
            default:
                break;
        }
    }

    /**
     * <b>功能描述：</b>展示拍照的弹窗<br>
     */
    private void showTakePhoto() {
        // The dialog is built once and reused. Its two options open the camera or gallery through
        // mTakePhotoHelper, and the outcome comes back through onActivityResult.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is what lets ImagePicker deliver result() or onError to this activity.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * <b>功能描述：</b>开始计时<br>
     */
    private void startTimer() {
        // Any earlier countdown is disposed first, so only one interval is ever changing count.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        // Disabling commit and both photo frames blocks new picks and repeated commits while the
        // countdown runs.
        authCommit.setEnabled(false);
        authPositive.setEnabled(false);
        authNegative.setEnabled(false);
        authCommit.setBackground(ResourceUtils.getDrawable(R.drawable.gray_btn_bg));
        authCommit.setText(ResourceUtils.getString(R.string.audit_countdown) + count + "s");
        // Observable.interval emits on a background scheduler, so observeOn moves each tick to the
        // main thread before the button text changes.
        mDisposable = Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                count = count - 1;
                authCommit.setText(ResourceUtils.getString(R.string.audit_countdown) + count + "s");
                // Worked example: count starts at 10 and the button shows 10s; the ticks then show
                // 9s down to 1s. On the ninth tick, about nine seconds after the tap, count equals
                // 1, so the timer stops, AuthResultActivity opens and this screen finishes,
                // whatever state the upload or submit is in.
                if (count == 1) {
                    mDisposable.dispose();
                    Intent intent = new Intent();
                    intent.setClass(mActivity, AuthResultActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops further ticks, so no tick touches views or starts an activity after
        // destruction.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void result(String filePath, String url) {
        dismissLoadingDialog();
        // The picked url is stored in the slot named by position, then shown with Glide in that
        // slot's ImageView, replacing the placeholder text.
        if (position == 1) {
            mPositivePath = url;
            mTvPositivePhoto.setVisibility(View.GONE);
            mIvPositivePhoto.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(mIvPositivePhoto);
        } else if (position == 2) {
            mNegativePath = url;
            mTvNegativePhoto.setVisibility(View.GONE);
            mIvNegativePhoto.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(mIvNegativePhoto);
        }
        // Commit is enabled only when both slots hold a value. At that point both urls are cleared
        // and both images are uploaded again, so complete() starts empty and waits for two new
        // urls. Every later pick therefore uploads both images again.
        if (TextUtils.isEmpty(mPositivePath) || TextUtils.isEmpty(mNegativePath)) {
            authCommit.setEnabled(false);
        } else {
            authCommit.setEnabled(true);
            mPositiveUrl = null;
            mNegativeUrl = null;
            ImageUploader.upload(mContext, mPositivePath, this);
            ImageUploader.upload(mContext, mNegativePath, this);
        }
    }

    @Override
    public void failed(String failedFilePath) {
        // On failure the loading dialog closes and a toast appears. That image's url stays empty,
        // so complete() does not submit.
        dismissLoadingDialog();
        XToast.showToast(R.string.photo_upload_faild);
    }

    @Override
    public void startCompress() {
        // The loading dialog opened here is closed by result, by failed, or by the submit response
        // or error.
        showLoadingDialog();
    }

    @Override
    public void progress(double fraction) {

    }

    @Override
    public void complete(String filePath, String url) {
        // Each upload is matched to its slot by path. The two checks are independent, so if both
        // slots hold the same path, one completion fills both urls.
        if (filePath.equals(mPositivePath)) {
            mPositiveUrl = url;
        }
        if (filePath.equals(mNegativePath)) {
            mNegativeUrl = url;
        }
        // Nothing is sent until both urls are set. For example, if the positive upload finishes
        // first, only mPositiveUrl is set, and the request waits for the negative completion.
        if (!TextUtils.isEmpty(mPositiveUrl) && !TextUtils.isEmpty(mNegativeUrl)) {
            RequestHelper.request(mContext, ApiFactory.create(BankApi.class).submitIdCard(mPositiveUrl, mNegativeUrl)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                @Override
                public void onNext(ResultEntity response) {
                    dismissLoadingDialog();
                    // Only a failed response is shown, as a toast with the server message; a
                    // success shows nothing here, and leaving the screen is left to the countdown.
                    if (!response.isSuccess()) {
                        XToast.showToast(response.getMsg());
                    }
                }

                @Override
                public void error(Throwable e) {
                    dismissLoadingDialog();
                }
            }));
        }
    }
}
