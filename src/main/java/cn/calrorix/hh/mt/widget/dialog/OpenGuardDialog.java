/*
 * Opens a guard on one user. The constructor asks the server for the guard plans and shows each as
 * a radio button that carries its config id in its tag. Checking a button copies that id into
 * mWatchConfigId, and a renewal id set beforehand preselects its plan. Confirm sends the user id
 * and the chosen id to openGuard.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.huayinyin.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.WatchConfigEntity;
import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;

/**
 * Opens (or, with a watch config set, renews) a guard of a user: the guard plans the server offers,
 * one chosen, paid from the wallet; on success posts GUARD_SUCCESS.
 */
public class OpenGuardDialog extends Dialog {
    private final Context mContext;
    private final String mUserId;
    private final RadioGroup mPlans;
    /**
     * The chosen plan's config id; null until a button is checked or setWatchConfigId is called.
     */
    private String mWatchConfigId;

    public OpenGuardDialog(Context context, String userId, String userName) {
        super(context, R.style.alert_dialog);
        mContext = context;
        mUserId = userId;
        setContentView(R.layout.dialog_open_guard);
        ((TextView) findViewById(R.id.open_guard_title)).setText(context.getString(R.string.open_guard_for, userName == null ? "" : userName));
        mPlans = findViewById(R.id.open_guard_plans);
        // Reads the config id back from the tag set in showPlans, so the button itself needs no
        // map to its plan.
        mPlans.setOnCheckedChangeListener((group, id) -> mWatchConfigId = String.valueOf(group.findViewById(id).getTag()));
        findViewById(R.id.open_guard_confirm).setOnClickListener(v -> open());
        findViewById(R.id.open_guard_cancel).setOnClickListener(v -> dismiss());
        // The plans arrive asynchronously, so a renewal id must be set before the response for its
        // button to be checked.
        RequestHelper.request(context, ApiFactory.create(UserApi.class).getWatchConfigs(), (ListEntity<WatchConfigEntity> list) -> showPlans(list.getList()));
    }

    /** Renewal: the plan of the guard being renewed is chosen. */
    public void setWatchConfigId(String watchConfigId) {
        mWatchConfigId = watchConfigId;
    }

    private void showPlans(List<WatchConfigEntity> plans) {
        for (WatchConfigEntity plan : plans) {
            RadioButton button = new RadioButton(mContext);
            button.setId(android.view.View.generateViewId());
            button.setTag(plan.getWatchConfigId());
            button.setText(mContext.getString(R.string.guard_plan_format, plan.getWatchName(), plan.getDays(), plan.getPrice()));
            mPlans.addView(button);
            // Checks the preset plan, or the first plan when there is no preset. With plans A, B,
            // C and no preset, A is checked and the listener sets mWatchConfigId to A's id, so
            // later buttons no longer match. With preset B, only B is checked.
            if (plan.getWatchConfigId().equals(mWatchConfigId) || (mWatchConfigId == null && mPlans.getChildCount() == 1)) {
                button.setChecked(true);
            }
        }
    }

    private void open() {
        // Empty when no plan loaded or none was chosen; the request is then not sent.
        if (TextUtils.isEmpty(mWatchConfigId)) {
            XToast.showToast(mContext.getString(R.string.guard_choose_plan));
            return;
        }
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).openGuard(mUserId, mWatchConfigId), o -> {
            XToast.showToast(mContext.getString(R.string.guard_open_success));
            // GUARD_SUCCESS carries the guarded user's id, so listeners can tell which user it was
            // for.
            EventBus.getDefault().post(new XEvent("GUARD_SUCCESS", mUserId));
            dismiss();
        });
    }
}
