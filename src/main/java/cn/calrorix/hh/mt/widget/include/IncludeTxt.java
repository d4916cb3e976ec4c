package cn.calrorix.hh.mt.widget.include;

import android.app.Activity;
import android.widget.TextView;

import com.android.huayinyin.R;

import x.lib.base.include.XBaseInclude;

/** One editable profile row (layout include_txt, included under its own id): a title, the value, an arrow. */
public class IncludeTxt extends XBaseInclude {
    private final TextView mTitle;
    private final TextView mContent;

    public IncludeTxt(Activity activity, int id) {
        super(activity, id);
        mTitle = mView.findViewById(R.id.include_txt_title);
        mContent = mView.findViewById(R.id.include_txt_content);
    }

    public IncludeTxt setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public IncludeTxt setContent(String content) {
        mContent.setText(content);
        return this;
    }
}
