/*
 * Shows the helpers of an honour as avatars, loaded with the logo as placeholder; a null entry
 * stands for a free place.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The helpers of an honour, by avatar; a null entry is a free place, shown empty. */
public class FameIvAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {

    public FameIvAdapter() {
        super(R.layout.item_fame_iv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserEntity item) {
        ImageView avatar = helper.getView(R.id.item_fame_avatar);
        // A null entry shows the empty-place icon; both branches set the image, so a recycled view
        // never keeps the previous avatar.
        if (item == null) {
            avatar.setImageResource(R.drawable.icon_yellow_empty);
        } else {
            ImageLoader.load(item.getUserAvatar(), avatar, ImageLoader.placeholder(R.mipmap.ic_logo));
        }
    }
}
