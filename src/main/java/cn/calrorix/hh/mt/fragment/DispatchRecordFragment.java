/*
 * Lists the dispatch orders returned by DispatchService.getDispatchRecord and opens
 * DispatchOrderDetailActivity for a tapped row. createView builds the adapter, binds each
 * DispatchOrderEntity into the four text fields of item_order, then asks for page 1 and replaces
 * the adapter's list with the response. The list is fetched once per view creation; nothing here
 * reloads it.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.DispatchOrderEntity;
import cn.calrorix.hh.mt.activity.DispatchOrderDetailActivity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.DispatchService;
import api.RequestHelper;

import config.AppConfig2;

import x.lib.utils.XDateUtils;
import x.lib.view.recycler.CustomLinearLayoutManager;

/** The last tab of the order centre: the orders dispatched in rooms that the caller took part in; a row opens its detail. */
public class DispatchRecordFragment extends BaseFragment {
    /**
     * Created in createView; the click listener reads rows back from it by position, so it must
     * exist before any tap.
     */
    private BaseQuickAdapter<DispatchOrderEntity, BaseViewHolder> mAdapter;

    /**
     * Puts roomId into the arguments bundle under "ROOM_ID", which the framework keeps across
     * fragment recreation.
     */
    public static DispatchRecordFragment newInstance(String roomId) {
        DispatchRecordFragment fragment = new DispatchRecordFragment();
        Bundle args = new Bundle();
        args.putString("ROOM_ID", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skill_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recycler = mView.findViewById(R.id.skill_list_recycler);
        recycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<DispatchOrderEntity, BaseViewHolder>(R.layout.item_order) {
            @Override
            protected void convert(BaseViewHolder holder, DispatchOrderEntity item) {
                // A missing service user shows a blank name instead of failing on the null.
                holder.setText(R.id.item_order_name, item.getServiceUser() == null ? "" : item.getServiceUser().getUserName());
                // For example, skill "Sing" with order number 2 shows "Sing x2".
                holder.setText(R.id.item_order_skill, item.getSkillName() + " x" + item.getOrderNum());
                // The status slot of the row holds the finish time, formatted to the minute,
                // instead of a status word.
                holder.setText(R.id.item_order_status, XDateUtils.formatMillisToDate(item.getFinishOrderTime(), "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.item_order_amount, item.getOrderPrice() + AppConfig2.currencyUnit);
            }
        };
        // The order id goes to the detail screen under the extra key "orderId".
        mAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(mContext, DispatchOrderDetailActivity.class)
                .putExtra("orderId", mAdapter.getItem(position).getOrderId())));
        recycler.setAdapter(mAdapter);
        // Only page 1 is requested, and on success it replaces whatever the list held.
        RequestHelper.request(mContext, ApiFactory.create(DispatchService.class).getDispatchRecord(1), data -> mAdapter.setList(data.getList()));
    }
}
