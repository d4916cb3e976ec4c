/*
 * Binds guard rows with the guard's avatar, loaded with the logo as placeholder, and the guard's
 * name.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/** The guards of a user, one row each: avatar and name. */
public class GuardListAdapter extends BaseQuickAdapter<GuardEntity, BaseViewHolder> {

    public GuardListAdapter() {
        super(R.layout.item_guard_list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GuardEntity entity) {
        ImageLoader.load(entity.getUserAvatar(), (ImageView) holder.getView(R.id.iv_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.tv_name, entity.getUserName());
    }
}
