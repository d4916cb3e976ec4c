/*
 * Binds each question-and-answer item of a profile group to an item_qa row, using the item's name
 * as the question and its value as the answer.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.UserDataListEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The questions of a profile's Q&A group, each with its answer. */
public class QaAdapter extends BaseQuickAdapter<UserDataListEntity.ChildItemsBean, BaseViewHolder> {

    public QaAdapter() {
        super(R.layout.item_qa);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserDataListEntity.ChildItemsBean item) {
        helper.setText(R.id.item_qa_question, item.getItemName());
        // Unlike the option list, an empty answer is set as is, with no placeholder text.
        helper.setText(R.id.item_qa_answer, item.getItemValue());
    }
}
