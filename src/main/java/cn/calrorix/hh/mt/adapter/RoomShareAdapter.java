/*
 * Binds a mixed list of search results and social entries into one item_room_share row layout.
 * Avatar, name and the other fields are read from whichever of the two types the item is. Values
 * start from defaults and are overwritten per type. Sex left at -1 selects the search-style
 * layout, which shows the ID line and wealth level instead of the sex and age badge.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.SearchEntity;
import cn.calrorix.hh.base.net.model.SocialEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.weight.GrayImageView;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * @description 类的描述:分享房间推荐列表
 */
public class RoomShareAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public RoomShareAdapter() {
        super(R.layout.item_room_share);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        String header = "";
        String name = "";
        String vipType = "";
        int wealthLevel = 1;
        // Only the SocialEntity branch changes sex, so a SearchEntity or any other object keeps -1
        // and gets the ID line and level view. A social item with sex 1 gets the male badge, and
        // any other value the female badge, with its age as the text.
        int sex = -1;
        int age = -1;
        if (item instanceof SearchEntity) {
            SearchEntity searchEntity = (SearchEntity) item;
            header = searchEntity.getUserAvatar();
            name = searchEntity.getUserName();
            vipType = searchEntity.getUserNo();
            wealthLevel = searchEntity.getWealthLevel();

        } else if (item instanceof SocialEntity) {
            SocialEntity social = (SocialEntity) item;
            header = social.getUserAvatar();
            name = social.getUserName();
            vipType = "";
            age = social.getUserAge();
            sex = social.getUserSex();
        }
        ImageLoader.load(header, holder.getView(R.id.iv_head));
        ((GrayImageView) holder.getView(R.id.item_search_level)).setWealthLevel(wealthLevel);
        holder.setText(R.id.tv_name, name)
                .setVisible(R.id.tv_desc, sex == -1)
                .setVisible(R.id.item_search_level, sex == -1)
                .setGone(R.id.tv_sex, sex == -1)
                .setText(R.id.tv_desc, String.format("ID: %s", vipType))
                .setBackgroundResource(R.id.tv_sex, sex == 1 ? R.drawable.icon_chat_sex_male : R.drawable.icon_chat_sex_female)
                .setText(R.id.tv_sex, age + "");
    }
}
