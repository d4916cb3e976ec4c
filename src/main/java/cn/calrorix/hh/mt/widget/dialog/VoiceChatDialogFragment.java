/*
 * Gift-picking panel for a voice room or a private chat. It reads cached tag images and the gift
 * catalog off the main thread, sorts gifts into per-category lists and builds one tab per
 * non-empty list, plus a backpack tab that is always last. Control runs createView → init →
 * getGiftData → setData → initTab; GiftFragment pages report taps to onGiftSelect, which stores
 * the selection that the send button uses. The count label, isAll, isGameGift and gameCoin are
 * shared state: setNumber and the tab handler write them, and getGiftNum, setCoin and the send
 * responses read them. onResume reloads wallet balances, and closing is delegated to the host
 * activity or the Callback.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.dialog.BoxDetailsDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftTagEntity;
import cn.calrorix.hh.base.net.model.WalletEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.PackageAuthActivity;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.activity.RongChatActivity;
import cn.calrorix.hh.mt.activity.VoiceChatActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.BaseFragment;
import cn.calrorix.hh.mt.fragment.GiftFragment;
import cn.calrorix.hh.mt.widget.pop.GiftNumberPop;

import com.android.huayinyin.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import api.ApiFactory;
import api.BankApi;
import api.GiftApi;
import api.RequestHelper;

import config.AppConfig2;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import io.reactivex.schedulers.Schedulers;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Implements GiftSelectListener so that every GiftFragment page created in initTab reports the
 * tapped gift back to onGiftSelect.
 */
public class VoiceChatDialogFragment extends BaseFragment implements GiftFragment.GiftSelectListener {

    /**
     * Holds one GiftFragment per tab title. Its view tag is reused to store the page index of the
     * last selection; onGiftSelect reads and writes it.
     */
    @BindView(R.id.gift_pager)
    ViewPager mViewPager;
    @BindView(R.id.gift_tab)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.gift_num)
    TextView mTvNum;
    /**
     * Shows either a balance with a currency icon or the backpack total with no icon. It is only
     * written through setCoin.
     */
    @BindView(R.id.gift_coin)
    TextView mTvCoin;
    /**
     * Visible only while the selected gift has gift type 4; showBoxDetails fills its inner image.
     */
    @BindView(R.id.boxView)
    View mBoxView;
    /**
     * Recharge entry. setCoin makes it INVISIBLE when called without an icon, which happens on the
     * backpack tab.
     */
    @BindView(R.id.gift_recharge)
    View mShopView;
    //悬浮礼物trips
    @BindView(R.id.cl_gift_suspension_tips)
    View mClGiftTips;
    /**
     * Its background is set asynchronously from the selected gift's float background image once
     * the image finishes loading.
     */
    @BindView(R.id.ll_gift_tips)
    View mLlGiftTips;
    @BindView(R.id.tv_suspension_title)
    TextView mTvSuspensionTitle;
    @BindView(R.id.tv_suspension_content)
    TextView mTvSuspensionContent;
    @BindView(R.id.iv_gift_suspension)
    ImageView mIvGiftSuspension;
    /**
     * Gift last reported by a page, or null. sendGift does nothing while it is null. The only
     * exception is the backpack "all" fallback in onViewClicked, which fills it from the first
     * backpack entry.
     */
    private GiftEntity mSelectGiftEntity;
    /**
     * True only after setNumber(-1). It is sent to the server with each gift and decides whether
     * the whole backpack list is cleared after a send.
     */
    private boolean isAll = false;
    /**
     * True while the current tab title equals the game-gift title. setCoin picks the game icon
     * from it, and send responses pick which balance to update from it.
     */
    private boolean isGameGift = false;
    /**
     * True while the current tab title equals the activity_box title. It is passed to
     * BoxDetailsDialog when the box view is clicked.
     */
    private Boolean isActivityBox = false;
    /**
     * Game-coin balance kept as text from initWallet and from send responses, so switching to the
     * game tab can show it without a new request.
     */
    private String gameCoin = "0";
    /**
     * Room id. When it is empty, gifts go to the private-chat endpoint with only mTargetUserId.
     */
    private String mHisId;
    private String mTargetUserId;
    /**
     * Category lists filled in getGiftData. setData turns each one into a tab only if it ended up
     * non-empty.
     */
    private List<GiftEntity> mCreativeGiftList;
    private List<GiftEntity> mActivityGiftList;
    private List<GiftEntity> mGradeGiftList;
    private List<GiftEntity> mNobleGiftList;
    private List<GiftEntity> mGameGiftList;
    /**
     * Tags parsed from SharedPreferences JSON. The map step scans them to copy a tag image onto
     * matching gifts.
     */
    private List<GiftTagEntity> mGiftTags;

    /**
     * Both ids go into the arguments Bundle so they survive fragment re-creation. init reads them
     * back under the same "hisId" and "targetUserId" keys.
     */
    public static VoiceChatDialogFragment getInstance(String hisId,String targetUserId) {
        VoiceChatDialogFragment fragment = new VoiceChatDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("hisId", hisId);
        arguments.putString("targetUserId", targetUserId);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initViews() {

    }

    /**
     * Runs when the view is created. initViews is empty, so all setup happens in init, which
     * reloads the gifts on each view creation.
     */
    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        init();
    }

    /**
     * The lists must be allocated before getGiftData because its map step appends to them and
     * setData later reads them. Fresh lists on each call keep a re-created view from showing
     * duplicate gifts.
     */
    @Override
    public void init() {
        mHisId = getArguments().getString("hisId");
        mTargetUserId = getArguments().getString("targetUserId");
        mCreativeGiftList = new ArrayList<>();
        mActivityGiftList = new ArrayList<>();
        mGradeGiftList = new ArrayList<>();
        mNobleGiftList = new ArrayList<>();
        mGameGiftList = new ArrayList<>();
        getGiftData();
    }

    /**
     * Observable.just(4) only seeds one emission, and the value is ignored. Because subscribeOn is
     * downstream, doOnSubscribe (tag parsing) and map (sorting) both run on the io scheduler. The
     * map fills the fields as a side effect, and the main-thread subscriber then builds the tabs.
     */
    @SuppressLint("CheckResult")
    private void getGiftData() {
        Observable.just(4)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Tags are stored as a JSON string under "GIFT_TAGS", with "" as the
                        // default when nothing has been saved.
                        String tag= (String) SpUtils.get(mContext,"GIFT_TAGS","");
                        try {
                            List<GiftTagEntity> t= XJSONUtils.fromJson(tag,new TypeToken<List<GiftTagEntity>>(){}.getType());
                            mGiftTags=t;
                        }catch (Exception e){
                            e.printStackTrace();
                            mGiftTags=new ArrayList<>();
                        }
                    }
                })
                .map(new Function<Integer, List<GiftEntity>>() {
                    @Override
                    public List<GiftEntity> apply(@NonNull Integer result) throws Exception {
                        // Gifts with getGiftListVisible() == 0 are skipped, and gifts whose
                        // category is none of 1, 2, 10, 12 or 7 are dropped. Each branch scans the
                        // tags and stops at the first tag id equal to the gift's tagId, e.g. tagId
                        // "a" against tags [a, b] takes a's image; a gift with an empty tagId is
                        // added without lookup.
                        for (GiftEntity giftEntity : GiftManager.getInstance().getGiftList()) {
                                            if (giftEntity.getGiftListVisible() == 0) {
                                                continue;
                                            }
                                            if (giftEntity.getGiftCategory() == 1) {
                                                if (!TextUtils.isEmpty(giftEntity.getTagId())){
                                                    for (GiftTagEntity tag : mGiftTags){
                                                        if (giftEntity.getTagId().equals(tag.getTagId())){
                                                            giftEntity.set_tagImage(tag.getTagImage());
                                                            break;
                                                        }
                                                    }
                                                }
                                                mCreativeGiftList.add(giftEntity);
                                            } else if(giftEntity.getGiftCategory() == 2){
                                                if (!TextUtils.isEmpty(giftEntity.getTagId())){
                                                    for (GiftTagEntity tag : mGiftTags){
                                                        if (giftEntity.getTagId().equals(tag.getTagId())){
                                                            giftEntity.set_tagImage(tag.getTagImage());
                                                            XLog.v("Voice","礼物"+giftEntity+">>>>"+tag);
                                                            break;
                                                        }
                                                    }
                                                }
                                                mActivityGiftList.add(giftEntity);

                                            }else if (giftEntity.getGiftCategory() == 10) {
                                                if (!TextUtils.isEmpty(giftEntity.getTagId())){
                                                    for (GiftTagEntity tag : mGiftTags){
                                                        if (giftEntity.getTagId().equals(tag.getTagId())){
                                                            giftEntity.set_tagImage(tag.getTagImage());
                                                            break;
                                                        }
                                                    }
                                                }
                                                mGradeGiftList.add(giftEntity);
                                            }else if (giftEntity.getGiftCategory() == 12) {
                                                if (!TextUtils.isEmpty(giftEntity.getTagId())){
                                                    for (GiftTagEntity tag : mGiftTags){
                                                        if (giftEntity.getTagId().equals(tag.getTagId())){
                                                            giftEntity.set_tagImage(tag.getTagImage());
                                                            break;
                                                        }
                                                    }
                                                }
                                                mNobleGiftList.add(giftEntity);
                                            }else if (giftEntity.getGiftCategory() == 7) {
                                                if (!TextUtils.isEmpty(giftEntity.getTagId())){
                                                    for (GiftTagEntity tag : mGiftTags){
                                                        if (giftEntity.getTagId().equals(tag.getTagId())){
                                                            giftEntity.set_tagImage(tag.getTagImage());
                                                            break;
                                                        }
                                                    }
                                                }
                                                mGameGiftList.add(giftEntity);
                                            }
                                        }
                        // The returned empty list is not read; the subscriber works from the
                        // category lists filled above.
                        return new ArrayList<>();
                    }
                })

                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())// 回到主线程
                .subscribe(new Consumer<List<GiftEntity>>() {
                    @Override
                    public void accept(List<GiftEntity> giftData) throws Exception {
                        // If the fragment is no longer visible when loading finishes, no tabs are
                        // built.
                        if (isVisible()) {
                            setData();
                        }
                    }
                });
    }


    /**
     * 设置标签分类数据
     */
    private void setData() {
        // The order of the checks fixes the tab order: tab_gift, gift_activity, activity_box (fed
        // by the category-10 list), noble_center, room_game_gift, then gift_pack. The map is keyed
        // by tab title, so the titles must be distinct. Example: only the category-1 and
        // category-7 lists are filled → titles [tab_gift, room_game_gift, gift_pack] and three
        // pages.
        List<String> listTitle = new ArrayList<>();
        Map<String, List<GiftEntity>> map = new ArrayMap<>();
        if (!mCreativeGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.tab_gift), mCreativeGiftList);
            listTitle.add(ResourceUtils.getString(R.string.tab_gift));
        }
        if (!mActivityGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.gift_activity), mActivityGiftList);
            listTitle.add(ResourceUtils.getString(R.string.gift_activity));

        }
        if (!mGradeGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.activity_box), mGradeGiftList);
            listTitle.add(ResourceUtils.getString(R.string.activity_box));
            // get(0) is reached only inside the non-empty check, so it cannot go out of range.
            XLog.v("Audio","等级礼物"+mGradeGiftList+">>>"+mGradeGiftList.get(0).getGiftName());

        }
        if (!mNobleGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.noble_center), mNobleGiftList);
            listTitle.add(ResourceUtils.getString(R.string.noble_center));
        }
        if (!mGameGiftList.isEmpty()) {
            map.put(ResourceUtils.getString(R.string.room_game_gift), mGameGiftList);
            listTitle.add(ResourceUtils.getString(R.string.room_game_gift));
        }
        // Appended unconditionally and last. initTab, onViewClicked and the send paths treat the
        // last position as the backpack.
        listTitle.add(ResourceUtils.getString(R.string.gift_pack));

        XLog.v("Audio","分类的size"+listTitle.size());
        initTab(map, listTitle);
    }

    /**
     * Because setData always adds the backpack title, the empty check only matters for other
     * callers.
     */
    private void initTab(Map<String, List<GiftEntity>> map, List<String> listTitle) {
        if (listTitle.isEmpty()) {
            return;
        }
        // Setting the offscreen limit to the page count keeps every page alive, so instantiateItem
        // on an index later returns the live fragment instead of a fresh one.
        mViewPager.setOffscreenPageLimit(listTitle.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position before the last gets its category list looked up by title, with 0
                // and 4 as the next two arguments. The last position gets no list and 3 instead of
                // 0. Each page reports its selections back to this fragment.
                if (position < listTitle.size() - 1) {
                    return GiftFragment.newInstance(map.get(listTitle.get(position)), 0, 4, position,null)
                            .setGiftSelectListener(VoiceChatDialogFragment.this);
                } else {
                    return GiftFragment.newInstance(null, 3, 4, position,null)
                            .setGiftSelectListener(VoiceChatDialogFragment.this);
                }
            }

            @Override
            public int getCount() {
                return listTitle.size();
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Each tab change resets the count to 1, which also clears isAll. It sets isGameGift
        // before calling setCoin so the icon matches the tab. The backpack tab shows the total
        // value, the game tab shows the cached gameCoin, and other tabs show the coin stored in
        // the local user record.
        TabTitleAdapter commonNavigatorAdapter = new TabTitleAdapter(mContext, listTitle) {
            @Override
            public void onTabClicked(int position) {
                mViewPager.setCurrentItem(position);
                setNumber(1);
                // Tabs are identified by comparing titles with resource strings, not by position,
                // because the position of each tab depends on which lists were empty.
                isGameGift = TextUtils.equals(listTitle.get(position), ResourceUtils.getString(R.string.room_game_gift));
                if (TextUtils.equals(listTitle.get(position), ResourceUtils.getString(R.string.gift_pack))) {
                    setPackageGift();
                }else if(isGameGift){
                    setCoin(gameCoin);
                }else {
                    setCoin(String.valueOf(GreenDaoManager.getInstance().getUserDao().getCoin()));
                }
                isActivityBox = TextUtils.equals(listTitle.get(position), ResourceUtils.getString(R.string.activity_box));
            }
        };
        commonNavigatorAdapter.setTextSize(14, 14);
        commonNavigatorAdapter.setIndicatorSize(0, 0, 2);
        commonNavigatorAdapter.setColors(R.color.c_8e8e8e, R.color.c_65E9F8);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Swipes are routed through onTabClicked so that swiping and tapping update the same
        // state.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                commonNavigatorAdapter.onTabClicked(position);
            }
        });
    }

    /**
     * Sums price times quantity over the backpack list and shows it without an icon, which also
     * hides the recharge entry. Example: entries 10×3 and 5×2 → "总价值:40"; an empty backpack shows
     * 0.
     */
    private void setPackageGift() {
        long totalPrice = 0;
        for (GiftEntity giftEntity : GiftManager.getInstance().getPackageList()) {
            totalPrice += giftEntity.getGiftPrice() * giftEntity.getQuantity();
        }
        setCoin("总价值:" + totalPrice, false);
    }



    @Override
    public int getLayoutId() {
        return R.layout.dialog_voice_gift;
    }


    /**
     * Rapid repeat clicks are discarded by XOnClickListener.isFastDoubleClick before any branch
     * runs.
     */
    @OnClick({R.id.gift_layout, R.id.gift_recharge, R.id.gift_num, R.id.gift_send, R.id.boxView,R.id.cl_gift_suspension_tips})
    public void onViewClicked(View view) {
        if (XOnClickListener.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.boxView://查看礼物礼物箱子
                new BoxDetailsDialog(mContext,isActivityBox,-1,"").show();
                break;
            case R.id.cl_gift_suspension_tips:
                // Opens the float link in WebViewActivity only when a gift is selected and its
                // float URL is non-empty.
                if (null != mSelectGiftEntity && !TextUtils.isEmpty(mSelectGiftEntity.getFloatUrl())){
                    Intent intent=new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url",mSelectGiftEntity.getFloatUrl());
                    startActivity(intent);
                }
                break;
            case R.id.gift_layout:
                dismiss();
                break;
            case R.id.gift_recharge:
                startActivity(new Intent(mContext, RechargeActivity.class));
                dismiss();
                break;
            case R.id.gift_num:
                // The popup reports null to ask for a custom count and a number to set the count
                // directly. For null, the input dialog is requested from VoiceChatActivity, then
                // RongChatActivity, then the Callback, in that order.
                GiftNumberPop screenPopup = new GiftNumberPop(mContext, mTvNum, new GiftNumberPop.PopupListener() {
                    @Override
                    public void select(Integer num) {
                        if (num == null) {
                            FragmentActivity activity = getActivity();
                            if (activity instanceof VoiceChatActivity) {
                                ((VoiceChatActivity) activity).showInputMsgDialog();
                            } else if (activity instanceof RongChatActivity) {
                                ((RongChatActivity) activity).showInputMsgDialog();
                            }else if(callback!=null){
                                callback.showInputMsgDialog();
                            }
                        } else {
                            setNumber(num);
                        }
                    }
                });
                // Tells the popup whether the current page is the backpack, judged by whether the
                // current index equals the pager's child count minus one.
                screenPopup.setPack(mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1);
                screenPopup.show();
                break;
            case R.id.gift_send:
                // When "all" is chosen on the backpack page with no selection, the first backpack
                // entry is used. If the backpack is empty, the selection stays null and sendGift
                // returns without a request.
                if (isAll && mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1 && mSelectGiftEntity==null) {
                    List<GiftEntity> giftEntityList=GiftManager.getInstance().getPackageList();
                    if (giftEntityList.size()>0){
                        mSelectGiftEntity=giftEntityList.get(0);
                    }

                }
                sendGift(mSelectGiftEntity);
                break;
            default:
                break;
        }
    }

    /**
     * Users with isAuth == 1 go to the game-coin exchange web page. Everyone else gets a confirm
     * dialog whose positive button opens PackageAuthActivity.
     */
    private void goGame() {
        if (GreenDaoManager.getInstance().getUserDao().getIsAuth()==1){
            Intent intent=new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", AppConfig2.Urls.gameCoinExchangeUrl);
            intent.putExtra("title","兑换游戏币");
            mContext.startActivity(intent);
        }else {
            DialogManager.createConfirmDialog(mContext, "提示","使用该功能，需要实名认证", "去认证", dialog -> {
                mContext.startActivity(new Intent(mContext,PackageAuthActivity.class));
                dialog.dismiss();
            },"取消",dialog ->dialog.dismiss()).show();
        }

    }


    /**
     * A null gift is a no-op. An empty mHisId routes to the private-chat request; otherwise the
     * room request is used.
     */
    private void sendGift(GiftEntity giftEntity) {
        if (giftEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(mHisId)){
            sendPrivateChatGift(giftEntity);
        }else {
            sendVoiceGift(giftEntity);
        }

    }
    /**
     * Sends the gift with the count parsed back from the label, and isPack computed from the page
     * that is current at send time. If the gift has a positive quantity it is treated as a
     * backpack item, and the response's remaining quantity updates the backpack. Otherwise the
     * response's balance updates the coin display or starts the recharge prompt.
     */
    private void sendPrivateChatGift(GiftEntity giftEntity) {
        boolean isPack = mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1;
        RequestHelper.request(mContext, ApiFactory.create(GiftApi.class).sendPrivateChatGift(mTargetUserId, giftEntity.getGiftId(), getGiftNum(), isPack,isAll))

                .subscribe(new ProgressSubscriber<ResultEntity<BalanceEntity>>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> o) {
                        if (o.isSuccess()) {
                            if (giftEntity.getQuantity() > 0) {
                                // A successful response without data ends handling silently,
                                // leaving the display unchanged.
                                if (o.getData() == null) {
                                    return;
                                }
                                // A negative remaining quantity is shown as the gift_number toast,
                                // and the local backpack is left as it was.
                                if (o.getData().getQuantity() < 0) {
                                    XToast.showToast(getString(R.string.gift_number));
                                } else {
                                    // Here the quantity is written before the isAll check. The
                                    // backpack list is then either cleared entirely or loses this
                                    // entry once its quantity reaches 0 or below.
                                    giftEntity.setQuantity(o.getData().getQuantity());
                                    if (isAll) {
                                        GiftManager.getInstance().getPackageList().clear();
                                    } else {
                                        if (giftEntity.getQuantity() <= 0) {
                                            GiftManager.getInstance().getPackageList().remove(giftEntity);
                                        }
                                    }
                                    // The response can arrive after the panel's view is gone, so
                                    // the pager and its adapter are checked before the backpack
                                    // page is touched.
                                    if (mViewPager == null || mViewPager.getAdapter() == null) {
                                        return;
                                    }
                                    if (mViewPager.getChildCount() != 0) {
                                        // instantiateItem on the last index returns the existing
                                        // backpack fragment, or builds one through getItem if it
                                        // is absent.
                                        GiftFragment giftFragment = (GiftFragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getChildCount() - 1);
                                        // clearAll runs only for an "all" send made from the
                                        // backpack page; any other send just refreshes that page.
                                        if (isAll && mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1) {
                                            giftFragment.clearAll();
                                        } else {
                                            giftFragment.refresh();
                                        }
                                    }
                                    // Recomputes the total from the updated backpack list.
                                    setPackageGift();
                                }
                            } else {
                                if (o.getData() == null) {
                                    return;
                                }
                                if (o.getData().getBalance() < 0) {//余额不足充值
                                    // The wallet type from the response names the currency in the
                                    // "%s不足，请充值" message.
                                    String content = WalletTypeEnum.toEnum(o.getData().getWalletType()).getName();
                                    DialogManager.createConfirmDialog(mContext, getString(R.string.hint),
                                            String.format("%s不足，请充值", content),
                                            getString(R.string.ok), dialog -> {
                                                dialog.dismiss();
                                                // A shortfall in the game-coin wallet leads to
                                                // goGame; any other wallet opens RechargeActivity.
                                                if (o.getData().getWalletType()==WalletTypeEnum.GOLD_COINS_GAME.getValue()){
                                                    goGame();
                                                }else {
                                                    mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                                }

                                            }, getString(R.string.cancel), dialog -> dialog.dismiss()).show();

                                    // The panel is closed right after the prompt is shown. The
                                    // prompt is built on mContext, so it stays on screen on its
                                    // own.
                                    dismiss();
                                } else {
                                    // A zero or positive balance is displayed. It is stored in
                                    // gameCoin while the game tab is current, and otherwise into
                                    // the local user record's coin.
                                    setCoin(String.valueOf(o.getData().getBalance()));
                                    if (isGameGift) {
                                        gameCoin = String.valueOf(o.getData().getBalance());
                                    } else {
                                        User user = GreenDaoManager.getInstance().getUserDao();
                                        user.setCoin(o.getData().getBalance());
                                        GreenDaoManager.getInstance().updateUser(user);
                                    }


                                }
                            }
                        } else {
                            XToast.showToast(o.getMsg());
                        }
                    }

                    // Failures are not handled in this listener, so the panel keeps its current
                    // selection and display.
                    @Override
                    public void error(Throwable e) {
                    }
                }));

    }
    /**
     * Same flow as sendPrivateChatGift, but it uses the room endpoint with mHisId. For an "all"
     * send the backpack list is cleared without the entity's quantity being written first.
     */
    private void sendVoiceGift(GiftEntity giftEntity) {
        boolean isPack = mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1;
        RequestHelper.request(mContext, ApiFactory.create(GiftApi.class).sendRoomGift(mHisId, mTargetUserId,giftEntity.getGiftId(), getGiftNum(), isPack,isAll))

                .subscribe(new ProgressSubscriber<ResultEntity<BalanceEntity>>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> o) {
                        if (o.isSuccess()) {
                            if (giftEntity.getQuantity() > 0) {
                                if (o.getData() == null) {
                                    return;
                                }
                                if (o.getData().getQuantity() < 0) {
                                    XToast.showToast(getString(R.string.gift_number));
                                } else {
                                    if (isAll) {
                                        GiftManager.getInstance().getPackageList().clear();
                                    } else {
                                        giftEntity.setQuantity(o.getData().getQuantity());
                                        if (giftEntity.getQuantity() <= 0) {
                                            GiftManager.getInstance().getPackageList().remove(giftEntity);
                                        }
                                    }
                                    if (mViewPager == null || mViewPager.getAdapter() == null) {
                                        return;
                                    }
                                    if (mViewPager.getChildCount() != 0) {
                                        GiftFragment giftFragment = (GiftFragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getChildCount() - 1);
                                        if (isAll && mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1) {
                                            giftFragment.clearAll();
                                        } else {
                                            giftFragment.refresh();
                                        }
                                    }
                                    setPackageGift();
                                }
                            } else {
                                if (o.getData() == null) {
                                    return;
                                }
                                if (o.getData().getBalance() < 0) {//余额不足充值
                                    String content = WalletTypeEnum.toEnum(o.getData().getWalletType()).getName();
                                    DialogManager.createConfirmDialog(mContext, getString(R.string.hint),
                                            String.format("%s不足，请充值", content),
                                            getString(R.string.ok), dialog -> {
                                                dialog.dismiss();
                                                if (o.getData().getWalletType()==WalletTypeEnum.GOLD_COINS_GAME.getValue()){
                                                    goGame();
                                                }else {
                                                    mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                                }

                                            }, getString(R.string.cancel), dialog -> dialog.dismiss()).show();

                                    dismiss();
                                } else {
                                    setCoin(String.valueOf(o.getData().getBalance()));
                                    if (isGameGift) {
                                        gameCoin = String.valueOf(o.getData().getBalance());
                                    } else {
                                        User user = GreenDaoManager.getInstance().getUserDao();
                                        user.setCoin(o.getData().getBalance());
                                        GreenDaoManager.getInstance().updateUser(user);
                                    }


                                }
                            }
                        } else {
                            XToast.showToast(o.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));

    }


    /**
     * -1 means "all": the label becomes "x全部", isAll becomes true, and the global selected gift
     * gets quantity 999999. Any other value sets label "x<num>", e.g. setNumber(5) → "x5" with
     * isAll false.
     */
    public void setNumber(int num) {
        mTvNum.setText("x" + (num == -1 ? "全部" : String.valueOf(num)));
        isAll = num == -1;
        if (AppConfig2.selectedGift != null) {
            AppConfig2.selectedGift.set_quantity(num == -1 ? 999999 : num);
        }
    }

    /**
     * Reads the label back. Text containing "全部" returns 9999; otherwise the one-character "x"
     * prefix is dropped and the rest parsed, e.g. "x5" → 5. A label in any other form makes
     * Integer.valueOf throw NumberFormatException.
     */
    private int getGiftNum() {
        if (mTvNum.getText().toString().indexOf("全部") != -1) {
            return 9999;
        }
        return Integer.valueOf(mTvNum.getText().toString().substring(1));
    }

    public void setCoin(String price) {
        setCoin(price, true);
    }

    /**
     * The icon is chosen from isGameGift at call time, so callers must update that flag first, as
     * onTabClicked does. INVISIBLE keeps the recharge entry's layout space so the row does not
     * shift.
     */
    private void setCoin(String price, boolean isShowIcon) {
        if (isShowIcon) {
            mTvCoin.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(isGameGift ? R.drawable.ic_pay_game_coin : R.drawable.ic_pay_coin), null, null, null);
        } else {
            mTvCoin.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        mTvCoin.setText(price);
        mShopView.setVisibility(isShowIcon ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only logs after the superclass teardown; no state is released here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        XLog.e("xxxx","#######################");
    }

    /**
     * The pager tag holds the page of the previous selection. When the new tap comes from another
     * page, the old entity is unchecked, its quantity reset to 1 and its page's selection cleared,
     * so only one page shows a choice. Example: a gift selected on page 0, then a tap on page 2 →
     * page 0 is cleared and the tag becomes 2.
     */
    @Override
    public void onGiftSelect(GiftEntity giftEntity) {
        if (mViewPager.getTag() != null) {
            int position = (int) mViewPager.getTag();
            if (position != mViewPager.getCurrentItem()) {
                if (mSelectGiftEntity != null) {
                    mSelectGiftEntity.set_checked(false);
                    mSelectGiftEntity.set_quantity(1);
                    if (mViewPager.getAdapter() != null) {
                        GiftFragment fragment = (GiftFragment) mViewPager.getAdapter().instantiateItem(mViewPager, position);
                        fragment.clearSelection();
                    }
                }
            }
        }
        mViewPager.setTag(mViewPager.getCurrentItem());
        mSelectGiftEntity = giftEntity;
        // A null gift, meaning a deselection, leaves the float tips as they were but still hides
        // the box view below.
        if (giftEntity!=null){
            // Tips are shown only when floatStatus is 1. The icon and texts are filled right away,
            // while the background is applied whenever its image load completes.
            mClGiftTips.setVisibility(1==giftEntity.getFloatStatus()?View.VISIBLE:View.GONE);
            if (1==giftEntity.getFloatStatus()){
                mTvSuspensionTitle.setText(giftEntity.getFloatName());
                mTvSuspensionContent.setText(giftEntity.getFloatNote());
                ImageLoader.load(giftEntity.getFloatIcon(),mIvGiftSuspension);
                ImageLoader.loadDrawable(getContext(), giftEntity.getFloatBgImg(), new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@androidx.annotation.NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mLlGiftTips.setBackground(resource);
                    }
                });

            }

        }
        showBoxDetails(giftEntity);
    }


    /**
     * Only gift type 4 shows the box view, with the gift icon loaded into its inner image. Null or
     * any other type hides it.
     */
    private void showBoxDetails(GiftEntity giftEntity) {
        if (giftEntity != null && giftEntity.getGiftType() == 4) {
            mBoxView.setVisibility(View.VISIBLE);
            ImageView ivBox = mBoxView.findViewById(R.id.ivBox);
            ImageLoader.load(giftEntity.getGiftIcon(), ivBox, ImageLoader.defaultOptions());
        } else {
            mBoxView.setVisibility(View.GONE);
        }
    }

    /**
     * Balances are reloaded on every resume, so coming back from RechargeActivity or the exchange
     * page shows the new amounts.
     */
    @Override
    public void onResume() {
        super.onResume();
        initWallet();
    }

    /**
     * STAR_DIAMOND updates the user record's coin and is displayed unless the game tab is current.
     * STAR_COIN only updates the record's star coin. GOLD_COINS_GAME updates gameCoin and is
     * displayed only on the game tab. Other wallet types are ignored, and an unsuccessful or empty
     * response changes nothing.
     */
    private void initWallet() {
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).getWallet())

        .subscribe(new ProgressSubscriber<ResultEntity<WalletEntity>>(mContext, new HttpOnNextListener<ResultEntity<WalletEntity>>() {
                    @Override
                    public void onNext(ResultEntity<WalletEntity> o) {
                        if (!o.isSuccess() || o.getData() == null) {
                            return;
                        }
                        List<WalletEntity.Item> items = o.getData().getWalletItems();
                        for (WalletEntity.Item item : items) {
                            if (item.getWalletType() == WalletTypeEnum.STAR_DIAMOND.getValue()) {
                                if (!isGameGift){
                                    setCoin(String.valueOf(item.getBalance()));
                                }
                                User user =GreenDaoManager.getInstance().getUserDao();
                                user.setCoin(item.getBalance());
                                GreenDaoManager.getInstance().updateUser(user);

                            } else if (item.getWalletType() == WalletTypeEnum.STAR_COIN.getValue()) {
                                User user =GreenDaoManager.getInstance().getUserDao();
                                user.setStarCoin(item.getBalance());
                                GreenDaoManager.getInstance().updateUser(user);

                            } else if (item.getWalletType() == WalletTypeEnum.GOLD_COINS_GAME.getValue()) {//游戏币

                                gameCoin= String.valueOf(item.getBalance());
                                if (isGameGift){
                                    setCoin(String.valueOf(item.getBalance()));
                                }
                            }

                        }

                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
    /**
     * Used for closing and for the custom-count input when the host activity is neither
     * VoiceChatActivity nor RongChatActivity.
     */
    public interface Callback {
        void dismissGift();
        void showInputMsgDialog();
    }
    /**
     * Null until setCallback is called. While it is null, those requests from a different host
     * have no effect.
     */
    private VoiceChatDialogFragment.Callback callback;

    public void setCallback(VoiceChatDialogFragment.Callback callback) {
        this.callback = callback;
    }

    /**
     * Does not remove the fragment itself. It asks the host activity, or else the Callback, to
     * hide the gift panel, using the same lookup order as the custom-count input.
     */
    private   void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity instanceof VoiceChatActivity) {
            ((VoiceChatActivity) activity).dismissGift();
        } else if (activity instanceof RongChatActivity) {
            ((RongChatActivity) activity).dismissGift();
        } else {
             if (callback!=null){
                 callback.dismissGift();
             }
        }

    }

}
