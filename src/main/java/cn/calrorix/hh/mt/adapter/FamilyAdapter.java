/*
 * Binds family search results: logo, name, "ID:" plus the family number, and intro. The action
 * label is chosen once, when the adapter is built.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.FamilyEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** Families found by a search: logo, name, number and intro; the row's action picks it or applies to it. */
public class FamilyAdapter extends BaseQuickAdapter<FamilyEntity, BaseViewHolder> {
    /**
     * When true, every row's action reads as select; otherwise it reads as apply to join.
     */
    private final boolean mIsSelect;

    public FamilyAdapter(List<FamilyEntity> data, boolean isSelect) {
        super(R.layout.item_family, data);
        mIsSelect = isSelect;
    }

    @Override
    protected void convert(BaseViewHolder holder, FamilyEntity item) {
        ImageLoader.load(item.getAgentLogo(), (ImageView) holder.getView(R.id.item_family_logo),
                ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.item_family_name, item.getAgentName());
        holder.setText(R.id.item_family_no, "ID:" + item.getAgentNo());
        holder.setText(R.id.item_family_intro, item.getAgentIntro());
        // The resource-id overload of setText is used here, so the label follows the app's locale.
        holder.setText(R.id.item_family_action, mIsSelect ? R.string.family_select : R.string.family_apply_join);
    }
}
