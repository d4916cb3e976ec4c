/*
 * Binds companion-rank rows: the rank number, the avatar with the logo as placeholder, the user
 * name, and the intimacy value formatted into a string resource.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.UserIntimacyEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import x.lib.utils.XNumUtils;

/** The companion rank: rank, avatar, name and intimacy value. */
public class CompanionListAdapter extends BaseQuickAdapter<UserIntimacyEntity, BaseViewHolder> {

    public CompanionListAdapter() {
        super(R.layout.item_companion);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, UserIntimacyEntity entity) {
        // The rank is converted to a string first; passing the int alone would select the
        // resource-id overload of setText.
        holder.setText(R.id.tv_rank, String.valueOf(entity.getRank()));
        ImageLoader.load(entity.getUserAvatar(), (ImageView) holder.getView(R.id.iv_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.tv_name, entity.getUserName());
        // The intimacy value is shortened by XNumUtils' thousand-unit format before it is placed
        // into the intimacy format string.
        holder.setText(R.id.tv_intimacy, ResourceUtils.getString(R.string.intimacy_value_format, XNumUtils.getThousandUnitsFormat(entity.getIntimacyValue())));
    }
}
