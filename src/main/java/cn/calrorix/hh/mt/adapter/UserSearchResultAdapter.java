/*
 * Binds a user search result: avatar, wealth-level badge set through GrayImageView, name, and the
 * user number after an "ID: " prefix. For example, number 10086 is shown as "ID: 10086".
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.SearchEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.weight.GrayImageView;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UserSearchResultAdapter extends BaseQuickAdapter<SearchEntity, BaseViewHolder> {

    public UserSearchResultAdapter() {
        super(R.layout.item_user_search_result);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SearchEntity item) {
        ImageLoader.load(item.getUserAvatar(), holder.getView(R.id.iv_head));
        GrayImageView iv_level = holder.getView(R.id.item_search_level);
        iv_level.setWealthLevel(item.getWealthLevel());
        holder.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_desc, String.format("ID: %s", item.getUserNo()));
    }
}
