/*
 * Shows what a red packet gave the user: the sender's avatar and name (an empty string when the
 * name is null), and the coin amount when it is above 0, otherwise the empty-packet text.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.msg.RedPackGetMsg;
import cn.calrorix.hh.base.utils.ImageLoader;

/** What the user got from a red packet in the room: the sender and the coins, or that it was empty. */
public class RedPackGetDialog extends Dialog {
    public RedPackGetDialog(Context context, RedPackGetMsg msg) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_red_pack_get);
        // The app logo stands in while the avatar loads, or when it has none.
        ImageLoader.load(msg.getSenderAvatar(), (ImageView) findViewById(R.id.red_get_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        ((TextView) findViewById(R.id.red_get_sender)).setText(context.getString(R.string.room_red_get_sender, msg.getSenderName() == null ? "" : msg.getSenderName()));
        ((TextView) findViewById(R.id.red_get_coin)).setText(msg.getCoin() > 0
                ? context.getString(R.string.room_red_get_coin, msg.getCoin()) : context.getString(R.string.room_red_get_empty));
        findViewById(R.id.red_get_ok).setOnClickListener(v -> dismiss());
    }
}
