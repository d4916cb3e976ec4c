/*
 * Lays out a linear list with a LinearSnapHelper, so scrolling settles with one child centred, and
 * makes that child the selected item. attach must be called to install it: it sets itself on the
 * list, scrolls to the start position, attaches the snap helper and adds a scroll listener. When
 * scrolling goes idle, the snapped child is reported; after a layout pass with items, the start
 * position is reported if nothing is selected yet. During scrolls and layouts, an optional
 * transformer gets each child's offset from the centre, in item sizes. mSelected holds back repeat
 * reports of one position and is cleared when the list empties or the adapter changes.
 */
package cn.calrorix.hh.mt.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gallery of items in a row that stops with one item in the middle: the item in the middle is
 * the selected one, reported to the listener when the gallery comes to rest (and when it is first
 * laid out with items).
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private RecyclerView mRecyclerView;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private Transformer mTransformer;
    private OnItemSelectedListener mListener;
    private int mSelected = RecyclerView.NO_POSITION;
    /**
     * The start position from attach; it is clamped to the last item when first reported.
     */
    private int mInitial;

    /** orientation 0: a row; 1: a column. */
    public GalleryLayoutManager(int orientation) {
        // Any orientation value other than 0 gives a column.
        super(null, orientation == 0 ? HORIZONTAL : VERTICAL, false);
    }

    /** Takes over the list, starting at the item at position. */
    public void attach(RecyclerView recyclerView, int position) {
        mRecyclerView = recyclerView;
        mInitial = position;
        recyclerView.setLayoutManager(this);
        // scrollToPosition only brings the start item into view; onLayoutCompleted then reports it
        // as the first selection.
        scrollToPosition(position);
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) select();
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transform();
            }
        });
    }

    public void setItemTransformer(Transformer transformer) {
        mTransformer = transformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (getItemCount() == 0) {
            mSelected = RecyclerView.NO_POSITION;
            return;
        }
        transform();
        if (mSelected == RecyclerView.NO_POSITION) {
            // With mInitial 5 and 3 items, position 2 is reported; if that item is not laid out,
            // nothing is reported until a scroll settles.
            int position = Math.min(mInitial, getItemCount() - 1);
            View item = findViewByPosition(position);
            if (item != null) report(item, position);
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // A new adapter gets a fresh first report on its next layout.
        mSelected = RecyclerView.NO_POSITION;
    }

    private void select() {
        View item = mSnapHelper.findSnapView(this);
        if (item != null) report(item, getPosition(item));
    }

    private void report(View item, int position) {
        // Settling again on the same item does not call the listener a second time.
        if (position == mSelected) return;
        mSelected = position;
        if (mListener != null) mListener.onItemSelected(mRecyclerView, item, position);
    }

    private void transform() {
        if (mTransformer == null) return;
        // The middle of the list in the scroll direction: half the width for a row, half the
        // height for a column.
        int center = getOrientation() == HORIZONTAL ? getWidth() / 2 : getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = getOrientation() == HORIZONTAL ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            // Offset in item sizes: a 200-pixel child centred 100 pixels past the middle gets 0.5,
            // and a centred one gets 0; a child of size 0 gets 0 instead of a division by zero.
            mTransformer.transformItem(this, child, size == 0 ? 0 : (childCenter - center) / (float) size);
        }
    }
}
