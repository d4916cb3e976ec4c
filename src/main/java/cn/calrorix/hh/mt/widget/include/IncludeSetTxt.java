package cn.calrorix.hh.mt.widget.include;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.huayinyin.R;

import x.lib.base.include.XBaseInclude;

/**
 * One settings row (layout include_set_txt) included in a screen under its own id: a title with an
 * optional icon before it, and a content text at the end.
 */
public class IncludeSetTxt extends XBaseInclude {
    public TextView mTvTitle;
    public TextView mTvContent;

    public IncludeSetTxt(Activity activity, int id) {
        super(activity, id);
        mTvTitle = mView.findViewById(R.id.include_set_title);
        mTvContent = mView.findViewById(R.id.include_set_content);
    }

    public IncludeSetTxt setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public IncludeSetTxt setTitleStartImg(int drawableId) {
        mTvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId, 0, 0, 0);
        return this;
    }

    public IncludeSetTxt setContent(String content) {
        mTvContent.setText(content);
        return this;
    }

    /** The content on one line (ellipsized at the end). */
    public IncludeSetTxt setContentSingle(String content, int colorId) {
        mTvContent.setSingleLine();
        mTvContent.setEllipsize(android.text.TextUtils.TruncateAt.END);
        return setContent(content, colorId);
    }

    /** The content as a tag on the background drawable given. */
    public IncludeSetTxt setContentBg(String content, int colorId, android.graphics.drawable.Drawable background) {
        mTvContent.setBackground(background);
        return setContent(content, colorId);
    }

    public IncludeSetTxt setContent(String content, int colorId) {
        mTvContent.setTextColor(ContextCompat.getColor(mContext, colorId));
        return setContent(content);
    }
}
