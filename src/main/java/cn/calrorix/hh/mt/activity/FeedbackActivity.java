/*
 * Feedback screen that collects a feedback type, free text, an optional contact number and up to
 * four images, then posts them to the server. On creation the views are bound, the image grid is
 * seeded with a trailing add-placeholder, the type list is requested and the listeners are
 * attached. Tapping the placeholder opens a camera/gallery dialog, and the picker's callbacks fill
 * the grid with the results. Submitting uploads each grid entry that has a path and gathers the
 * returned urls in imgs. Once all have arrived, one request sends them as JSON, and on success the
 * screen closes after one second.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.manager.ImagePicker;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.net.model.ImgEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SuggestTypeEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.ReportImgAdapter;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;
import cn.calrorix.hh.mt.widget.pop.FeedPop;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.AccountApi;
import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import config.AppConfig2;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.base.recycler.GridSpacingItemDecoration;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XSystemUtil;
import x.lib.view.recycler.CustomGridLayoutManager;
import x.lib.view.toolbar.XToolBar;

/**
 * Serves as the callback for both the image picker and the uploader, so pick results and upload
 * completions both arrive on the methods at the bottom of this class.
 */
public class FeedbackActivity extends BaseActivity implements ImagePicker.PickCallback, ImageUploader.UploadListener {
    /**
     * Created in init(). onActivityResult forwards to it, so it must exist before any camera or
     * gallery result comes back.
     */
    private ImagePicker mTakePhotoHelper;
    private XToolBar mToolBar;
    
    @BindView(R.id.feed_edit_phone)
    EditText mEditPhone;
    
    @BindView(R.id.feed_spinner)
    View mSpinner;
    
    @BindView(R.id.feed_spinner_icon)
    ImageView mIvSpinnerIcon;
    
    @BindView(R.id.feed_spinner_txt)
    TextView mTvSpinner;
    
    @BindView(R.id.feed_pic_recycler)
    RecyclerView mRecyclerView;
    
    @BindView(R.id.feed_pic_counts)
    TextView mTvPicCounts;
    
    @BindView(R.id.feed_edit)
    EditText mEditText;
    
    @BindView(R.id.feed_edit_words)
    TextView mTvWords;
    
    @BindView(R.id.customer_1)
    Group mCustomerGroup1;
    
    @BindView(R.id.customer_2)
    Group mCustomerGroup2;
    
    @BindView(R.id.customer_1_content)
    TextView mCustomer1;
    
    @BindView(R.id.customer_2_content)
    TextView mCustomer2;
    
    @BindView(R.id.feed_vip)
    View mVip;
    
    
    //图片张数
    private int mImgCount;
    
    private TakeOptionDialog mTakePhotoDialog;
    
    /**
     * Urls collected by complete() during one submit. The list is cleared at each submit and
     * compared with mImgCount, the number of uploads started, to tell when every upload has
     * finished.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Feedback types from the server. It stays null until the request succeeds, and showTypePop
     * does nothing while it is null.
     */
    private List<SuggestTypeEntity> mList;
    /**
     * Code of the chosen type. The default 0 counts as not chosen and blocks submission.
     */
    private int mSuggestCode;
    /**
     * Grid items: images of type 1, plus a placeholder of type -1 at the end while there is room
     * for more.
     */
    private ReportImgAdapter mReportImgAdapter;
    
    /**
     * Built on first open and reused afterwards.
     */
    private FeedPop mFeedPop;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must run before initViews, which uses the bound views. initViews must also come
        // before initClicks, because it creates the adapter that initClicks attaches a listener
        // to.
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }
    
    
    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.feed_toolbar);
        mToolBar.setTitle(getString(R.string.title_feedback));
        // Three-column grid with 6dp spacing, converted to pixels for the current screen.
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(mContext, 3));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, AutoSizeUtils.dp2px(BaseApp.getInstance(), 6f)));
        mReportImgAdapter = new ReportImgAdapter(new ArrayList<ImgEntity>()) {
            @Override
            public void doClick(int position, ImgEntity imgEntity) {
                // After an image is removed, the list may be under four items with an image in
                // last place. That means the grid was full and had no placeholder, so one is
                // appended. Example: four images, remove one, three images remain and a
                // placeholder is added.
                mReportImgAdapter.remove(position);
                //检查最后一个是否已经是添加图标了
                if (mReportImgAdapter.getData().size() < 4 && mReportImgAdapter.getItem(mReportImgAdapter.getData().size() - 1).getType() != -1) {
                    mReportImgAdapter.addData(new ImgEntity(-1, null));
                }
                // The count leaves out the placeholder. With two images plus the placeholder the
                // list holds 3 items and the label reads 2/4.
                mTvPicCounts.setText((mReportImgAdapter.getData().size() - 1) + "/4");
            }
        };
        mRecyclerView.setAdapter(mReportImgAdapter);
        // Seeds the grid with the add-placeholder so the first tap can open the photo dialog.
        mReportImgAdapter.addData(new ImgEntity(-1, null));
        // Each customer-service row is shown only when its configured contact string is non-empty.
        mCustomerGroup1.setVisibility(TextUtils.isEmpty(AppConfig2.customerService1)?View.GONE:View.VISIBLE);
        mCustomerGroup2.setVisibility(TextUtils.isEmpty(AppConfig2.customerService2)?View.GONE:View.VISIBLE);
        
        mCustomer1.setText(AppConfig2.customerService1);
        mCustomer2.setText(AppConfig2.customerService2);
        // The VIP view is shown only when the user's vipTag is non-empty.
        mVip.setVisibility(TextUtils.isEmpty(AppConfig2.userInfo.vipTag)?View.GONE:View.VISIBLE);
    }
    
    @Override
    public void init() {
        mTakePhotoHelper = new ImagePicker(mContext, this);
        // Starts the type request. Until it succeeds, the type spinner ignores taps.
        getSuggestTypeList();
    }


    @Override
    public void initClicks() {
        mReportImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder (type -1) reacts here. Taps on image items return without
                // effect.
                if (((ImgEntity) adapter.getItem(position)).getType() != -1) {
                    return;
                }
                showTakePhoto();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 100, so 12 characters reads "12/100". The limit
                // itself is not applied in this listener.
                mTvWords.setText(s.length()+"/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    
    /**
     * 获取意见反馈类型列表
     */
    private void getSuggestTypeList() {
        // On success the list is stored for the spinner, and a server-side failure shows its
        // message. A transport error is ignored and leaves mList null.
        RequestHelper.request(mContext, ApiFactory.create(AccountApi.class).getSuggestTypeList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SuggestTypeEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<SuggestTypeEntity>> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            mList = resultEntity.getData().getList();
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }
    
                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
    
    private void showTakePhoto() {
        // The dialog is built once and reused. Option one opens the camera and option two the
        // gallery, both through the picker, whose results return via onActivityResult.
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
    
    private void showTypePop() {
        // No types have loaded, so there is nothing to show.
        if(mList == null){
            return;
        }
        // The pop is built once, with the list as loaded at that moment, and is reused on later
        // opens.
        if(mFeedPop== null){
            mFeedPop = new FeedPop(mContext, mSpinner, mList, new FeedPop.PopupListener() {
                @Override
                public void select(int position) {
                    // Stores the chosen code for submission, shows the type name and switches the
                    // label to the darker text colour.
                    mSuggestCode = mList.get(position).getCode();
                    mTvSpinner.setText(mList.get(position).getTypeName());
                    mTvSpinner.setTextColor(ResourceUtils.getColor(R.color.txt_303));
                }
    
                @Override
                public void dismiss() {
                    
                }
            });
        }
        mFeedPop.show();
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes camera and gallery results on to the picker, which then reports through the
        // callbacks below.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.customer_1_copy, R.id.customer_2_copy, R.id.feed_spinner, R.id.feed_ok})
    public void onViewClicked(View view) {
        // Drops repeated rapid taps, on top of the debounce the binding listener applies.
        if(XOnClickListener.isFastDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.customer_1_copy://客服1复制
                XSystemUtil.copy(mContext, mCustomer1.getText().toString());
                XToast.showToast(R.string.hint_copy);
                break;
            case R.id.customer_2_copy://客服2复制
                XSystemUtil.copy(mContext, mCustomer2.getText().toString());
                XToast.showToast(R.string.hint_copy);
                break;
            case R.id.feed_spinner://下拉框
                showTypePop();
                break;
            case R.id.feed_ok://确定/提交
                // Submission needs a chosen type and non-blank text. Otherwise the tap is ignored
                // without a message.
                if(mSuggestCode == 0 || TextUtils.isEmpty(getSuggestContent().trim())){
                    return;
                }
                // Resets per-submit state so a second attempt counts its uploads from zero.
                mImgCount = 0;
                imgs.clear();
                showLoadingDialog();
                // A single item means only the placeholder is present. No uploads are needed, so
                // the request goes out at once with the empty image list serialized.
                if (mReportImgAdapter.getData().size() == 1) {
                    submitSuggest(getSuggestContent(), XJSONUtils.toJson(imgs), mSuggestCode, getContactNumber());
                    return;
                }
                // Starts one upload for each entry that has a path and counts them. complete()
                // submits once as many urls have arrived as uploads were started.
                for (ImgEntity entity : mReportImgAdapter.getData()) {
                    if (!TextUtils.isEmpty(entity.getPath())) {
                        mImgCount++;
                        ImageUploader.upload(mContext, entity.getPath(), this);
                    }
                }
                break;
            default:
                break;
        }
    }
    
    private String getContactNumber() {
        // The contact number is trimmed. The content is sent untrimmed, and trimming is used only
        // for the blank check.
        return mEditPhone.getText().toString().trim();
    }
    
    private String getSuggestContent() {
        return mEditText.getText().toString();
    }
    
    /**
     * 提交反馈
     *
     * @param content  反馈内容
     * @param image    图片
     * @param typeCode 反馈类型
     * @param operator 联系方式
     */
    private void submitSuggest(String content, String image, int typeCode, String operator) {
        // Success, server failure and transport error all dismiss the loading dialog. On success a
        // toast is shown and the screen finishes after a 1000 ms delay.
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).submitSuggest(content, image, typeCode, operator))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        dismissLoadingDialog();
                        if (resultEntity.isSuccess()) {
                            XToast.showToastImage(getString(R.string.hint_suggest_success), R.drawable.icon_toast_success);
                            //延迟关闭当前页面
                            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }
    
                    @Override
                    public void error(Throwable e) {
                        dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void result(String path, String url) {
        // A picked image replaces the trailing placeholder, the count is updated, and a new
        // placeholder is appended only while under four items. Example: three images plus the
        // placeholder is 4 items. The fourth image takes the placeholder's slot, the label reads
        // 4/4 and no placeholder is added, so the grid is full.
        dismissLoadingDialog();
        mReportImgAdapter.setData(mReportImgAdapter.getData().size() - 1, new ImgEntity(1, url));
        mTvPicCounts.setText(mReportImgAdapter.getData().size() + "/4");
        //未满4张时追加添加图标
        if (mReportImgAdapter.getData().size() < 4) {
            mReportImgAdapter.addData(new ImgEntity(-1, null));
        }
    }

    @Override
    public void failed(String msg) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            XToast.showToast(msg);
        }
    }

    @Override
    public void progress(double progressValue) {
    }

    @Override
    public void startCompress() {
        // The loading dialog opened here is closed by result, failed or onError.
        showLoadingDialog();
    }

    @Override
    public void complete(String filePath, String url) {
        // Matches the finished upload to its grid entry by local path, stores the url on that
        // entry and collects it. When the number collected equals the uploads started in
        // onViewClicked, the feedback is submitted. Example: two images give two uploads, and the
        // request goes out after the second completion.
        for (ImgEntity entity : mReportImgAdapter.getData()) {
            if (filePath.equals(entity.getPath())) {
                entity.setUrl(url);
                imgs.add(url);
            }
        }
        if (mImgCount == imgs.size()) {
            submitSuggest(getSuggestContent(), XJSONUtils.toJson(imgs), mSuggestCode, getContactNumber());
        }
    }

    @Override
    public void onError(Throwable error) {
        // Closes the loading dialog; no request is sent from here.
        dismissLoadingDialog();
    }
}
