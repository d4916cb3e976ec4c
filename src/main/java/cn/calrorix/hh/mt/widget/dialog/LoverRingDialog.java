/*
 * Shows the couple's ring details and offers the couple rings in the user's bag to switch to.
 * setRingInfo fills in the partner, the formatted love value and the count of rings worn.
 * getPropsList, called from the constructor and callable again, rebuilds a radio list of bag
 * rings. Change hands the checked ring's props id to Callback.callback and shop calls
 * Callback.shop; both leave the dialog open. More dismisses before calling Callback.more.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.List;

import api.ApiFactory;
import api.PropsApi;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MarryRingEntity;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import x.lib.utils.XArithUtil;

/**
 * The couple's ring: the partner, the love value, the rings worn so far, and the couple rings in the
 * caller's bag (props type 112) to change to; the shop and the break-up options are the caller's.
 */
public class LoverRingDialog extends Dialog {
    /**
     * Kept so that strings can be formatted and buttons created inside getPropsList's response
     * callback.
     */
    private final Context mContext;
    private final RadioGroup mBagRings;
    private Callback mCallback;

    public LoverRingDialog(Context context) {
        super(context, R.style.alert_dialog);
        mContext = context;
        setContentView(R.layout.dialog_lover_ring);
        mBagRings = findViewById(R.id.lover_ring_bag);
        findViewById(R.id.lover_ring_change).setOnClickListener(v -> {
            int id = mBagRings.getCheckedRadioButtonId();
            // Nothing happens when no bag ring is checked or no callback is set; the tag read is
            // the props id stored as a string in getPropsList.
            if (id != View.NO_ID && mCallback != null) mCallback.callback((String) findViewById(id).getTag());
        });
        findViewById(R.id.lover_ring_shop).setOnClickListener(v -> {
            if (mCallback != null) mCallback.shop();
        });
        findViewById(R.id.lover_ring_more).setOnClickListener(v -> {
            dismiss();
            if (mCallback != null) mCallback.more();
        });
        getPropsList();
    }

    public LoverRingDialog setRingInfo(String userName, String userAvatar, long loveValue, List<MarryRingEntity> rings) {
        ((TextView) findViewById(R.id.lover_ring_name)).setText(userName);
        ImageLoader.load(userAvatar, (ImageView) findViewById(R.id.lover_ring_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        ((TextView) findViewById(R.id.lover_ring_value)).setText(mContext.getString(R.string.lover_level_value, XArithUtil.scaleDown(loveValue)));
        ((TextView) findViewById(R.id.lover_ring_worn)).setText(mContext.getString(R.string.lover_rings_number, String.valueOf(rings == null ? 0 : rings.size())));
        return this;
    }

    public LoverRingDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /** (Re)loads the couple rings in the caller's bag. */
    public void getPropsList() {
        RequestHelper.request(mContext, ApiFactory.create(PropsApi.class).getBagProps("112"), (ListEntity<BagItem<PropsEntity>> list) -> {
            // Old buttons are removed first so each call to getPropsList replaces the list instead
            // of appending to it.
            mBagRings.removeAllViews();
            for (BagItem<PropsEntity> item : list.getList()) {
                RadioButton button = new RadioButton(mContext);
                button.setId(View.generateViewId());
                button.setTag(String.valueOf(item.getItem().getPropsId()));
                button.setText(mContext.getString(R.string.lover_ring_bag_item, item.getItem().getPropsName(), String.valueOf(item.getQuantity())));
                mBagRings.addView(button);
                // The first ring added is checked by default, so change works without a tap
                // whenever the bag holds any ring.
                if (mBagRings.getChildCount() == 1) button.setChecked(true);
            }
            // The empty-bag view shows only when the rebuilt list has no buttons.
            findViewById(R.id.lover_ring_empty).setVisibility(mBagRings.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        });
    }

    public interface Callback {
        void callback(String id);

        void shop();

        void more();
    }
}
