/*
 * Inflates the task-centre layout, wires the back button to dismiss, and gives the layout's
 * recycler view to TaskCenterActivity.showTasks, which fills it. The dialog holds no state of its
 * own, so newInstance needs no arguments.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calrorix.hh.mt.activity.TaskCenterActivity;

import com.android.huayinyin.R;

/** The task centre in a room (room menu → 任务): the same list and claims as TaskCenterActivity. */
public class TaskCenterDialog extends DialogFragment {

    public static TaskCenterDialog newInstance() {
        return new TaskCenterDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_task_center, container, false);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> dismiss());
        // requireContext is valid here because onCreateView runs only while the fragment is
        // attached.
        TaskCenterActivity.showTasks(requireContext(), view.findViewById(x.lib.R.id.recycler_view));
        return view;
    }
}
