/*
 * Lets the user edit one skill's order settings: its price, its accepting-orders switch and a
 * daily start–end time window. init reads the SkillEntity passed as the "SKILL" extra, hides the
 * time rows when its audit status is 1, and loads the current SkillSettingEntity from the server.
 * That entity then holds the edited price and status, while the two time text views hold the
 * window. Each edit sets isChanged. Leaving through the toolbar's left button or the back key then
 * sends everything in one update call before the screen closes. With no change, or before the
 * settings have loaded, leaving just closes the screen.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.SkillEntity;
import cn.calrorix.hh.base.net.model.SkillSettingEntity;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.dialog.InputDialog;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;

import config.AppConfig2;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XDateUtils;
import x.lib.view.toolbar.XToolBar;

public class SkillSettingActivity extends BaseActivity {

    /**
     * Set by each user edit (price, time, switch tap); it decides whether leaving the screen
     * triggers a save.
     */
    private boolean isChanged;

    /**
     * Skill passed in by the caller; it supplies the name, the id and the audit status that hides
     * the time rows and blocks price edits.
     */
    private SkillEntity mSkillInfo;

    /**
     * Null until getSkill succeeds. Saves, price edits and switch changes all check it first, so
     * nothing is sent before the server's values are known.
     */
    private SkillSettingEntity mSkillSettingInfo;

    @BindView(R.id.setting_skill_end_time_view)
    View mEndTimeView;

    @BindView(R.id.setting_skill_end_time)
    TextView mSkillEndTime;

    @BindView(R.id.setting_skill_name)
    TextView mSkillName;

    @BindView(R.id.setting_skill_price)
    TextView mSkillPrice;

    @BindView(R.id.setting_skill_start_time)
    TextView mSkillStartTime;

    @BindView(R.id.setting_skill_switch)
    Switch mSkillSwitch;

    @BindView(R.id.setting_skill_start_time_view)
    View mStartTimeView;

    /**
     * Start and end times as HHmm integers, so plain integer comparison orders them like clock
     * times: "09:30" becomes 930 and "18:00" becomes 1800.
     */
    private int mStartDate, mEndDate;

    /**
     * Fetches the skill's current settings and fills the views. On a failed result only a toast is
     * shown, and the entity stays null.
     */
    private void getSkill(String skillId) {
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class)
                .getSkillSetting(skillId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<SkillSettingEntity>>() {
                    @Override
                    public void onNext(ResultEntity<SkillSettingEntity> result) {
                        if (result.isSuccess()) {
                            // Assigned before setChecked below, so the onCheckedChanged callback
                            // that follows writes back the same status instead of returning early.
                            mSkillSettingInfo = result.getData();
                            try {
                                // Shows the price followed by the currency unit, a slash and the
                                // label of the skill's unit enum.
                                mSkillPrice.setText(result.getData().getOrderPrice() + AppConfig2.currencyUnit + "/"
                                        + SkillUnit.toEnum(result.getData().getUnit()).getValue());

                                mSkillSwitch.setChecked(result.getData().getOrderStatus() == 1);
                                // orderTime is expected as "HH:mm-HH:mm". Any other shape throws
                                // inside the try, which leaves the views partly filled and the
                                // error only printed.
                                String[] time = result.getData().getOrderTime().split("-");
                                mStartDate = Integer.valueOf(time[0].replace(":", ""));
                                mEndDate = Integer.valueOf(time[1].replace(":", ""));
                                mSkillStartTime.setText(time[0]);
                                mSkillEndTime.setText(time[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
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
     * Sends the full setting. On success it posts a "SKILL_SETTING" XEvent on the default
     * EventBus, shows a toast and finishes the activity 1000 ms later. On failure the screen stays
     * open with the server's message, and isChanged stays set.
     */
    private void setSkill(String skillId, String orderPrice, String orderTime, int orderStatus) {
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class)
                .updateSkillSetting(skillId, orderPrice, orderTime, orderStatus))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            EventBus.getDefault().post(new XEvent("SKILL_SETTING", null));
                            XToast.showToastImage(getString(R.string.hint_modify_success), R.drawable.icon_toast_success);
                            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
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
     * Opens a picker with only hour and minute columns; isStart picks which end of the window the
     * chosen time replaces.
     */
    private void showTimePicker(boolean isStart) {

        //时间选择器
        TimePickerView pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Set even when the choice is refused below, so leaving the screen will still send
                // a save.
                isChanged = true;
                try {
                    if (isStart) {
                        String time = XDateUtils.dateToString(date, "HH:mm");
                        int start = Integer.valueOf(time.replace(":", ""));
                        // The start must be strictly before the current end. With an end of 1800,
                        // picking 18:00 gives 1800 >= 1800, so it is refused with a toast and the
                        // old start is kept.
                        if (start >= mEndDate) {
                            XToast.showToast(R.string.time_oom);
                            return;
                        }
                        mStartDate = start;
                        mSkillStartTime.setText(time);
                    } else {
                        String time = XDateUtils.dateToString(date, "HH:mm");
                        int end = Integer.valueOf(time.replace(":", ""));
                        // Mirror check for the end, which must be strictly after the current
                        // start.
                        if (mStartDate >= end) {
                            XToast.showToast(R.string.time_oom);
                            return;
                        }
                        mEndDate = end;
                        mSkillEndTime.setText(time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).setType(new boolean[]{false, false, false, true, true, false}).setCancelColor(ResourceUtils.getColor(R.color.txt_909))
                .setDividerColor(ResourceUtils.getColor(R.color.main)).build();

        // The picker opens on the current time, not on the start or end currently shown.
        Calendar selectedDate = Calendar.getInstance();
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    /**
     * The caller must put a SkillEntity under "SKILL". Audit status 1 hides both time rows here,
     * and onViewClicked also blocks price edits in that state.
     */
    @Override
    public void init() {
        mSkillInfo = (SkillEntity) getIntent().getSerializableExtra("SKILL");
        mSkillName.setText(mSkillInfo.getSkillName());
        mStartTimeView.setVisibility(mSkillInfo.getAuditStatus() == 1 ? View.GONE : View.VISIBLE);
        mEndTimeView.setVisibility(mSkillInfo.getAuditStatus() == 1 ? View.GONE : View.VISIBLE);
        getSkill(mSkillInfo.getSkillId());
    }

    /**
     * The left toolbar button saves pending changes instead of just closing, the same handling
     * onKeyDown gives the back key.
     */
    @Override
    public void initViews() {
        new XToolBar(this, R.id.setting_toolbar) {
            @Override
            public void onClickLeft() {
                if (isChanged && mSkillSettingInfo != null) {
                    setSkill(mSkillSettingInfo.getSkillId(), mSkillSettingInfo.getOrderPrice(),
                            getTime(), mSkillSettingInfo.getOrderStatus());
                } else {
                    finish();
                }
            }
        }.setTitle(R.string.title_skill_setting);
    }

    /**
     * Keeps the entity's status in step with the switch, 1 for on and 0 for off; it does nothing
     * until the settings have loaded.
     */
    @OnCheckedChanged(R.id.setting_skill_switch)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mSkillSettingInfo == null) {
            return;
        }
        mSkillSettingInfo.setOrderStatus(isChecked ? 1 : 0);
    }

    /**
     * initViews only sets up the toolbar, whose handler reads state at click time, so it can run
     * before init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_setting);
        ButterKnife.bind(this);
        initViews();
        init();
    }

    /**
     * The back key with pending changes consumes the event and saves; the activity then closes
     * only through the save's success path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isChanged && mSkillSettingInfo != null) {
            setSkill(mSkillSettingInfo.getSkillId(), mSkillSettingInfo.getOrderPrice(),
                    getTime(), mSkillSettingInfo.getOrderStatus());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.setting_skill_price_view, R.id.setting_skill_start_time_view, R.id.setting_skill_end_time_view})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.setting_skill_price_view) {
            // Price edits need loaded settings and are blocked while the audit status is 1.
            if (mSkillSettingInfo == null || mSkillInfo.getAuditStatus() == 1) {
                return;
            }

            InputDialog.getInstance(mContext).setTitle(getString(R.string.skill_setting_2))
                    .setContent(mSkillSettingInfo.getOrderPrice())
                    .setOnClickListener(inputDialog -> {
                        inputDialog.dismiss();
                        isChanged = true;
                        // The dialog text is stored as entered, with no parsing, and is sent as-is
                        // on save.
                        mSkillSettingInfo.setOrderPrice(inputDialog.getEditContent());
                        mSkillPrice.setText(mSkillSettingInfo.getOrderPrice() + AppConfig2.currencyUnit + "/"
                                + SkillUnit.toEnum(mSkillSettingInfo.getUnit()).getValue());
                    })
                    .show();
        } else if (view.getId() == R.id.setting_skill_start_time_view) {
            showTimePicker(true);
        } else if (view.getId() == R.id.setting_skill_end_time_view) {
            showTimePicker(false);
        }
    }

    /**
     * The switch's click, not its checked change, marks the screen changed, so the setChecked call
     * in getSkill does not count as an edit.
     */
    @OnClick(R.id.setting_skill_switch)
    public void onSwitchClick() {
        isChanged = true;
    }

    /**
     * Rebuilds the window from the displayed texts in the same "start-end" form that getSkill
     * splits, e.g. "09:30-18:00".
     */
    private String getTime() {
        return mSkillStartTime.getText().toString() + "-" + mSkillEndTime.getText().toString();
    }
}
