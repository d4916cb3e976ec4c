/*
 * Proposes to a user with a ring. The constructor loads the caller's props of type "111" into a
 * horizontal list and selects the first one. Tapping another ring moves the selection. Send calls
 * proposeMarriage with the user set through setData and the selected ring's props id.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;

import java.util.List;

import api.ApiFactory;
import api.PropsApi;
import api.RequestHelper;
import api.UserApi;
import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.net.model.UserIntimacyEntity;
import cn.calrorix.hh.mt.adapter.SelectRingAdapter;
import x.lib.toast.XToast;

/** Proposes marriage to a user with one of the caller's rings (props type 111); the proposal waits in their love book. */
public class ProposalDialog extends Dialog {
    private final Context mContext;
    private final SelectRingAdapter mRingAdapter = new SelectRingAdapter();
    private UserIntimacyEntity mUser;
    /**
     * The selected ring; null until the list loads with at least one item.
     */
    private BagItem<PropsEntity> mRing;

    public ProposalDialog(Context context) {
        super(context, R.style.alert_dialog);
        mContext = context;
        setContentView(R.layout.dialog_proposal);
        RecyclerView rings = findViewById(R.id.proposal_rings);
        rings.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rings.setAdapter(mRingAdapter);
        mRingAdapter.setOnItemClickListener((adapter, view, position) -> select(mRingAdapter.getData().get(position)));
        findViewById(R.id.proposal_send).setOnClickListener(v -> propose());
        findViewById(R.id.proposal_cancel).setOnClickListener(v -> dismiss());
        // When the ring list is empty or null, nothing is selected, and send only shows the
        // no-ring toast.
        RequestHelper.request(context, ApiFactory.create(PropsApi.class).getPropsList("111"), (ListEntity<BagItem<PropsEntity>> list) -> {
            List<BagItem<PropsEntity>> data = list.getList();
            mRingAdapter.setNewInstance(data);
            if (data != null && !data.isEmpty()) select(data.get(0));
        });
    }

    /**
     * Must be called with a non-null user before send, because propose reads mUser's id without a
     * check.
     */
    public void setData(UserIntimacyEntity user) {
        mUser = user;
        ((TextView) findViewById(R.id.proposal_title)).setText(mContext.getString(R.string.proposal_to, user.getUserName()));
    }

    private void select(BagItem<PropsEntity> ring) {
        mRing = ring;
        // Compares by reference, so exactly the tapped item is checked and every other item is
        // cleared. notifyDataSetChanged then redraws all rows.
        for (BagItem<PropsEntity> item : mRingAdapter.getData()) item.set_check(item == ring);
        mRingAdapter.notifyDataSetChanged();
    }

    private void propose() {
        if (mRing == null) {
            XToast.showToast(mContext.getString(R.string.proposal_no_ring));
            return;
        }
        // Sends the target's user id and the ring's props id; on success it shows a toast and
        // closes.
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).proposeMarriage(mUser.getUserId(), mRing.getItem().getPropsId()), o -> {
            XToast.showToast(mContext.getString(R.string.proposal_sent));
            dismiss();
        });
    }
}
