/*
 * Binds each system message to one row: a formatted time, an optional image, a title, a body and
 * an action link with its divider line. Each of these views is hidden with GONE when its field is
 * empty or the action type is 0. The body's padding is chosen by whether a title is present, so
 * the body sits directly under a title or stands alone with even spacing.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.msg.SystemMsg;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.utils.XDateUtils;
import x.lib.utils.XLog;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMsg, BaseViewHolder> {

    public SystemMessageAdapter(@Nullable List<SystemMsg> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemMsg item) {
        // The time is shown to the minute, in the pattern year-month-day hour:minute.
        helper.setText(R.id.item_msg_time, XDateUtils.formatMillisToDate(item.getTimestamp(), "yyyy-MM-dd HH:mm"));
        View content = helper.getView(R.id.item_msg_content);

        // The image is loaded only when its address is non-empty. On a recycled row the old image
        // is not cleared here; the icon view is instead hidden with GONE further down.
        if (!TextUtils.isEmpty(item.getImage())) {
            XLog.v("Sys", "图片地址" + item.getImage());
            ImageLoader.load(item.getImage(), helper.getView(R.id.item_msg_icon));
        }
        helper.setText(R.id.item_msg_title, item.getTitle());
        helper.setText(R.id.item_msg_content, item.getBody());

        // With no title, the body gets 10dp of padding at top and bottom. With a title, the top
        // padding is 0 so the body follows the title with no gap. Side padding is 16dp in both
        // cases, converted to pixels against the app instance.
        if (TextUtils.isEmpty(item.getTitle())) {
            content.setPadding(
                    AutoSizeUtils.dp2px(BaseApp.getInstance(), 16),
                    AutoSizeUtils.dp2px(BaseApp.getInstance(), 10),
                    AutoSizeUtils.dp2px(BaseApp.getInstance(), 16),
                    AutoSizeUtils.dp2px(BaseApp.getInstance(), 10));
        } else {
            content.setPadding(
                    AutoSizeUtils.dp2px(BaseApp.getInstance(), 16),
                    0,
                    AutoSizeUtils.dp2px(BaseApp.getInstance(), 16),
                    AutoSizeUtils.dp2px(BaseApp.getInstance(), 10));
        }
        helper.setGone(R.id.item_msg_icon, TextUtils.isEmpty(item.getImage()));
        helper.setGone(R.id.item_msg_title, TextUtils.isEmpty(item.getTitle()));
        helper.setGone(R.id.item_msg_content, TextUtils.isEmpty(item.getBody()));
        // An action type of 0 hides both the action view and its separator line. Any other value,
        // negative ones included, shows both.
        helper.setGone(R.id.item_msg_look, item.getActionType() == 0);
        helper.setGone(R.id.item_msg_look_line, item.getActionType() == 0);
    }
}
