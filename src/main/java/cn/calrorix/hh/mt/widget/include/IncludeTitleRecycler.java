package cn.calrorix.hh.mt.widget.include;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;

import x.lib.base.include.XBaseInclude;

/**
 * One section of the home hall (layout include_title_recycler): a title with a "more" link over a
 * list. The section is either included in a layout under its own id or inflated from the layout.
 */
public class IncludeTitleRecycler extends XBaseInclude {
    private final TextView mTitle;
    private final TextView mMore;
    private final RecyclerView mRecyclerView;

    public IncludeTitleRecycler(Context context, int layout) {
        super(context, layout);
        mTitle = mView.findViewById(R.id.include_title);
        mMore = mView.findViewById(R.id.include_more);
        mRecyclerView = mView.findViewById(R.id.include_recycler);
    }

    public IncludeTitleRecycler(View parent, int id) {
        super(parent, id);
        mTitle = mView.findViewById(R.id.include_title);
        mMore = mView.findViewById(R.id.include_more);
        mRecyclerView = mView.findViewById(R.id.include_recycler);
    }

    public IncludeTitleRecycler setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public IncludeTitleRecycler hideMore() {
        mMore.setVisibility(View.GONE);
        return this;
    }

    public IncludeTitleRecycler showMore() {
        mMore.setVisibility(View.VISIBLE);
        return this;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** A tap on the title row ("more"). */
    public void setOnClickListener(View.OnClickListener listener) {
        mTitle.setOnClickListener(listener);
        mMore.setOnClickListener(listener);
    }
}
