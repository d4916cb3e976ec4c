package cn.calrorix.hh.mt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.FeedApi;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.ThumbsUpEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * One post: its author, text and picture (the index-th of its photos), and the like button. On
 * leaving, the post as it is now goes back to the list that opened it, with its position there.
 */
public class FeedDetailActivity extends BaseActivity {
    private static final int REQUEST = 103;
    private FeedAlbumEntity mFeed;
    private TextView mLike;

    public static void start(Fragment fragment, int position, int index, FeedAlbumEntity feed) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), FeedDetailActivity.class)
                .putExtra("position", position).putExtra("index", index).putExtra("feedInfo", feed), REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        new XToolBar(this, R.id.feed_toolbar).setTitle("");
        mFeed = (FeedAlbumEntity) getIntent().getSerializableExtra("feedInfo");
        ImageLoader.load(mFeed.getUserAvatar(), (ImageView) findViewById(R.id.feed_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        ((TextView) findViewById(R.id.feed_name)).setText(mFeed.getUserName());
        ((TextView) findViewById(R.id.feed_title)).setText(mFeed.getFeedTitle());
        String[] urls = mFeed.getUrl() == null ? new String[0] : mFeed.getUrl().split(",");
        int index = getIntent().getIntExtra("index", 0);
        ImageView picture = findViewById(R.id.feed_picture);
        if (mFeed.getFeedType() == 30) {
            ImageLoader.loadVideoFrame(mFeed.getUrl(), picture, 1L);
        } else if (index < urls.length) {
            ImageLoader.load(urls[index], picture);
        }
        mLike = findViewById(R.id.feed_like);
        showLike();
        mLike.setOnClickListener(v -> RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).thumbsUp(mFeed.getFeedId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ThumbsUpEntity>>() {
                    @Override
                    public void onNext(ResultEntity<ThumbsUpEntity> entity) {
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        mFeed.setHasThumbsUp(entity.getData().getIsUp());
                        mFeed.setThumbsUpNum(entity.getData().getThumbsUpNum());
                        showLike();
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                })));
    }

    private void showLike() {
        mLike.setText(getString(R.string.feed_like_count, mFeed.getThumbsUpNum() == null ? "0" : mFeed.getThumbsUpNum()));
        mLike.setSelected(mFeed.getHasThumbsUp() == 1);
    }

    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, new Intent().putExtra("feedInfo", mFeed).putExtra("position", getIntent().getIntExtra("position", 0)));
        super.finish();
    }
}
