package cn.calrorix.hh.mt.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.calrorix.hh.mt.widget.dialog.BottomDialogFragment;
import config.AppConfig2;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import x.lib.eventbus.XEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.android.huayinyin.R;

/**
 * The user's private messages panel opened from a room's bottom bar: the user's conversations, a tap
 * opening one. The room asks it to check IM (CHECK_IM) as it opens: it counts the unread messages
 * again for the room's message badge (NEW_MESSAGE).
 */
public class MessageDialogFragment extends BottomDialogFragment {
    public static MessageDialogFragment newInstance() {
        MessageDialogFragment fragment = new MessageDialogFragment();
        // registered before it is shown: the room posts CHECK_IM right after show()
        EventBus.getDefault().register(fragment);
        return fragment;
    }

    @Override
    protected int windowHeight() {
        return getResources().getDisplayMetrics().heightPixels / 2;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_room_messages, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.room_messages_list, new ConversationListFragment()).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckIm(XEvent event) {
        if (!"CHECK_IM".equals(event.eventType)) return;
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                AppConfig2.unreadMessageCount = count;
                EventBus.getDefault().post(new XEvent("NEW_MESSAGE", (long) count));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
