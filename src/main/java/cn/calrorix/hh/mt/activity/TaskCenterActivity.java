/*
 * Lists the user's tasks from UserApi in a RecyclerView and claims task rewards through the same
 * adapter. showTasks is static and takes any Context and RecyclerView, so this wiring can run
 * outside the activity. It attaches the adapter and click listener first, then loadTasks fetches
 * the list. After a successful claim, receiveReward calls loadTasks again so each item's state is
 * read back from the server.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.TaskEntity;
import cn.calrorix.hh.mt.adapter.TaskCenterAdapter;

import com.android.huayinyin.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

/**
 * Task centre (Me → 任务中心): the user's tasks with their rewards. A finished task shows 去领取,
 * which claims its reward once (into the backpack or the wallet); an unfinished one shows 去完成.
 * TaskCenterDialog shows the same list in a room.
 */
public class TaskCenterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        new XToolBar(this, R.id.task_toolbar).setTitle(R.string.task_center_title);
        // Hands this screen's context and recycler to the shared static setup.
        showTasks(mContext, findViewById(R.id.task_recycler));
    }

    /** Fills the list with the server's tasks and claims a finished task's reward on its button. */
    public static void showTasks(Context context, RecyclerView recyclerView) {
        TaskCenterAdapter adapter = new TaskCenterAdapter();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setListener((index, entity) -> {
            // A missionStatus of 0 is the only value that sends a claim; any other value only
            // shows the not-done toast.
            if (entity.getMissionStatus() == 0) {
                receiveReward(context, adapter, entity);
            } else {
                XToast.showToast(R.string.task_not_done);
            }
        });
        // The first load starts after the listener is attached, so rows can be tapped as soon as
        // they appear.
        loadTasks(context, adapter);
    }

    private static void loadTasks(Context context, TaskCenterAdapter adapter) {
        RequestHelper.request(context, ApiFactory.create(UserApi.class).getTaskList())
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<TaskEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<TaskEntity>> entity) {
                        if (entity.isSuccess()) {
                            // setNewInstance replaces the list, so reloading after a claim shows
                            // updated statuses without duplicating rows.
                            adapter.setNewInstance(entity.getData().getList());
                        } else {
                            // An unsuccessful result leaves the adapter unchanged and toasts the
                            // server's message.
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /**
     * Claims by the task's id and reloads the list only when the claim succeeds, so a failed claim
     * leaves the row as it was.
     */
    private static void receiveReward(Context context, TaskCenterAdapter adapter, TaskEntity task) {
        RequestHelper.request(context, ApiFactory.create(UserApi.class).receiveTaskReward(task.getTaskId()))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        if (entity.isSuccess()) {
                            XToast.showToast(R.string.task_reward_received);
                            // The reload reuses the same adapter, so the updated list replaces the
                            // rows in place.
                            loadTasks(context, adapter);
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
