/*
 * Shows a password input with cancel and confirm. Confirm accepts exactly four digits and posts
 * them with the room id, closing only when the server reports success. The room id lives only in
 * the argument bundle and is read back in onCreate. This way the fragment works whether it is
 * built by the one-argument constructor or re-created empty by the fragment manager.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

import com.android.huayinyin.R;

/** Locks the room with a four-digit password (the room menu's lock item); entering then asks for it. */
public class SetRoomPasswordDialog extends DialogFragment {
    private String mRoomId;

    /** The dialog as the fragment manager re-creates it, from the arguments it was opened with. */
    public SetRoomPasswordDialog() {
    }

    /**
     * Stores the id in the arguments rather than a field; mRoomId gets its value in onCreate.
     */
    public SetRoomPasswordDialog(String roomId) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the no-arg constructor was used directly without setting
        // arguments.
        mRoomId = requireArguments().getString("roomId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_room_password, container, false);
        EditText input = view.findViewById(R.id.room_password_input);
        view.findViewById(R.id.room_password_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.room_password_ok).setOnClickListener(v -> {
            String password = input.getText().toString().trim();
            // matches needs the whole trimmed string to be exactly four digits 0-9: "0123" passes,
            // while "123" and "12345" fail.
            if (!password.matches("\\d{4}")) {
                XToast.showToast(R.string.room_password_rule);
                return;
            }
            RequestHelper.request(requireContext(), ApiFactory.create(ApiService.class).setRoomPassword(mRoomId, password))
                    .subscribe(new ProgressSubscriber<>(requireContext(), new HttpOnNextListener<ResultEntity<Object>>() {
                        @Override
                        public void onNext(ResultEntity<Object> result) {
                            // Success shows the local room_password_set text; failure shows the
                            // server's message and keeps the dialog open.
                            XToast.showToast(result.isSuccess() ? getString(R.string.room_password_set) : result.getMsg());
                            if (result.isSuccess()) dismiss();
                        }

                        @Override
                        public void error(Throwable e) {
                        }
                    }));
        });
        return view;
    }
}
