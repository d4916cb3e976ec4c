package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.calrorix.hh.base.net.model.RoomMenuTab;
import cn.calrorix.hh.base.utils.SpUtils;
import config.AppConfig2;

/**
 * The room's menu at the bottom: the room tools the user's role may use (the tabs the room
 * hands in, those with a status show 开/关) and the tools everyone has (online list, speaker,
 * gift effects, message filter, music, quick words for managers, task centre). A tap hands the
 * tool's id to {@link #onClick(int)}; the gift-effect switch is flipped here first.
 */
public abstract class AudioMenuDialog extends Dialog {
    /** The tools every member has, after the room's own tabs. */
    public static final int ONLINE = 20, SPEAKER = 21, GIFT_ANIM = 22, MESSAGE = 24, MUSIC = 6, QUICK_WORD = 32, TASK = 33;

    private final Context mContext;
    private final Map<Integer, TextView> mItems = new HashMap<>();
    private final Map<Integer, String> mNames = new HashMap<>();
    private final FlexboxLayout mTools;

    public AudioMenuDialog(Context context, List<RoomMenuTab> tabs) {
        super(context, R.style.x_bottom_dialog);
        mContext = context;
        setContentView(R.layout.dialog_audio_menu);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        FlexboxLayout room = findViewById(R.id.menu_room_tabs);
        for (RoomMenuTab tab : tabs) {
            addItem(room, tab.getId(), tab.getName(), tab.getIcon());
            if (tab.getStatus() >= 0) setState(tab.getId(), tab.getStatus() == 1);
        }
        findViewById(R.id.menu_room_title).setVisibility(tabs.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        mTools = findViewById(R.id.menu_tools);
        addItem(mTools, ONLINE, context.getString(R.string.room_menu_online), R.drawable.icon_room_menu_tool);
        addItem(mTools, SPEAKER, context.getString(R.string.room_menu_speaker), R.drawable.icon_room_menu_tool);
        addItem(mTools, GIFT_ANIM, context.getString(R.string.room_menu_gift_anim), R.drawable.icon_room_menu_tool);
        addItem(mTools, MESSAGE, context.getString(R.string.room_menu_message), R.drawable.icon_room_menu_tool);
        addItem(mTools, MUSIC, context.getString(R.string.room_menu_music), R.drawable.icon_room_menu_tool);
        addItem(mTools, TASK, context.getString(R.string.room_menu_task), R.drawable.icon_room_menu_tool);
        setMessageState((boolean) SpUtils.get(context, "IS_FILLTER_MESSAGE", false));
    }

    private void addItem(FlexboxLayout parent, int id, String name, int icon) {
        TextView item = new TextView(mContext);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(12);
        item.setTextColor(Color.WHITE);
        item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        item.setText(name);
        item.setLayoutParams(new FlexboxLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels / 4 - 8, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setPadding(0, 16, 0, 16);
        item.setOnClickListener(v -> {
            if (id == GIFT_ANIM) setGiftAnimState(!AppConfig2.giftAnimEnabled);
            onClick(id);
        });
        parent.addView(item);
        mItems.put(id, item);
        mNames.put(id, name);
    }

    private void setState(int id, boolean on) {
        TextView item = mItems.get(id);
        if (item != null) item.setText(mNames.get(id) + (on ? "·开" : "·关"));
    }

    public abstract void onClick(int type);

    /** A game chosen in the menu: its id and page. */
    public void onClickGame(Long id, String url) {
    }

    public void setHeartValueState(boolean on) {
        setState(1, on);
    }

    public void setFreeMicState(boolean on) {
        setState(2, on);
    }

    public void setLockRoomState(boolean on) {
        setState(4, on);
    }

    public void setLockNoticeState(boolean on) {
        setState(5, on);
    }

    public void setOffLineState(boolean on) {
        setState(34, on);
    }

    public void setPkRoomState(boolean on) {
        setState(18, on);
    }

    public void setSpeakerphone(boolean on) {
        setState(SPEAKER, on);
    }

    public void setGiftAnimState(boolean on) {
        AppConfig2.giftAnimEnabled = on;
        setState(GIFT_ANIM, on);
    }

    /** Whether gift and entry notices are filtered off the public screen. */
    public void setMessageState(boolean filtered) {
        setState(MESSAGE, filtered);
    }

    /** Managers get the quick welcome words. */
    public void setQuickWelcome(boolean show) {
        if (show && !mItems.containsKey(QUICK_WORD)) {
            addItem(mTools, QUICK_WORD, mContext.getString(R.string.room_menu_quick_word), R.drawable.icon_room_menu_tool);
        }
    }
}
