/*
 * Shows a list of tag strings, each as a rounded label drawn in two colours. Both colours are
 * parsed once in the constructor; text that will not parse falls back to dark grey text on a light
 * grey tag.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The tags of a profile's tag group, each drawn in the group's text and tag colours (#RRGGBB; the defaults when missing). */
public class DataLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final int mTextColor;
    private final int mTagColor;

    public DataLabelAdapter(String textColor, String tagColor) {
        super(R.layout.item_data_label);
        // For example, "#FF0000" gives red text, while null or "red!" gives the 0xFF303030
        // fallback.
        mTextColor = color(textColor, 0xFF303030);
        mTagColor = color(tagColor, 0xFFF0F0F5);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView label = helper.getView(R.id.item_data_label);
        label.setText(item);
        label.setTextColor(mTextColor);
        // A new drawable is built for each bind, so recycled rows never share one mutable
        // background.
        GradientDrawable background = new GradientDrawable();
        background.setColor(mTagColor);
        // GradientDrawable takes this radius in pixels, so the rounding differs with screen
        // density.
        background.setCornerRadius(40);
        label.setBackground(background);
    }

    /**
     * Color.parseColor throws on null and on unparseable strings; catching RuntimeException turns
     * both into the fallback colour.
     */
    private static int color(String value, int fallback) {
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
