/*
 * Runs admin moderation from the UI. Each public show*Confirm method opens a confirm dialog
 * through DialogManager. Its confirm callback dismisses that dialog, sends one AdminApi request
 * and reports the result by toast. Banning keeps state instead: showBanDialog stores the
 * BannedDialog in a field, and the dialog's way and duration buttons load option lists and open
 * bottom pickers. Each pick stores its entry and echoes the entry's value into the dialog, and
 * submit checks those picks and the reason before banUser sends the keys. The pick handlers write
 * into bannedDialog, so showBanDialog must run before either picker is shown.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import api.AdminApi;
import api.ApiFactory;
import api.RequestHelper;

import callback.DataCallback;

import cn.calrorix.hh.base.R;
import cn.calrorix.hh.base.dialog.BannedDialog;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.net.model.KeyValueEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;

/**
 * Admin moderation actions for one context: confirm-then-request resets and deletes, plus the ban
 * dialog with its way and duration pickers. create() returns a new instance on every call, so picker
 * selections stay with the instance whose dialog set them.
 */
public class AdminActionManager {
    /**
     * Set by showBanDialog; the pick handlers and banUser's delayed dismiss read it.
     */
    public BannedDialog bannedDialog;
    /**
     * The last ban way picked. Its key is what banUser sends and its value is what the dialog
     * shows. It stays null until a pick, and while null it blocks submit.
     */
    public KeyValueEntity selectedWay;
    /**
     * The duration counterpart of selectedWay. showBanDialog does not clear either field, so a
     * second ban dialog on the same instance starts with the earlier picks.
     */
    public KeyValueEntity selectedDuration;
    public final Context context;

    public AdminActionManager(Context context) {
        this.context = context;
    }

    /**
     * The picker has one wheel, so only options1 matters: it is the index of the chosen row in
     * list. For example, options1 = 2 stores list.get(2) and shows that entry's value in the
     * dialog.
     */
    private void onDurationPicked(List<KeyValueEntity> list, int options1, int options2, int options3, View view) {
        KeyValueEntity entity = selectedDuration = list.get(options1);
        bannedDialog.setDuration(entity.getValue());
    }

    /**
     * Same as onDurationPicked but for the ban way; the dialog shows the entry's value, while the
     * entry's key is kept for the request.
     */
    private void onWayPicked(List<KeyValueEntity> list, int options1, int options2, int options3, View view) {
        KeyValueEntity entity = selectedWay = list.get(options1);
        bannedDialog.setWay(entity.getValue());
    }

    /**
     * Dismisses the confirm dialog before the request starts, then sends the delete with a fixed
     * source label. On success it fills the shared do_something_success text with the del_feed
     * label and signals the caller with callback.data(null).
     */
    private void deleteFeed(String feedId, DataCallback callback, MainDialog dialog) {
        dialog.dismiss();
        RequestHelper.request(context, ApiFactory.create(AdminApi.class).deleteFeed(feedId, "Android\u5220\u9664"))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                // A response that arrives but reports failure toasts the server's message, and the
                // callback is not called.
                if (entity.isSuccess()) {
                    XToast.showToastImage(ResourceUtils.getString(R.string.do_something_success,
                            ResourceUtils.getString(R.string.del_feed)), R.drawable.icon_toast_success);
                    callback.data(null);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {}
        }));
    }

    /**
     * Same flow as deleteFeed, except the request names both the user and the photo;
     * callback.data(null) fires only on success.
     */
    private void deletePhoto(String userId, String photoId, DataCallback callback, MainDialog dialog) {
        dialog.dismiss();
        RequestHelper.request(context, ApiFactory.create(AdminApi.class).deletePhoto(userId, photoId))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    XToast.showToastImage(ResourceUtils.getString(R.string.do_something_success,
                            ResourceUtils.getString(R.string.del_photo)), R.drawable.icon_toast_success);
                    callback.data(null);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {}
        }));
    }

    /**
     * Dismisses the confirm dialog, then asks the server to reset this user's avatar. Unlike the
     * deletes it takes no callback, so the result reaches the user only as a toast.
     */
    private void resetAvatar(String userId, MainDialog dialog) {
        dialog.dismiss();
        RequestHelper.request(context, ApiFactory.create(AdminApi.class).resetAvatar(userId))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    XToast.showToastImage(ResourceUtils.getString(R.string.do_something_success,
                            ResourceUtils.getString(R.string.reset_avatar)), R.drawable.icon_toast_success);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {}
        }));
    }

    /**
     * Same shape as resetAvatar; the success toast fills the do_something_success template with
     * the reset_user label.
     */
    private void resetUser(String userId, MainDialog dialog) {
        dialog.dismiss();
        RequestHelper.request(context, ApiFactory.create(AdminApi.class).resetUser(userId))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    XToast.showToastImage(ResourceUtils.getString(R.string.do_something_success,
                            ResourceUtils.getString(R.string.reset_user)), R.drawable.icon_toast_success);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {}
        }));
    }

    /**
     * Same shape as resetAvatar, here for the user's sign, with the reset_sign label in the
     * success toast.
     */
    private void resetSign(String userId, MainDialog dialog) {
        dialog.dismiss();
        RequestHelper.request(context, ApiFactory.create(AdminApi.class).resetSign(userId))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    XToast.showToastImage(ResourceUtils.getString(R.string.do_something_success,
                            ResourceUtils.getString(R.string.reset_sign)), R.drawable.icon_toast_success);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {}
        }));
    }

    /**
     * 禁言时长选择
     */
    public final void showDurationPicker(List<KeyValueEntity> list) {
        // Builds a bottom-sheet options picker over list; choosing a row calls onDurationPicked
        // with that row's index.
        com.bigkoo.pickerview.view.OptionsPickerView picker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context,
                (options1, options2, options3, view) -> onDurationPicked(list, options1, options2, options3, view))
                .setTitleText(ResourceUtils.getString(R.string.banned_duration_choose))
                .setCancelColor(ResourceUtils.getColor(R.color.txt_1d1)).setDividerColor(ResourceUtils.getColor(R.color.main)).isDialog(true)
                .build();
        // Only the first level is given, so the picker shows a single wheel of the entries.
        picker.setPicker(list, null, null);
        // Full width, with a height that fits the content.
        picker.getDialogContainerLayout().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        Window window = picker.getDialog().getWindow();
        if (window != null) {
            // Together with the bottom-dialog animation, the picker is anchored to the screen
            // bottom.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The sheet takes the full display width.
            attributes.width = defaultDisplay.getWidth();
            // Changing the attributes object alone does nothing; passing it back here applies the
            // new width to the window.
            window.setAttributes(attributes);
        }
        // Shown last, once the window's gravity, animation and width are in place.
        picker.show();
    }

    /**
     * 禁言方式选择
     */
    public final void showWayPicker(List<KeyValueEntity> list) {
        // Mirror of showDurationPicker for the ban way, with the same full-width bottom sheet; a
        // choice goes to onWayPicked.
        com.bigkoo.pickerview.view.OptionsPickerView picker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context,
                (options1, options2, options3, view) -> onWayPicked(list, options1, options2, options3, view))
                .setTitleText(ResourceUtils.getString(R.string.banned_way_choose))
                .setCancelColor(ResourceUtils.getColor(R.color.txt_1d1)).setDividerColor(ResourceUtils.getColor(R.color.main)).isDialog(true)
                .build();
        picker.setPicker(list, null, null);
        picker.getDialogContainerLayout().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        Window window = picker.getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = defaultDisplay.getWidth();
            window.setAttributes(attributes);
        }
        picker.show();
    }

    /**
     * Creates a new BannedDialog each call and keeps it in bannedDialog so the pickers and banUser
     * act on this dialog, then shows it.
     */
    public void showBanDialog(String userId, String avatar, String nickname) {
        (bannedDialog = new BannedDialog(context).setUserInfo(nickname, avatar).setOnBannedListener(new BannedDialog.OnBannedListener() {
            @Override
            public void onSubmit(String reason) {
                // Checks run in the order way, duration, reason. The first missing item is named
                // in a toast and submit stops, so each tap shows at most one toast.
                if (selectedWay == null) {
                    XToast.showToast(R.string.banned_way_choose);
                    return;
                }
                if (selectedDuration == null) {
                    XToast.showToast(R.string.banned_duration_choose);
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    XToast.showToast(R.string.banned_reason_input);
                    return;
                }
                // Sends the keys of the picked entries, not the values shown in the dialog.
                banUser(userId, selectedWay.getKey(), selectedDuration.getKey(), reason);
            }

            @Override
            public void onChooseDuration() {
                // Each tap loads the list again. Durations may come from the local cache, while
                // ways always come from the server.
                loadBanDurations();
            }

            @Override
            public void onChooseWay() {
                loadBanWays();
            }
        })).show();
    }

    /**
     * Sends the ban with the picked keys and the reason. On a failed result the ban dialog stays
     * open with the server message, so the picks can be changed and the ban submitted again.
     */
    public final void banUser(String userId, String wayKey, String durationKey, String reason) {
        RequestHelper.request(context, ApiFactory.create(AdminApi.class).banUser(userId, wayKey, durationKey, reason))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity>() {
            private void dismissBannedDialog() {
                // Checked when the delay ends, since the dialog may already have been closed by
                // then.
                if (bannedDialog != null && bannedDialog.isShowing()) {
                    bannedDialog.dismiss();
                }
            }

            @Override
            public void onNext(ResultEntity entity) {
                if (entity.isSuccess()) {
                    XToast.showToastImage(ResourceUtils.getString(R.string.banned_success),
                            R.drawable.icon_toast_success);
                    // The 2000 ms delay leaves the dialog open under the success toast before
                    // closing it.
                    BackgroundTasks.getInstance().postDelayed(() -> dismissBannedDialog(), 2000L);
                } else {
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {}
        }));
    }

    /**
     * 优先使用本地缓存的禁言时长列表
     */
    public final void loadBanDurations() {
        // The duration list is cached as JSON under forbidden_duration_types; the default of an
        // empty string means nothing is cached.
        String cached = (String) SpUtils.get(context, "forbidden_duration_types", "");
        // On a cache hit no request is made and the picker opens at once. This method never
        // refreshes a filled cache.
        if (!TextUtils.isEmpty(cached)) {
            showDurationPicker((List<KeyValueEntity>) XJSONUtils.fromJson(cached, new TypeToken<List<KeyValueEntity>>() {}.getType()));
            return;
        }
        RequestHelper.request(context, ApiFactory.create(AdminApi.class).getBanDurationTypes())
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<KeyValueEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<KeyValueEntity>> entity) {
                if (entity.isSuccess()) {
                    // Writes the list to the cache before showing it, so the next call takes the
                    // cached path. A failed result opens no picker.
                    SpUtils.put(context, "forbidden_duration_types",
                            XJSONUtils.toJson(entity.getData().getList()));
                    showDurationPicker(entity.getData().getList());
                }
            }

            @Override
            public void error(Throwable e) {}
        }));
    }

    /**
     * Unlike durations, ways are fetched from the server on every call and are not cached; a
     * failed result opens no picker.
     */
    public final void loadBanWays() {
        RequestHelper.request(context, ApiFactory.create(AdminApi.class).getBanWayTypes())
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<KeyValueEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<KeyValueEntity>> entity) {
                if (entity.isSuccess()) {
                    showWayPicker(entity.getData().getList());
                }
            }

            @Override
            public void error(Throwable e) {}
        }));
    }

    /**
     * Returns a new manager on every call, so picks and the ban dialog are never shared between
     * instances.
     */
    public static AdminActionManager create(Context context) {
        return new AdminActionManager(context);
    }

    /**
     * The confirm text names the user. Confirming passes the dialog to resetAvatar, which
     * dismisses it before sending the request.
     */
    public void showResetAvatarConfirm(String userId, String nickname) {
        DialogManager.showConfirmDialog(context, ResourceUtils.getString(R.string.reset_avatar_hint, nickname), dialog -> resetAvatar(userId, dialog));
    }

    public void showResetUserConfirm(String userId, String nickname) {
        DialogManager.showConfirmDialog(context, ResourceUtils.getString(R.string.reset_user_hint, nickname), dialog -> resetUser(userId, dialog));
    }

    public void showResetSignConfirm(String userId, String nickname) {
        DialogManager.showConfirmDialog(context, ResourceUtils.getString(R.string.reset_sign_hint, nickname), dialog -> resetSign(userId, dialog));
    }

    /**
     * The only confirmation whose prompt takes no nickname; the feed id alone identifies what gets
     * deleted.
     */
    public void showDeleteFeedConfirm(String feedId, DataCallback callback) {
        DialogManager.showConfirmDialog(context, ResourceUtils.getString(R.string.del_feed_hint), dialog -> deleteFeed(feedId, callback, dialog));
    }

    public void showDeletePhotoConfirm(String userId, String nickname, String photoId, DataCallback callback) {
        DialogManager.showConfirmDialog(context, ResourceUtils.getString(R.string.del_photo_hint, nickname), dialog -> deletePhoto(userId, photoId, callback, dialog));
    }
}
