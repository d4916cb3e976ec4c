package cn.calrorix.hh.mt.widget.reward;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

/** One banner of the room's gift banners: who sent which gift and the combo count so far. */
public class GiftIdentify extends AppCompatTextView {
    private SendGiftBean mBean;

    public GiftIdentify(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        setPadding(16, 8, 16, 8);
    }

    public void bind(SendGiftBean bean) {
        mBean = bean;
        setText(bean.getComboHead() + " " + bean.getComboText() + " x" + bean.getGiftCombo());
    }

    public SendGiftBean getBean() {
        return mBean;
    }

    /** How grand the combo's effect is (4 the grandest). */
    public int getComboAnimationLevel() {
        return mBean == null ? 0 : mBean.getComboAnimationLevel();
    }
}
