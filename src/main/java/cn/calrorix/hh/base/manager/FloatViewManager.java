/*
 * Manages the floating room bubble that the FloatingView library lays over activities. show builds
 * a FloatView with the room's cover and name, places it at the lower trailing corner, wires its
 * clicks and adds it. attach and detach move the bubble between activities as they come and go,
 * and remove takes it down. attach resumes the FloatView, and detach and remove pause it, so the
 * view is paused whenever it leaves the screen. A click on the view itself closes the room, while
 * the library's magnet click reopens it through RoomRouter.
 */
package cn.calrorix.hh.base.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.weight.FloatView;

import com.imuxuan.floatingview.FloatingMagnetView;

import com.imuxuan.floatingview.MagnetViewListener;

import x.lib.utils.XLog;

public class FloatViewManager {
    /**
     * Created on the first getInstance call, under the class lock.
     */
    public static FloatViewManager instance;

    public static FloatViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatViewManager.class) {
                if (instance == null) {
                    instance = new FloatViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * Tells RoomRouter the room was left, using the context the library stores, then removes the
     * bubble from the screen.
     */
    public static void closeFloatRoom(View view) {
        RoomRouter.notifyExitRoom(com.imuxuan.floatingview.utils.EnContext.get());
        com.imuxuan.floatingview.FloatingView.get().remove();
    }

    /**
     * 房间页面本身不挂载悬浮窗
     */
    public void attach(Activity activity) {
        // Any exception while attaching is caught and dropped, so a failure leaves that activity
        // without the bubble rather than crashing it.
        try {
            // Room screens are matched by substring of the class name, so any activity whose name
            // contains one of these five names gets no bubble.
            if (!activity.getComponentName().getClassName().contains("AudioRoomActivity")
                    && !activity.getComponentName().getClassName().contains("AuctionRoomActivity")
                    && !activity.getComponentName().getClassName().contains("LoveRoomActivity")
                    && !activity.getComponentName().getClassName().contains("VoiceChatActivity")
                    && !activity.getComponentName().getClassName().contains("PersonalRoomActivity")) {
                com.imuxuan.floatingview.FloatingView.get().attach(activity);
                XLog.i("attach >>>>>> [" + activity.getComponentName().getClassName() + "] " + com.imuxuan.floatingview.FloatingView.get().getView());
                // Only a FloatView has resume; any other custom view set in the library is
                // attached but left as it is.
                if (com.imuxuan.floatingview.FloatingView.get().getView() instanceof FloatView) {
                    ((FloatView) com.imuxuan.floatingview.FloatingView.get().getView()).resume();
                }
            }
        } catch (Exception e) {}
    }

    public void detach(Activity activity) {
        // Pauses before detaching, so the view is stopped while no activity holds it.
        if (com.imuxuan.floatingview.FloatingView.get().getView() instanceof FloatView) {
            ((FloatView) com.imuxuan.floatingview.FloatingView.get().getView()).pause();
        }
        com.imuxuan.floatingview.FloatingView.get().detach(activity);
        XLog.i("detach >>>>>> [" + activity.getComponentName().getClassName() + "] " + com.imuxuan.floatingview.FloatingView.get().getView());
    }

    public void remove() {
        XLog.i(">>>>>> remove <<<<<<");
        if (com.imuxuan.floatingview.FloatingView.get().getView() instanceof FloatView) {
            ((FloatView) com.imuxuan.floatingview.FloatingView.get().getView()).pause();
        }
        com.imuxuan.floatingview.FloatingView.get().remove();
    }

    /**
     * roomInfo.getRoom() must not be null, because its getters are called without a check.
     */
    public void show(RoomInfoEntity roomInfo) throws Exception {
        FloatView view = new FloatView(com.imuxuan.floatingview.utils.EnContext.get());
        view.setRoomInfo(roomInfo.getRoom().getRoomCover(), roomInfo.getRoom().getRoomName());
        view.setOnClickListener(clickedView -> closeFloatRoom(clickedView));
        com.imuxuan.floatingview.FloatingView.get().customView(view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The lower trailing corner, which flips side in right-to-left layouts.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        // The left margin of 13 and bottom margin of 500 are raw pixels, not dp; top and right
        // keep the params' own values.
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
        com.imuxuan.floatingview.FloatingView.get().layoutParams(params);
        // The magnet click reopens the room captured here, using its id and type.
        com.imuxuan.floatingview.FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onClick(FloatingMagnetView magnetView) {
                XLog.i("FloatingView >>> \u70b9\u5230\u6211\u4e86");
                RoomRouter.openRoom(com.imuxuan.floatingview.utils.EnContext.get(), roomInfo.getRoom().getRoomId(), roomInfo.getRoom().getRoomType());
            }
        });
        // Added last, once view, layout params and listener are all set.
        com.imuxuan.floatingview.FloatingView.get().add();
    }
}
