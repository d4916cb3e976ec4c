/*
 * Shows the target user's avatar and name, checks the typed coin amount and sends it through
 * BankApi.transfer. The target travels in the arguments under "target" and is read back in
 * onCreate, which runs before onCreateView uses it. A successful reply posts WALLET_OUT on the
 * default EventBus and closes the dialog; a failed one only shows the server's message.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.huayinyin.R;

import org.greenrobot.eventbus.EventBus;

import api.ApiFactory;
import api.BankApi;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/** Transfers coins to the user shown: the amount typed goes to the server, which moves it between the wallets. */
public class TransferDialog extends DialogFragment {
    /**
     * Set only from the arguments in onCreate, so it is also filled when the fragment is
     * re-created through the no-argument constructor.
     */
    private UserEntity mTarget;

    /** The dialog as the fragment manager re-creates it, from the arguments it was opened with. */
    public TransferDialog() {
    }

    /**
     * Stores the target in the arguments instead of a field, because the bundle survives
     * re-creation and a field set here would not.
     */
    public TransferDialog(UserEntity target) {
        Bundle args = new Bundle();
        args.putSerializable("target", target);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTarget = (UserEntity) requireArguments().getSerializable("target");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_transfer, container, false);
        ImageLoader.load(mTarget.getUserAvatar(), (ImageView) view.findViewById(R.id.transfer_avatar));
        ((TextView) view.findViewById(R.id.transfer_name)).setText(mTarget.getUserName());
        EditText amount = view.findViewById(R.id.transfer_amount);
        view.findViewById(R.id.transfer_confirm).setOnClickListener(v -> {
            String text = amount.getText().toString().trim();
            // Only 1 to 9 digits pass, so the value fits a long and has no sign or decimal point.
            // "000" passes the regex but fails the zero check, and "1234567890" fails the regex;
            // both show the hint and send nothing.
            if (!text.matches("\\d{1,9}") || Long.parseLong(text) == 0) {
                XToast.showToast(R.string.transfer_amount_hint);
                return;
            }
            transfer(Long.parseLong(text));
        });
        return view;
    }

    private void transfer(long amount) {
        RequestHelper.request(getContext(), ApiFactory.create(BankApi.class).transfer(mTarget.getUserId(), amount))
                .subscribe(new ProgressSubscriber<>(getContext(), new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> entity) {
                        // Only a success posts WALLET_OUT, with null data, and dismisses the
                        // dialog.
                        XToast.showToast(entity.isSuccess() ? getString(R.string.transfer_success) : entity.getMsg());
                        if (!entity.isSuccess()) return;
                        EventBus.getDefault().post(new XEvent("WALLET_OUT", null));
                        dismiss();
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }
}
