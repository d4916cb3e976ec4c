// Stands in for the company library x.lib (not served): equal gaps between the cells of a grid.
package x.lib.base.recycler;

import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        mSpanCount = spanCount;
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int column = position % mSpanCount;
        out.left = column * mSpacing / mSpanCount;
        out.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        out.top = position >= mSpanCount ? mSpacing : 0;
    }
}
