/*
 * Shows the PK setup screen for a room: pick a topic and a length, start or stop a battle, and
 * switch cross-room matching on or off. newInstance packs the room id, topic, duration and both
 * flags into the arguments, and createView reads them back before building the views. The order in
 * createView matters: initViews creates pkTimeAdapter, loadPkTimes then marks a duration, and
 * initListener attaches the click and checkbox listeners. isOpenPk decides whether the button
 * starts or stops a battle and whether the duration can still be changed. Each server call reports
 * failures as a toast.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PkTimeEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.PkTimeAdapter;
import cn.calrorix.hh.mt.audio.RtcRoomActivity;
import cn.calrorix.hh.mt.widget.dialog.PkTabDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.R;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomGridLayoutManager;

import org.greenrobot.eventbus.EventBus;

public class PkInterRoomPlayFragment extends BaseFragment {
    @BindView(com.android.huayinyin.R.id.tv_pk_room_title)
    TextView mTvPkRoomTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(com.android.huayinyin.R.id.edt_pk_topic)
    AppCompatEditText mEditText;

    @BindView(com.android.huayinyin.R.id.tv_start_pk)
    TextView mTvStartPk;

    @BindView(R.id.checkbox)
    AppCompatCheckBox mCheckBox;

    /**
     * Holds the topic shown in the stop dialog. It is set from the arguments, from the trimmed
     * edit text in initViews, or from the topic a successful start used.
     */
    public String topic;
    public PkTimeAdapter pkTimeAdapter;
    /**
     * Holds the selected PK length, in the same unit as PkTimeEntity.getDuration(). It starts at
     * 5*60*1000 = 300000 and keeps that value when the argument passed in is zero or negative.
     */
    public long duration = 5 * 60 * 1000;
    /**
     * True while a battle is running. The button then stops the battle instead of starting one,
     * and clicks on duration items are ignored.
     */
    public boolean isOpenPk;
    public String roomId;
    public boolean isPkMatchOpen;
    /**
     * True only between the two setChecked calls in the failure paths of
     * setBattleCrossMatchEnabled. CompoundButton runs its listener synchronously inside
     * setChecked, so the listener sees the flag.
     */
    private boolean revertingMatch;

    /**
     * The Bundle keys here must match the ones createView reads.
     */
    public static PkInterRoomPlayFragment newInstance(String roomId, String topic, long duration, boolean isOpenPk, boolean isPkMatchOpen) {
        Bundle bundle = new Bundle();
        PkInterRoomPlayFragment fragment = new PkInterRoomPlayFragment();
        bundle.putString("roomId", roomId);
        bundle.putString("topic", topic);
        bundle.putLong("duration", duration);
        bundle.putBoolean("isOpenPk", isOpenPk);
        bundle.putBoolean("isPkMatchOpen", isPkMatchOpen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.android.huayinyin.R.layout.fragment_pk_inter_room;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Runs first so that a positive duration replaces the default before loadPkTimes uses it
        // to pick the marked item. It needs mEditText to be bound already, because a non-empty
        // topic is written into it.
        applyTopicAndDuration(getArguments().getString("topic"), getArguments().getLong("duration"));
        roomId = getArguments().getString("roomId");
        isOpenPk = getArguments().getBoolean("isOpenPk");
        isPkMatchOpen = getArguments().getBoolean("isPkMatchOpen");
        // The checkbox is set before initListener attaches its listener, so restoring the saved
        // state sends no request.
        mCheckBox.setChecked(isPkMatchOpen);

        // initListener must come after initViews, because it uses pkTimeAdapter, which initViews
        // creates.
        initViews();
        initData();
        initListener();

    }

    public final void initListener() {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends 1 for checked and 0 for unchecked. When the failure paths revert the box,
                // nothing is sent.
                if (revertingMatch) {
                    return;
                }
                setBattleCrossMatchEnabled(roomId, isChecked ? 1 : 0);
            }
        });
        pkTimeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The length of a running battle is fixed, so item clicks do nothing then.
                if (isOpenPk) {
                    return;
                }
                // Leaves exactly one item selected. For example, clicking position 2 of four items
                // clears items 0, 1 and 3 and takes item 2's duration.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    PkTimeEntity item = (PkTimeEntity) adapter.getData().get(i);
                    item.setSelect(i == position);
                    if (i == position) {
                        duration = item.getDuration();
                    }
                }
                pkTimeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initViews() {
        // Reads back and trims whatever applyTopicAndDuration placed in the field. An empty field
        // leaves topic empty.
        topic = mEditText.getText().toString().trim();
        // Duration choices are laid out four to a row.
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(mContext, 4));
        pkTimeAdapter = new PkTimeAdapter();
        mRecyclerView.setAdapter(pkTimeAdapter);

        // Restores the stop look when the fragment opens on a battle that is already running.
        if (isOpenPk) {
            mTvStartPk.setBackgroundResource(com.android.huayinyin.R.drawable.shape_pk_stop_bg);
            mTvStartPk.setText(mContext.getString(com.android.huayinyin.R.string.pk_stop));
        }
    }

    public final void initData() {
        loadPkTimes();
    }

    public final void loadPkTimes() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getPkTimeList())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<PkTimeEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<PkTimeEntity>> result) {
                        if (result.isSuccess()) {
                            List<PkTimeEntity> list = result.getData().getList();
                            if (list != null && !list.isEmpty()) {
                                // While a battle is running, only items whose duration equals the
                                // current one are marked, so none is marked if nothing matches.
                                // Otherwise the first item is selected and its duration replaces
                                // the current one.
                                if (isOpenPk) {
                                    for (PkTimeEntity item : list) {
                                        if (duration == item.getDuration()) {
                                            item.setSelect(true);
                                        }
                                    }
                                } else {
                                    list.get(0).setSelect(true);
                                    duration = list.get(0).getDuration();
                                }

                            }
                            // The list goes to the adapter even when it is null or empty.
                            pkTimeAdapter.setNewInstance(list);

                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                        XToast.showToast(t.getMessage());
                    }
                }, false));
    }


    /**
     * Zero or negative durations and empty or null topics leave the current values as they are.
     * For example, calling this with (null, 0) changes nothing.
     */
    public void applyTopicAndDuration(String topic, long duration) {
        if (duration > 0) {
            this.duration = duration;
        }
        if (!TextUtils.isEmpty(topic)) {
            this.topic = topic;
            mEditText.setText(topic);
        }
    }

    /**
     * Confirm dismisses the dialog and then calls stopPk, while the cancel listener does nothing
     * itself. The content string is formatted with the topic field.
     */
    public final void showStopPkDialog() {
        MainDialog dialog = DialogManager.createDialog(mContext,
                getString(com.android.huayinyin.R.string.pk_stop_dialog_title), getString(com.android.huayinyin.R.string.pk_stop_dialog_content, topic),
                getString(com.android.huayinyin.R.string.sure), new MainDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        dialog.dismiss();
                        stopPk();
                    }
                }, getString(com.android.huayinyin.R.string.cancel), new MainDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {

                    }
                });
        dialog.setConfirmBtnBg(ResourceUtils.getDrawable(com.android.huayinyin.R.drawable.shape_command_btn));
        dialog.setCancelBtnBg(ResourceUtils.getDrawable(com.android.huayinyin.R.drawable.shape_cancel_btn_bg));
        dialog.show();
    }

    @OnClick(com.android.huayinyin.R.id.tv_start_pk)
    public void onViewClickListener(View view) {
        int id = view.getId();
        if (id == com.android.huayinyin.R.id.tv_start_pk) {
            // When no battle is running, an empty field makes the click do nothing. The text is
            // not trimmed here, so a topic made only of spaces gets through.
            if (TextUtils.isEmpty(mEditText.getText().toString()) && !isOpenPk) {

                return;
            }
            if (!isOpenPk) {
                startPk();
            } else {
                //停止
                showStopPkDialog();
            }

        }
    }

    public final void startPk() {
        // Sends the untrimmed field text and the duration currently selected.
        startPk(roomId, mEditText.getText().toString(), duration);
    }

    public final void startPk(String roomId, String topic, long duration) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).startBattle(roomId, topic, duration))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        // Only a successful response sets isOpenPk and turns the button into the
                        // stop button. The topic that was sent is kept for the stop dialog.
                        if (result.isSuccess()) {
                            isOpenPk = true;
                            PkInterRoomPlayFragment.this.topic = topic;
                            mTvStartPk.setBackgroundResource(com.android.huayinyin.R.drawable.shape_pk_stop_bg);
                            mTvStartPk.setText(mContext.getString(com.android.huayinyin.R.string.pk_stop));
                            XToast.showToast(com.android.huayinyin.R.string.pk_started);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                        XToast.showToast(t.getMessage());
                    }
                }, false));
    }

    public final void stopPk() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).stopBattle(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        // On success, the parent PkTabDialog is dismissed when the parent is one,
                        // and isOpenPk is cleared.
                        if (result.isSuccess()) {
                            if (getParentFragment() instanceof PkTabDialog) {
                                ((PkTabDialog) getParentFragment()).dismiss();
                            }
                            isOpenPk = false;
                            boolean b = mContext instanceof RtcRoomActivity;
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                        XToast.showToast(t.getMessage());
                    }
                }, false));
    }

    /**
     * isEnabled is 1 or 0, as passed by the checkbox listener.
     */
    public final void setBattleCrossMatchEnabled(String roomId, final int isEnabled) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).setBattleCrossMatchEnabled(roomId, isEnabled))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            // Other components learn the new setting through this EventBus event,
                            // which carries 1 or 0.
                            EventBus.getDefault().post(new XEvent("BATTLE_CROSS_MATCH_ENABLED", Integer.valueOf(isEnabled)));
                        } else {
                            // A rejected change puts the box back to its earlier state. For
                            // example, a rejected isEnabled of 1 unchecks the box again.
                            revertingMatch = true;
                            mCheckBox.setChecked(!(isEnabled == 1));
                            revertingMatch = false;
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                        // A network error reverts the box the same way but shows no toast.
                        revertingMatch = true;
                        mCheckBox.setChecked(!(isEnabled == 1));
                        revertingMatch = false;
                    }
                }, false));
    }
}
