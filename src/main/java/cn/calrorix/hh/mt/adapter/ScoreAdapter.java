/*
 * Binds score entries into item_score rows: a rank number, user name, score text with a heart
 * icon, and avatar. The two heart drawables are loaded once in the constructor and reused by every
 * row.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.ScoreEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import x.lib.utils.XArithUtil;

/**
 * 小分卡 Adapter
 */
public class ScoreAdapter extends BaseQuickAdapter<ScoreEntity, BaseViewHolder> {

    public Drawable heartDrawable;
    public Drawable heartYDrawable;

    public ScoreAdapter(List<ScoreEntity> data) {
        super(R.layout.item_score, data);
        // setCompoundDrawables draws only within a drawable's existing bounds, so bounds are set
        // here to the minimum size once rather than on each bind.
        heartDrawable = ResourceUtils.getDrawable(R.drawable.icon_blind_heart);
        heartDrawable.setBounds(0,0,heartDrawable.getMinimumWidth(),heartDrawable.getMinimumHeight());
        heartYDrawable = ResourceUtils.getDrawable(R.drawable.icon_blind_heart_y);
        heartYDrawable.setBounds(0,0,heartYDrawable.getMinimumWidth(),heartYDrawable.getMinimumHeight());
    }

    @Override
    public int getItemCount() {
        // Reports ten rows whatever the data list holds, so convert is asked for positions 0
        // through 9.
        return 10;
    }

    @Override
    public void convert(BaseViewHolder holder, ScoreEntity item) {
        // The displayed number is the layout position plus 3, so position 0 shows 3 and the tenth
        // row shows 12.
        holder.setText(R.id.item_score_number, String.valueOf(holder.getLayoutPosition() + 3));

        holder.setText(R.id.item_score_name, item.getUserName());


        TextView textView = holder.getView(R.id.item_score_value);
        textView.setText(XArithUtil.scale(item.getAssistScore()));
        // A negative score gets the alternate heart; zero and positive scores get the normal one.
        textView.setCompoundDrawables(item.getAssistScore()<0?heartYDrawable:heartDrawable, null, null, null);

        ImageLoader.load(item.getUserAvatar(), holder.getView(R.id.item_score_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
    }
}
