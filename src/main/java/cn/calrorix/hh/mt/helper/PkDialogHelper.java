package cn.calrorix.hh.mt.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.mt.widget.dialog.ServeWheatDialog;

/**
 * The room PK's notices to the room's owner: the PK is open, the cross-room battle under way
 * (the other room and the forfeit), the PK setup, and the wait for an invited room's answer.
 * One notice at a time; the waiting notice can be closed on its own.
 */
public class PkDialogHelper {
    private final Context mContext;
    private final RoomInfo mRoomInfo;
    private Dialog mShown;
    private Dialog mInviteWaiting;

    public PkDialogHelper(Context context, RoomInfo roomInfo) {
        mContext = context;
        mRoomInfo = roomInfo;
    }

    private ServeWheatDialog show(String title, String content) {
        dismiss(mShown);
        ServeWheatDialog dialog = new ServeWheatDialog(mContext).setTitleText(title).setContentText(content);
        dialog.findViewById(R.id.room_plain_cancel).setVisibility(View.GONE);
        dialog.show();
        mShown = dialog;
        return dialog;
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void showPkOpenDialog() {
        show(mContext.getString(R.string.room_pk), mContext.getString(R.string.room_pk_open));
    }

    public void showCrossBattleDialog(String roomName, String roomCover, String punish) {
        show(mContext.getString(R.string.room_pk), mContext.getString(R.string.room_pk_cross, roomName, punish == null ? "" : punish));
    }

    public void showPkSetupDialog(int roomType) {
        show(mContext.getString(R.string.room_pk), mContext.getString(R.string.room_pk_setup));
    }

    public void showInviteWaiting(String roomName, String roomCover) {
        dismissInviteWaiting();
        mInviteWaiting = new ServeWheatDialog(mContext).setTitleText(mContext.getString(R.string.room_pk))
                .setContentText(mContext.getString(R.string.room_pk_waiting, roomName));
        mInviteWaiting.show();
    }

    public void dismissInviteWaiting() {
        dismiss(mInviteWaiting);
        mInviteWaiting = null;
    }

    public void dismissAll() {
        dismiss(mShown);
        dismissInviteWaiting();
    }
}
