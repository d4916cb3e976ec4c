/*
 * Shows each task as a card with its name and a nested vertical list of its reward items, drawn by
 * TaskItemAdapter using the task's mission status. A click on the action button of any reward row
 * reaches OnTaskActionListener as the row's index in the nested list together with the whole task.
 * Callers therefore act on the task, not on the single reward.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.TaskEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TaskCenterAdapter extends BaseQuickAdapter<TaskEntity, BaseViewHolder> {

    public TaskCenterAdapter() {
        super(R.layout.item_task_center);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, TaskEntity entity) {
        holder.setText(R.id.tv_task_name, entity.getName());
        RecyclerView recyclerView = holder.getView(x.lib.R.id.recycler_view);
        // Each bind builds a new layout manager and child adapter, replacing whatever the recycled
        // row's nested list held. No reward rows or click handlers carry over from the task bound
        // before.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter mAdapter = new TaskItemAdapter(entity.getMissionStatus());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewInstance(entity.getRewardItemList());
        mAdapter.addChildClickViewIds(R.id.tv_action);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // The listener is read at click time, so one set after binding still receives
                // clicks. With none set, clicks are dropped.
                if (getListener() != null) {
                    getListener().onTaskAction(i, entity);
                }
            }
        });
    }

    /**
     * Receives action clicks from every nested reward list; null means clicks are ignored.
     */
    public OnTaskActionListener listener;

    public OnTaskActionListener getListener() {
        return listener;
    }

    public void setListener(OnTaskActionListener listener) {
        this.listener = listener;
    }

    public interface OnTaskActionListener {
        void onTaskAction(int index, TaskEntity entity);
    }
}
