/*
 * Binds wish rows. On the user's own list, a null entry becomes an "add wish" placeholder and the
 * gift card is hidden. Any other entry shows the gift icon and name, then either a progress bar
 * with a count or, when status is 2, a completed state showing the top sender's avatar and name.
 * isSelf also hides the send button on the user's own wishes.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TodayWishAdapter extends BaseQuickAdapter<WishEntity, BaseViewHolder> {

    public boolean isSelf;

    public TodayWishAdapter(boolean isSelf) {
        super(R.layout.item_today_wish);
        this.isSelf = isSelf;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, WishEntity item) {
        // The placeholder appears only for a null item when viewing the user's own wishes; the
        // card is removed with GONE.
        if (null == item && isSelf) {
            holder.setVisible(R.id.tv_add_wish, true);
            holder.setGone(R.id.cl_parent, true);
        } else {
            holder.setGone(R.id.tv_add_wish, true);
            holder.setGone(R.id.cl_parent, false);
            ImageLoader.load(item.getGiftIcon(), holder.getView(R.id.iv_gift));
            holder.setText(R.id.tv_gift_name, item.getGiftName());
            // These two lines set the defaults for completed versus not completed. The branch
            // below then sets the progress views again explicitly.
            holder.setVisible(R.id.progress, item.getStatus() != 2);
            holder.setVisible(R.id.tv_complete, item.getStatus() == 2);
            // Progress text is current over goal; for example, 3 received of 10 gives "3/10".
            holder.setText(R.id.tv_progress, item.getCurrentNum() + "/" + item.getGiftNum());
            // Status 2 means complete: the sender area is shown and progress, count and send
            // button are made INVISIBLE.
            if (item.getStatus() == 2) {
                holder.setVisible(R.id.ll_max_name, true);
                holder.setVisible(R.id.tv_max_wish_tips, true);
                ImageLoader.load(item.getSendMaximumUserAvatar(), holder.getView(R.id.iv_max_avatar));
                holder.setText(R.id.tv_max_name, item.getSendMaximumUserName());
                holder.setVisible(R.id.progress, false);
                holder.setVisible(R.id.tv_progress, false);
                holder.setVisible(R.id.tv_send, false);
            } else {
                // The net effect is that tv_send is GONE on the user's own wishes and VISIBLE on
                // others' wishes.
                holder.setVisible(R.id.tv_send, !isSelf);
                holder.setGone(R.id.tv_send, isSelf);
                holder.setVisible(R.id.progress, true);
                holder.setVisible(R.id.tv_progress, true);
                holder.setVisible(R.id.ll_max_name, false);
                holder.setVisible(R.id.tv_max_wish_tips, false);
                ProgressBar progressBar = holder.getView(R.id.progress);
                // The max is set before the progress because ProgressBar clamps progress to its
                // current max. With max 10 and current 3, the bar fills 30%.
                progressBar.setMax(item.getGiftNum());
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(item.getCurrentNum());
            }
        }

    }


}
