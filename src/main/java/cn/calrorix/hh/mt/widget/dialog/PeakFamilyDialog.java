/*
 * Shows the family peak (anniversary) event: a title, a count line, and a reward picture that
 * appears only when setIvRewardBg is called.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.List;

import cn.calrorix.hh.base.net.model.AnniversaryEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

/** The family peak (anniversary) event: its title and state, or the reward picture when it ends. */
public class PeakFamilyDialog extends Dialog {
    public PeakFamilyDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_peak_famil);
        findViewById(R.id.peak_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * The content line counts the list's entries, and a null list counts as 0. For example, five
     * entries fill R.string.room_peak_count with 5.
     */
    public void setData(String title, int state, List<AnniversaryEntity> list) {
        ((TextView) findViewById(R.id.peak_title)).setText(title);
        ((TextView) findViewById(R.id.peak_content)).setText(getContext().getString(R.string.room_peak_count, list == null ? 0 : list.size()));
    }

    public void setIvRewardBg(String url) {
        ImageView reward = findViewById(R.id.peak_reward);
        // The reward view is made visible before the picture loads from the url.
        reward.setVisibility(View.VISIBLE);
        ImageLoader.load(url, reward);
    }
}
