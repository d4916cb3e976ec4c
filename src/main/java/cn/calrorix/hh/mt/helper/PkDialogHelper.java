package cn.calrorix.hh.mt.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.mt.audio.RtcRoomActivity;
import cn.calrorix.hh.mt.widget.dialog.PkTabDialog;
import cn.calrorix.hh.mt.widget.dialog.ServeWheatDialog;

/**
 * The room PK's panels and notices to the room's owner: the PK panel (PkTabDialog, the room's
 * mPkTabDialog) to set up a PK or to stop the one open, the cross-room battle under way (the other
 * room and the forfeit), and the wait for an invited room's answer. One at a time; the waiting
 * notice can be closed on its own.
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
        showPkTab(true);
    }

    /** The room's PK panel, set up from the room (its cross-room match switch) and shown as the room's mPkTabDialog. */
    private void showPkTab(boolean isOpenPk) {
        dismissAll();
        PkTabDialog dialog = PkTabDialog.newInstance(mRoomInfo.getRoomId(), null, 0, isOpenPk, mRoomInfo.getBattleMatchEnabled() == 1);
        if (mContext instanceof RtcRoomActivity) RtcRoomActivity.setPkTabDialog((RtcRoomActivity) mContext, dialog);
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "pkTab");
    }

    public void showCrossBattleDialog(String roomName, String roomCover, String punish) {
        show(mContext.getString(R.string.room_pk), mContext.getString(R.string.room_pk_cross, roomName, punish == null ? "" : punish));
    }

    public void showPkSetupDialog(int roomType) {
        showPkTab(false);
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
