/*
 * Binds each UserIntimacyEntity to an item_marriage row: avatar (app logo as placeholder), name
 * and intimacy text. convert sets no listener on any view.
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

/** The users one may propose to: avatar, name, intimacy value and the propose button (tv_marriage). */
public class MarriageAdapter extends BaseQuickAdapter<UserIntimacyEntity, BaseViewHolder> {

    public MarriageAdapter() {
        super(R.layout.item_marriage);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, UserIntimacyEntity entity) {
        ImageLoader.load(entity.getUserAvatar(), (ImageView) holder.getView(R.id.iv_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.tv_name, entity.getUserName());
        // The intimacy value is turned into text before formatting, so intimacy_value_format
        // receives a string; a value of 520 is passed as "520".
        holder.setText(R.id.tv_intimacy, ResourceUtils.getString(R.string.intimacy_value_format, String.valueOf(entity.getIntimacyValue())));
    }
}
