/*
 * Once the admin delete reports success, this removes the dialog's stored position from the
 * fragment's adapter list and animates that removal.
 */
package cn.calrorix.hh.mt.fragment;

import callback.DataCallback;

public class DeleteSuccessCallback implements DataCallback {

    public final DeleteOptionDialog dialog;

    @Override
    public void data(Object data) {
        dialog.fragment.adapter.getData().remove(dialog.position);
        dialog.fragment.adapter.notifyItemRemoved(dialog.position);
    }

    public DeleteSuccessCallback(DeleteOptionDialog dialog) {
        this.dialog = dialog;
    }
}
