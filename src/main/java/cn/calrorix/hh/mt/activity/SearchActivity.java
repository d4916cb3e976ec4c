/*
 * Runs a search screen in which the Enter or Search key, the search button or a tapped history tag
 * calls doSearch on each result fragment the pager has instantiated, while getSearchKey exposes
 * the current text of the field. Before a search, the screen shows a tag cloud of past keys and a
 * "may like" list of people. History is saved through ImManager as a JSON list of strings stored
 * oldest first, and searchList holds it newest first. The "where" intent extra chooses between a
 * single user tab and three tabs. Tapping a person in the list opens either their room through
 * getRoomInfo, which may ask for a password, or their profile.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.NearByEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.NearAdapter;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.SearchComprehensiveFragment;
import cn.calrorix.hh.mt.fragment.SearchRoomFragment;
import cn.calrorix.hh.mt.fragment.SearchUserFragment;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import api.ApiFactory;
import api.ApiService;
import api.MayLikeApi;
import api.RequestHelper;

import config.AppConfig2;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import im.ImManager;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.StringUtils;
import x.lib.utils.XJSONUtils;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

/**
 * Implements View.OnKeyListener so the search field's own key events can start a search through
 * onKey.
 */
public class SearchActivity extends BaseActivity implements View.OnKeyListener {

    /**
     * Read from the "where" extra, defaulting to 0. With 0 the pager has only the user tab and the
     * indicator is hidden; any other value gives comprehensive, user and room tabs.
     */
    private int whereFrom;
    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.package_tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.package_pager)
    ViewPager mViewPager;

    @BindView(R.id.search_iv_delete)
    ImageView searchIvDelete;
    //查询编辑
    @BindView(R.id.ll_search_main)
    LinearLayout llSearchMain;
    //搜索历史
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.search_history_flow)
    TagFlowLayout mTagsFlow;

    //猜你喜欢
    @BindView(R.id.ll_love)
    LinearLayout mLlLove;
    @BindView(R.id.rv_love)
    RecyclerView mRvLove;
    @BindView(R.id.search_cancel)
    ImageView mSearchCancel;

    //查询key集合
    private List<String> searchList;
    /**
     * Adapter for the "may like" people list. setTagsFlow declares its own local of the same name,
     * which does not touch this field.
     */
    private NearAdapter mAdapter;
    /**
     * Set by the pager adapter's getItem and instantiateItem. Each of these three stays null until
     * its page is created, and when whereFrom is 0 only userFragment is ever set.
     */
    private SearchComprehensiveFragment mSearchComprehensiveFragment;
    private SearchUserFragment userFragment;
    private SearchRoomFragment roomFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar().init();
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initViews() {
        // Intent values other than 0 all take the three-tab branch below.
        whereFrom = getIntent().getIntExtra("where", 0);
        XToolBar toolBar = new XToolBar(this, R.id.toolBar);
        toolBar.setTitle("搜索");
        mRvLove.setLayoutManager(new CustomLinearLayoutManager(mContext));

        // If the entry has a room id, getRoomInfo is called with no password and isOne false, so a
        // locked room shows the password dialog. Otherwise the user's profile page opens.
        mAdapter = new NearAdapter() {
            @Override
            public void user(int position, NearByEntity item) {
                if (!TextUtils.isEmpty(item.getRoomId())) {
                    getRoomInfo(item.getRoomId(), null, false);
                } else {
                    Intent intent = new Intent(mContext, UserActivity.class);
                    intent.putExtra("USER_ID", item.getUserId());
                    startActivity(intent);
                }
            }

        };
        mRvLove.setAdapter(mAdapter);
        // The request is asynchronous, so the list stays empty until the response arrives, and it
        // stays empty if the returned list is empty.
        getMayLikePeopleList();
        //创建适配器
        String[] titles;
        if (whereFrom == 0) {
            titles = new String[]{
                    getString(R.string.search_user)
            };
            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // FragmentPagerAdapter calls getItem only for a position with no fragment in
                    // the manager yet. Until a position is instantiated these fields stay null,
                    // hence the null checks before doSearch.
                    userFragment = new SearchUserFragment();
                    return userFragment;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    userFragment = (SearchUserFragment) super.instantiateItem(container, position);
                    return userFragment;
                }

                @Override
                public int getCount() {
                    return titles.length;
                }
            });
        } else {
            titles = new String[]{
                    getString(R.string.comprehensive),
                    getString(R.string.search_user),
                    getString(R.string.search_room),
            };
            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Page order matches the titles array: 0 is comprehensive, 1 is user, and any
                    // other position is room.
                    if (position == 0) {
                        mSearchComprehensiveFragment = SearchComprehensiveFragment.newInstance();

                        return mSearchComprehensiveFragment;
                    } else if (position == 1) {
                        userFragment = new SearchUserFragment();
                        return userFragment;
                    } else {
                        roomFragment = new SearchRoomFragment();
                        return roomFragment;
                    }
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Takes the same path as the single-tab adapter, but the cast is chosen by
                    // position so each field gets the fragment type that belongs to it.
                    Object fragment = super.instantiateItem(container, position);
                    if (position == 0) {
                        mSearchComprehensiveFragment = (SearchComprehensiveFragment) fragment;
                    } else if (position == 1) {
                        userFragment = (SearchUserFragment) fragment;
                    } else {
                        roomFragment = (SearchRoomFragment) fragment;
                    }
                    return fragment;
                }

                @Override
                public int getCount() {
                    return titles.length;
                }
            });
        }

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        // Tab clicks move the pager. ViewPagerHelper.bind below syncs the other way, so swipes
        // move the indicator.
        TabTitleAdapter commonNavigatorAdapter = new TabTitleAdapter(mContext, titles) {
            @Override
            public void onTabClicked(int index) {
                mViewPager.setCurrentItem(index);
            }

        };
        commonNavigatorAdapter.setTextSize(14, 18);
        commonNavigatorAdapter.setColors(R.color.c_8e8e8e, R.color.c_212121);
        commonNavigatorAdapter.setIndicatorSize(20, 4, 2);
        commonNavigatorAdapter.setIndicatorColors(ResourceUtils.getColor(R.color.c_FFFA02));
        commonNavigator.setAdapter(commonNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(commonNavigator);
        //将指示器绑定到ViewPager上
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // When only one tab exists, the indicator would show a single title, so it is hidden.
        mMagicIndicator.setVisibility(whereFrom == 0 ? View.GONE : View.VISIBLE);
        mSearchCancel.setVisibility(View.GONE);
    }

    @Override
    public void init() {
        String searchHistory = ImManager.getInstance().getSearchHistory(mContext, "");
        // An empty stored string means there is no history. The list starts empty and the history
        // panel keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(searchHistory)) {
            List<String> lists = new ArrayList<>();
            searchList = XJSONUtils.fromJson(searchHistory, new TypeToken<List<String>>() {
            }.getType());
            if (null != searchList) {
                for (int i = 0; i < searchList.size(); i++) {
                    if (!lists.contains(searchList.get(i))) {
                        lists.add(searchList.get(i));
                    }
                }
                // The parsed list is refilled in place, so searchList stays the same list object
                // that later code adds to and reverses.
                searchList.clear();
                searchList.addAll(lists);
                Collections.reverse(searchList);
            }

            setTagsFlow(searchList);
            // The panel is shown only when stored history exists.
            llSearchHistory.setVisibility(View.VISIBLE);
        } else {
            searchList = new ArrayList<>();
        }
    }

    @Override
    public void initClicks() {
        mSearchEdit.setOnKeyListener(this);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the text returns to the pre-search state. INVISIBLE hides the results
                // but keeps their space in the layout. Typing text only shows the delete icon, and
                // the results panel appears only when search runs.
                if (TextUtils.isEmpty(getSearchKey())) {
                    searchIvDelete.setVisibility(View.GONE);
                    llSearchMain.setVisibility(View.INVISIBLE);
                    llSearchHistory.setVisibility(View.VISIBLE);
                    mLlLove.setVisibility(View.VISIBLE);
                } else {
                    searchIvDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mTagsFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Unlike search(), a tag click does not add the key to the history again.
                llSearchMain.setVisibility(View.VISIBLE);
                llSearchHistory.setVisibility(View.GONE);
                mLlLove.setVisibility(View.GONE);
                // setText triggers onTextChanged, which shows the delete icon for the non-empty
                // key. The selection then puts the cursor after the last character.
                mSearchEdit.setText(searchList.get(position));
                mSearchEdit.setSelection(searchList.get(position).length());
                // Posting defers the fragment searches to a later main-thread message, after this
                // handler and the text and visibility changes it makes have finished.
                llSearchMain.post(() -> {
                    //设置搜索关键字
                    if (mSearchComprehensiveFragment != null) {
                        mSearchComprehensiveFragment.doSearch();
                    }
                    if (userFragment != null) {
                        userFragment.doSearch();
                    }
                    if (roomFragment != null) {
                        roomFragment.doSearch();
                    }
                });
                return false;
            }
        });
        // A click on the row always opens the user's profile, even when the entry has a room id.
        // Only the adapter's own user callback routes to a room.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NearByEntity item = (NearByEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", item.getUserId());
                startActivity(intent);
            }
        });
    }
    /**
     * Fills the "may like" list. A failed result shows the server message as a toast, and a
     * network error is ignored, so the list stays as it was.
     */
    private void getMayLikePeopleList(){

        RequestHelper.request(mContext, ApiFactory.create(MayLikeApi.class).getPeopleList()).subscribe(new ProgressSubscriber<ResultEntity<ListEntity<NearByEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<NearByEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<NearByEntity>> resultEntity) {
                if (resultEntity.isSuccess()) {
                    if (!resultEntity.getData().getList().isEmpty()) {
                        mAdapter.setNewInstance(resultEntity.getData().getList());
                    }
                } else {
                    XToast.showToast(resultEntity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
            }
        }, false));
    }

    /**
     * 设置搜索关键字
     */
    private void setTagsFlow(List<String> searchKeys) {
        //设置textView的上右下左间距
        int padding = AutoSizeUtils.dp2px(BaseApp.getInstance(), 4);
        int topMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 6);
        int leftMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 12);
        int p_h = AutoSizeUtils.dp2px(BaseApp.getInstance(), 16);
        // Each call builds a new adapter over the given list, so every tag view is rebuilt.
        // Callers therefore pass the newest-first searchList after each change.
        TagAdapter<String> mAdapter = new TagAdapter<String>(searchKeys) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // A new TextView is created for every tag position. No view is recycled.
                TextView tv = new TextView(mContext);
                //给每个textView设置背景色
                tv.setBackgroundResource(R.drawable.gray_btn_bg_c16);
                tv.setTextColor(ResourceUtils.getColor(R.color.c_8e8e8e));
                //设置文字垂直居中
                tv.setGravity(Gravity.CENTER_VERTICAL);
                //设置文字的内边距
                tv.setPadding(p_h, padding, p_h, padding);
                //设置字体大小
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are left 12dp, top 4dp, and right and bottom 0, so tags are spaced only
                // on their left and top sides.
                layoutParams.setMargins(leftMargin, padding, 0, 0);
                //设置布局参数
                tv.setLayoutParams(layoutParams);
                //设置文本内容
                tv.setText(s);
                return tv;
            }
        };
        mTagsFlow.setAdapter(mAdapter);
    }


    /**
     * 执行搜索
     */
    private void search() {
        // Shows the results panel first, then runs the fragment searches on a posted message, then
        // records the key in the history.
        llSearchMain.setVisibility(View.VISIBLE);
        llSearchHistory.setVisibility(View.GONE);
        mLlLove.setVisibility(View.GONE);
        llSearchMain.post(() -> {
            //设置搜索关键字
            if (mSearchComprehensiveFragment != null) {
                mSearchComprehensiveFragment.doSearch();
            }
            if (userFragment != null) {
                userFragment.doSearch();
            }
            if (roomFragment != null) {
                roomFragment.doSearch();
            }
        });
        // Empty or repeated keys are added as-is at the front. Repeats are collapsed only when
        // init() next loads the history.
        searchList.add(0, getSearchKey());
        // The whole list is re-saved as JSON, oldest first, on every search, then the tags are
        // rebuilt from it.
        List<String> savedList = new ArrayList<>(searchList);
        // The copy is reversed so that the newest-first order in memory stays unchanged while
        // storage gets oldest first.
        Collections.reverse(savedList);
        ImManager.getInstance().saveSearchHistory(mContext, XJSONUtils.toJson(savedList));
        setTagsFlow(searchList);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                search();
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.search_cancel, R.id.search_iv_delete, R.id.search_search, R.id.iv_search_de})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The cancel icon closes the screen, but initViews sets it to GONE and nothing shown
            // makes it visible again.
            case R.id.search_cancel:
                finish();
                break;
            case R.id.iv_search_de:
                //清除搜索历史
                ImManager.getInstance().clearSearchHistory(mContext);
                searchList.clear();
                setTagsFlow(null);
                llSearchHistory.setVisibility(View.GONE);
                mLlLove.setVisibility(View.GONE);
                break;
            case R.id.search_iv_delete:
                // Clearing the text fires onTextChanged, which restores the history and "may like"
                // panels. The fragments then search again with the empty key.
                mSearchEdit.setText("");
                if (mSearchComprehensiveFragment != null) {
                    mSearchComprehensiveFragment.doSearch();
                }
                if (userFragment != null) {
                    userFragment.doSearch();
                }
                if (roomFragment != null) {
                    roomFragment.doSearch();
                }

                break;
            case R.id.search_search:
                //点击搜索
                search();
                break;
        }
    }

    /**
     * Returns the raw field text, neither trimmed nor checked, so it can be an empty string.
     */
    public String getSearchKey() {
        return mSearchEdit.getText().toString();
    }

    /**
     * Lets other code switch tabs. In single-tab mode the only valid position is 0.
     */
    public void selectedViewPager(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void getRoomInfo(String roomId, String password, boolean isOne) {
        if (StringUtils.isEmptyStr(password) && !StringUtils.isEmptyStr(AppConfig2.roomPassword)) {
            password = AppConfig2.roomPassword;
        }
        String finalPassword = password;
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomDetail(roomId, password)).subscribe(new ProgressSubscriber<ResultEntity<RoomInfoEntity>>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
            @Override
            public void onNext(ResultEntity<RoomInfoEntity> resultEntity) {
                if (resultEntity.isSuccess()) {
                    // On the first call, with isOne false, a locked room opens the password
                    // dialog, and confirming it calls this method again with the typed password
                    // and isOne true. On that retry the room is started with the returned data
                    // even if the server still reports that a password is needed.
                    if (resultEntity.getData().isNeedPass()) {
                        if (!isOne) {
                            new InputRoomPwdDialog(mContext).setConfirmClickListener((dialog, pwd) -> {
                                getRoomInfo(roomId, pwd, true);
                            }).show();
                        } else {
                            ((BaseActivity) mContext).startAudioRoom(resultEntity.getData());
                        }
                    } else {
                        // A room that needs no further password stores the password used, which
                        // may be null, as the default for later calls.
                        AppConfig2.roomPassword = finalPassword;
                        ((BaseActivity) mContext).startAudioRoom(resultEntity.getData());
                    }
                } else {
                    // Data is checked for null before getGoAuth is read. A goAuth of 1 asks the
                    // user to verify their identity, and every other failure shows the server
                    // message as a toast.
                    if ("OPERATION_FAILED".equals(resultEntity.getCode()) && resultEntity.getData() != null) {
                        if (1 == resultEntity.getData().getGoAuth()) {
                            showVerifiedDialog();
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
        }));
    }

    private void showVerifiedDialog() {
        // The confirm button opens the auth screen by route path and does not dismiss the dialog
        // itself. The cancel button only dismisses it.
        MainDialog dialog = DialogManager.createConfirmDialog(mContext, getString(R.string.hint), getString(R.string.gotoauth_tips), getString(R.string.gotoauth), new MainDialog.ButtonClickListener() {
            @Override
            public void onClick(MainDialog dialog) {
                ARouter.getInstance().build("/auth/AuthActivity").navigation();
            }
        }, getString(R.string.cancel), new MainDialog.ButtonClickListener() {
            @Override
            public void onClick(MainDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmBtnBg(getDrawable(R.drawable.shape_command_btn));
        dialog.setCancelBtnBg(getDrawable(R.drawable.shape_cancel_btn_bg3));
        dialog.show();
    }
}
