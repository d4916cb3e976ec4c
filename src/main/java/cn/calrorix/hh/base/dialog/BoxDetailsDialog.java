/*
 * Dialog listing what a gift box can give, in a grid of four columns. The constructor builds the
 * adapter, then asks the server for the box's gifts and fills the adapter when the answer arrives.
 * The request starts as soon as the dialog is built, even before show().
 */
package cn.calrorix.hh.base.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.GiftApi;
import api.RequestHelper;
import cn.calrorix.hh.base.R;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/**
 * What a gift box can give: the gifts of the box category (10 for the activity box, else 9), as
 * the server lists them; giftType -1 and empty giftIds mean all of them.
 */
public class BoxDetailsDialog extends Dialog {

    public BoxDetailsDialog(Context context, Boolean activityBox, int giftType, String giftIds) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_box_details);
        RecyclerView recycler = findViewById(R.id.box_details_recycler);
        recycler.setLayoutManager(new GridLayoutManager(context, 4));
        BaseQuickAdapter<GiftEntity, BaseViewHolder> adapter = new BaseQuickAdapter<GiftEntity, BaseViewHolder>(R.layout.item_gift) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GiftEntity gift) {
                // The price is shown as String.valueOf gives it, without any unit or formatting.
                ImageLoader.load(gift.getGiftIcon(), holder.getView(R.id.item_gift_icon));
                holder.setText(R.id.item_gift_name, gift.getGiftName());
                holder.setText(R.id.item_gift_price, String.valueOf(gift.getGiftPrice()));
            }
        };
        recycler.setAdapter(adapter);
        // Boolean.TRUE.equals treats a null activityBox as false, which gives category 9. A
        // negative giftType and a null or empty giftIds are sent as null, so giftType -1 with
        // giftIds "" asks for the whole of category 9 or 10.
        RequestHelper.request(context, ApiFactory.create(GiftApi.class).getGifts(Boolean.TRUE.equals(activityBox) ? 10 : 9, null, null,
                giftType < 0 ? null : giftType, giftIds == null || giftIds.isEmpty() ? null : giftIds))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<GiftEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<GiftEntity>> entity) {
                        // On a failed result the grid is left empty.
                        if (entity.isSuccess()) adapter.setList(entity.getData().getList());
                    }

                    // Request errors are dropped, so the dialog just shows an empty grid.
                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }
}
