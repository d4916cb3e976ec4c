/*
 * Builds the adapter with the isSelf flag, wires child clicks on the send and add-wish views, and
 * requests the given user's wish list while the dialog is being constructed. The response list is
 * copied, and for the host a trailing null is appended as the add slot. Every child click
 * dismisses the dialog first. The add view then opens VowCenterActivity, and a send view passes
 * the tapped wish to the listener set through setOnSendClickListener.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.mt.activity.VowCenterActivity;
import cn.calrorix.hh.mt.adapter.TodayWishAdapter;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * Today's wishes of a room's host: the wish being filled, with its progress and a send button for the
 * others, and the wishes filled today with their top giver. The host's own list ends with an add slot
 * that opens the wish centre.
 */
public class TodayWishDialog extends Dialog {
    private final TodayWishAdapter mAdapter;
    /**
     * Can still be null when a send is tapped; the click handler checks for that and then only
     * dismisses.
     */
    private onSendClickListener mListener;

    public TodayWishDialog(Context context, String userId, boolean isSelf) {
        super(context, x.lib.R.style.alert_dialog);
        setContentView(R.layout.dialog_today_wish);
        mAdapter = new TodayWishAdapter(isSelf);
        RecyclerView recyclerView = findViewById(x.lib.R.id.recycler_view);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        // Only these two child ids reach the listener below; clicks elsewhere in an item are
        // ignored.
        mAdapter.addChildClickViewIds(R.id.tv_send, R.id.tv_add_wish);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            dismiss();
            // Checked before the send branch because the add slot's item is null and must not
            // reach the listener.
            if (view.getId() == R.id.tv_add_wish) {
                context.startActivity(new Intent(context, VowCenterActivity.class));
            } else if (mListener != null) {
                mListener.onSendClickListener(mAdapter.getItem(position));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> dismiss());
        RequestHelper.request(context, ApiFactory.create(ApiService.class).getTodayWishList(userId))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<WishEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<WishEntity>> entity) {
                        if (!entity.isSuccess()) {
                            XToast.showToast(entity.getMsg());
                            return;
                        }
                        // Copied into a new ArrayList, so appending the null slot does not change
                        // the list held by the response.
                        List<WishEntity> list = new ArrayList<>(entity.getData().getList());
                        // Example: two wishes for the host give three rows, the last one null; a
                        // visitor gets just the two rows.
                        if (isSelf) list.add(null);
                        mAdapter.setNewInstance(list);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    public void setOnSendClickListener(onSendClickListener listener) {
        mListener = listener;
    }

    /** Told which wish's gift a user chose to send. */
    public interface onSendClickListener {
        void onSendClickListener(WishEntity giftBean);
    }
}
