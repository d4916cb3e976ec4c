package cn.calrorix.hh.mt.widget.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal gallery: one item snaps to the centre, the others are shaped by the {@link Transformer},
 * and the listener hears which item is centred after each scroll and after {@link #attach}.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private Transformer mTransformer;
    private OnItemSelectedListener mListener;
    private RecyclerView mRecyclerView;
    private int mSelected = -1;

    /** orientation: 0 horizontal, 1 vertical. */
    public GalleryLayoutManager(int orientation) {
        super(null, orientation == 0 ? HORIZONTAL : VERTICAL, false);
    }

    /** Takes over the list and centres the item at the position. */
    public void attach(RecyclerView recyclerView, int position) {
        mRecyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        if (recyclerView.getOnFlingListener() == null) new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) select(findCentred());
            }
        });
        mSelected = -1;
        scrollToPosition(Math.max(0, position));
        recyclerView.post(() -> select(Math.max(0, Math.min(position, getItemCount() - 1))));
    }

    public void setItemTransformer(Transformer transformer) {
        mTransformer = transformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
        if (mSelected >= 0) {
            int position = mSelected;
            mSelected = -1;
            select(position);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transform();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transform();
        return scrolled;
    }

    private void transform() {
        if (mTransformer == null) return;
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            mTransformer.transformItem(this, child, ((child.getLeft() + child.getRight()) / 2f - centre) / width);
        }
    }

    private int findCentred() {
        float centre = getWidth() / 2f;
        int best = RecyclerView.NO_POSITION;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - centre);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }

    private void select(int position) {
        if (position < 0 || position >= getItemCount() || position == mSelected) return;
        mSelected = position;
        if (mListener != null && mRecyclerView != null) mListener.onItemSelected(mRecyclerView, findViewByPosition(position), position);
    }
}
