/*
 * Shows one feed post taken from the FeedAlbumEntity serialized in the intent, and keeps that
 * object in mFeed as the screen's state. initViews fills the header and sets up a pager over
 * mUrls, while loadBarrage fetches comments at the same time. Likes and gifts update mFeed and
 * then redraw their counters through showLike and showGifts. Taps arrive through onViewClicked,
 * which branches on the view id. finish is overridden, so every call to it returns the updated
 * mFeed together with the list position that start received.
 */
package cn.calrorix.hh.mt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.huayinyin.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

import api.ApiFactory;
import api.FeedApi;
import api.RelationApi;
import api.RequestHelper;
import butterknife.ButterKnife;
import callback.DataCallback;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.CommentMainEntity;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.ThumbsUpEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.BarrageView;
import cn.calrorix.hh.mt.widget.animation.LottieAnimation;
import cn.calrorix.hh.mt.widget.dialog.CommentDialog;
import cn.calrorix.hh.mt.widget.dialog.LineGiftDialog;
import cn.calrorix.hh.mt.widget.dialog.LineGiveDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppUtils;
import x.lib.view.image.round.RoundedImageView;

/**
 * One post full screen: its photos (from the index-th) or its video, the author with a follow button,
 * the text, likes, gifts and comments (which also drift across as a barrage). On leaving, the post as
 * it is now goes back to the list that opened it, with its position there.
 */
public class FeedDetailActivity extends BaseActivity {
    /**
     * Request code that start passes to startActivityForResult, which tells this screen's result
     * apart from the fragment's other requests.
     */
    private static final int REQUEST = 103;

    /**
     * This class never assigns these views itself, so ButterKnife.bind in onCreate must have set
     * them before initViews reads them.
     */
    ViewPager mViewPager;
    TextView mTitle;
    ExpandableTextView mContent;
    ImageView mAvatarLiving;
    ImageView mLiving;
    RoundedImageView mAvatar;
    LottieAnimation mLottieFocus;
    CheckedTextView mLike;
    CheckedTextView mGift;
    ImageView mPlay;
    View mChat;
    View mFrameView;
    LinearLayout mCursorLinear;
    TextView mCursorWord;
    BarrageView mBarrageView;
    View mToolbar;

    private FeedAlbumEntity mFeed;
    /**
     * Holds the pager's page sources: several photo URLs, a single video cover, or nothing.
     * getCount and the page counter both read it.
     */
    private String[] mUrls;

    /**
     * position is the post's row in the caller's list and is returned unchanged by finish. index
     * is the photo to open first.
     */
    public static void start(Fragment fragment, int position, int index, FeedAlbumEntity feed) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), FeedDetailActivity.class)
                .putExtra("position", position).putExtra("index", index).putExtra("feedInfo", feed), REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        ButterKnife.bind(this);
        mFeed = (FeedAlbumEntity) getIntent().getSerializableExtra("feedInfo");
        initViews();
        loadBarrage();
    }

    @Override
    public void initViews() {
        ((ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams()).topMargin = XAppUtils.getStatusBarHeight(this);
        ImageLoader.load(mFeed.getUserAvatar(), mAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
        mAvatarLiving.setVisibility(mFeed.getIsParty() == 1 ? View.VISIBLE : View.GONE);
        mLiving.setVisibility(mFeed.getIsParty() == 1 ? View.VISIBLE : View.GONE);
        mTitle.setText(mFeed.getUserName());
        mContent.setContent(mFeed.getFeedTitle() == null ? "" : mFeed.getFeedTitle());
        // Compares the author's id with the logged-in user's id from the local database, and hides
        // the follow button on one's own post.
        boolean self = mFeed.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId());
        mLottieFocus.setVisibility(self ? View.GONE : View.VISIBLE);
        // Photos page through the pager; a video shows its cover with the play button; text has no media.
        mUrls = mFeed.getFeedType() == 20 && mFeed.getUrl() != null ? mFeed.getUrl().split(",")
                : mFeed.getFeedType() == 30 ? new String[]{mFeed.getFeedCover()} : new String[0];
        // For a video post (type 30) the pager has one page, the cover, with the play button over
        // it. A photo post whose url is "a.jpg,b.jpg" gets two pages, and the counter starts at
        // "1/2".
        mPlay.setVisibility(mFeed.getFeedType() == 30 ? View.VISIBLE : View.GONE);
        // The frame view appears only when there is nothing to page, as for a text post or a photo
        // post whose url is null.
        mFrameView.setVisibility(mUrls.length == 0 ? View.VISIBLE : View.GONE);
        mCursorLinear.setVisibility(mUrls.length > 1 ? View.VISIBLE : View.GONE);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // When a video has an empty cover URL, the page shows a frame loaded from the
                // video's own URL instead.
                if (mFeed.getFeedType() == 30 && TextUtils.isEmpty(mUrls[position])) {
                    ImageLoader.loadVideoFrame(mFeed.getUrl(), image, 1L);
                } else {
                    ImageLoader.load(mUrls[position], image);
                }
                // The image is both added to the container and returned as the page key, and
                // isViewFromObject matches that key by identity.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCursorWord.setText((position + 1) + "/" + mUrls.length);
            }
        });
        // Clamps the requested photo to the last page. For example, index 5 with 3 URLs opens page
        // 2 and shows "3/3".
        int index = Math.min(getIntent().getIntExtra("index", 0), Math.max(0, mUrls.length - 1));
        // The counter is also written on the next line, so it is correct for index 0, where the
        // current page does not change and onPageSelected does not fire.
        mViewPager.setCurrentItem(index, false);
        mCursorWord.setText((index + 1) + "/" + mUrls.length);
        showLike();
        showGifts();
    }

    /**
     * One click handler serves all the screen's buttons, told apart by id; any other id does
     * nothing.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.feed_back) {
            finish();
        } else if (id == R.id.feed_avatar) {
            // While the author is in a party room, the avatar opens that room instead of the
            // profile.
            if (mFeed.getIsParty() == 1) {
                RoomRouter.openRoom(mContext, mFeed.getRoomId(), mFeed.getRoomType());
            } else {
                startActivity(new Intent(mContext, UserActivity.class).putExtra("USER_ID", mFeed.getUserId()));
            }
        } else if (id == R.id.feed_focus) {
            RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).follow(mFeed.getUserId()))
                    .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                        @Override
                        public void onNext(ResultEntity<Object> result) {
                            // A successful follow hides the follow button for the rest of this
                            // screen.
                            XToast.showToast(result.isSuccess() ? getString(R.string.feed_followed) : result.getMsg());
                            if (result.isSuccess()) mLottieFocus.setVisibility(View.GONE);
                        }

                        @Override
                        public void error(Throwable e) {
                        }
                    }));
        } else if (id == R.id.feed_like) {
            thumbsUp();
        } else if (id == R.id.feed_gift) {
            onGift();
        } else if (id == R.id.feed_play) {
            PreviewActivity.startVideo(mContext, mFeed.getUrl());
        } else if (id == R.id.feed_chat) {
            // A comment posted from the dialog joins the barrage at once, without reloading the
            // comments.
            new CommentDialog(mContext, mFeed.getFeedId())
                    .setOnCommentListener(content -> mBarrageView.addBarrage(content))
                    .show();
        }
    }

    /** One's own post lists the gifts it got; another's lists them once it has some, else gives one. */
    private void onGift() {
        boolean self = mFeed.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId());
        // An empty or "0" gift count both mean no gifts; any other text counts as some.
        boolean none = TextUtils.isEmpty(mFeed.getSendGiftNum()) || "0".equals(mFeed.getSendGiftNum());
        if (self && none) {
            XToast.showToast(R.string.line_give_tips);
        } else if (self) {
            new LineGiftDialog(mContext, mFeed.getFeedId(), false).show();
        } else if (none && mFeed.getHasSendGift() != 1) {
            give();
        } else {
            // Clicking in the list dialog leads on to giving, so giving to a post that already has
            // gifts takes two steps.
            new LineGiftDialog(mContext, mFeed.getFeedId(), false).setOnClickListener(v -> give()).show();
        }
    }

    private void give() {
        new LineGiveDialog(mContext, mFeed.getFeedId()).setCallback(new DataCallback<String>() {
            @Override
            public void data(String count) {
                // The dialog reports the new count as text, which replaces the stored count rather
                // than being added to it. showGifts then redraws from mFeed.
                mFeed.setHasSendGift(1);
                mFeed.setSendGiftNum(count);
                showGifts();
            }
        }).show();
    }

    private void thumbsUp() {
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).thumbsUp(mFeed.getFeedId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ThumbsUpEntity>>() {
                    @Override
                    public void onNext(ResultEntity<ThumbsUpEntity> entity) {
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        // Both the liked flag and the count come from the server's reply rather
                        // than being flipped here, so the view shows what the server holds.
                        mFeed.setHasThumbsUp(entity.getData().getIsUp());
                        mFeed.setThumbsUpNum(entity.getData().getThumbsUpNum());
                        showLike();
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /** The post's comments (the first page) drift across the picture. */
    private void loadBarrage() {
        // Asks for page 1 of 20 comments. A null list adds nothing to the barrage.
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).getComments(mFeed.getFeedId(), 1, 20))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<CommentMainEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<CommentMainEntity>> entity) {
                        if (entity.isSuccess() && entity.getData().getList() != null) {
                            for (CommentMainEntity comment : entity.getData().getList()) mBarrageView.addBarrage(comment.getContent());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    private void showLike() {
        // Uses the same rule as gifts: an empty or "0" like count shows the like label instead of
        // a number.
        boolean none = TextUtils.isEmpty(mFeed.getThumbsUpNum()) || "0".equals(mFeed.getThumbsUpNum());
        mLike.setText(none ? ResourceUtils.getString(R.string.zan) : mFeed.getThumbsUpNum());
        mLike.setChecked(mFeed.getHasThumbsUp() == 1);
    }

    private void showGifts() {
        boolean none = TextUtils.isEmpty(mFeed.getSendGiftNum()) || "0".equals(mFeed.getSendGiftNum());
        mGift.setText(none ? ResourceUtils.getString(R.string.rtc_giving) : mFeed.getSendGiftNum());
        mGift.setChecked(mFeed.getHasSendGift() == 1);
    }

    @Override
    public void finish() {
        // Gives the caller the possibly changed mFeed and the position it passed in, or 0 if none
        // was passed, so it can replace that row.
        setResult(Activity.RESULT_OK, new Intent().putExtra("feedInfo", mFeed).putExtra("position", getIntent().getIntExtra("position", 0)));
        super.finish();
    }
}
