/*
 * Runs a turntable draw in a room: the options, room id and owner flag come in as arguments and
 * are handed to LuckySurfaceView, which draws and spins the wheel. A spin starts only when a
 * "TURNTABLE_LOTTERY_RESULT" event arrives on the main thread, and its integer payload is turned
 * into the argument for startRotate. The view's RotateListener links the spin to the rest of the
 * app. Before a spin it either posts "OPEN_LUCKY_AGAIN" or asks the server for a result, at the
 * end it posts "TURNTABLE_LOTTERY_COMPLETE" with the value, and on close the owner can start
 * another draw while other users dismiss the panel.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;
import cn.calrorix.hh.base.net.model.TurntableResultEntity;
import cn.calrorix.hh.mt.audio.RtcRoomActivity;
import cn.calrorix.hh.mt.widget.lucky.LuckySurfaceView;
import cn.calrorix.hh.mt.widget.lucky.RotateListener;

import com.android.huayinyin.R;

import android.animation.ValueAnimator;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XLog;

/**
 * 转盘抽奖
 */
public class LuckyFragment extends BaseFragment {

    @BindView(R.id.fragment_lucky)
    LuckySurfaceView mLuckySurfaceView;

    public String roomId;
    public boolean isMaster;//是否是房主

    /**
     * The cast to Serializable fails at runtime with ClassCastException if the list class passed
     * in does not implement Serializable.
     */
    public static LuckyFragment newInstance(String roomId, List<BigadventureConfigEntity> options, boolean isMaster) {
        LuckyFragment f = new LuckyFragment();
        Bundle b = new Bundle();
        b.putString("roomId", roomId);
        b.putSerializable("options", (Serializable) options);
        b.putBoolean("isMaster", isMaster);
        f.setArguments(b);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lucky;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews reads the arguments directly, so the fragment must be created through
        // newInstance; otherwise getArguments() is null and this throws.
        init();
        initViews();
    }

    @Override
    public void initViews() {
        roomId = getArguments().getString("roomId");
        isMaster = getArguments().getBoolean("isMaster",false);
        List<BigadventureConfigEntity> options = (List<BigadventureConfigEntity>) getArguments().getSerializable("options");
        mLuckySurfaceView.setOptions(options);
        mLuckySurfaceView.setMasterVisibility(isMaster);
        mLuckySurfaceView.setRotateListener(new RotateListener<BigadventureConfigEntity>() {
            @Override
            public void rotateBefore(View v, boolean isAuto) {
                if (isAuto) {
                    //非首次
                    EventBus.getDefault().post(new XEvent("OPEN_LUCKY_AGAIN", null));
                }else{
                    //首次
                    requestResult(roomId);
                }
            }
            @Override
            public void rotating(ValueAnimator va) {
            }
            @Override
            public void rotateEnd(int position, BigadventureConfigEntity value) {
                XLog.i("lucky result: [" + position + "] " + value.getItemKey() + ": " + value.getItemValue()  );
                // The event is posted before the null check, so listeners get the result even when
                // the view is gone.
                EventBus.getDefault().post(new XEvent("TURNTABLE_LOTTERY_COMPLETE", value.getItemValue()));
                // The field becomes null once the binding is cleared; in that case only the
                // on-view result display is skipped.
                if(mLuckySurfaceView == null)return;

                mLuckySurfaceView.setResult(value.getItemValue());
            }
            @Override
            public void close(boolean again) {
                // Only the owner, closing with again set, starts a new draw. Every other close
                // dismisses the panel, and only when the host is RtcRoomActivity; with any other
                // host nothing happens.
                if(again && isMaster){
                    requestDraw(roomId,0);
                }else if(mContext instanceof RtcRoomActivity){
                    ((RtcRoomActivity)mContext).dismissLucky();
                }
            }
        });
    }

    /**
     * Sends a draw request for the room. On success it closes the panel in RtcRoomActivity, on
     * failure it shows the server's message, and a transport error leaves the panel open.
     */
    public final void requestDraw(String roomId, Integer count) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).drawTurntable(roomId,count))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            //关闭
                            if(mContext instanceof RtcRoomActivity){
                                ((RtcRoomActivity)mContext).dismissLucky();
                            }
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * Asks the server for this room's result. The fragment reacts only to a failure, with a toast;
     * spinning is started by the TURNTABLE_LOTTERY_RESULT event instead.
     */
    public final void requestResult(String roomId) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getTurntableResult(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<TurntableResultEntity>>() {
                    @Override
                    public void onNext(ResultEntity<TurntableResultEntity> result) {
                        if (result.isSuccess()) {

                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }
                    @Override
                    public void error(Throwable e) {

                    }
                }));

    }

    @Override
    public void onDestroyView() {
        // The view is stopped before the base class tears the view down; the null check covers a
        // binding that is already cleared.
        if(mLuckySurfaceView!=null)mLuckySurfaceView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        if(event.eventType.equals("TURNTABLE_LOTTERY_RESULT")){
            //开始旋转
            int count = (int) event.eventObject;
            int dir = 1;
            // Worked values: count 1 gives 1, count 3 gives 7, count 9 gives 1, and count 10 gives
            // 0.
            if(count == 1)dir = 1;
            else dir = 10 - count;
            mLuckySurfaceView.startRotate(dir);
        }
    }
}
