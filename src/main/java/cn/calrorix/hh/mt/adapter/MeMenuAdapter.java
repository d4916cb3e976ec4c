package cn.calrorix.hh.mt.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The Me tab's menu grid: one entry per {@link MenuTab}, its icon above its title.
 */
public class MeMenuAdapter extends BaseQuickAdapter<MeMenuAdapter.MenuTab, BaseViewHolder> {

    public MeMenuAdapter(int layoutResId, List<MenuTab> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MenuTab item) {
        TextView title = holder.getView(R.id.tvMenu);
        title.setText(item.getTitle());
        title.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
    }

    /** One menu entry: the title it shows (and is dispatched by) and its icon. */
    public static class MenuTab {
        private final String title;
        private final int icon;

        private MenuTab(String title, int icon) {
            this.title = title;
            this.icon = icon;
        }

        public static MenuTab create(String title, int icon) {
            return new MenuTab(title, icon);
        }

        public String getTitle() {
            return title;
        }

        public int getIcon() {
            return icon;
        }
    }
}
