/*
 * A bottom sheet listing a post's received gifts. The constructor wires a vertical RecyclerView to
 * a LineGiftAdapter, labels the give button according to isMessage, and requests the post's gifts,
 * filling the adapter only when the response reports success. The give button does nothing until
 * setOnClickListener installs a handler, which dismisses the sheet before delegating. getLayoutId
 * and isTransparent override BaseBottomDialog to name this sheet's layout and keep its window
 * non-transparent.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.FeedApi;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.LineGiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.LineGiftAdapter;
import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/**
 * The gifts given to a post, as the server lists them, with a button to give one too (isMessage:
 * giving leads on to a private chat with the author).
 */
public class LineGiftDialog extends BaseBottomDialog {
    private final TextView mGive;

    public LineGiftDialog(Context context, String feedId, boolean isMessage) {
        super(context);
        RecyclerView recycler = mView.findViewById(R.id.line_gift_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        LineGiftAdapter adapter = new LineGiftAdapter();
        recycler.setAdapter(adapter);
        mGive = mView.findViewById(R.id.line_gift_give);
        // Only the label changes with isMessage; what a tap actually does is left entirely to the
        // listener given to setOnClickListener.
        mGive.setText(isMessage ? R.string.line_give_and_chat : R.string.gift_send);
        RequestHelper.request(context, ApiFactory.create(FeedApi.class).getFeedGifts(feedId))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<LineGiftEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<LineGiftEntity>> entity) {
                        // An unsuccessful result leaves the adapter untouched, so the list simply
                        // stays empty; a failed request ends in the empty error method below with
                        // the same outcome.
                        if (entity.isSuccess()) adapter.setList(entity.getData().getList());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /** The give button: the dialog closes, then the listener runs. */
    public LineGiftDialog setOnClickListener(View.OnClickListener listener) {
        mGive.setOnClickListener(v -> {
            // Dismiss runs before the caller's listener, so the caller does not need to close this
            // sheet itself before opening whatever comes next.
            dismiss();
            listener.onClick(v);
        });
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_line_gift;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }
}
