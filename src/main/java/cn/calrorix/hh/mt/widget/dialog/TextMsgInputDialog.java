package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import api.ApiFactory;
import api.CommonWordsApi;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.CommonWordsEntity;
import cn.calrorix.hh.mt.activity.CommonLanActivity;
import cn.calrorix.hh.mt.adapter.CommonWordsAdapter;

import x.lib.base.dialog.BaseBottomDialog;

/**
 * A text box with a send button at the bottom of the screen. Send hands the typed text to
 * {@link #onClickSendMessage}; the second argument is the extra the box adds to it (none here: "").
 */
public abstract class TextMsgInputDialog extends BaseBottomDialog {
    protected EditText mEditText;
    /** The user the text mentions (@), if any. */
    protected String mTargetId;
    protected String mTargetUserName;
    private OnTopMessageListener mOnTopMessageListener;

    /** Asked for when the user wants to put a message on top of the room (the headline). */
    public interface OnTopMessageListener {
        void onTopMessage();
    }

    public TextMsgInputDialog(Context context) {
        super(context);
        mEditText = mView.findViewById(R.id.text_msg_input_edit);
        mView.findViewById(R.id.text_msg_input_send).setOnClickListener(v -> onClickSendMessage(mEditText.getText().toString().trim(), ""));
    }

    /** true: digits only (e.g. a number of gifts). */
    public void setInputType(boolean number) {
        mEditText.setInputType(number ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
    }

    public void setOnTopMessageListener(OnTopMessageListener listener) {
        mOnTopMessageListener = listener;
    }

    /** Mentions the user: the text starts with @name. */
    public void setTargetUser(String targetId, String targetUserName) {
        mTargetId = targetId;
        mTargetUserName = targetUserName;
        mEditText.setHint(targetUserName == null ? null : "@" + targetUserName);
    }

    /** At most that many characters (null: no limit). */
    public void setMaxLength(Integer maxLength) {
        mEditText.setFilters(maxLength == null ? new InputFilter[0] : new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Shows the user's quick phrases above the box, a tap sending one, and last the entry without an
     * id that opens their management (CommonLanActivity).
     */
    public void showCommonWords() {
        RecyclerView list = mView.findViewById(R.id.text_msg_common_words);
        CommonWordsAdapter adapter = new CommonWordsAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.setVisibility(View.VISIBLE);
        adapter.setOnItemClickListener((a, view, position) -> {
            CommonWordsEntity item = adapter.getItem(position);
            if (TextUtils.isEmpty(item.getId())) {
                dismiss();
                getContext().startActivity(new Intent(getContext(), CommonLanActivity.class));
            } else {
                onClickSendMessage(item.getMessage(), "");
            }
        });
        RequestHelper.request(getContext(), ApiFactory.create(CommonWordsApi.class).getCommonWords(1), words -> {
            List<CommonWordsEntity> all = new ArrayList<>();
            if (words.getList() != null) all.addAll(words.getList());
            CommonWordsEntity manage = new CommonWordsEntity();
            manage.setMessage(getContext().getString(R.string.common_words_manage));
            all.add(manage);
            adapter.setNewInstance(all);
        });
    }

    public void setEditText(String text) {
        mEditText.setText(text == null ? "" : text);
        mEditText.setSelection(mEditText.length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_text_msg_input;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    public abstract void onClickSendMessage(String text, String extra);
}
