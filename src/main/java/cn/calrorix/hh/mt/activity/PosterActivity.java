/*
 * Fetches a list of poster entities from the server and shows them in a paged, zoom-transformed
 * ViewPager with one dot indicator per poster. Clicking a share or save button snapshots the
 * visible poster page into a bitmap. onCreate calls initViews first, then init, then initClicks.
 * initViews creates the toolbar and hides share buttons whose platform key is empty. init starts
 * the request. initClicks wires the toolbar action. The request's result flows into initPoster,
 * which builds the adapter and dots, and the page listener keeps mPosition and the enabled dot in
 * step. The snapshot is stored in a static config field and then handed to share with a target
 * index, or written to the gallery on an I/O thread.
 */
package cn.calrorix.hh.mt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import api.ApiFactory;
import api.GiftTagApi;
import api.RequestHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PosterEntity;
import cn.calrorix.hh.base.utils.AppDirUtils;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.PosterAdapter;
import cn.calrorix.hh.mt.helper.QqHelper;
import cn.calrorix.hh.mt.helper.WeiboHelper;
import cn.calrorix.hh.mt.helper.WeixinHelper;
import cn.calrorix.hh.mt.widget.decoration.ZoomTransformer;

import com.android.huayinyin.R;

import config.AppConfig2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XBitmapUtil;
import x.lib.view.toolbar.XToolBar;

public class PosterActivity extends BaseActivity {

    /**
     * Holds one dot view per poster, and the single enabled child marks the selected page.
     */
    @BindView(R.id.poster_ll_points)
    LinearLayout mLlPoints;
    @BindView(R.id.poster_pager)
    ViewPager mViewPager;
    @BindView(R.id.poster_tv_wx)
    TextView mWx;
    @BindView(R.id.poster_tv_wx_line)
    TextView mWxLine;
    @BindView(R.id.poster_tv_qq)
    TextView mQQ;
    @BindView(R.id.poster_tv_weibo)
    TextView mWeibo;
    @BindView(R.id.poster_tv_save)
    TextView mSave;
    private XToolBar mToolBar;

    /**
     * Stays null until the request succeeds with a non-null list, and onViewClicked uses that to
     * ignore clicks before posters exist.
     */
    private PosterAdapter mPosterAdapter;
    private String mInviteCode;
    /**
     * Index of the currently enabled dot; it starts at 0 to match the first dot that initPoster
     * enables.
     */
    private int mPosition;

    @Override
    public void init() {
        getInviteQrCode();
    }

    /**
     * Any flagged failure from the server shows its message and leaves the pager empty, and a
     * transport error only dismisses the loading dialog.
     */
    private void getInviteQrCode() {
        RequestHelper.request(mContext, ApiFactory.create(GiftTagApi.class).getPosterList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<PosterEntity>>>() {

                    @Override
                    public void onNext(ResultEntity<ListEntity<PosterEntity>> entity) {
                        if (entity.isSuccess()) {
                            initPoster(entity.getData().getList());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        dismissLoadingDialog();
                    }
                }));

    }

    private void initPoster(List<PosterEntity> list) {
        // With a null list the adapter stays null, so share and save clicks do nothing.
        if(list == null)
            return;
        mPosterAdapter = new PosterAdapter(mContext, list);
        // Keeps up to three pages on each side attached, and adds a 32 pixel gap between pages.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageMargin(32);
        mViewPager.setPageTransformer(true, new ZoomTransformer());
        mViewPager.setAdapter(mPosterAdapter);
        // Each selection disables the previous dot and enables the new one; moving from page 0 to
        // page 2 disables child 0 and enables child 2. This relies on the dot count matching the
        // page count, which holds because both come from the same list.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mLlPoints.getChildAt(mPosition).setEnabled(false);
                mLlPoints.getChildAt(i).setEnabled(true);
                mPosition = i;
                // The selected index is also stored as the pager's tag, so code holding only the
                // pager can read it.
                mViewPager.setTag(mPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Clears dots from any earlier call, so a second load does not append a duplicate row.
        mLlPoints.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = new View(mContext);
            // Each dot is 8 dp square with an 8 dp left margin, converted to pixels through
            // AutoSizeUtils.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(BaseApp.getInstance(), 8f), AutoSizeUtils.dp2px(BaseApp.getInstance(), 8f));
            params.leftMargin = AutoSizeUtils.dp2px(BaseApp.getInstance(), 8f);
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.dot_selector);
            // Every dot starts disabled, and only the enabled state distinguishes the selected
            // one.
            view.setEnabled(false);
            mLlPoints.addView(view);
        }

        // Enables the first dot to match the pager's initial page 0; an empty list adds no dots
        // and skips this.
        if (mLlPoints.getChildCount() > 0)
            mLlPoints.getChildAt(0).setEnabled(true);
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.poster_toolbar)
                .setTitle(getString(R.string.title_poster))
                .setEditText(getString(R.string.invite_record), ResourceUtils.getColor(R.color.txt_303));

        // One Weixin key controls both the chat and the timeline buttons.
        mWx.setVisibility(TextUtils.isEmpty(WeixinHelper.appId) ? View.GONE : View.VISIBLE);
        mWxLine.setVisibility(TextUtils.isEmpty(WeixinHelper.appId) ? View.GONE : View.VISIBLE);
        mWeibo.setVisibility(TextUtils.isEmpty(WeiboHelper.appKey) ? View.GONE : View.VISIBLE);
        mQQ.setVisibility(TextUtils.isEmpty(QqHelper.appId) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initClicks() {
        mToolBar.mTvEdit.setOnClickListener(v -> {
            startActivity(new Intent(mContext, InviteRecordActivity.class));
        });
    }

    /**
     * setContentView must run before ButterKnife.bind so the bound ids exist. initViews must run
     * before initClicks, because initClicks uses mToolBar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @OnClick({R.id.poster_tv_wx, R.id.poster_tv_wx_line, R.id.poster_tv_qq, R.id.poster_tv_weibo, R.id.poster_tv_save})
    public void onViewClicked(View view) {
        // Nothing to snapshot until posters are loaded.
        if (mPosterAdapter == null || mPosterAdapter.getCount() == 0)
            return;
        Bitmap bitmap = XBitmapUtil.getCacheBitmapFromView(getCurrentPageView());
        // The snapshot is also kept in a static field of config.AppConfig, where code outside this
        // activity can read it.
        config.AppConfig.pendingShareBitmap = bitmap;
        // Share buttons map to indices 0 to 3 in the order chat, timeline, QQ, Weibo, and the save
        // button goes to saveImage.
        switch (view.getId()) {
            case R.id.poster_tv_wx:
                share(0, bitmap);
                break;
            case R.id.poster_tv_wx_line:
                share(1, bitmap);
                break;
            case R.id.poster_tv_qq:
                share(2, bitmap);
                break;
            case R.id.poster_tv_weibo:
                share(3, bitmap);
                break;
            case R.id.poster_tv_save:
                saveImage(bitmap);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void saveImage(Bitmap bitmap) {
        // A failed snapshot reports failure at once, without starting background work.
        if(bitmap == null) {
            XToast.showToast(getString(R.string.hint_image_save_failed));
            return;
        }

        // Writes the image on the I/O scheduler and shows the toast on the main thread. A
        // non-empty returned string is formatted into the success message. An empty result or any
        // thrown error shows the failure message.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(XBitmapUtil.saveImageToGallery(mContext, bitmap, new File(AppDirUtils.getImageDir())));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String uri) throws Exception {
                        if(!TextUtils.isEmpty(uri)) {
                            XToast.showToast(String.format(getString(R.string.hint_image_save_success), uri));
                        } else {
                            XToast.showToast(getString(R.string.hint_image_save_failed));
                        }
                    }
                }, throwable -> XToast.showToast(getString(R.string.hint_image_save_failed)));
    }

    /**
     * Child order in the pager does not follow page order, so the current page is the non-decor
     * child laid out closest to the pager's scroll position.
     */
    private View getCurrentPageView() {
        View current = null;
        // Starting from MAX_VALUE lets the first page child always win the first comparison; with
        // no page children the method returns null.
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View child = mViewPager.getChildAt(i);
            // Decor children are pinned to the pager rather than being pages, so they are never
            // candidates.
            if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor)
                continue;
            // Measures the child's left edge against the scroll offset. With 1000 pixel pages, a
            // 32 pixel margin and no padding, page 1 selected gives scrollX 1032. Children at left
            // 0, 1032 and 2064 then score 1032, 0 and 1032, so the middle one is picked.
            int distance = Math.abs(child.getLeft() - mViewPager.getPaddingLeft() - mViewPager.getScrollX());
            // A strict comparison keeps the earlier child on a tie.
            if (distance < best) {
                best = distance;
                current = child;
            }
        }
        return current;
    }
}
