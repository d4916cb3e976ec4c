/*
 * Shows the room's emoji panel, built from a map of group name to emojis. Each key becomes a tab.
 * Tapping a tab refills the flex grid with that group's emojis. Tapping an emoji passes it to the
 * callback, if one is set, and closes the panel.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.huayinyin.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.DataCallback;
import cn.calrorix.hh.base.net.model.EmojiEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

/**
 * The room's emoji panel: one tab per emoji group, the group's emojis below; a tap hands the
 * emoji to the callback (the room sends it to the seat) and closes the panel.
 */
public class RoomEmojiDialog extends BottomDialogFragment {
    /**
     * Starts empty, so newInstance(null) gives a panel with no tabs rather than a null map.
     */
    private HashMap<String, List<EmojiEntity>> mGroups = new HashMap<>();
    private DataCallback<EmojiEntity> mCallback;
    private FlexboxLayout mGrid;
    private LayoutInflater mInflater;

    public static RoomEmojiDialog newInstance(HashMap<String, List<EmojiEntity>> groups) {
        RoomEmojiDialog dialog = new RoomEmojiDialog();
        if (groups != null) dialog.mGroups = groups;
        return dialog;
    }

    public RoomEmojiDialog setCallback(DataCallback<EmojiEntity> callback) {
        mCallback = callback;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so showGroup can inflate grid items after onCreateView returns, when a tab is
        // tapped.
        mInflater = inflater;
        View view = inflater.inflate(R.layout.dialog_room_emoji, container, false);
        mGrid = view.findViewById(R.id.emoji_grid);
        LinearLayout tabs = view.findViewById(R.id.emoji_tabs);
        // Tabs follow the HashMap's iteration order, which HashMap does not define, so the first
        // tab shown is whichever key comes first.
        List<String> names = new ArrayList<>(mGroups.keySet());
        for (String name : names) {
            TextView tab = (TextView) inflater.inflate(R.layout.item_room_plain_row, tabs, false);
            tab.setText(name);
            // Wrap-content parameters size each tab to its text in the tab row.
            tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(v -> showGroup(name));
            tabs.addView(tab);
        }
        // With no groups, the grid stays empty and no tab is built.
        if (!names.isEmpty()) showGroup(names.get(0));
        return view;
    }

    private void showGroup(String name) {
        // Clears the previous group's items so switching tabs replaces the grid instead of adding
        // to it.
        mGrid.removeAllViews();
        // The name always comes from the map's keys, so the lookup finds that group's list.
        for (EmojiEntity emoji : mGroups.get(name)) {
            View item = mInflater.inflate(R.layout.item_room_emoji, mGrid, false);
            ImageLoader.load(emoji.getExpIcon(), (ImageView) item.findViewById(R.id.emoji_icon), ImageLoader.placeholder(R.drawable.icon_room_emoji));
            ((TextView) item.findViewById(R.id.emoji_name)).setText(emoji.getExpName());
            item.setOnClickListener(v -> {
                // The emoji is passed on before the panel closes; without a callback, a tap only
                // closes it.
                if (mCallback != null) mCallback.data(emoji);
                dismiss();
            });
            mGrid.addView(item);
        }
    }
}
