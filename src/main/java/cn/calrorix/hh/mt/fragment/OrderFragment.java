/*
 * Lists the skill orders of one type from SkillApi.getOrderList(type, 1) and reloads them when an
 * ORDER_REFRESH XEvent arrives. Each row chooses a side by comparing the local user id from
 * GreenDaoManager with the order's receiver. If the caller received the order, the row shows the
 * buyer's avatar and name, otherwise the receiver's. statusText turns the pay status and order
 * status codes into a label that also depends on that side.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.SkillOrderEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.activity.OrderDetailActivity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;

import config.AppConfig2;

import x.lib.eventbus.XEvent;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * One tab of the order centre: the skill orders the caller placed (type 0), received (type 1) or
 * that are over (type 2), each with the other side, the state and the amount; a row opens the
 * order (OrderDetailActivity).
 */
public class OrderFragment extends BaseFragment {
    /**
     * A field, so that load and the click listener can reach it after createView.
     */
    private BaseQuickAdapter<SkillOrderEntity, BaseViewHolder> mAdapter;
    /**
     * Read from the arguments in createView and reused by every reload.
     */
    private int mType;

    public static OrderFragment newInstance(int type) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skill_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before load, which sends it as the order type.
        mType = getArguments().getInt("TYPE");
        RecyclerView recycler = mView.findViewById(R.id.skill_list_recycler);
        recycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // Read once per view creation. It must not be null, because equals is called on it for
        // every row.
        String me = GreenDaoManager.getInstance().getUserDao().getUserId();
        mAdapter = new BaseQuickAdapter<SkillOrderEntity, BaseViewHolder>(R.layout.item_order) {
            @Override
            protected void convert(BaseViewHolder holder, SkillOrderEntity item) {
                // true when the local user is the receiver; a null receiver id gives false, so the
                // row shows the receiver's side.
                boolean received = me.equals(item.getReceiveUserId());
                ImageLoader.load(received ? item.getUserAvatar() : item.getReceiveUserAvatar(),
                        (ImageView) holder.getView(R.id.item_order_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
                holder.setText(R.id.item_order_name, received ? item.getUserName() : item.getReceiveUserName());
                // For example, skill "Sing" with quantity 3 shows "Sing x3".
                holder.setText(R.id.item_order_skill, item.getSkillName() + " x" + item.getQuantity());
                holder.setText(R.id.item_order_status, statusText(item, received));
                holder.setText(R.id.item_order_amount, item.getPayAmount() + AppConfig2.currencyUnit);
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(mContext, OrderDetailActivity.class)
                .putExtra("ORDER_ID", mAdapter.getItem(position).getOrderId())));
        recycler.setAdapter(mAdapter);
        load();
    }

    /** The state as the order's page names it. */
    private String statusText(SkillOrderEntity order, boolean received) {
        // A pay status of 11 is checked first and wins over any order status.
        if (order.getPayStatus() == 11) return getString(R.string.order_status_wating_pay);
        // Codes 100 and 200 depend on the side, 210, 310 and 320 have fixed labels, and any other
        // code, unknown ones included, reads as complete. For example, status 200 shows
        // order_filter_7 to the receiver and order_status_wating_service2 to the buyer.
        switch (order.getOrderStatus()) {
            case 100:
                return getString(received ? R.string.order_status_wating_receive1 : R.string.order_status_wating_receive2);
            case 200:
                return getString(received ? R.string.order_filter_7 : R.string.order_status_wating_service2);
            case 210:
                return getString(R.string.order_filter_8);
            case 310:
                return getString(R.string.order_status_cancel);
            case 320:
                return getString(R.string.order_status_reject);
            default:
                return getString(R.string.order_status_complete);
        }
    }

    private void load() {
        // Always page 1, and the response replaces the list.
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).getOrderList(mType, 1), data -> mAdapter.setList(data.getList()));
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        // The base handling runs first, then this refresh check.
        super.onXEventMainThread(event);
        // The constant is on the left, so a null eventType simply does not match.
        if ("ORDER_REFRESH".equals(event.eventType)) load();
    }
}
