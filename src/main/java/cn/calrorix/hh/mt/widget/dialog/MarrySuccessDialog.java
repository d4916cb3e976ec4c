/*
 * A one-button notice filled by setData from a marriage relation: the sender's name goes into a
 * formatted message, and the sender's avatar and the ring image are loaded into their views. The
 * button only dismisses.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.UserMarryRelation;
import cn.calrorix.hh.base.utils.ImageLoader;

/** Shown when a proposal has been accepted: the partner and the ring. */
public class MarrySuccessDialog extends Dialog {

    public MarrySuccessDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_marry_success);
        findViewById(R.id.marry_success_ok).setOnClickListener(v -> dismiss());
    }

    public void setData(UserMarryRelation relation) {
        ((TextView) findViewById(R.id.marry_success_content)).setText(getContext().getString(R.string.marry_success_format, relation.getSenderUserName()));
        ImageLoader.load(relation.getSenderUserAvatar(), (ImageView) findViewById(R.id.marry_success_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        ImageLoader.load(relation.getRingImg(), (ImageView) findViewById(R.id.marry_success_ring), ImageLoader.defaultOptions());
    }
}
