/*
 * Report screen. The user picks one reason from a list loaded from the server, types a
 * description, adds up to six images and submits. onCreate runs initViews, which builds both
 * adapters and adds a trailing "add" placeholder image of type -1. It then runs initClicks to
 * attach listeners, and init, which reads the USER_ID and ROOM_ID extras, creates the ImagePicker
 * and requests the reasons. A picked image arrives in result and replaces the placeholder. On
 * submit, each local image is uploaded, complete collects the returned URLs, and when all have
 * arrived report sends them as JSON. The selection, the upload count and the URL list are fields
 * shared across these callbacks.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.manager.ImagePicker;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.net.model.ImgEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.mt.adapter.ReportImgAdapter;
import cn.calrorix.hh.mt.adapter.ReportReasonAdapter;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.GiftTagApi;
import api.RequestHelper;
import api.UserApi;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.base.recycler.GridSpacingItemDecoration;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XOnClickListener;
import x.lib.view.recycler.CustomGridLayoutManager;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

/**
 * <pre>
 *     desc   : 举报
 * </pre>
 */
public class ReportActivity extends BaseActivity
        implements OnItemClickListener, ImagePicker.PickCallback, ImageUploader.UploadListener {

    @BindView(R.id.report_recycler)
    RecyclerView mReasonRecycler;
    @BindView(R.id.report_edit)
    EditText mEditText;
    @BindView(R.id.report_words)
    TextView mTvWords;
    @BindView(R.id.report_img_count)
    TextView mTvImgCount;
    @BindView(R.id.report_recycler_img)
    RecyclerView mImgRecycler;
    private XToolBar mToolBar;
    private ReportReasonAdapter mReportReasonAdapter;

    // 上一次选中的position
    private int mSelectPosition = -1;

    private ReportImgAdapter mReportImgAdapter;
    private TakeOptionDialog mTakePhotoDialog;
    private String mUserId, mRoomId;
    /**
     * Number of uploads started by the current submit. complete sends the report once imgs reaches
     * this count.
     */
    private int mImgCount;

    private ImagePicker mTakePhotoHelper;
    /**
     * Remote URLs of finished uploads, in the order they complete. Cleared at the start of each
     * submit.
     */
    private List<String> imgs = new ArrayList<>();
    private String mReasonId;
    /**
     * Fills the reason list from the server. A failed reply shows its message, and a network error
     * leaves the list empty.
     */
    private void getReportReasons() {
        RequestHelper.request(mContext, ApiFactory.create(GiftTagApi.class).getReportReasons())
                .subscribe(new ProgressSubscriber(mContext, new HttpOnNextListener<ResultEntity<ListEntity<ReportEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<ReportEntity>> data) {
                        if (data.isSuccess()) {
                            mReportReasonAdapter.setNewData(data.getData().getList());
                        } else {
                            XToast.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * imgs is the JSON array of uploaded URLs. The loading dialog shown by onViewClicked is
     * dismissed on every outcome. Only a successful reply shows the success toast and closes the
     * screen.
     */
    private void report(String userId, String reason, String content, String imgs, String roomId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).report(userId, reason, content, imgs, roomId))
                .subscribe(new ProgressSubscriber(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity data) {
                        dismissLoadingDialog();
                        if (data.isSuccess()) {
                            XToast.showToastImage(getString(R.string.report_success), R.drawable.icon_toast_success);
                            finish();
                        } else {
                            XToast.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void initClicks() {
        mReportReasonAdapter.setOnItemClickListener(this);
        mReportImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type -1 marks the trailing "add" cell. Tapping an image that is already chosen
                // does nothing here.
                ImgEntity item = (ImgEntity) adapter.getItem(position);
                // 添加
                if (item.getType() == -1) {
                    showTakePhoto();
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter only shows the current length against 200. This listener does not
                // cut the text.
                mTvWords.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.report_toolbar);
        mToolBar.setTitle(getString(R.string.report));

        mReasonRecycler.setLayoutManager(new CustomLinearLayoutManager(this));
        // The adapter starts without data, and getReportReasons fills it later.
        mReportReasonAdapter = new ReportReasonAdapter(null);//给适配器传null
        mReasonRecycler.setAdapter(mReportReasonAdapter);

        mImgRecycler.setLayoutManager(new CustomGridLayoutManager(mContext, 3));
        // A three-column grid with 6dp gaps, converted to pixels for the device.
        mImgRecycler.addItemDecoration(new GridSpacingItemDecoration(3, AutoSizeUtils.dp2px(BaseApp.getInstance(), 6f)));
        mReportImgAdapter = new ReportImgAdapter(new ArrayList<>()) {
            @Override
            public void doClick(int position, ImgEntity entity) {
                // Removes the tapped image, then adds the placeholder back if the list is under
                // six and does not end with one. For example, with six images and no placeholder,
                // deleting one leaves five images, a placeholder is added, and the counter shows
                // 5/6.
                mReportImgAdapter.remove(position);

                if (mReportImgAdapter.getData().size() < 6 && mReportImgAdapter.getItem(mReportImgAdapter.getData().size() - 1).getType() != -1) {
                    mReportImgAdapter.addData(new ImgEntity(-1, null));//往列表后方添加一个数据
                }
                // The count subtracts one because the list here always ends with the placeholder.
                mTvImgCount.setText((mReportImgAdapter.getData().size() - 1) + "/6");
            }
        };
        mImgRecycler.setAdapter(mReportImgAdapter);
        // The grid starts with only the placeholder, so a list size of 1 means no image has been
        // picked. onViewClicked relies on this.
        mReportImgAdapter.addData(new ImgEntity(-1, null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//调取父类方法
        // Camera and gallery results are passed on to the ImagePicker, which reports them back
        // through result or failed.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        ButterKnife.bind(this);

        // Order matters: initViews creates the adapters that initClicks attaches listeners to, and
        // init loads the data into them last.
        initViews();
        initClicks();
        init();
    }

    /**
     * Keeps at most one reason checked by unchecking the previous one. For example, selecting 2
     * and then 5 unchecks 2 and checks 5. Tapping 5 again unchecks it but keeps mSelectPosition at
     * 5, so a submit then stops at the is_check test.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 之前有选中
        if (mSelectPosition != -1 && mSelectPosition != position) {
            ReportEntity entity = mReportReasonAdapter.getItem(mSelectPosition);
            entity.set_check(false);
            mReportReasonAdapter.setData(mSelectPosition, entity);
        }
        mSelectPosition = position;

        ReportEntity entity = mReportReasonAdapter.getItem(position);
        entity.set_check(!entity.is_check());
        mReportReasonAdapter.setData(position, entity);
    }

    @OnClick({R.id.report_commit})
    public void onViewClicked() {
        // Submitting needs a checked reason, non-empty text and at least one image. Otherwise it
        // stops, showing a toast only for the last two cases.
        if (XOnClickListener.isFastDoubleClick()) return;

        if (mSelectPosition == -1) return;

        ReportEntity entity = mReportReasonAdapter.getItem(mSelectPosition);
        if (!entity.is_check()) return;

        if (TextUtils.isEmpty(mEditText.getText())) {
            XToast.showToast(R.string.please_enter_text_description);
            return;
        }
        if (mReportImgAdapter.getData().size() == 1) {
            XToast.showToast(R.string.please_select_picture);
            return;
        }

        mReasonId = entity.getReasonId();
        // Counters are reset so that URLs from an earlier attempt do not count toward this one.
        mImgCount = 0;
        imgs.clear();

        showLoadingDialog();

        if (mReportImgAdapter.getData().size() == 1) {
            report(mUserId, mReasonId, getReportReason(), null,  mRoomId);
        }else {
            // The placeholder has no path and is skipped. Each real image adds one to mImgCount
            // and starts its own upload, with this activity as the listener.
            for (ImgEntity file : mReportImgAdapter.getData()) {
                if (TextUtils.isEmpty(file.getPath())) continue;

                mImgCount++;
                ImageUploader.upload(mContext, file.getPath(), this);
            }
        }
    }

    @Override
    public void init() {
        // Both extras are optional. A missing one stays null and is passed to report as null.
        if (getIntent().hasExtra("USER_ID")) {
            mUserId = getIntent().getStringExtra("USER_ID");
        }
        if (getIntent().hasExtra("ROOM_ID")) {
            mRoomId = getIntent().getStringExtra("ROOM_ID");
        }

        mTakePhotoHelper = new ImagePicker(mContext, this);
        getReportReasons();
    }

    private void showTakePhoto() {
        // The dialog is built once and reused. Option one opens the camera and option two opens
        // the gallery.
        if (mTakePhotoDialog == null) {//默认是空才创建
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

    /**
     * Shows the loading dialog. result or failed dismisses it.
     */
    @Override
    public void startCompress() {
        showLoadingDialog();
    }

    @Override
    public void progress(double progress) {

    }

    /**
     * Dismisses the loading dialog and shows the error text only when there is one.
     */
    @Override
    public void onError(Throwable e) {
        dismissLoadingDialog();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            XToast.showToast(e.getMessage());
        }
    }

    /**
     * Finds the entry whose local path matches the finished upload, stores its URL and records the
     * URL. For example, with three images mImgCount is 3, and the third completion sends the
     * report with a JSON array of three URLs.
     */
    @Override
    public void complete(String filePath, String url) {
        for (ImgEntity file : mReportImgAdapter.getData()) {
            if (filePath.equals(file.getPath())) {
                file.setUrl(url);

                imgs.add(url);
            }
        }
        if (mImgCount == imgs.size()) {
            report(mUserId, mReasonId, getReportReason(), XJSONUtils.toJson(imgs),  mRoomId);
        }
    }

    @Override
    public void result(String path, String filePath) {
        dismissLoadingDialog();
        // The picked file replaces the last entry, which is the placeholder. For example, with
        // five images plus the placeholder, the sixth image fills slot six, the counter shows 6/6,
        // and no new placeholder is added because the size is no longer under 6.
        mReportImgAdapter.setData(mReportImgAdapter.getData().size() - 1, new ImgEntity(1, filePath));
        mTvImgCount.setText(mReportImgAdapter.getData().size() + "/6");

        if (mReportImgAdapter.getData().size() < 6)
            mReportImgAdapter.addData(new ImgEntity(-1, null));

        int size = mReportImgAdapter.getData().size();
    }

    /**
     * Dismisses the loading dialog and shows the message only if it is not empty.
     */
    @Override
    public void failed(String s) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(s)) {
            XToast.showToast(s);
        }
    }

    /**
     * The description is sent exactly as typed, with nothing trimmed.
     */
    private String getReportReason() {
        return mEditText.getText().toString();
    }
}
