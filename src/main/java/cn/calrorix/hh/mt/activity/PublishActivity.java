/*
 * Lets the user write up to 300 characters of text and attach either a list of photos or one
 * video, then publishes it as a feed post. init reads the feed type and any preset media from the
 * launching Intent. initViews then shows only the photo grid or the video panel that matches that
 * type, and the toolbar button starts publishing. Photos are compressed by ImagePicker before
 * upload, while the video and its optional cover frame are uploaded directly. Each finished upload
 * reaches complete, which gathers the returned URLs and calls createFeed once all expected URLs
 * are in; after success the screen closes a second later.
 */
package cn.calrorix.hh.mt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.manager.ImagePicker;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.utils.AppDirUtils;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.GlideEngine;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.PhotoAdapter;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import api.ApiFactory;
import api.FeedApi;
import api.RequestHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import callback.DataCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

import com.huantansheng.easyphotos.EasyPhotos;

import org.greenrobot.eventbus.EventBus;

import x.lib.base.recycler.GridSpacingItemDecoration;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XBitmapUtil;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;
import x.lib.view.recycler.CustomGridLayoutManager;
import x.lib.view.toolbar.XToolBar;

/**
 * 发布动态
 */
public class PublishActivity extends BaseActivity implements ImageUploader.UploadListener {

    @BindView(R.id.publish_edit)
    EditText mEditText;   //创建时的标题或内容编辑框
    @BindView(R.id.publish_words)
    TextView mWords;      //限制的文本

    /**
     * Read once in init and defaults to 10. Type 20 drives the photo grid path, 30 the single
     * video path, and 10 publishes the text with no upload.
     */
    private int mFeedType;
    private int mMaxWords;

    //视频
    @BindView(R.id.publish_video_layout)
    View mVideoView;
    @BindView(R.id.publish_video_cover)
    ImageView mVideoCover;      //封面
    @BindView(R.id.publish_video_player)
    ImageView mVideoPlayer;     //开始布局
    @BindView(R.id.publish_video_delete)
    ImageView mVideoDelete;
    /**
     * Null until a video is preset or picked, and cleared by the delete icon; while null, the
     * video panel opens the picker instead of playing.
     */
    private Photo mPhoto;       //视频文件

    //相册
    private ArrayList<Photo> mPhotos;                //照片字符
    @BindView(R.id.publish_recycler)
    RecyclerView mRecyclerView;
    private PhotoAdapter mPhotoAdapter;

    @BindView(R.id.verify_check)
    CheckBox mCheck;         //照片墙

    /**
     * Created only for type 20; runUpdate uses it to compress each photo and reports back through
     * mTakeListener.
     */
    private ImagePicker mTakePhotoHelper;

    /**
     * Comma-joined upload URLs, reset to null at the start of each photo run; complete compares
     * its piece count with the photo count to know when every upload has returned.
     */
    private String mPhotoUrl;           //上传后的返回路径

    private String mVideoUrl;           //视频的返回路径
    private String mVideoCoverUrl;      //视频的封面的返回路径
    /**
     * Local file of the saved first frame. It is set to null on every publish click and refilled
     * only when a frame bitmap exists, so an empty value means the feed goes out without a cover.
     */
    private String mVideoCoverPath;     //视频第一帧图
    /**
     * Filled asynchronously by loadVideoFrame and may still be null when publish is clicked, in
     * which case no cover is saved.
     */
    private Bitmap mVideoCoverBmp;      //视频第一帧的bitmap

    //照片墙
    private Integer photoWall;

    private XToolBar mToolBar;

    /**
     * Binding has to run before init and initViews because initViews touches the bound views;
     * initClicks runs last because it attaches listeners to mPhotoAdapter and mToolBar, which
     * initViews creates.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        init();
        initViews();
        initClicks();
    }

    @Override
    public void init() {
        // For type 20 the Intent is expected to carry the photo list, since the placeholder is
        // appended without a null check.
        mFeedType = getIntent().getIntExtra("FEED_TYPE", 10);
        if (mFeedType == 30) {
            mPhoto = getIntent().getParcelableExtra("PUBLISH_PATH");
        } else if (mFeedType == 20) {
            mPhotos = getIntent().getParcelableArrayListExtra("PUBLISH_PATH");
            mPhotos.add(new Photo()); //最后加一个空数据，头部以后的地方用来做添加使用
        }
    }

    //刷新布局
    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.publish_toolbar)
                .setTitle("")
                .setEditText(ResourceUtils.getString(R.string.publish), Color.parseColor("#212121"));
        //toolbar 修改自定义的布局样式
        ViewGroup.LayoutParams params = mToolBar.mTvEdit.getLayoutParams();
        // The toolbar's edit text is resized to a 26dp-high, wrap-width button only when its
        // layout params are RelativeLayout ones; the text size and background below apply either
        // way.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) params;
            par.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 26);
            par.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            par.rightMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 12);
            mToolBar.mTvEdit.setLayoutParams(par);
        }
        mToolBar.mTvEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mToolBar.mTvEdit.setBackgroundResource(R.drawable.shape_cancel_btn_bg);


        // Both media panels start hidden, and the type check further down reveals at most one of
        // them.
        mRecyclerView.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        //照片列表
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(PublishActivity.this, 3));
        int space = AutoSizeUtils.dp2px(BaseApp.getInstance(), 4);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, space));
        // Removes the tapped photo from the adapter and the list. If fewer than nine remain and
        // the last item is a real photo, a fresh placeholder is appended through the adapter so
        // the add tile reappears; for example, deleting one of nine photos leaves eight and brings
        // the add tile back.
        mPhotoAdapter = new PhotoAdapter(null) {
            @Override
            public void delete(Photo photo, int position) {
                mPhotoAdapter.remove(position);
                mPhotos.remove(photo);
                if (mPhotos.size() < 9) {
                    if (!TextUtils.isEmpty(mPhotos.get(mPhotos.size() - 1).path))
                        mPhotoAdapter.addData(new Photo());  //最后加一个空数据，头部以后的地方用来做添加使用
                }
            }
        };
        mRecyclerView.setAdapter(mPhotoAdapter);

        // The 300 limit is enforced by the LengthFilter and echoed in the counter, which
        // onTextChanged refreshes as "n/300".
        mMaxWords = 300;
        //限制输入文本大小
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxWords) {
        }});
        mWords.setText("0" + "/" + mMaxWords);

        // Type 20 shows the preset photos plus the placeholder. Type 30 draws the video's first
        // frame into the cover view and keeps the bitmap for the publish step.
        if (mFeedType == 20) {
            mPhotoAdapter.setNewInstance(mPhotos);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTakePhotoHelper = new ImagePicker(mContext, mTakeListener);
        } else if (mFeedType == 30) {
            mVideoView.setVisibility(View.VISIBLE);
            //绘制视频封面
            ImageLoader.loadVideoFrame(mPhoto.path, mVideoCover, 1, new DataCallback<Bitmap>() {
                @Override
                public void data(Bitmap bitmap) {
                    mVideoCoverBmp = bitmap;
                }
            });
        }
    }

    @Override
    public void initClicks() {
        mPhotoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Photo photo = (Photo) adapter.getItem(position);
                // An empty path marks the add tile, which reopens the album for up to nine photos
                // with the current selection preset; the result returns under request code 102.
                if (TextUtils.isEmpty(photo.path)) { //判断是空数据类型，则打开相册
                    EasyPhotos.createAlbum(PublishActivity.this, false, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.android.huayinyin.FileProvider")
                            .setCount(9).setSelectedPhotos(mPhotos).start(102);
                } else { //打开相册预览功能
                    // Preview receives only real paths. Because the placeholder is appended at the
                    // end, the tapped position still points to the same photo in the filtered
                    // list.
                    List<String> paths = new ArrayList<>();
                    for (Object item : adapter.getData()) {
                        Photo p = (Photo) item;
                        if (!TextUtils.isEmpty(p.path)) //过滤掉空数据
                            paths.add(p.path);
                    }
                    PreviewActivity.startImage(mContext, position, paths);
                }
            }
        });

        mToolBar.mTvEdit.setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                // Cleared on every click so that a cover saved by an earlier attempt is not reused
                // when no frame bitmap exists now.
                mVideoCoverPath = null;
                if (mFeedType == 10) {
                    createFeed(mFeedType, null, getEditTitle(), null, null);
                } else if (mFeedType == 30) {
                    if (mPhoto == null) return;
                    if (mVideoCoverBmp != null) {
                        //1.生成第一帧的图片
                        String path;
                        // The cover file name reuses the video name up to its first dot, so
                        // clip.v2.mp4 becomes clip.jpg; without a name or a dot, the current time
                        // in milliseconds is used instead.
                        if (mPhoto.name == null || !mPhoto.name.contains(".")) {
                            path = new Date().getTime() + ".jpg";
                        } else {
                            path = mPhoto.name.substring(0, mPhoto.name.indexOf(".")) + ".jpg";
                        }
                        File temp = new File(AppDirUtils.getImageDir(), path);
                        //2.保存第一帧的图片文件到本地
                        mVideoCoverPath = XBitmapUtil.saveImage(mVideoCoverBmp, temp);
                    }
                    runUpdate();
                } else if (mFeedType == 20) {
                    // Returns quietly when the list is empty or holds only the placeholder, so no
                    // upload and no loading dialog start.
                    if (mPhotos == null || mPhotos.size() == 0 || (mPhotos.size() == 1 && TextUtils.isEmpty(mPhotos.get(0).path))) {
                        return;
                    }
                    runUpdate();
                } else {
                    runUpdate();
                }
            }
        });
    }

    /**
     * The video panel works as both picker and player. With no video it opens a one-item,
     * video-only album (request 101); otherwise it previews the chosen file. Delete clears the
     * video and bitmap and puts the panel back to its add look.
     */
    @OnClick({R.id.publish_video_layout, R.id.publish_video_delete})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.publish_video_layout:
                if (mPhoto == null) { //跳转到视频选择
                    EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.android.huayinyin.FileProvider")
                            .setCount(1).filter("video")
                            .start(101);
                } else {  //播放视频
                    PreviewActivity.startVideo(mContext, mPhoto.path);
                }
                break;
            case R.id.publish_video_delete:
                mPhoto = null;
                mVideoCoverBmp = null;
                mVideoPlayer.setImageResource(R.drawable.album_add);
                mVideoDelete.setVisibility(View.GONE);
                mVideoCover.setImageResource(R.color.background_photo);
                break;
        }
    }

    @OnTextChanged(value = R.id.publish_edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mWords.setText(s.length() + "/" + mMaxWords);
    }

    /**
     * 上传数据
     */
    private void runUpdate() {
        // Starts the uploads, and the loading dialog stays up until createFeed's response or a
        // failure callback dismisses it. Photos are compressed first, and mTakeListener.result
        // starts each photo's upload. For video, both URLs are reset so complete can tell which
        // have returned; the cover is uploaded only if one was saved, and the video is always
        // uploaded.
        showLoadingDialog();
        if (mFeedType == 20) {
            mPhotoUrl = null;
            //上传照片
            for (Photo photo : mPhotos) {
                //判断该照片是否是我们添加的空字符
                if (!TextUtils.isEmpty(photo.path)) {
                    mTakePhotoHelper.compressImage(photo.path);
                }
            }
        } else if (mFeedType == 30) {
            mVideoCoverUrl = null;
            mVideoUrl = null;
            //上传封面
            if (!TextUtils.isEmpty(mVideoCoverPath)) {
                ImageUploader.upload(mContext, mVideoCoverPath, this);
            }
            //上传视频
            ImageUploader.upload(mContext, mPhoto.path, this);
        }
    }

    private String getEditTitle() {
        return mEditText.getText().toString();
    }

    private void createFeed(int type, String url, String title, String coverUrl, String thumbUrl) {
        // The photo-wall flag sent to the server is 1 when the checkbox is ticked and 0 otherwise.
        if (mCheck.isChecked()){
            photoWall =1;
        }else {
            photoWall =0;
        }
        //请求创建作品数据
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).createFeed(type, url, title, coverUrl, thumbUrl, 0, 0, photoWall, ""))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        dismissLoadingDialog();
                        // On success it broadcasts a PUBLISH XEvent carrying the type, shows a
                        // toast and closes the activity after 1000 ms; on failure it shows the
                        // server's message. A request error only drops the dialog.
                        if (result.isSuccess()) {
                            //广播的作品
                            EventBus.getDefault().post(new XEvent("PUBLISH", type));
                            XToast.showToast(R.string.publish_line_success);
                            //延时关闭页面
                            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        dismissLoadingDialog();
                    }
                }));
    }

    private ImagePicker.PickCallback mTakeListener = new ImagePicker.PickCallback() {

        @Override
        public void startCompress() {

        }

        @Override
        public void result(String path, String compressPath) {
            // Replaces the original path with the compressed one in mPhotos, because complete
            // matches uploads to photos by path.
            for (Photo photo : mPhotos) {
                if (photo.path != null && photo.path.equals(path)) {
                    photo.path = compressPath;
                }
            }
            //启动上传
            ImageUploader.upload(mContext, compressPath, PublishActivity.this);
        }

        @Override
        public void onError(Throwable e) {
            XToast.showToast(R.string.photo_upload_faild);
            dismissLoadingDialog();
        }

    };

    @Override
    public void progress(double amount) {

    }

    @Override
    public void complete(String path, String url) {
        // Called for each finished upload with the local path that was sent and the URL returned
        // for it.
        XLog.v("complete: " + path + " - " + url);
        //0.过滤掉空字符
        //1.统计上传的总图片
        //2.判断上传的图片是否和原图个数一致
        //3.一致，则发布作品
        if (mFeedType == 20) {
            //如果最后一个字符是空字符,移除空字符:用于判断是否是添加和删除图片操作
            if (TextUtils.isEmpty(mPhotos.get(mPhotos.size() - 1).path))
                mPhotoAdapter.remove(mPhotos.size() - 1);
            // Each photo whose path matches appends its URL. When the comma-joined count equals
            // the photo count (for example three URLs for three photos once the placeholder is
            // gone), the feed is created with all of them.
            for (Photo photo : mPhotos) {
                if (photo.path.equals(path)) {
                    if (TextUtils.isEmpty(mPhotoUrl)) {
                        mPhotoUrl = url;
                    } else {
                        mPhotoUrl = mPhotoUrl + "," + url;
                    }
                }
            }
            if (mPhotoUrl.split(",").length == mPhotos.size())
                createFeed(mFeedType, mPhotoUrl, getEditTitle(), null, null);
        } else if (mFeedType == 30) {
            // Each returning URL is matched to the cover or the video by local path. With a saved
            // cover, the feed waits until both URLs exist; without one, the video URL alone is
            // enough.
            if (path.equals(mVideoCoverPath))
                mVideoCoverUrl = url;
            if (path.equals(mPhoto.path))
                mVideoUrl = url;

            if (!TextUtils.isEmpty(mVideoCoverPath)) { //1.必须要有封面
                if (!TextUtils.isEmpty(mVideoCoverUrl) && !TextUtils.isEmpty(mVideoUrl)) { //2.封面+视频
                    createFeed(mFeedType, mVideoUrl, getEditTitle(), mVideoCoverUrl, null);
                }
            } else { //3.只有视频
                if (!TextUtils.isEmpty(mVideoUrl)) {
                    createFeed(mFeedType, mVideoUrl, getEditTitle(), null, null);
                }
            }
        } else {
            // Any other type publishes with the single URL just returned.
            createFeed(mFeedType, url, getEditTitle(), null, null);
        }

    }

    @Override
    public void failed(String path) {
        // Any failed upload shows a toast and drops the loading dialog; uploads that already
        // finished are kept.
        XToast.showToast(R.string.photo_upload_faild);
        dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only successful picks are handled: 101 is the video album opened from onViewClick, and
        // 102 is the photo album opened from the grid.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) { //获取选择的视频
                mPhoto = result.getParcelableExtra("keyOfEasyPhotosResult");
                mVideoPlayer.setImageResource(R.drawable.icon_video_player);
                mVideoDelete.setVisibility(View.VISIBLE);

                //绘制视频封面
                ImageLoader.loadVideoFrame(mPhoto.path, mVideoCover, 1, new DataCallback<Bitmap>() {
                    @Override
                    public void data(Bitmap bitmap) {
                        mVideoCoverBmp = bitmap;
                    }
                });
            } else if (requestCode == 102) { //获取选择的图片
                // The picker's list replaces mPhotos entirely. The placeholder is added only while
                // fewer than nine photos are chosen, so a full selection shows no add tile.
                mPhotos = result.getParcelableArrayListExtra("keyOfEasyPhotosResultArrayList");
                if (mPhotos.size() < 9) {
                    mPhotos.add(new Photo());  //最后加一个空数据，头部以后的地方用来做添加使用
                }
                mPhotoAdapter.setNewInstance(mPhotos);
            }
        }
    }
}
