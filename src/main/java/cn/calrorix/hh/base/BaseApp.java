/*
 * onCreate runs once per process: it stores the static instance, sets up the database and other
 * helpers, and registers the IM listener. If the database reports a logged-in user, it then calls
 * startSession with that user. startSession, logout and reLogin are public, so other code can
 * begin or end a session at runtime through getInstance. MATCH_LISTENER turns private IM messages
 * whose extra JSON names a voice:chat: type into EventBus XEvents keyed by that type. Each such
 * message is parsed twice, once to learn its type and once for its concrete class.
 */
package cn.calrorix.hh.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.laylib.security.lib.SecurityLib;

import org.greenrobot.eventbus.EventBus;

import api.ApiFactory;
import api.ApiService;
import api.GiftTagApi;
import api.RequestHelper;
import api.UserApi;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.AntiFraudManager;
import cn.calrorix.hh.base.manager.FloatViewManager;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.manager.SvgaParserManager;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.msg.BaseImMsg;
import cn.calrorix.hh.base.msg.VoiceMatchSuccessMsg;
import cn.calrorix.hh.base.msg.VoiceRejectMsg;
import cn.calrorix.hh.base.msg.VoiceStopMsg;
import cn.calrorix.hh.base.msg.VoiceWaitMsg;
import cn.calrorix.hh.base.net.model.SmAuthInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.LoginActivity;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.activity.RongChatActivity;
import config.AppConfig;
import io.rong.imkit.utils.RouteUtils;
import cn.calrorix.hh.mt.helper.HeadlineMessageHelper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import x.lib.eventbus.XEvent;
import x.lib.utils.XAppManager;
import x.lib.utils.XJSONUtils;

import java.util.Map;

/**
 * The Application: starts the app-wide helpers, restores the stored session (HTTP token, IM
 * connection) and ends it on logout.
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    /** The message kinds of speed dating and its calls (voice:chat:*), by type; the others carry only their type. */
    private static final Map<String, Class<?>> VOICE_CHAT_MSGS = Map.of(
            "voice:chat:match:success", VoiceMatchSuccessMsg.class,
            "voice:chat:match:wait", VoiceWaitMsg.class,
            "voice:chat:reject", VoiceRejectMsg.class,
            "voice:chat:stop", VoiceStopMsg.class);

    /** The server's speed-dating and call messages (private IM messages) as the events of their type. */
    private static final RongIMClient.OnReceiveMessageListener MATCH_LISTENER = (message, left) -> {
        String json = message.getContent().getExtra();
        // The contains test is a cheap filter on the raw text before any parsing. It also passes
        // JSON that mentions the prefix anywhere, and the startsWith check below rejects those.
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE && json != null && json.contains("voice:chat:")) {
            MsgPacket<BaseImMsg> head = XJSONUtils.fromJson(json, new TypeToken<MsgPacket<BaseImMsg>>() {}.getType());
            String type = head == null || head.getMsg() == null ? null : head.getMsg().getType();
            if (type != null && type.startsWith("voice:chat:")) {
                // The second parse uses the concrete class for the type, built at run time with
                // getParameterized. For example, type voice:chat:stop yields
                // MsgPacket<VoiceStopMsg>, while any voice:chat: type that is not a key of
                // VOICE_CHAT_MSGS falls back to BaseImMsg.
                MsgPacket<?> packet = XJSONUtils.fromJson(json, TypeToken.getParameterized(MsgPacket.class, VOICE_CHAT_MSGS.getOrDefault(type, BaseImMsg.class)).getType());
                // The event's name is the type string itself, so subscribers match on the same
                // voice:chat:* values as the map keys. The payload is the parsed message object.
                EventBus.getDefault().post(new XEvent(type, packet.getMsg()));
            }
        }
        return false;
    };

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else, so getInstance returns this object to any code run from
        // here on.
        instance = this;
        // The database must be ready before isLogin and getUserDao are read at the end of
        // onCreate.
        GreenDaoManager.init(this);
        ResourceUtils.init(this);
        ARouter.init(this);
        RongIMClient.setServer(AppConfig.getBaseUrl());
        // Removing the listener before adding it keeps this one static listener from being
        // registered twice.
        RongIMClient.removeOnReceiveMessageListener(MATCH_LISTENER);
        RongIMClient.addOnReceiveMessageListener(MATCH_LISTENER);
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, RongChatActivity.class);
        AntiFraudManager.getInstance().init(this, new SmAuthInfo());
        SvgaParserManager.instance.init(this);
        // Attaching on start and detaching on stop keeps the floating view on whichever activity
        // is currently started.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityStarted(Activity activity) { FloatViewManager.getInstance().attach(activity); }
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) { FloatViewManager.getInstance().detach(activity); }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
        // Only a stored login restores the session here; otherwise nothing connects until
        // startSession is called from elsewhere.
        if (GreenDaoManager.getInstance().isLogin()) {
            startSession(GreenDaoManager.getInstance().getUserDao());
        }
    }

    /**
     * Sends the user's token with each request, connects IM, loads the gift catalogue, stores the room
     * screens' settings (silence durations, room categories, personal room categories) and fills the
     * stored user from the profile.
     */
    public void startSession(User user) {
        // The token is set before the requests below are made, so they go out with it.
        SecurityLib.instance.setToken(user.getToken());
        RongIMClient.connect(user.getImToken(), null);
        HeadlineMessageHelper.getInstance().join();
        GiftManager.getInstance().preloadGifts(this);
        GiftManager.getInstance().preloadGiftTags(this);
        RequestHelper.request(this, ApiFactory.create(GiftTagApi.class).getConfigInfo(),
                info -> SpUtils.put(this, "FORBIDDEN", XJSONUtils.toJson(info.getForbidden())));
        RequestHelper.request(this, ApiFactory.create(ApiService.class).fetchAuthRtcConfig(),
                config -> SpUtils.put(this, "RTC_ROOM_CATEGORY", XJSONUtils.toJson(config.getRtcRoomCategories())));
        RequestHelper.request(this, ApiFactory.create(ApiService.class).getLiveSetting(), setting -> {
            // Only a user with a real name is answered the personal room's settings.
            if (setting.getSingleRtcRoom() != null) SpUtils.put(this, "SINGLE_CHAT_CATEGORY",
                    XJSONUtils.toJson(setting.getSingleRtcRoom().getRtcRoomCategories()));
        });
        RequestHelper.request(this, ApiFactory.create(UserApi.class).getUserInfo(user.getUserId()), GreenDaoManager.getInstance()::updateUser);
    }

    /** Forgets the stored session and disconnects IM. */
    public void logout() {
        GreenDaoManager.getInstance().deleteUser();
        SecurityLib.instance.setToken(null);
        RongIMClient.getInstance().disconnect();
        stopService(new Intent(this, RtcRoomService.class));
        // Subscribers learn of the logout through the event name event_logout, and the payload is
        // null.
        EventBus.getDefault().post(new XEvent("event_logout", null));
    }

    /** Closes every screen and opens the login screen. */
    public void reLogin() {
        // The session is not cleared here, so call logout first when it should be.
        XAppManager.getAppManager().finishAllActivity();
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
        // context, not from an activity.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
