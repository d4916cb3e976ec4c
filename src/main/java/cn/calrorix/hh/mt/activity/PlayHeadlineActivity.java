/*
 * Shows the play-headline entries in a vertical list that is reloaded from SkillApi every time the
 * screen resumes. initViews creates the adapter, and initClicks relies on that, so onCreate calls
 * them in that order. Each load reverses the server list and replaces the adapter contents.
 * Tapping an entry opens a screen chosen by the entry's topType.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PlayTopEntity;
import cn.calrorix.hh.mt.adapter.PlayHeadAdapter;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/**
 * 玩法头条
 */

public class PlayHeadlineActivity extends BaseActivity {

    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created in initViews; initClicks and the load callback both assume it is already set.
     */
    private PlayHeadAdapter mHeadAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_headline);
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a screen opened by a tap refreshes the
        // list; setList replaces the previous items instead of appending.
        getPlayTop();
    }

    @Override
    public void initViews() {
        XToolBar toolBar = new XToolBar(this, R.id.play_headline_toolbar);
        toolBar.setTitle(R.string.title_play_heanline);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        // With stackFromEnd, short lists sit at the bottom and the list opens scrolled to its end.
        // Together with the reverse before setList, a server order of A, B, C shows C at the top
        // and A at the bottom, where the view starts.
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mHeadAdapter = new PlayHeadAdapter();
        mRecyclerView.setAdapter(mHeadAdapter);
    }

    @Override
    public void init() {
        super.init();

    }

    @Override
    public void initClicks() {
        super.initClicks();
        mHeadAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast assumes the adapter holds only PlayTopEntity items; the position comes
                // straight from the click.
                PlayTopEntity playTopEntity = (PlayTopEntity) adapter.getData().get(position);
                dispatchAction(playTopEntity);
            }
        });
    }

    private void dispatchAction(PlayTopEntity playTopEntity) {
        // Only these four topType values lead anywhere; any other value makes a tap do nothing.
        switch (playTopEntity.getTopType()) {
            case 101:
                Intent intent = new Intent(mContext, UserPeiActivity.class);
                intent.putExtra("USER_ID", playTopEntity.getUserId());
                intent.putExtra("SKILL_ID", playTopEntity.getSkillId());
                startActivity(intent);
                break;
            // Opens the same screen as 101, but with getReceiveUserId instead of getUserId.
            case 201:
                Intent in = new Intent(mContext, UserPeiActivity.class);
                in.putExtra("USER_ID", playTopEntity.getReceiveUserId());
                in.putExtra("SKILL_ID", playTopEntity.getSkillId());
                startActivity(in);
                break;

            // Uses no data from the entry.
            case 301:
                startActivity(new Intent(PlayHeadlineActivity.this, CertificationActivity.class));
                break;
            case 401:
                // Passes the entry's user id and a fixed COME_FROM value of 2.
                Intent intent1 = new Intent(PlayHeadlineActivity.this, UserActivity.class);
                intent1.putExtra("USER_ID", playTopEntity.getUserId());
                intent1.putExtra("COME_FROM", 2);
                startActivity(intent1);
                break;
        }
    }

    private void getPlayTop() {
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).getPlayTop())
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<PlayTopEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<PlayTopEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<PlayTopEntity>> result) {
                        if (result.isSuccess()) {
                            // Reverses the server list in place before handing it to the adapter,
                            // so the adapter receives that same list object in reversed order.
                            Collections.reverse(result.getData().getList());
                            mHeadAdapter.setList(result.getData().getList());
                        } else {
                            // On failure the message is shown and the list shown before keeps its
                            // items.
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // 不需要处理
                    }
                }, false));
    }

    @Override
    public void onXEventMainThread(XEvent xEvent) {
        super.onXEventMainThread(xEvent);

    }
}
