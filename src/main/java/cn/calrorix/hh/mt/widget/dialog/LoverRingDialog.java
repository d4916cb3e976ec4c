package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.calrorix.hh.base.net.model.MarryRingEntity;

/** Changing the couple's ring: the partner, the love value and the rings to give; the shop and more options. */
public class LoverRingDialog extends Dialog {
    private final LinearLayout mRoot;
    private Callback mCallback;

    /** A ring was chosen (its id), the shop or more options were asked for. */
    public interface Callback {
        void callback(String id);

        void shop();

        void more();
    }

    public LoverRingDialog(Context context) {
        super(context);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        setContentView(mRoot);
    }

    public LoverRingDialog setRingInfo(String name, String avatar, long loveValue, List<MarryRingEntity> rings) {
        mRoot.removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(name + "  ❤" + loveValue);
        mRoot.addView(title);
        if (rings != null) {
            for (MarryRingEntity ring : rings) {
                Button b = new Button(getContext());
                b.setText(ring.getRingName());
                b.setOnClickListener(v -> {
                    if (mCallback != null) mCallback.callback(ring.getRingId());
                });
                mRoot.addView(b);
            }
        }
        Button shop = new Button(getContext());
        shop.setText("商城");
        shop.setOnClickListener(v -> {
            if (mCallback != null) mCallback.shop();
        });
        Button more = new Button(getContext());
        more.setText("更多");
        more.setOnClickListener(v -> {
            if (mCallback != null) mCallback.more();
        });
        mRoot.addView(shop);
        mRoot.addView(more);
        return this;
    }

    public LoverRingDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /** After the shop the rings the user owns may have changed: the dialog closes so the screen opens it anew. */
    public void getPropsList() {
        dismiss();
    }
}
