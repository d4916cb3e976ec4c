/*
 * Offers a delete action for one feed row of a UserLineFragment. The first option closes the sheet
 * and asks for confirmation: official accounts get an admin flow, and other accounts get a plain
 * confirm dialog. Either path ends with the row at the stored position removed from the fragment's
 * adapter.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Context;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.AdminActionManager;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.android.huayinyin.R;

public class DeleteOptionDialog extends TakeOptionDialog {

    // 关联的外部对象
    public final UserLineFragment fragment;

    public final String feedId;
    public final int position;

    public DeleteOptionDialog(UserLineFragment fragment, Context context, String feedId, int position) {
        super(context);
        this.fragment = fragment;
        this.feedId = feedId;
        this.position = position;
    }

    @Override
    public void optionOne() {
        dismiss();
        // Official accounts (flag 1) use the admin confirmation, and its DeleteSuccessCallback
        // removes the row itself instead of going through deleteFeed.
        if (GreenDaoManager.getInstance().getUserDao().getIsOfficial() == 1) {
            AdminActionManager.create(mContext).showDeleteFeedConfirm(feedId, new DeleteSuccessCallback(this));
        } else {
            DialogManager.showConfirmDialog(mContext, fragment.getString(R.string.delete_this_activity), dialog -> {
                fragment.deleteFeed(feedId, position);
            });
        }
    }

    @Override
    public void optionTwo() {
        dismiss();
    }
}
