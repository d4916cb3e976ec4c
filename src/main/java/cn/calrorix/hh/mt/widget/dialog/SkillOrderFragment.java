/*
 * Shows one skill's name and its price per unit, takes a quantity and places the order for the
 * given user. On success it closes through the hosting activity. The user id and skill travel in
 * the argument bundle and are read in createView, which runs before any click handler can fire.
 * close knows only two hosts, UserPeiActivity and UserActivity, and asks whichever one the panel
 * is attached to dismiss it. Under any other host, close does nothing.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;
import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.SkillOrderEntity;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.activity.UserPeiActivity;
import cn.calrorix.hh.mt.fragment.BaseFragment;
import config.AppConfig2;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/** The order panel of one skill of a user: how many units, then the order goes to the server. */
public class SkillOrderFragment extends BaseFragment {
    private String mUserId;
    private SkillAuthEntity mSkill;

    /**
     * putSerializable takes a Serializable, so SkillAuthEntity must implement it for this call to
     * compile.
     */
    public static SkillOrderFragment newInstance(String userId, SkillAuthEntity skill) {
        SkillOrderFragment fragment = new SkillOrderFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putSerializable("skill", skill);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skill_order;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // From the arguments, which the fragment manager hands on when it re-creates the panel.
        mUserId = requireArguments().getString("userId");
        // getSerializable returns Serializable, so the cast restores the entity type that the
        // name, price and order code rely on.
        mSkill = (SkillAuthEntity) requireArguments().getSerializable("skill");
        ((TextView) mView.findViewById(R.id.skill_order_name)).setText(mSkill.getSkillName());
        ((TextView) mView.findViewById(R.id.skill_order_price)).setText(mSkill.getOrderPrice() + AppConfig2.currencyUnit
                + "/" + SkillUnit.toEnum(mSkill.getUnit()).getValue());
        EditText quantity = mView.findViewById(R.id.skill_order_quantity);
        mView.findViewById(R.id.skill_order_close).setOnClickListener(v -> close());
        mView.findViewById(R.id.skill_order_submit).setOnClickListener(v -> {
            String text = quantity.getText().toString().trim();
            // The whole string must be a number from 1 to 9999 with no leading zero: "5" and
            // "1200" pass, while "0", "05" and "10000" fail. This also keeps Integer.parseInt
            // below from throwing.
            if (!text.matches("[1-9]\\d{0,3}")) {
                XToast.showToast(R.string.skill_order_quantity_hint);
                return;
            }
            order(Integer.parseInt(text));
        });
    }

    private void order(int quantity) {
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).placeOrder(mUserId, mSkill.getSkillId(), quantity))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<SkillOrderEntity>>() {
                    @Override
                    public void onNext(ResultEntity<SkillOrderEntity> entity) {
                        // Success shows the local skill_order_success text and closes; failure
                        // shows the server's message and leaves the panel open.
                        XToast.showToast(entity.isSuccess() ? getString(R.string.skill_order_success) : entity.getMsg());
                        if (entity.isSuccess()) close();
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    private void close() {
        // Closing is handed to the host activity's dismissSkillOrderDialog; the instanceof checks
        // pick the matching cast.
        if (mActivity instanceof UserPeiActivity) {
            ((UserPeiActivity) mActivity).dismissSkillOrderDialog();
        } else if (mActivity instanceof UserActivity) {
            ((UserActivity) mActivity).dismissSkillOrderDialog();
        }
    }
}
