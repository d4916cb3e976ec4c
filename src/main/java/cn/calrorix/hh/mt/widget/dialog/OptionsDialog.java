package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.Arrays;
import java.util.List;

import cn.calrorix.hh.base.net.model.ConfigInfo;
import cn.calrorix.hh.base.net.model.IntKeyValueEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.SeatMenuInfo;
import x.lib.base.dialog.BaseBottomDialog;

/**
 * A list of options at the bottom of the screen, with a title and a cancel button; tapping one
 * closes the list and calls {@link #option} with its position. An option shows its value (a
 * key-value entity), its reason (a report reason), its name (a seat menu entry or a silence duration)
 * or its text.
 */
public abstract class OptionsDialog<T> extends BaseBottomDialog {
    private final LinearLayout mOptions;
    private final TextView mTitle;

    public OptionsDialog(Context context) {
        super(context);
        mOptions = mView.findViewById(R.id.options_list);
        mTitle = mView.findViewById(R.id.options_title);
        mView.findViewById(R.id.options_cancel).setOnClickListener(v -> dismiss());
    }

    /** background: a drawable resource for the list. */
    public OptionsDialog(Context context, int background) {
        this(context);
        mOptions.setBackgroundResource(background);
    }

    public abstract void option(int position);

    public OptionsDialog<T> setData(List<T> items) {
        mOptions.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_option, mOptions, false);
            view.setText(item instanceof IntKeyValueEntity ? ((IntKeyValueEntity) item).getValue()
                    : item instanceof ReportEntity ? ((ReportEntity) item).getReasonName()
                    : item instanceof SeatMenuInfo ? ((SeatMenuInfo) item).getName()
                    : item instanceof ConfigInfo.Forbidden ? ((ConfigInfo.Forbidden) item).getOptionName() : String.valueOf(item));
            int position = i;
            view.setOnClickListener(v -> {
                dismiss();
                option(position);
            });
            mOptions.addView(view);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public OptionsDialog<T> setData(String... items) {
        return setData((List<T>) Arrays.asList(items));
    }

    public OptionsDialog<T> setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public OptionsDialog<T> setTitleVisibility(boolean visible) {
        mTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_options;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }
}
