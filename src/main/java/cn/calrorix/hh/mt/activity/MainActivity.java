package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.huayinyin.R;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.FloatViewManager;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.utils.ChatUtils;
import cn.calrorix.hh.mt.widget.dialog.YouthModeTipsDialog;
import config.AppConfig2;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import x.lib.eventbus.XEvent;
import x.lib.utils.XLog;

/**
 * The launcher: five bottom tabs (home, feed, rooms, messages, me), each showing its fragment in
 * main_content. Login opens over it when a protected action needs it (checkLogin).
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_control)
    View mControlView;
    @BindView(R.id.main_tab8_anim)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.main_tab6_icon)
    TextView mTab6Icon;
    @BindView(R.id.main_tab7_icon)
    TextView mTab7Icon;
    @BindView(R.id.main_tab2_icon)
    TextView mTab2Icon;
    @BindView(R.id.main_tab3_icon)
    TextView mTab3Icon;
    @BindView(R.id.main_tab8_icon)
    ImageView mTab8Icon;
    @BindView(R.id.main_tab6)
    View mRtcRoomView;
    @BindView(R.id.main_tab7)
    View mFriendView;
    @BindView(R.id.main_unread)
    TextView mUnreadCountTextView;

    private int mCurrentTab;
    /** The party tab (6) shows its blind-date rooms (asked for by that category), else its hot rooms. */
    private boolean mPartyBlindDate;
    /** Private messages change the badge (room messages don't); a batch is counted once, after its last message. */
    private final RongIMClient.OnReceiveMessageListener mUnreadListener = (message, left) -> {
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE && left == 0) refreshUnread();
        return false;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initViews();
        RongIMClient.addOnReceiveMessageListener(mUnreadListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnread();
    }

    @Override
    protected void onDestroy() {
        RongIMClient.removeOnReceiveMessageListener(mUnreadListener);
        super.onDestroy();
    }

    /** The badge on the messages tab: the IM unread count, hidden at 0; an open room's 私信 badge hears it (NEW_MESSAGE). */
    private void refreshUnread() {
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                AppConfig2.unreadMessageCount = count;
                EventBus.getDefault().post(new XEvent("NEW_MESSAGE", (long) count));
                mUnreadCountTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                mUnreadCountTextView.setText(count > 99 ? "99+" : String.valueOf(count));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mUnreadCountTextView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initViews() {
        // the friend tab's speed dating entry, above its conversations
        findViewById(R.id.main_friend_speed_dating).setOnClickListener(v -> startActivity(new Intent(this, SpeedDatingActivity.class)));
        switchTab(2);
        // the youth mode reminder, on start while youth mode is off; 进入 opens youth mode
        if (!ChatUtils.shouldHideList()) {
            YouthModeTipsDialog tips = new YouthModeTipsDialog(this);
            tips.setOnComeInListener(() -> startActivity(new Intent(this, YouthModeActivity.class)));
            tips.show();
        }
    }

    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.main_tab2:
                switchTab(2);
                break;
            case R.id.main_tab3:
                switchTab(3);
                break;
            case R.id.main_tab6:
                switchTab(6);
                break;
            case R.id.main_tab7:
                switchTab(7);
                break;
            case R.id.main_tab8:
                switchTab(8);
                break;
            default:
                break;
        }
    }

    /** Shows tab 2, 3, 6, 7 or 8 and tells the screens listening (MAIN_SWITCH_TAB). */
    public void switchTab(int tab) {
        mTab2Icon.setSelected(tab == 2);
        mTab3Icon.setSelected(tab == 3);
        mTab6Icon.setSelected(tab == 6);
        mTab7Icon.setSelected(tab == 7);
        mTab8Icon.setSelected(tab == 8);
        findViewById(R.id.main_friend_speed_dating).setVisibility(tab == 7 ? View.VISIBLE : View.GONE);
        if (tab != mCurrentTab) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment current = getSupportFragmentManager().findFragmentByTag("tab" + mCurrentTab);
            if (current != null) {
                transaction.hide(current);
            }
            Fragment next = getSupportFragmentManager().findFragmentByTag("tab" + tab);
            if (next != null) {
                transaction.show(next);
            } else {
                next = createTab(tab);
                if (next != null) {
                    transaction.add(R.id.main_content, next, "tab" + tab);
                }
            }
            transaction.commitAllowingStateLoss();
            mCurrentTab = tab;
        }
        EventBus.getDefault().post(new XEvent("MAIN_SWITCH_TAB", tab));
    }

    public boolean isPartyBlindDate() {
        return mPartyBlindDate;
    }

    /** Enters a room (from a banner of the home and me tabs); a locked room asks for its password. */
    public void startRtcRoom(String roomId, String password) {
        getRoomInfo(roomId, password, password != null);
    }

    /** The fragment of a tab; null for a tab whose screen is not part of the app yet. */
    private Fragment createTab(int tab) {
        switch (tab) {
            case 2:
                return new cn.calrorix.hh.mt.fragment.ChatHallFragment();
            case 3:
                return new com.privobex.chat.fragment.DynamicFragment();
            case 6:
                return new com.privobex.chat.fragment.HotFragment();
            case 7:
                return new ConversationListFragment();
            case 8:
                return new com.privobex.chat.fragment.MeFragment();
            default:
                return null;
        }
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        switch (event.eventType) {
            case "event_login":
                BaseApp.getInstance().startSession(GreenDaoManager.getInstance().getUserDao());
                break;
            case "SWITCH_TAN_HOME":
                switchTab(2);
                break;
            case "SMALL_ROOM":
                // a room left with back stays open in the floating window; a tap on it enters again
                try {
                    FloatViewManager.getInstance().show((RoomInfoEntity) event.eventObject);
                } catch (Exception e) {
                    XLog.e(e.toString());
                }
                break;
            case "SMALL_ROOM_DISMISS":
                FloatViewManager.getInstance().remove();
                break;
            case "SWITCH_LIVE_ROOM":
            case "SWITCH_HOT_ROOM":
            case "SWITCH_BLIND_DATE_ROOM":
            case "SWITCH_AUCTION_TAB":
                switchTab(6);
                mPartyBlindDate = "SWITCH_BLIND_DATE_ROOM".equals(event.eventType);
                EventBus.getDefault().post(new XEvent("PARTY_LIST", this));
                break;
            case "SWITCH_GAME_TAB":
                // the game playmates, by skill
                startActivity(new Intent(this, SkillUserActivity.class));
                break;
            case "SWITCH_DELIVERY_HALL":
                startActivity(new Intent(this, DispatchHallActivity.class));
                break;
            default:
                break;
        }
    }
}
