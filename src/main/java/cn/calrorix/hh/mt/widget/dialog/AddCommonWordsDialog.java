/*
 * Collects a quick phrase from a single text field and sends it, along with the stored id, to the
 * common-words endpoint. The dialog closes and the listener runs only after the server reports
 * success. A refused request toasts the server's message and keeps the dialog open with the text
 * intact.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.CommonWordsApi;
import api.RequestHelper;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/** Adds a quick phrase, or edits one when setMessageId gave its id; tells the listener once the server saved it. */
public class AddCommonWordsDialog extends Dialog {
    private final EditText mEdit;
    /**
     * Stays null unless setMessageId ran, and is passed unchanged with the text to addCommonWords.
     */
    private String mMessageId;
    private onAddSuccessListener mListener;

    public interface onAddSuccessListener {
        void onAddSuccess();
    }

    public AddCommonWordsDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_add_common_words);
        mEdit = findViewById(R.id.common_words_edit);
        findViewById(R.id.common_words_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.common_words_confirm).setOnClickListener(v -> save());
    }

    public void setMessage(String message) {
        mEdit.setText(message);
    }

    public void setMessageId(String id) {
        mMessageId = id;
    }

    public void setOnAddSuccessListener(onAddSuccessListener listener) {
        mListener = listener;
    }

    /**
     * The text is trimmed before the check, so blank or spaces-only input never reaches the
     * server; for example "  " trims to "" and only shows the empty-phrase toast.
     */
    private void save() {
        String message = mEdit.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            XToast.showToast(R.string.common_words_empty);
            return;
        }
        RequestHelper.request(getContext(), ApiFactory.create(CommonWordsApi.class).addCommonWords(mMessageId, message))
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        // On success the dialog is dismissed first and the listener is told
                        // afterwards; without a listener, a save just closes the dialog.
                        if (entity.isSuccess()) {
                            dismiss();
                            if (mListener != null) mListener.onAddSuccess();
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }
}
