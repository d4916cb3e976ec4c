/*
 * Binds gift wall slots. A slot whose gift id is empty shows the default gift drawable, and its
 * name view is INVISIBLE but keeps its space. Otherwise the gift icon loads with that drawable as
 * its placeholder, and the name is shown.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;

import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UserWallAdapter extends BaseQuickAdapter<GiftEntity, BaseViewHolder> {

    @Override
    public void convert(@NotNull BaseViewHolder helper, GiftEntity item) {
        if (TextUtils.isEmpty(item.getGiftId())) {
            helper.setImageResource(R.id.item_user_wall_icon, R.drawable.default_user_gift);
        } else {
            ImageLoader.load(item.getGiftIcon(), helper.getView(R.id.item_user_wall_icon), ImageLoader.placeholder(R.drawable.default_user_gift));
        }
        helper.setVisible(R.id.item_user_wall_name, !TextUtils.isEmpty(item.getGiftId()));
        // The name is written only for real gifts. An empty slot keeps any text left from a
        // recycled row, but that text stays invisible.
        if (!TextUtils.isEmpty(item.getGiftId()))
            helper.setText(R.id.item_user_wall_name, item.getGiftName());

    }

    public UserWallAdapter(List<GiftEntity> data) {
        super(R.layout.item_user_wall, data);
    }


}
