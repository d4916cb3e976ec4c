/*
 * Holds typed references to the views of the ac_wallet layout: a SmartRefreshLayout, two
 * ImageViews and twenty-two TextViews, each found once by id and kept in a public final field.
 * There are no variables, so the data-binding hooks are empty and every update comes from the
 * screen's code setting these views.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.huayinyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The binding of ac_wallet.xml, as the data binding compiler would generate it (no variables). */
public class AcWalletBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final ImageView ivBack;
    public final TextView tvCoin;
    public final TextView freezeStar;
    public final TextView tvDetail1;
    public final TextView tvRecharge;
    public final TextView tvTransfer;
    public final TextView tvStarChen;
    public final TextView freezePink;
    public final TextView tvDetail2;
    public final TextView tvExchange;
    public final TextView tvWithout;
    public final TextView tvGoldBalance;
    public final TextView freezeGold;
    public final TextView tvDetail3;
    public final TextView tvExchangeCoin;
    public final TextView tvGameCoin;
    public final TextView freezeGame;
    public final TextView tvDetail5;
    public final TextView tvExchange5;
    public final ImageView ivBankLogo;
    public final TextView tvBankCard;
    public final TextView tvBindBank;
    public final TextView tvAlipayAccount;
    public final TextView tvBindAliPay;

    public AcWalletBinding(@Nullable DataBindingComponent component, View root) {
        // The super call declares 0 observable fields, which is why onFieldChange below can answer
        // false to every change.
        super(component, root, 0);
        // Each lookup returns the view with that id under root, or null if the inflated layout has
        // none, so a wrong id only shows when the field is first used. Field names follow the
        // layout ids exactly, odd ones included, so renaming an id in ac_wallet.xml means renaming
        // its field and lookup here too.
        refreshLayout = root.findViewById(R.id.refreshLayout);
        ivBack = root.findViewById(R.id.ivBack);
        tvCoin = root.findViewById(R.id.tvCoin);
        freezeStar = root.findViewById(R.id.freezeStar);
        tvDetail1 = root.findViewById(R.id.tvDetail1);
        tvRecharge = root.findViewById(R.id.tvRecharge);
        tvTransfer = root.findViewById(R.id.tvTransfer);
        tvStarChen = root.findViewById(R.id.tvStarChen);
        freezePink = root.findViewById(R.id.freezePink);
        tvDetail2 = root.findViewById(R.id.tvDetail2);
        tvExchange = root.findViewById(R.id.tvExchange);
        tvWithout = root.findViewById(R.id.tvWithout);
        tvGoldBalance = root.findViewById(R.id.tvGoldBalance);
        freezeGold = root.findViewById(R.id.freezeGold);
        tvDetail3 = root.findViewById(R.id.tvDetail3);
        tvExchangeCoin = root.findViewById(R.id.tvExchangeCoin);
        tvGameCoin = root.findViewById(R.id.tvGameCoin);
        freezeGame = root.findViewById(R.id.freezeGame);
        tvDetail5 = root.findViewById(R.id.tvDetail5);
        tvExchange5 = root.findViewById(R.id.tvExchange5);
        ivBankLogo = root.findViewById(R.id.ivBankLogo);
        tvBankCard = root.findViewById(R.id.tvBankCard);
        tvBindBank = root.findViewById(R.id.tvBindBank);
        tvAlipayAccount = root.findViewById(R.id.tvAlipayAccount);
        tvBindAliPay = root.findViewById(R.id.tvBindAliPay);
    }

    /**
     * Nothing to run: with no variables and no expressions, executing bindings leaves the views as
     * the screen set them.
     */
    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    /**
     * Answers false for any id, which tells the data-binding runtime that this binding does not
     * know the variable.
     */
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
