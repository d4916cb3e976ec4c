/*
 * Builds its list in code: a RecyclerView with a one-text row adapter, filled by
 * getRoomBackgrounds for the intent's room id. A row tap sends setRoomBackground with that row's
 * background id, shows a success toast and closes the screen; the list itself isn't updated.
 */
package cn.calrorix.hh.mt.audio;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.RoombgEntity;
import cn.calrorix.hh.mt.activity.BaseActivity;
import x.lib.toast.XToast;

import com.android.huayinyin.R;

/** The room's backgrounds (extra "roomId"): the one in use is marked; a tap makes another the room's. */
public class RoomBgActivity extends BaseActivity {
    /**
     * convert casts itemView, so the root of item_room_plain_row must be a TextView.
     */
    private final BaseQuickAdapter<RoombgEntity, BaseViewHolder> mAdapter = new BaseQuickAdapter<RoombgEntity, BaseViewHolder>(R.layout.item_room_plain_row) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, RoombgEntity item) {
            ((TextView) holder.itemView).setText((item.isSelect() ? "✓ " : "") + item.getBackgroundName());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and captured by the click handler, so every tap targets the room this screen
        // opened with.
        String roomId = getIntent().getStringExtra("roomId");
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        setContentView(list);
        // The item is looked up by position at tap time, so it is whatever the adapter holds then.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                RequestHelper.request(mContext, ApiFactory.create(ApiService.class).setRoomBackground(roomId, mAdapter.getItem(position).getBackgroundId()), o -> {
                    XToast.showToast("设置成功");
                    // finish runs inside the callback, so the screen stays open until the request
                    // answers.
                    finish();
                }));
        // setNewInstance replaces the adapter's whole list with the server's.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomBackgrounds(roomId), data -> mAdapter.setNewInstance(data.getList()));
    }
}
