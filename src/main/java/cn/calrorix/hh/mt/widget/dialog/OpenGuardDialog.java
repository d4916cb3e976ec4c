package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;
import cn.calrorix.hh.base.dialog.MainDialog;
import x.lib.toast.XToast;

/** Asks to become the user's guard (of the guard plan chosen, if any) and asks the server for it on yes. */
public class OpenGuardDialog extends MainDialog {
    private String mWatchConfigId;

    public OpenGuardDialog(Context context, String userId, String userName) {
        super(context, null, "为 " + userName + " 开通守护？", context.getString(com.android.huayinyin.R.string.cancel), null,
                context.getString(com.android.huayinyin.R.string.ok), null);
        findViewById(cn.calrorix.hh.base.R.id.main_dialog_confirm).setOnClickListener(v ->
                RequestHelper.request(context, ApiFactory.create(UserApi.class).openGuard(userId, mWatchConfigId), o -> {
                    XToast.showToast("开通成功");
                    dismiss();
                }));
    }

    public void setWatchConfigId(String watchConfigId) {
        mWatchConfigId = watchConfigId;
    }
}
