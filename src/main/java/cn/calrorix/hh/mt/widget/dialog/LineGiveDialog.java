/*
 * A bottom sheet for giving one gift to a post. The gift grid comes from GiftManager's list, and a
 * tap marks exactly one gift as selected. The send button posts that gift's id together with the
 * post id to the server. On success the returned string goes to the optional callback and the
 * sheet closes; on failure the server's message is toasted and the sheet stays open for another
 * choice. The choice is held in mSelected and in every gift's checked flag, which each tap keeps
 * in step.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.FeedApi;
import api.RequestHelper;
import callback.DataCallback;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.mt.adapter.LineGiveAdapter;
import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/** Gives a gift to a post: one of the gift list; the callback gets the post's new gift count. */
public class LineGiveDialog extends BaseBottomDialog {
    private final LineGiveAdapter mAdapter = new LineGiveAdapter();
    private DataCallback<String> mCallback;
    /**
     * Null until the first tap on a gift; the send button refuses to post while it is null.
     */
    private GiftEntity mSelected;

    public LineGiveDialog(Context context, String feedId) {
        super(context);
        RecyclerView recycler = mView.findViewById(R.id.line_give_recycler);
        recycler.setLayoutManager(new GridLayoutManager(context, 4));
        recycler.setAdapter(mAdapter);
        mAdapter.setList(GiftManager.getInstance().getGiftList());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelected = mAdapter.getItem(position);
            // Every gift's flag is rewritten by identity, not just the old and new ones, so
            // tapping the third of four gifts leaves only that one checked, and the whole grid is
            // redrawn to show it.
            for (GiftEntity g : mAdapter.getData()) g.set_checked(g == mSelected);
            mAdapter.notifyDataSetChanged();
        });
        mView.findViewById(R.id.line_give_send).setOnClickListener(v -> {
            if (mSelected == null) {
                XToast.showToast(R.string.line_give_choose);
                return;
            }
            RequestHelper.request(context, ApiFactory.create(FeedApi.class).sendFeedGift(feedId, mSelected.getGiftId()))
                    .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<String>>() {
                        @Override
                        public void onNext(ResultEntity<String> entity) {
                            if (!entity.isSuccess()) {
                                XToast.showToast(entity.getMsg());
                                return;
                            }
                            // The callback gets the server's data before dismiss is called, so a
                            // dismiss listener set through setDismissListener runs after the
                            // callback has seen the result.
                            if (mCallback != null) mCallback.data(entity.getData());
                            dismiss();
                        }

                        @Override
                        public void error(Throwable e) {
                        }
                    }));
        });
    }

    public LineGiveDialog setCallback(DataCallback<String> callback) {
        mCallback = callback;
        return this;
    }

    public LineGiveDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        // Wraps the platform setOnDismissListener so it can be chained with setCallback; it also
        // fires when the sheet closes after a successful send.
        setOnDismissListener(listener);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_line_give;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }
}
