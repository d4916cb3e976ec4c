/*
 * Binds each ranked user to an avatar, with the logo as a placeholder while it loads, and a name.
 * The constructor is protected, so only subclasses or classes in this package can create
 * instances.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.HotLoveUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class UserRankAdapter extends BaseQuickAdapter<HotLoveUserEntity, BaseViewHolder> {


    @Override
    public void convert(@NotNull BaseViewHolder helper, HotLoveUserEntity item) {
        ImageLoader.load(item.getUserAvatar(), helper.getView(R.id.item_user_rank_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        helper.setText(R.id.item_user_rank_name, item.getUserName());
    }

    protected UserRankAdapter() {
        super(0);
    }

}
