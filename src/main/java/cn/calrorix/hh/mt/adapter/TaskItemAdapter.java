/*
 * Draws the reward items of one task. Every row uses the mission status passed in at construction,
 * which decides whether the action button shows and which label it carries.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.TaskRewardItemEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TaskItemAdapter extends BaseQuickAdapter<TaskRewardItemEntity, BaseViewHolder> {
    public int missionStatus;

    public TaskItemAdapter(int missionStatus) {
        super(R.layout.item_task_child);
        this.missionStatus = missionStatus;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, TaskRewardItemEntity item) {
        // The action button is visible for status 0 or -1; otherwise it is INVISIBLE and keeps its
        // space. Status 0 gets the first label, and -1 gets the second.
        holder.setVisible(R.id.tv_action, missionStatus == 0 || missionStatus == -1);
        holder.setText(R.id.tv_action, missionStatus == 0 ? "去领取" : "去完成");
        holder.setText(R.id.tv_task_name, item.getItemName());
        ImageLoader.load(item.getItemIcon(), holder.getView(R.id.iv_reward));
        // Joins name and quantity with '*'; for example, name "Gem" and quantity 3 give "Gem*3".
        holder.setText(R.id.tv_reward_name, String.format("%s*%s", item.getItemName(), item.getQuantity()));
    }
}
