/*
 * Binds common-phrase rows; an entry with an empty id is drawn with an edit icon to the left of
 * its text, and every other entry is drawn with no icon.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.CommonWordsEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CommonWordsAdapter extends BaseQuickAdapter<CommonWordsEntity, BaseViewHolder> {

    public CommonWordsAdapter() {
        super(R.layout.item_common_words);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommonWordsEntity item) {
        // A null or empty id selects the edit entry, which gets the icon with 5 px of padding
        // between icon and text.
        if (TextUtils.isEmpty(item.getId())) {
            TextView tv_content = helper.getView(R.id.tv_content);
            Drawable drawable = (getContext().getResources().getDrawable(R.drawable.icon_words_edit));
            tv_content.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv_content.setCompoundDrawablePadding(5);
            helper.setText(R.id.tv_content, item.getMessage());
        } else {
            ((TextView) helper.getView(R.id.tv_content)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            helper.setText(R.id.tv_content, item.getMessage());
        }
    }
}
