/*
 * Shows the detail of one honor item: reads the item id, user id and item type from the launching
 * Intent, asks the server for the item detail, and fills a gift gallery, a row of position dots, a
 * header text block and, for type 1, a row of up to ten user avatars. onCreate binds views, then
 * initViews builds the adapters and the gallery layout manager, then init reads the extras and
 * starts the request; the request callback uses those adapters, so initViews must run first. The
 * returned FameDetailEntity is kept in mFameDetail and read again by setTopContent whenever the
 * gallery selection changes.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.FameConfigEntity;
import cn.calrorix.hh.base.net.model.FameDetailEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.FameGiftAdapter;
import cn.calrorix.hh.mt.adapter.FameIvAdapter;
import cn.calrorix.hh.mt.widget.recyclerview.GalleryLayoutManager;
import cn.calrorix.hh.mt.widget.recyclerview.Transformer;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

public class FameGiftDetailActivity extends BaseActivity {
    @BindView(R.id.tv_rounds)
    TextView mTvRounds;
    @BindView(R.id.tv_gift_name)
    TextView mTvGiftName;
    @BindView(R.id.tv_gift_num)
    TextView mTvGiftNum;
    @BindView(R.id.tv_fame_desc)
    TextView mTvFameDesc;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_has_rounds)
    TextView mTvHasRound;
    @BindView(R.id.tv_light_num)
    TextView mTvLightNum;
    @BindView(R.id.recycler_view_people)
    RecyclerView mRvPeople;
    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRvGift;
    @BindView(R.id.ll_dot_view)
    LinearLayout mLinearDotView;
    @BindView(R.id.iv_on_list)
    ImageView mIvAvatar;
    @BindView(R.id.rl_bottom)
    View mRlBottom;
    @BindView(R.id.cl_bottom)
    View mClBottom;
    @BindView(R.id.iv_bottom)
    View mIvBottom;
    /**
     * Id sent to the detail request, taken from the "honorId" extra.
     */
    private String mItemId;
    /**
     * From the "itemType" extra, 0 when absent; 1 shows the rounds text and the user row, any
     * other value hides the bottom views.
     */
    private int mItemType;
    private FameIvAdapter mFameIvAdapter;
    private FameGiftAdapter mFameGiftAdapter;
    private GalleryLayoutManager mGalleryLayoutManager;
    private FameDetailEntity mFameDetail;
    /**
     * Null until a type-1 response arrives; after that it always holds at least ten entries, the
     * padding ones being null.
     */
    private List<UserEntity> mUserList;
    private String mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fame_gift_detail);
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(false).transparentStatusBar().init();
        initViews();
        init();
    }

    /**
     * Sets up the adapters and the gallery layout manager but gives the gallery no adapter; that
     * waits for the response, when the data and the starting step are known.
     */
    @Override
    public void initViews() {
        mRvPeople.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mFameIvAdapter = new FameIvAdapter();
        mRvPeople.setAdapter(mFameIvAdapter);
        mFameGiftAdapter = new FameGiftAdapter(mContext);
        mGalleryLayoutManager = new GalleryLayoutManager(0);
        mGalleryLayoutManager.setItemTransformer(new Transformer());
        mFameIvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Padded slots hold null, so tapping an empty slot does nothing.
                final UserEntity userEntity = mFameIvAdapter.getData().get(position);
                if (userEntity != null) {
                    Intent intent = new Intent(mContext, UserActivity.class);
                    intent.putExtra("USER_ID", userEntity.getUserId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void init() {
        super.init();
        mItemId = getIntent().getStringExtra("honorId");
        mUserId = getIntent().getStringExtra("userId");
        mItemType = getIntent().getIntExtra("itemType", 0);
        // The rounds text is shown only for type 1.
        mTvRounds.setVisibility(mItemType == 1 ? View.VISIBLE : View.GONE);
        getHonorItemDetail();
    }

    /**
     * Requests the detail and, on success, marks the steps complete, fills the texts, gallery and
     * dots, and wires the selection listener; when isSuccess is false it only shows the server
     * message.
     */
    private void getHonorItemDetail() {
        ApiService apiService = ApiFactory.create(ApiService.class);
        RequestHelper.request(mContext, apiService.getHonorItemDetail(mItemId, mUserId)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<FameDetailEntity>>() {
            @Override
            public void onNext(ResultEntity<FameDetailEntity> resultEntity) {
                if (resultEntity.isSuccess()) {
                    mFameDetail = resultEntity.getData();
                    // Turns is zero-based: a value of 0 is shown as round 1.
                    mTvRounds.setText(getString(R.string.fame_rounds_foramt, String.valueOf(mFameDetail.getTurns() + 1)));
                    for (int i = 0; i < mFameDetail.getConfigItemDOList().size(); i++) {
                        FameConfigEntity configEntity = (FameConfigEntity) mFameDetail.getConfigItemDOList().get(i);
                        // Type 1 marks every entry before the current step complete, so step 2 of
                        // three entries marks index 0 and 1 and leaves the rest as sent; other
                        // types mark all entries complete only when step equals 1.
                        if (mItemType == 1) {
                            if (i < mFameDetail.getStep()) {
                                configEntity.setComplete(true);
                            }
                        } else {
                            configEntity.setComplete(mFameDetail.getStep() == 1);
                        }
                    }
                    String formatNum = getString(R.string.fame_point_num_foramt, String.valueOf(mFameDetail.getLightNum()));
                    SpannableStringBuilder style = new SpannableStringBuilder(formatNum);
                    // The colour covers the first match of the number inside the formatted text;
                    // with lightNum 12 it spans the first "12" found.
                    style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.c_FFE99D)), (formatNum).indexOf(String.valueOf(mFameDetail.getLightNum())), (formatNum).indexOf(String.valueOf(mFameDetail.getLightNum())) + String.valueOf(mFameDetail.getLightNum()).length(), 33);
                    mTvLightNum.setText(style);
                    // attach gets the step and the smooth scroll below goes to the same index, so
                    // the gallery opens on the current step.
                    mGalleryLayoutManager.attach(mRvGift, mFameDetail.getStep());
                    mRvGift.setAdapter(mFameGiftAdapter);
                    mFameGiftAdapter.setConfigList(mFameDetail.getConfigItemDOList(), mItemType);
                    mGalleryLayoutManager.smoothScrollToPosition(mRvGift, null, mFameDetail.getStep());
                    initDotView(mFameDetail.getConfigItemDOList(), mFameDetail.getStep());
                    // The selected position indexes both the adapter data and the dot children;
                    // when there is only one entry no dots exist and the loop does nothing.
                    mGalleryLayoutManager.setOnItemSelectedListener((GalleryLayoutManager.OnItemSelectedListener) (recyclerView, itemView, position) -> {
                        FameConfigEntity entity = mFameGiftAdapter.getData().get(position);
                        setTopContent(entity);
                        for (int i1 = 0; i1 < mLinearDotView.getChildCount(); i1++) {
                            View view = mLinearDotView.getChildAt(i1);
                            view.setSelected(i1 == position);
                        }
                    });
                    if (mItemType == 1) {
                        // The winner-turns text is set only when the count is positive; otherwise
                        // the layout's own text stays.
                        if (mFameDetail.getWinnerTurns() > 0) {
                            mTvHasRound.setText(getString(R.string.honor_turns_has_format, String.valueOf(mFameDetail.getWinnerTurns())));
                        }
                        mUserList = resultEntity.getData().getUserList();
                        // With no users the first slot shows a help hint and a 16dp placeholder
                        // icon; an empty list is still created so the padding below yields ten
                        // null slots.
                        if (mUserList == null || mUserList.size() == 0) {
                            mUserList = new ArrayList<>();
                            mTvName.setText(getString(R.string.honor_help_tips));
                            mIvAvatar.setImageResource(R.drawable.icon_yellow_empty);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvAvatar.getLayoutParams();
                            params.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 16);
                            params.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 16);
                            mIvAvatar.setLayoutParams(params);
                        } else {
                            mTvName.setText(mUserList.get(0).getUserName());
                            ImageLoader.load(mUserList.get(0).getUserAvatar(), mIvAvatar);
                        }
                        // Pad the list with empty slots up to ten entries
                        if (mUserList.size() < 10) {
                            for (int i = mUserList.size(); i < 10; i++) {
                                mUserList.add(null);
                            }
                        }
                        mFameIvAdapter.setNewInstance(mUserList);
                    } else {
                        // Non-type-1 items have no user row, so all three bottom views are hidden.
                        mRlBottom.setVisibility(View.GONE);
                        mClBottom.setVisibility(View.GONE);
                        mIvBottom.setVisibility(View.GONE);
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
     * Fills the header for the selected gift; nothing happens before the detail has arrived.
     */
    private void setTopContent(FameConfigEntity entity) {
        if (mFameDetail == null) {
            return;
        }
        mTvGiftName.setText(entity.getItemName());
        String formatNum;
        // Join types 0, 1 and any unknown value share one format; 2 and 3 use their own strings,
        // all with limit, item name and honor point.
        switch (mFameDetail.getJoinType()) {
            case 0:
                formatNum = getString(R.string.fame_point_foramt, String.valueOf(entity.getLimitNum()), entity.getItemName(), String.valueOf(entity.getHonorPoint()));
                break;
            case 1:
                formatNum = getString(R.string.fame_point_foramt, String.valueOf(entity.getLimitNum()), entity.getItemName(), String.valueOf(entity.getHonorPoint()));
                break;
            case 2:
                formatNum = getString(R.string.fame_other_point_foramt, String.valueOf(entity.getLimitNum()), entity.getItemName(), String.valueOf(entity.getHonorPoint()));
                break;
            case 3:
                formatNum = getString(R.string.fame_second_point_foramt, String.valueOf(entity.getLimitNum()), entity.getItemName(), String.valueOf(entity.getHonorPoint()));
                break;
            default:
                formatNum = getString(R.string.fame_point_foramt, String.valueOf(entity.getLimitNum()), entity.getItemName(), String.valueOf(entity.getHonorPoint()));
        }
        mTvFameDesc.setText(formatNum);
        int step = mFameDetail.getStep();
        // Type 1 caps the shown count at the limit, so receiverNum 7 with limit 5 reads 5 of 5;
        // other types show the full limit when step is 1 and the receiver count otherwise.
        if (mItemType == 1) {
            mTvGiftNum.setText(getString(R.string.honor_turns_num_format, mFameDetail.getReceiverNum() >= entity.getLimitNum() ? String.valueOf(entity.getLimitNum()) : String.valueOf(mFameDetail.getReceiverNum()), String.valueOf(entity.getLimitNum())));
        } else {
            mTvGiftNum.setText(getString(R.string.honor_turns_num_format, step == 1 ? String.valueOf(entity.getLimitNum()) : String.valueOf(mFameDetail.getReceiverNum()), String.valueOf(entity.getLimitNum())));
        }
    }

    /**
     * Draws one dot per entry, preselecting the dot at step; a null or single-entry list draws
     * none.
     */
    private void initDotView(List<FameConfigEntity> data, int step) {
        if (data == null || data.size() == 1) {
            return;
        }
        // Clearing first keeps a second call from adding a second row of dots.
        mLinearDotView.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ImageView roundView = (ImageView) View.inflate(mContext, R.layout.item_rounder_iv, null);
            if (i == step) {
                roundView.setSelected(true);
            }
            // Each dot is 6dp with 3dp on both sides, so five entries take 60dp of width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(BaseApp.getInstance(), 6), AutoSizeUtils.dp2px(BaseApp.getInstance(), 6));
            params.setMargins(AutoSizeUtils.dp2px(BaseApp.getInstance(), 3), 0, AutoSizeUtils.dp2px(BaseApp.getInstance(), 3), 0);
            mLinearDotView.addView(roundView, params);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_on_list})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_on_list:
                // mUserList is null only before a type-1 response, since after that padding keeps
                // it at ten or more entries.
                if (mUserList == null || mUserList.size() == 0) {
                    return;
                }
                UserEntity userEntity = mUserList.get(0);
                // The first slot is null when the server sent no users.
                if (userEntity == null) {
                    return;
                }
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", userEntity.getUserId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
