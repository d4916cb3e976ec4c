/*
 * Lets each row edit its QaEntity's question and answer in place and reports delete taps to a
 * listener. For each field, bind removes the watcher left by the row's previous item, sets the new
 * text, and then adds a fresh watcher that writes trimmed text back into the entity. That watcher
 * is kept in the view's tag. This order stops a recycled row from writing into the entity it
 * showed before. It also stops the setText call itself from triggering a write.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.QaEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The questions being edited: each row edits its entity's question and answer as they are typed, and has a delete button. */
public class EdtQAAdapter extends BaseQuickAdapter<QaEntity, BaseViewHolder> {

    public interface OnDeleteClickListener {
        void onClicklistener(View v, int position);
    }

    /**
     * Optional listener; delete taps are ignored while it is null.
     */
    private OnDeleteClickListener mOnDeleteClickListener;

    public EdtQAAdapter() {
        super(R.layout.item_edt_qa);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QaEntity item) {
        bind(helper.getView(R.id.item_qa_question), item.getItemName(), text -> item.setItemName(text));
        bind(helper.getView(R.id.item_qa_answer), item.getItemValue(), text -> item.setItemValue(text));
        helper.getView(R.id.item_qa_delete).setOnClickListener(v -> {
            // The position is read at click time, so it reflects later inserts and removals; it
            // can be RecyclerView.NO_POSITION (-1) if the row is no longer bound.
            if (mOnDeleteClickListener != null) mOnDeleteClickListener.onClicklistener(v, helper.getBindingAdapterPosition());
        });
    }

    private interface Setter {
        void set(String text);
    }

    private static void bind(EditText edit, String value, Setter setter) {
        // The tag holds the watcher added by the previous bind of this EditText.
        Object old = edit.getTag();
        if (old instanceof TextWatcher) edit.removeTextChangedListener((TextWatcher) old);
        // Text is set before the new watcher is attached, so loading a value does not echo back
        // into the entity.
        edit.setText(value);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The entity receives the trimmed text, e.g. typing " hi " stores "hi" while the
                // field still shows the spaces.
                setter.set(s.toString().trim());
            }
        };
        edit.addTextChangedListener(watcher);
        // Stored so the next bind of this view can find and remove it.
        edit.setTag(watcher);
    }
}
