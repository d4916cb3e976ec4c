/*
 * Room management screen for a voice room: it takes a RoomInfo from the launching intent's
 * "roomInfo" extra, shows its name, welcome text, rule, background, tag and covers as setting
 * rows, and sends each change to the server through editRoom. Text edits go to sub-activities
 * started for result with request codes 1, 2 and 3. The tag comes from a picker over categories
 * cached in SpUtils, and covers come from ImagePicker, are uploaded by ImageUploader and then
 * saved. A successful edit copies the new values into mRoomInfo, which is handed back under
 * "RoomInfo" with RESULT_OK when the toolbar space or the back key closes the screen. Member
 * counts for the four list rows are fetched again on every resume and on each AUDIO_MANAGER_NUMS
 * event.
 */
package cn.calrorix.hh.mt.audio;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.manager.ImagePicker;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.LiveCategory;
import cn.calrorix.hh.base.net.model.MasterNumsEntity;
import cn.calrorix.hh.base.net.model.MyRoomEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.BigTurntableActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.widget.dialog.RoomHostFragment;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;
import cn.calrorix.hh.mt.widget.include.IncludeSetTxt;

import com.android.huayinyin.R;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import config.AppConfig2;

import java.util.ArrayList;
import java.util.List;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;
import x.lib.view.image.round.CustomRoundAngleImageView;
import x.lib.view.toolbar.XToolBar;

//语音房-房间管理界面
public class AudioManagerActivity extends BaseActivity implements ImagePicker.PickCallback{
    private XToolBar mToolBar;
    private IncludeSetTxt mName,mBg,mWelcome,mWanFa,mHost,mManager,mForbidden,mProhibition;
    private IncludeSetTxt mTag;
    private IncludeSetTxt mRoomWater;
    private IncludeSetTxt mRoomBigadventure;
    /**
     * Room being managed. It is read from the intent in onCreate, changed in place only by
     * successful editRoom calls, and returned to the caller when the screen closes.
     */
    private RoomInfo mRoomInfo;
    /**
     * Categories parsed from the cached JSON in init; not null after init, though possibly empty.
     * The picker indexes entries by position and editRoom looks them up by id.
     */
    private List<LiveCategory> mCategoryList;
    /**
     * Set in init to the id of the cached category that matches the room.
     */
    private String mCategoryId;
    /**
     * Created on first use in showTakePhoto and reused afterwards.
     */
    private TakeOptionDialog mTakePhotoDialog;
    /**
     * Built in initViews. It receives every onActivityResult call and reports the chosen image
     * back through result().
     */
    private ImagePicker mTakePhotoHelper;
    //1头像，2横版图
    private int mRoomCoverType;
    @BindView(R.id.manager_iv_avatar)
    CustomRoundAngleImageView managerIvAvatar;
    @BindView(R.id.iv_horizontal_picture_cover)
    CustomRoundAngleImageView mIvHorizontalCover;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_manager);
        //沉浸式状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        // Binding must come before initViews, which loads images into the two bound cover views.
        ButterKnife.bind(this);
        // Read before initViews and init, because both of them dereference it.
        mRoomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");

        // initViews builds the rows that init then fills with the tag, so this order is required.
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this,R.id.manager_toolbar);
        mToolBar.setTitle(getString(R.string.room_management));

        mName = new IncludeSetTxt(this,R.id.manager_name).setTitle(getString(R.string.room_name));
        mBg = new IncludeSetTxt(this,R.id.manager_bg).setTitle(getString(R.string.room_bg));
        mWelcome = new IncludeSetTxt(this,R.id.manager_welcome).setTitle(getString(R.string.welcome));
        mTag = new IncludeSetTxt(this,R.id.manager_tag).setTitle(getString(R.string.room_tag));
        mWanFa = new IncludeSetTxt(this,R.id.manager_wf).setTitle(getString(R.string.wanfa));
        mHost = new IncludeSetTxt(this,R.id.manager_host).setTitle(getString(R.string.room_host));
        mManager = new IncludeSetTxt(this,R.id.manager_manager).setTitle(getString(R.string.room_manager));
        mForbidden = new IncludeSetTxt(this,R.id.manager_forbidden_list).setTitle(getString(R.string.room_forbidden));
        mProhibition = new IncludeSetTxt(this,R.id.manager_prohibition_list).setTitle(getString(R.string.room_prohibition));
        mRoomWater = new IncludeSetTxt(this, R.id.manager_room_water).setTitle(getString(R.string.room_water));
        mRoomBigadventure = new IncludeSetTxt(this, R.id.manager_room_big_adventure).setTitle(getString(R.string.big_adventure_config));
        // Without a room the rows keep only their titles and no covers are loaded.
        if (null != mRoomInfo) {
//            该类型房间没有玩法
            mWanFa.getView().setVisibility(mRoomInfo.getRoomType()==303 ? View.GONE : View.VISIBLE);
            // Null or empty values are shown as an empty string instead of being passed through.
            mName.setContent(TextUtils.isEmpty(mRoomInfo.getRoomName()) ? "" : mRoomInfo.getRoomName(), R.color.c_8e8e8e);
            mWelcome.setContent(TextUtils.isEmpty(mRoomInfo.getRoomWelcome()) ? "" : mRoomInfo.getRoomWelcome(), R.color.c_8e8e8e);
            mWanFa.setContentSingle(TextUtils.isEmpty(mRoomInfo.getRoomRule()) ? "" : mRoomInfo.getRoomRule(), R.color.c_8e8e8e);
            mBg.setContent(!TextUtils.isEmpty(mRoomInfo.getBackgroundName()) ? mRoomInfo.getBackgroundName() : "", R.color.c_8e8e8e);
            ImageLoader.load(mRoomInfo.getRoomCover(),managerIvAvatar, ImageLoader.defaultOptions());
            // When no horizontal cover is set, the horizontal view loads the main cover instead.
            ImageLoader.load( TextUtils.isEmpty(mRoomInfo.getRoomHorizontalCover()) ?
                    mRoomInfo.getRoomCover() : mRoomInfo.getRoomHorizontalCover(), mIvHorizontalCover,ImageLoader.defaultOptions());
        }
        mTakePhotoHelper = new ImagePicker(mContext, this);
        // The welcome text is clipped to one line with a trailing ellipsis; the full text is
        // edited in SetRoomWelcomeActivity.
        mWelcome.mTvContent.setSingleLine();
        mWelcome.mTvContent.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void init() {
        // Room type 302 reads the cache under SINGLE_CHAT_CATEGORY and every other type reads
        // RTC_ROOM_CATEGORY. A missing key yields the empty-string default, so parsing is skipped.
        String categoryJson = (String) SpUtils.get(mContext, mRoomInfo.getRoomType() == 302 ? "SINGLE_CHAT_CATEGORY" : "RTC_ROOM_CATEGORY", "");
        if (!TextUtils.isEmpty(categoryJson)) {
            mCategoryList = XJSONUtils.fromJson(categoryJson, new TypeToken<List<LiveCategory>>() {}.getType());
        }
        // A skipped or failed parse leaves the list null, so it is replaced by an empty list that
        // the picker and editRoom can loop over without a null check.
        if (null == mCategoryList) {
            mCategoryList = new ArrayList<>();
        }

        // Each entry whose id equals the room's category id sets mCategoryId and the tag row. With
        // duplicates the last match wins, and with no match the tag row gets no content here.
        for (int i = 0; i < mCategoryList.size(); i++) {
            if (mRoomInfo.getCategoryId().equals(mCategoryList.get(i).getCategoryId())) {
                mCategoryId = mCategoryList.get(i).getCategoryId();
                setRoomTag(mCategoryList.get(i).getCategoryName());
            }
        }

    }

    @Override
    public void initClicks() {
        // The toolbar's space view acts as the back action and returns the same result as
        // onKeyDown.
        mToolBar.space.setOnClickListener((view) -> {
            Intent intent = new Intent();
            intent.putExtra("RoomInfo",mRoomInfo);
            // -1 is RESULT_OK. The caller receives mRoomInfo holding whatever edits the server
            // accepted.
            setResult(-1, intent);
            finish();
        });
    }

    /**
     * ButterKnife routes every id in this list here.
     */
    @OnClick({R.id.manager_name, R.id.manager_bg, R.id.manager_welcome, R.id.manager_tag, R.id.manager_wf, R.id.manager_host, R.id.manager_manager, R.id.manager_avatar,
            R.id.manager_forbidden_list, R.id.manager_prohibition_list, R.id.manager_room_water,R.id.manager_room_big_adventure, R.id.manager_horizontal_picture_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 房间水位
            case R.id.manager_room_water:
                Intent roomWaterIntent = new Intent(mContext, WebViewActivity.class);
                // The room id is appended as a roomId query parameter, so room 1001 opens
                // ROOM_WATER_URL?roomId=1001.
                roomWaterIntent.putExtra("url", AppConfig2.Urls.ROOM_WATER_URL+"?roomId="+mRoomInfo.getRoomId());
                roomWaterIntent.putExtra("title", getString(R.string.room_water));
                startActivity(roomWaterIntent);
                break;
            // 大冒险配置
            case R.id.manager_room_big_adventure:
                Intent bigAdventureIntent = new Intent(mContext, BigTurntableActivity.class);
                bigAdventureIntent.putExtra("roomId", mRoomInfo.getRoomId());
                startActivity(bigAdventureIntent);
                break;
            case R.id.manager_name:
                Intent intent = new Intent(mContext, SetRoomNameActivity.class);
                intent.putExtra("name", mRoomInfo.getRoomName());
                // Request code 1 is matched in onActivityResult, which reads the new name from the
                // "name" extra.
                startActivityForResult(intent, 1);
                break;
            case R.id.manager_bg:
                // Room types 301 and 303 only show a toast. Every other type opens RoomBgActivity
                // without asking for a result, so the background row text is not refreshed here.
                if (mRoomInfo.getRoomType() == 301) {
                    XToast.showToast(R.string.auction_background_hint);
                } else if(mRoomInfo.getRoomType()==303){
                    XToast.showToast(R.string.marriage_room_not_support);
                }else{
                    Intent intent_ = new Intent(mContext, RoomBgActivity.class);
                    intent_.putExtra("roomId", mRoomInfo.getRoomId());
                    startActivity(intent_);
                }
                break;
            case R.id.manager_welcome:
                intent = new Intent(mContext, SetRoomWelcomeActivity.class);
                intent.putExtra("name", mRoomInfo.getRoomWelcome());
                // Request code 2; the reply is read from the "WelcomeName" extra.
                startActivityForResult(intent, 2);
                break;
            case R.id.manager_tag:
                setRoomTag();
                break;
            case R.id.manager_wf:
                intent = new Intent(mContext, SetRoomWanFaActivity.class);
                intent.putExtra("name", mRoomInfo.getRoomRule());
                // Request code 3; the reply is read from the "WfName" extra.
                startActivityForResult(intent, 3);
                break;
            case R.id.manager_host:
                // The four list rows all build the same fragment for this room and differ only in
                // the tag passed to show.
                RoomHostFragment fragment = new RoomHostFragment(mContext, mRoomInfo.getRoomId());
                fragment.show(getSupportFragmentManager(),"HOST");
                break;
            case R.id.manager_manager:
                fragment = new RoomHostFragment(mContext, mRoomInfo.getRoomId());
                fragment.show(getSupportFragmentManager(),"MASTER");
                break;
            case R.id.manager_avatar:
                // The cover type must be set before the picker opens, because result() and the
                // upload callbacks read it later to choose the view and the field to save.
                mRoomCoverType = 1;
                showTakePhoto();
                break;
            case R.id.manager_forbidden_list:
                fragment = new RoomHostFragment(mContext, mRoomInfo.getRoomId());
                fragment.show(getSupportFragmentManager(),"FORBIDDEN");
                break;
            case R.id.manager_prohibition_list:
                fragment = new RoomHostFragment(mContext, mRoomInfo.getRoomId());
                fragment.show(getSupportFragmentManager(),"BLACK");
                break;
            case R.id.manager_horizontal_picture_cover:
                mRoomCoverType = 2;
                showTakePhoto();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the result-code check and for every request code, so the picker sees
        // camera and gallery results whatever their outcome.
        mTakePhotoHelper.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String name = (String) data.getSerializableExtra("name");
                // The row is updated before the request is sent and is not reverted if the server
                // refuses; only mRoomInfo waits for success.
                mName.setContent(name, R.color.c_8e8e8e);
                // Only the edited field is non-null, because editRoom treats null or empty
                // arguments as unchanged.
                editRoom(mRoomInfo.getRoomId(), name, null,null, null, null, null);
            } else if (requestCode == 2) {
                String name = (String) data.getSerializableExtra("WelcomeName");
                editRoom(mRoomInfo.getRoomId(), null, null,null, name, null, null);
                mWelcome.setContent(name, R.color.c_8e8e8e);
            } else if (requestCode == 3) {
                String name = (String) data.getSerializableExtra("WfName");
                editRoom(mRoomInfo.getRoomId(), null, null,null, null, name, null);
                mWanFa.setContentSingle(name, R.color.c_8e8e8e);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back finishes with the RoomInfo result; other keys go straight to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent intent = new Intent();
            intent.putExtra("RoomInfo",mRoomInfo);
            setResult(-1, intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Counts are fetched again on every resume, so changes made in other screens show up when
        // the user returns.
        getRoomManagers(mRoomInfo.getRoomId());
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        String eventType = event.eventType;
        switch (eventType) {
            // AUDIO_MANAGER_NUMS triggers the same count refresh as onResume; other event types do
            // nothing here.
            case "AUDIO_MANAGER_NUMS":
                getRoomManagers(mRoomInfo.getRoomId());
                break;
        }
    }

    @Override
    public void result(String tempPath, String compressPath) {
        // Any type other than 1 or 2 is treated as the room avatar, both here and in the upload
        // callbacks.
        if (mRoomCoverType == 1) { // 头像
            ImageLoader.load(compressPath, managerIvAvatar, ImageLoader.defaultOptions());
        } else if (mRoomCoverType == 2) { // 横版图
            ImageLoader.load(compressPath, mIvHorizontalCover, ImageLoader.defaultOptions());
        } else {
            ImageLoader.load(compressPath, managerIvAvatar, ImageLoader.defaultOptions());
        }

        // The compressed local file is previewed first. If the upload fails, the message is shown
        // and the preview goes back to the saved cover.
        ImageUploader.upload(mContext, compressPath, new ImageUploader.UploadListener() {
            @Override
            public void complete(String url, String path) {
                // The uploaded path, not the url, is what gets saved as the cover or the
                // horizontal cover.
                if (mRoomCoverType == 1) { // 头像
                    editRoom(mRoomInfo.getRoomId(), null, path,null, null, null, null);
                } else if (mRoomCoverType == 2) { // 横版图
                    editRoom(mRoomInfo.getRoomId(), null, null,path, null, null, null);
                } else {
                    editRoom(mRoomInfo.getRoomId(), null, path,null, null, null, null);
                }
            }

            @Override
            public void failed(String msg) {
                dismissLoadingDialog();
                XToast.showToast(msg);
                // Type 2 restores the horizontal view with the same fallback to the main cover as
                // initViews; every other type restores the avatar.
                if (mRoomCoverType == 2) { // 横版图
                    ImageLoader.load(TextUtils.isEmpty(mRoomInfo.getRoomHorizontalCover()) ?
                            mRoomInfo.getRoomCover() : mRoomInfo.getRoomHorizontalCover(), mIvHorizontalCover, ImageLoader.defaultOptions());
                } else {
                    ImageLoader.load(mRoomInfo.getRoomCover(), managerIvAvatar, ImageLoader.defaultOptions());
                }
            }

            @Override
            public void progress(double percent) {

            }
        });
    }

    /**
     * Shows a one-column picker over mCategoryList. The selected index options1 picks both the tag
     * text and the category id sent to the server.
     */
    private void setRoomTag() {
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                XLog.d(this, "options1: " + options1 + ", options2: " + option2 + ", options3: " + options3);
                // With an empty list there is nothing to select, so the guard skips the update.
                if (null != mCategoryList && mCategoryList.size() != 0) {
                    // The tag row changes at once, before the server answers.
                    setRoomTag(mCategoryList.get(options1).getCategoryName());
                    editRoom(mRoomInfo.getRoomId(), null, null,null, null, null, mCategoryList.get(options1).getCategoryId());
                }
            }
        }).setCancelColor(ResourceUtils.getColor(R.color.c_8e8e8e))
                .setDividerColor(ResourceUtils.getColor(R.color.c_212121))
                .setTitleText(ResourceUtils.getString(R.string.room_tag))
                .setBgColor(ResourceUtils.getColor(R.color.white))
                .setSubmitColor(ResourceUtils.getColor(R.color.c_212121))
                .setTextColorCenter(ResourceUtils.getColor(R.color.c_8e8e8e))
                .setTitleBgColor(ResourceUtils.getColor(R.color.white))
                .setTitleColor(ResourceUtils.getColor(R.color.c_212121))
                .build();

        // Only the first level is filled; the second and third option lists are null.
        pvOptions.setPicker(mCategoryList, null, null);
        pvOptions.show();
    }

    /**
     * Chooses the tag background by substring, checked in order so the first match wins. A name
     * containing both 女神 and 相亲 gets shape_tag_1, and a name with none of the three gets
     * shape_tag_3. The name must not be null.
     */
    private void setRoomTag(String name) {
        Drawable bgDrawable = ResourceUtils.getDrawable(R.drawable.shape_tag_3);
        if (name.indexOf("女神") != -1) {
            bgDrawable = ResourceUtils.getDrawable(R.drawable.shape_tag_1);
        } else if (name.indexOf("相亲") != -1) {
            bgDrawable = ResourceUtils.getDrawable(R.drawable.shape_tag_2);
        } else if (name.indexOf("派单") != -1) {
            bgDrawable = ResourceUtils.getDrawable(R.drawable.shape_tag_4);
        } else {
            bgDrawable = ResourceUtils.getDrawable(R.drawable.shape_tag_3);
        }
        mTag.setContentBg(name, R.color.white, bgDrawable);
    }

    /**
     * Sends one edit request in which null arguments stand for unchanged fields. Each caller in
     * this class sets exactly one of name, cover, horizontalCover, welcome, rule or categoryId.
     */
    private void editRoom(String roomId, String name, String cover,String horizontalCover, String welcome, String rule, String categoryId) {
        RequestHelper.request(mContext,
                ApiFactory.create(ApiService.class).editRoom(roomId, name, cover,horizontalCover, welcome, rule, categoryId))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<MyRoomEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<MyRoomEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<MyRoomEntity>> entity) {
                        // On success only non-empty arguments are copied into mRoomInfo, so a
                        // field cannot be cleared through this path.
                        if (entity.isSuccess()) {
                            if (!TextUtils.isEmpty(name)) {
                                mRoomInfo.setRoomName(name);
                            }
                            if (!TextUtils.isEmpty(cover)) {
                                mRoomInfo.setRoomCover(cover);
                            }
                            if (!TextUtils.isEmpty(horizontalCover)) {
                                mRoomInfo.setRoomHorizontalCover(horizontalCover);
                            }
                            if (!TextUtils.isEmpty(welcome)) {
                                mRoomInfo.setRoomWelcome(welcome);
                            }
                            if (!TextUtils.isEmpty(rule)) {
                                mRoomInfo.setRoomRule(rule);
                            }
                            if (!TextUtils.isEmpty(categoryId)) {
                                // For a category change, only the name of the matching entry is
                                // written to mRoomInfo; with no match it stays as it was.
                                for (int i = 0; i < mCategoryList.size(); i++) {
                                    if (mCategoryList.get(i).getCategoryId().equals(categoryId)) {
                                        mRoomInfo.setCategoryName(mCategoryList.get(i).getCategoryName());
                                    }
                                }

                            }
                        } else {
                            // A refused edit only shows the server message, and rows already
                            // updated by the caller keep the new text.
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * Fetches the host, manager, forbidden and blacklist counts and writes each into its row
     * followed by 人, so a host count of 3 shows as 3人. A refused request only shows the server
     * message.
     */
    private void getRoomManagers(String roomId) {
        RequestHelper.request(mContext,
                ApiFactory.create(ApiService.class).getMasterNums(roomId))
                .subscribe(new ProgressSubscriber<ResultEntity<MasterNumsEntity>>(mContext, new HttpOnNextListener<ResultEntity<MasterNumsEntity>>() {
                    @Override
                    public void onNext(ResultEntity<MasterNumsEntity> entity) {
                        if (entity.isSuccess()) {
                            mHost.setContent(entity.getData().getHostNum()+"人", R.color.c_8e8e8e);
                            mManager.setContent(entity.getData().getMasterNum()+"人", R.color.c_8e8e8e);
                            mForbidden.setContent(entity.getData().getForbiddenNum()+"人", R.color.c_8e8e8e);
                            mProhibition.setContent(entity.getData().getBlackNum()+"人", R.color.c_8e8e8e);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    private void showTakePhoto() {
        // Created lazily, so the camera and gallery handlers are attached once and reused on later
        // taps.
        if (mTakePhotoDialog == null) {
            mTakePhotoDialog = new TakeOptionDialog(mContext){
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
     * Compression start and picker errors are ignored; only result() reacts to the picker.
     */
    @Override
    public void startCompress() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
