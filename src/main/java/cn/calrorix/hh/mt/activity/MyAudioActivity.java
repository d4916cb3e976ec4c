/*
 * Lists the voice rooms the user has created, fetched from getMyRooms on every resume and on
 * pull-to-refresh, and opens a room when a row is tapped. Opening goes through getRoomInfo. That
 * method may ask for a password in a dialog and then call itself again with isSecond set. When the
 * server refuses with OPERATION_FAILED and goAuth equal to 1, it shows a real-name prompt instead.
 * The toolbar's create entry appears only after a fetch returns at least one room. With no rooms,
 * the adapter's empty view offers the same create action. The static helpers setList, getAdapter
 * and promptVerification are how the response callbacks reach the activity.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MyRoomEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.AudioAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import java.util.List;

import x.lib.base.include.XBaseInclude;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

/**
 * 已创建语音房列表
 */
public class MyAudioActivity extends BaseActivity {

    @BindView(R.id.audio_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.audio_refresh)
    RefreshLayout mRefresh;
    @BindView(R.id.audio_create_tv)
    TextView mCreateTv;
    /**
     * Built in initViews. getMyRooms later turns its edit text into a create-room entry.
     */
    XToolBar mToolBar;

    private AudioAdapter mAdapter;
    private List<MyRoomEntity> mList;

    /**
     * On success it stops the refresh animation, shows the create entry when rooms exist, and
     * replaces both mList and the adapter data with the returned list. A non-success result only
     * shows the server message. A thrown error stops the refresh and shows the error text.
     */
    private void getMyRooms() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getMyRooms()).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<MyRoomEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<MyRoomEntity>> resultEntity) {
                if (resultEntity.isSuccess()) {
                    mRefresh.finishRefresh();
                    // Guards both a null and an empty list. Only a list with at least one room
                    // reveals the toolbar entry.
                    if (resultEntity.getData().getList() != null && resultEntity.getData().getList().size() > 0) {
                        mToolBar.mTvEdit.setVisibility(View.VISIBLE);
                        mToolBar.mTvEdit.setText(getString(R.string.creat_room));
                        // Setting the listener again on each fetch replaces the previous one, so
                        // only one handler is ever attached.
                        mToolBar.mTvEdit.setOnClickListener(view -> startActivity(new Intent(mContext, CreateAudioActivity.class)));
                    }
                    setList(MyAudioActivity.this, resultEntity.getData().getList());
                    // A null or empty list leaves the adapter without items, so the empty view
                    // from initViews is shown.
                    getAdapter(MyAudioActivity.this).setNewData(resultEntity.getData().getList());
                } else {
                    XToast.showToast(resultEntity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                mRefresh.finishRefresh();
                XToast.showToast(e.getMessage());
            }
        }));

    }

    /**
     * 用户实名认证提示
     */
    private void showVerifiedDialog() {
        // Confirm routes through ARouter to the path "/auth/AuthActivity". Cancel only dismisses
        // the dialog.
        MainDialog dialog = DialogManager.createConfirmDialog(mContext, getString(R.string.hint), getString(R.string.gotoauth_tips), getString(R.string.gotoauth), new MainDialog.ButtonClickListener() {
            @Override
            public void onClick(MainDialog mainDialog) {
                ARouter.getInstance().build("/auth/AuthActivity").navigation();
            }
        }, getString(R.string.cancel), new MainDialog.ButtonClickListener() {
            @Override
            public void onClick(MainDialog mainDialog) {
                mainDialog.dismiss();
            }
        });
        dialog.setConfirmBtnBg(getDrawable(R.drawable.shape_command_btn));
        dialog.setCancelBtnBg(getDrawable(R.drawable.shape_cancel_btn_bg3));
        dialog.show();
    }

    /**
     * Worked flow: a tap calls getRoomInfo(id, null, false). If the answer says a password is
     * needed, the dialog opens. Entering "1234" calls getRoomInfo(id, "1234", true). On that
     * second call, a needs-password answer no longer opens the dialog and goes straight to
     * startAudioRoom. A room without a password starts on the first call.
     */
    @Override
    public void getRoomInfo(String roomId, String pass, boolean isSecond) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomInfo(roomId, pass)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
            @Override
            public void onNext(ResultEntity<RoomInfoEntity> resultEntity) {
                if (resultEntity.isSuccess()) {
                    if (resultEntity.getData().isNeedPass()) {
                        if (!isSecond) {
                            // Cancelling does nothing beyond closing, so no request is made.
                            new InputRoomPwdDialog(mContext)
                                    .setCancelClickListener(dialog -> {
                                    })
                                    .setConfirmClickListener((dialog, pwd) -> getRoomInfo(roomId, pwd, true))
                                    .show();
                        } else {
                            startAudioRoom(resultEntity.getData());
                        }
                    } else {
                        startAudioRoom(resultEntity.getData());
                    }
                } else {
                    // Data is checked for null before getGoAuth is read. Only goAuth equal to 1
                    // leads to the verification prompt, and every other refusal shows the server
                    // message.
                    if ("OPERATION_FAILED".equals(resultEntity.getCode()) && resultEntity.getData() != null) {
                        if (1 == resultEntity.getData().getGoAuth()) {
                            promptVerification(MyAudioActivity.this);
                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    } else {
                        XToast.showToast(resultEntity.getMsg());
                    }
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }, true));
    }


    /**
     * Uses mRefresh and mAdapter, so it must run after binding and initViews, as onCreate orders
     * it.
     */
    @Override
    public void initClicks() {
        mRefresh.setOnRefreshListener(refreshLayout -> getMyRooms());
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The tapped row starts the room flow with no password and isSecond false.
            MyRoomEntity entity = (MyRoomEntity) adapter.getData().get(i);
            getRoomInfo(entity.getRoomId(), null, false);
        });
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.audio_toolbar);
        mToolBar.setTitle(R.string.my_room);

        // Only pull-to-refresh is offered. getMyRooms fetches the list with no paging arguments.
        mRefresh.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        mAdapter = new AudioAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // The empty view's button opens CreateAudioActivity, the same page as the create text and
        // the toolbar entry.
        XBaseInclude xInclude = new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyImage(R.drawable.ic_empty)
                .setEmptyButton("创建房间")
                .setButtonTopMargin(20)
                .setEmptyText(ResourceUtils.getString(R.string.emptu_no_room))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext, CreateAudioActivity.class));
                    }
                });
        mAdapter.setEmptyView(xInclude.getView());
    }


    /**
     * Binds views, sets a transparent status bar with dark icons, then builds views and listeners.
     * Room data is first requested in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_audio);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        initViews();
        initClicks();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMyRooms();
    }

    /**
     * Wired through MyAudioActivity_ViewBinding. The audio_create_tv case is the only one that
     * acts.
     */
    @OnClick({R.id.audio_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_create_tv:
                startActivity(new Intent(mContext, CreateAudioActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Stores the raw list from a response so the anonymous callback can update mList.
     */
    public static void setList(MyAudioActivity activity, List mList) {
        activity.mList = mList;
    }

    public static void promptVerification(MyAudioActivity activity) {
        activity.showVerifiedDialog();
    }

    public static AudioAdapter getAdapter(MyAudioActivity activity) {
        return activity.mAdapter;
    }
}
