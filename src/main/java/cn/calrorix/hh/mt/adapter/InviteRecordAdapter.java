/*
 * Binds each invite record to a row of item_invite_record. The library inflates that layout for
 * each row and calls convert for every bound item, which loads the avatar and fills in the name
 * and time as the entity gives them.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.InviteRecordEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The users who registered with the caller's invite code: avatar, name, when. */
public class InviteRecordAdapter extends BaseQuickAdapter<InviteRecordEntity, BaseViewHolder> {

    public InviteRecordAdapter(List<InviteRecordEntity> data) {
        super(R.layout.item_invite_record, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, InviteRecordEntity item) {
        ImageLoader.load(item.getUserAvatar(), holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getUserName());
        // The time is shown as the entity's own string; nothing here formats it.
        holder.setText(R.id.tv_time, item.getCreateTime());
    }
}
