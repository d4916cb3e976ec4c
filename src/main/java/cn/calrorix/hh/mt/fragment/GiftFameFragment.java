/*
 * Shows a four-column grid of one kind of a user's honour wall, fetched from
 * ApiService.getHonorWall(userId, type). The adapter starts empty, and setNewInstance fills it
 * when the response arrives. A tapped item opens FameGiftDetailActivity with its gift id as
 * honorId, along with the userId and type.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.mt.activity.FameGiftDetailActivity;
import cn.calrorix.hh.mt.adapter.UserWallAdapter;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

/** One kind of a user's fame wall (1 gifts, 6 head frames, 4 medals, 3 mounts): what is lit; a tap opens its honour detail. */
public class GiftFameFragment extends BaseFragment {

    public static GiftFameFragment newInstance(String userId, int type) {
        GiftFameFragment fragment = new GiftFameFragment();
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // userId and type are read once here and captured by the click listener.
        String userId = getArguments().getString("userId");
        int type = getArguments().getInt("type");
        // Starts with no data; rows appear only after the request succeeds.
        UserWallAdapter adapter = new UserWallAdapter(null);
        RecyclerView recyclerView = mView.findViewById(R.id.common_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            GiftEntity gift = adapter.getItem(position);
            // Items whose gift id is null or empty ignore taps, so no detail screen opens without
            // an id.
            if (TextUtils.isEmpty(gift.getGiftId())) return;
            startActivity(new Intent(mContext, FameGiftDetailActivity.class)
                    .putExtra("honorId", gift.getGiftId()).putExtra("userId", userId).putExtra("itemType", type));
        });
        // The response replaces the grid's data as a whole.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getHonorWall(userId, type), data -> adapter.setNewInstance(data.getList()));
    }
}
