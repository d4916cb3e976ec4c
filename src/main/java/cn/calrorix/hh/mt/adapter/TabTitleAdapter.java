/*
 * Builds the titles and underline for a MagicIndicator CommonNavigator from a list of titles. The
 * setters store colour resources, sp sizes and dp line dimensions in fields that getTitleView and
 * getIndicator read only when the navigator asks for views, so a setter affects only views built
 * after it is called. Each title changes its text size on selection and reports taps by index to
 * the subclass. The indicator is either a fixed-width line or nothing.
 */
package cn.calrorix.hh.mt.adapter;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.Arrays;
import java.util.List;

/**
 * Text tabs for a MagicIndicator: the selected title in its colour and size, a line under it; a
 * tap on a title goes to {@link #onTabClicked}.
 */
public abstract class TabTitleAdapter extends CommonNavigatorAdapter {
    protected Context mContext;
    /**
     * Any element type is accepted; each is shown through String.valueOf, so a null element prints
     * as "null".
     */
    private final List<?> mTitles;
    private int mNormalColor = android.R.color.darker_gray;
    private int mSelectedColor = android.R.color.black;
    private int mNormalSize = 15;
    /**
     * By default both sizes are 15 sp, so until setTextSize is called selection changes only the
     * colour.
     */
    private int mSelectedSize = 15;
    private int mLineWidth = 20;
    private int mLineHeight = 3;
    private int mLineRadius = 2;
    /**
     * Boxed so that null can mean unset, which a plain int could not express.
     */
    private Integer mLineColor;

    public TabTitleAdapter(Context context, List<?> titles) {
        mContext = context;
        mTitles = titles;
    }

    public TabTitleAdapter(Context context, String[] titles) {
        // Arrays.asList wraps the array, so later writes to the array show up in the titles.
        this(context, Arrays.asList(titles));
    }

    public abstract void onTabClicked(int index);

    /** Colour resources of the titles: not selected, selected. */
    public void setColors(int normalColorRes, int selectedColorRes) {
        mNormalColor = normalColorRes;
        mSelectedColor = selectedColorRes;
    }

    /** Text sizes in sp: not selected, selected. */
    public void setTextSize(int normal, int selected) {
        mNormalSize = normal;
        mSelectedSize = selected;
    }

    /** The line under the selected title, in dp; a width of 0 hides it. */
    public void setIndicatorSize(int width, int height, int radius) {
        mLineWidth = width;
        mLineHeight = height;
        mLineRadius = radius;
    }

    /** The line's colour (a colour, not a resource); by default the selected title's. */
    public void setIndicatorColors(int color) {
        mLineColor = color;
    }

    @Override
    public int getCount() {
        // A null list gives no tabs instead of throwing.
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView title = new SimplePagerTitleView(context) {
            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);
                // The size is applied after the base call, so the selected size replaces the
                // normal one for as long as the tab is selected.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                super.onDeselected(index, totalCount);
                setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
            }
        };
        title.setText(String.valueOf(mTitles.get(index)));
        // Every title starts at the normal size; the selected size arrives only through
        // onSelected.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
        title.setNormalColor(ContextCompat.getColor(context, mNormalColor));
        title.setSelectedColor(ContextCompat.getColor(context, mSelectedColor));
        // index is captured per title, so each tap reports its own position.
        title.setOnClickListener(v -> onTabClicked(index));
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Only a width of exactly 0 skips the line; a negative width still builds one.
        if (mLineWidth == 0) {
            return null;
        }
        // Sizes are kept in dp and scaled here: at density 3, the default 20×3 line with radius 2
        // becomes 60×9 px with radius 6.
        float density = context.getResources().getDisplayMetrics().density;
        LinePagerIndicator line = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line use the set width rather than the title's width.
        line.setMode(LinePagerIndicator.MODE_EXACTLY);
        line.setLineWidth(mLineWidth * density);
        line.setLineHeight(mLineHeight * density);
        line.setRoundRadius(mLineRadius * density);
        line.setColors(mLineColor != null ? mLineColor : ContextCompat.getColor(context, mSelectedColor));
        return line;
    }
}
