/*
 * A bottom bar inflated from a layout, whose buttons all report taps to one listener that decides
 * what happens. A tap never changes the bar's own state. Mic and sound keep their on/off state in
 * each view's selected flag, which the getters read and the setters update along with the icon. A
 * listener that wants a toggle must therefore call setMacSelectChanged or setSoundSelectChanged.
 * The custom icon keeps an action string and a page path, set by setCustomIcon and read only when
 * it is tapped.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.utils.ImageLoader;

/**
 * The room's bottom bar: chat input, mic (for a seat user), sound, emoji, menu, messages with the
 * unread count, a custom operator icon and the gift button. Each tap goes to the listener; the mic
 * and sound buttons keep their on/off state.
 */
public class RoomBottomLayout extends LinearLayout {
    public interface OnClickListener {
        void onChat();

        void onMac();

        void onSound();

        void onEmoji();

        void onMenu();

        void onMsg();

        void onGift();

        void onCustom(int id, String url);
    }

    private final TextView mChat;
    private final ImageView mMac;
    private final ImageView mSound;
    private final View mMsgView;
    private final TextView mMsgCount;
    private final ImageView mCustom;
    private OnClickListener mListener;
    private String mCustomAction;
    private String mCustomPath;

    public RoomBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_room_bottom, this, true);
        mChat = findViewById(R.id.bottom_chat);
        mMac = findViewById(R.id.bottom_mac);
        mSound = findViewById(R.id.bottom_sound);
        mMsgView = findViewById(R.id.bottom_msg);
        mMsgCount = findViewById(R.id.bottom_msg_count);
        mCustom = findViewById(R.id.bottom_custom);
        // Sound starts on, so getSoundSelected is true before any setter runs. Its icon stays the
        // layout's until setSoundSelected is called.
        mSound.setSelected(true);
        mChat.setOnClickListener(v -> {
            if (mListener != null) mListener.onChat();
        });
        mMac.setOnClickListener(v -> {
            if (mListener != null) mListener.onMac();
        });
        mSound.setOnClickListener(v -> {
            if (mListener != null) mListener.onSound();
        });
        findViewById(R.id.bottom_emoji).setOnClickListener(v -> {
            if (mListener != null) mListener.onEmoji();
        });
        findViewById(R.id.bottom_menu).setOnClickListener(v -> {
            if (mListener != null) mListener.onMenu();
        });
        mMsgView.setOnClickListener(v -> {
            if (mListener != null) mListener.onMsg();
        });
        findViewById(R.id.bottom_gift).setOnClickListener(v -> {
            if (mListener != null) mListener.onGift();
        });
        mCustom.setOnClickListener(v -> {
            // The action becomes a number only when it is made of digits: "12" gives 12, while
            // null, "", "-3" or "a1" give 0. The path goes along as stored, which is null before
            // setCustomIcon.
            if (mListener != null) mListener.onCustom(!TextUtils.isEmpty(mCustomAction) && TextUtils.isDigitsOnly(mCustomAction) ? Integer.parseInt(mCustomAction) : 0, mCustomPath);
        });
    }

    /**
     * An overload taking this bar's own listener type, so the bar's View click listener is
     * untouched. Each button's handler reads this field at tap time.
     */
    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /** Whether the user's mic is open. */
    public boolean getMacSelected() {
        return mMac.isSelected();
    }

    public void setMacSelected(boolean selected) {
        // Flag and icon change together. getMacSelected reads the flag, so changing only the image
        // would let the two disagree.
        mMac.setSelected(selected);
        mMac.setImageResource(selected ? R.drawable.icon_room_mic_on : R.drawable.icon_room_mic_off);
    }

    public void setMacSelectChanged() {
        // Flips from the current flag, so on becomes off with the off icon and the reverse.
        setMacSelected(!mMac.isSelected());
    }

    public void setMacVisibility(int visibility) {
        mMac.setVisibility(visibility);
    }

    /** Whether the room's sound is on. */
    public boolean getSoundSelected() {
        return mSound.isSelected();
    }

    public void setSoundSelected(boolean selected) {
        mSound.setSelected(selected);
        mSound.setImageResource(selected ? R.drawable.icon_room_sound_on : R.drawable.icon_room_sound_off);
    }

    public void setSoundSelectChanged() {
        setSoundSelected(!mSound.isSelected());
    }

    /** Whether the public screen takes chat; closed, the input says so. */
    public void setIsOpenMsg(boolean open) {
        // When closed, the input shows the closed text and is disabled, so taps on it no longer
        // reach onChat.
        mChat.setText(open ? R.string.room_bottom_chat : R.string.room_bottom_chat_closed);
        mChat.setEnabled(open);
    }

    public void setMsgTextView(String count) {
        mMsgCount.setText(count);
    }

    public void setMsgTextViewVisible(int visibility) {
        mMsgCount.setVisibility(visibility);
    }

    public void setMsgViewVisible(int visibility) {
        mMsgView.setVisibility(visibility);
    }

    public void setCustomVisibility(int visibility) {
        mCustom.setVisibility(visibility);
    }

    /** The operator's icon: its action number, picture and page. */
    public void setCustomIcon(String action, String img, String path) {
        // Action and path are only stored here and read on a tap. The image loads with the default
        // custom icon as its placeholder.
        mCustomAction = action;
        mCustomPath = path;
        ImageLoader.load(img, mCustom, ImageLoader.placeholder(R.drawable.icon_room_custom));
    }
}
