/*
 * Binds feed posts (FeedAlbumEntity) into the item_line row of a RecyclerView: the author header,
 * the text, the like and gift counters, and, depending on the feed type, either a photo grid or a
 * single video cover. Subclasses supply onFeedClick, which both the grid and the cover call with
 * the row position, the tapped photo index and the entity. currentUserId is reloaded from the
 * GreenDao user record whenever setNewInstance or setData runs, and it decides which owner
 * controls each row shows. The grid widths are computed when the adapter is attached to a
 * RecyclerView, so binding depends on onAttachedToRecyclerView having run first. Async cover loads
 * resize the cover only if the view is still tagged with the same feed.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;

import java.util.Arrays;
import java.util.List;

import callback.DataCallback;

import com.bumptech.glide.Glide;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;

import x.lib.view.recycler.CustomGridLayoutManager;
import x.lib.viewtext.XTextViewUtil;

public abstract class LineAdapter extends BaseQuickAdapter<FeedAlbumEntity, BaseViewHolder> {
    public boolean isSelf;
    /**
     * Id of the logged-in user, compared with each entity's user id to tell the user's own posts
     * from other people's; while it is still null every post counts as someone else's, because
     * equals(null) is false.
     */
    public String currentUserId;

    public LineAdapter(boolean isSelf) {
        super(R.layout.item_line);
        this.isSelf = isSelf;
    }

    /**
     * Fills one row from entity; the row's views may still hold state from an earlier feed, which
     * is why each flag below sets both its shown and its hidden case.
     */
    @Override
    public void convert(@NotNull BaseViewHolder holder, FeedAlbumEntity entity) {
        holder.setVisible(R.id.item_line_top, entity.getIsTop() == 1);
        // The option menu stays only on the user's own posts or when the logged-in account is
        // official (isOfficial == 1); a post by someone else, seen by a normal user, hides it.
        holder.setGone(R.id.iv_option, !entity.getUserId().equals(currentUserId) && GreenDaoManager.getInstance().getUserDao().getIsOfficial() != 1);
        // The accost button appears only on other users' posts.
        holder.setVisible(R.id.item_line_accost, !entity.getUserId().equals(currentUserId));

        holder.setVisible(R.id.item_line_living_b, entity.getIsParty() == 1);
        holder.setVisible(R.id.item_line_living, entity.getIsParty() == 1);
        ImageView ivLoading = holder.getView(R.id.item_line_living_b);
        // The live badge image is loaded only for party feeds; for other feeds it was hidden above
        // and nothing is loaded.
        if (entity.getIsParty() == 1) {
            Glide.with(ivLoading)
                    .load(R.drawable.video_living)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves the failure to Glide's default handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // APNG and WebP animations get loop limit 0 and are reset before
                            // display; returning false lets Glide still set the drawable into
                            // ivLoading itself.
                            if (resource instanceof APNGDrawable) {
                                APNGDrawable apngDrawable = (APNGDrawable) resource;
                                apngDrawable.setLoopLimit(0);
                                apngDrawable.reset();
                            } else if (resource instanceof WebPDrawable) {
                                WebPDrawable webPDrawable = (WebPDrawable) resource;
                                webPDrawable.setLoopLimit(0);
                                webPDrawable.reset();
                            }
                            return false;
                        }
                    })
                    .into(ivLoading);
        }

        ImageLoader.load(entity.getUserAvatar(), holder.getView(R.id.item_line_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.item_line_name, entity.getUserName());
        TextView tvAge = holder.getView(R.id.item_line_age);
        // Sex 1 gets the male icon; any other value, including 0, gets the female one.
        tvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(entity.getUserSex() == 1 ? R.drawable.ic_me_male : R.drawable.ic_me_female), null, null, null);

        ExpandableTextView view = holder.getView(R.id.item_line_content);
        // A null title becomes an empty string so setContent never receives null; the next step
        // hides the view for both null and empty titles.
        view.setContent(entity.getFeedTitle() == null ? "" : entity.getFeedTitle());

        holder.setGone(R.id.item_line_content, TextUtils.isEmpty(entity.getFeedTitle()));

        // The count shows only when it parses to a number above 0, e.g. "12" shows 12 while "0" or
        // an empty value shows the zan label; a non-numeric value makes parseInt throw.
        holder.setText(R.id.item_line_zan, !TextUtils.isEmpty(entity.getThumbsUpNum()) && Integer.parseInt(entity.getThumbsUpNum()) > 0 ? entity.getThumbsUpNum() : ResourceUtils.getString(R.string.zan));
        // The icon switches to the highlighted version when the current user has already liked the
        // post (hasThumbsUp == 1).
        XTextViewUtil.setDrawable(getContext(), holder.getView(R.id.item_line_zan), entity.getHasThumbsUp() == 1 ? R.drawable.icon_line_zan_h :
                R.drawable.icon_line_zan, 0, null);


        // The gift count shows the giving label when it is empty or exactly the string "0", and
        // the raw count text otherwise.
        holder.setText(R.id.item_line_gift, TextUtils.isEmpty(entity.getSendGiftNum()) || entity.getSendGiftNum().equals("0") ? ResourceUtils.getString(R.string.rtc_giving) : entity.getSendGiftNum());
        // Type 10 posts have no media, so the whole image area is removed.
        holder.setGone(R.id.item_line_image, entity.getFeedType() == 10);
        // Tags the cover view with this entity; the async loads below compare against this tag to
        // detect that a recycled row has since been bound to another feed.
        holder.getView(R.id.item_line_image_big).setTag(R.id.item_line_image_big, entity);

        // Type 20: url holds comma-separated image addresses shown as a grid, with the cover and
        // the player removed.
        if (entity.getFeedType() == 20) {
            //多图
            holder.setGone(R.id.item_line_image_recycler, false);
            holder.setGone(R.id.item_line_image_big, true);
            holder.setGone(R.id.item_line_video_player, true);
            // Example: "a.jpg,b.jpg,c.jpg" splits into three images and takes the two-column
            // branch.
            String[] split = entity.getUrl().split(",");
            RecyclerView recyclerView = holder.getView(R.id.item_line_image_recycler);
            // The cast requires the grid's parent to be a ConstraintLayout; the width is pinned to
            // the precomputed width, i.e. exactly two or three tiles plus their gaps.
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            // Up to four images use 2 columns (four makes a 2x2 block); five or more use 3
            // columns.
            if (split.length <= 4) {
                //控制宽度
                lp.width = twoColumnWidth;
                //两列
                recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 2) {
                    // Vertical scrolling is turned off so the inner grid never scrolls on its own
                    // inside the feed row.
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            } else {
                //控制宽度
                lp.width = threeColumnWidth;
                //三列
                recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            }
            recyclerView.setLayoutParams(lp);
            // A new LinePhotoAdapter is created on each bind; a photo tap reports this row's
            // current layout position, the photo index and the feed.
            recyclerView.setAdapter(new LinePhotoAdapter(Arrays.asList(split)) {
                @Override
                public void onPhotoItemClick(int position, List<String> data) {
                    onFeedClick(holder.getLayoutPosition(), position, entity);
                }
            });
        } else if (entity.getFeedType() == 30) {
            //视频
            holder.setGone(R.id.item_line_image_recycler, true);
            // Type 30 (video): the grid is removed, the cover and the player are shown, and the
            // cover is resized to the media's aspect ratio once a bitmap arrives.
            holder.setGone(R.id.item_line_image_big, false);
            holder.setGone(R.id.item_line_video_player, false);

            ImageView ivBig = holder.getView(R.id.item_line_image_big);
            // Read right after the tag was set, so it equals entity; a later mismatch means the
            // row was rebound.
            final Object boundFeed = ivBig.getTag(R.id.item_line_image_big);
            // With a cover URL, ImageLoader displays it, and a second Glide bitmap request
            // supplies the bitmap whose size drives resizeToBitmap.
            if (!TextUtils.isEmpty(entity.getFeedCover())) {
                ImageLoader.load(entity.getFeedCover(), ivBig);
                Glide.with(ivBig)
                        .asBitmap()
                        .apply(ImageLoader.placeholder(R.drawable.pic_live_bg_empty))
                        .load(entity.getFeedCover())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                // Skips the resize if the row now shows another feed.
                                if (ivBig.getTag(R.id.item_line_image_big) == boundFeed) resizeToBitmap(ivBig, bitmap);
                            }
                        });
            } else {
                // Without a cover, ImageLoader extracts a frame from the video url and passes the
                // bitmap back; the resize runs only if the tag still matches.
                ImageLoader.loadVideoFrame(entity.getUrl(), ivBig, 1L, new DataCallback<Bitmap>() {
                    @Override
                    public void data(Bitmap entity) {
                        if (ivBig.getTag(R.id.item_line_image_big) == boundFeed) resizeToBitmap(ivBig, entity);
                    }
                });
            }


            // Tapping the cover reports photo index 0.
            holder.getView(R.id.item_line_image_big).setOnClickListener(v -> onBigImageClick(holder, entity, v));
        }
    }

    @Override
    public void setData(int index, @NonNull FeedAlbumEntity data) {
        // Reloads the user id before super.setData so that the replaced row is rebound against the
        // current account.
        currentUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
        super.setData(index, data);
    }

    private void onBigImageClick(BaseViewHolder holder, FeedAlbumEntity entity, View v) {
        onFeedClick(holder.getLayoutPosition(), 0, entity);
    }

    /**
     * Implemented by subclasses; photoPosition is the grid index for type 20 posts and always 0
     * for the video cover.
     */
    public abstract void onFeedClick(int feedPosition, int photoPosition, FeedAlbumEntity entity);

    /**
     * Sets the view's shorter side to 110dp, scales the longer side by the bitmap's aspect ratio,
     * then shows the bitmap; a null bitmap changes nothing. At 3px per dp (330px), a 1920x1080
     * frame gives 330*1920/1080 = 586px wide by 330px high, and a square bitmap takes the else
     * branch and becomes 330x330. Multiplying before dividing keeps the integer truncation under
     * one pixel. The parent must be a ConstraintLayout for the cast.
     */
    public final void resizeToBitmap(ImageView bigView, Bitmap bitmap) {
        if (bitmap == null) return;
        ViewGroup.MarginLayoutParams mp = (ConstraintLayout.LayoutParams) bigView.getLayoutParams();
        if (bitmap.getWidth() > bitmap.getHeight()) {
            //宽图
            mp.width = (AutoSizeUtils.dp2px(BaseApp.getInstance(), 110) * bitmap.getWidth()) / bitmap.getHeight();
            mp.height = AutoSizeUtils.dp2px(BaseApp.getInstance(), 110);
        } else {
            //窄图
            mp.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), 110);
            mp.height = (AutoSizeUtils.dp2px(BaseApp.getInstance(), 110) * bitmap.getHeight()) / bitmap.getWidth();
        }
        bigView.setLayoutParams(mp);
        bigView.setImageBitmap(bitmap);
    }

    /**
     * Pixel widths of the 2- and 3-column photo grids; they are set in onAttachedToRecyclerView
     * and stay 0 before it.
     */
    public int twoColumnWidth;
    public int threeColumnWidth;

    /**
     * Derives the grid widths from 94dp tiles: two tiles plus 8dp, or three tiles plus 16dp. At
     * 3px per dp this gives 282*2+24 = 588px and 282*3+48 = 894px.
     */
    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


        /**
         * 双排94dp
         * 三排94dp
         * 间隔半径
         * 双排8dp
         * 三排16dp
         */
        final int avatarSize = AutoSizeUtils.dp2px(BaseApp.getInstance(), 94);
        twoColumnWidth = avatarSize * 2 + AutoSizeUtils.dp2px(BaseApp.getInstance(), 8);

        threeColumnWidth = avatarSize * 3 + AutoSizeUtils.dp2px(BaseApp.getInstance(), 16);

    }

    @Override
    public void setNewInstance(@Nullable List<FeedAlbumEntity> list) {
        // Refreshes the user id the same way setData does, so a full list replacement is compared
        // against the current account.
        currentUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
        super.setNewInstance(list);

    }
}
