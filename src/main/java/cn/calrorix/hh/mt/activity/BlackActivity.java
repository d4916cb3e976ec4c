/*
 * Loads up to 100 blacklisted users from the relation API into mUsers and shows them as rows with
 * an avatar, a name and a remove button. onCreate sets the layout before initViews looks up views
 * and creates mAdapter. init runs after that because its callback calls notifyDataSetChanged on
 * mAdapter. A tap on remove asks the server to drop that user, and only a successful reply takes
 * the user out of mUsers and redraws the list. A failed reply shows the server's message instead.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RelationApi;
import api.RequestHelper;

import java.util.ArrayList;
import java.util.List;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * The users the current user has blacklisted; each row can be taken off the list.
 */
public class BlackActivity extends BaseActivity {
    /**
     * The adapter and both request callbacks share this list. It is final, so the callbacks clear
     * and refill it and the adapter always reads the same instance.
     */
    private final List<UserEntity> mUsers = new ArrayList<>();
    private BaseAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.black_toolbar).setTitle(getString(R.string.tab_black_list));
        ListView listView = findViewById(R.id.black_list);
        // While mUsers is empty, including before the first response arrives, the list shows this
        // empty view instead of rows.
        listView.setEmptyView(findViewById(R.id.black_empty));
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mUsers.size();
            }

            @Override
            public UserEntity getItem(int position) {
                return mUsers.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Ids are plain positions, so they shift when a row above is removed.
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled row is reused as it is, so the avatar, the name and the remove
                // listener are all set again below to replace the previous user's data.
                if (view == null) view = getLayoutInflater().inflate(R.layout.item_black, parent, false);
                UserEntity user = getItem(position);
                ImageLoader.load(user.getUserAvatar(), (ImageView) view.findViewById(R.id.black_avatar),
                        ImageLoader.placeholder(R.mipmap.ic_logo));
                ((TextView) view.findViewById(R.id.black_name)).setText(user.getUserName());
                // The listener captures this row's user object, and remove finds it in mUsers with
                // equals, so the user removed is the one tapped even if positions change.
                view.findViewById(R.id.black_remove).setOnClickListener(v -> remove(user));
                return view;
            }
        };
        listView.setAdapter(mAdapter);
    }

    @Override
    public void init() {
        // Only page 1 with 100 entries per page is requested.
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).getBlacklist(1, 100))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<UserEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<UserEntity>> entity) {
                        if (entity.isSuccess()) {
                            // Clearing first makes a repeated load replace the rows rather than
                            // append duplicates.
                            mUsers.clear();
                            mUsers.addAll(entity.getData().getList());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    private void remove(UserEntity user) {
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).removeBlacklist(user.getUserId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        if (entity.isSuccess()) {
                            mUsers.remove(user);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
}
