/*
 * Holds typed references to the views of the fr_me layout, each found once by id and kept in a
 * public final field, and wraps the two included blocks walletLayout and nobleLayout in bindings
 * of their own. The binding has no variables or observed fields, so its data-binding hooks are
 * empty and the owning screen writes the views directly. The custom widgets UserHead and
 * PrettyNumber are reached through their fields like any other view.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.mt.widget.PrettyNumber;
import cn.calrorix.hh.mt.widget.UserHead;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The binding of fr_me.xml, as the data binding compiler would generate it (no variables). */
public class FrMeBinding extends ViewDataBinding {
    public final FrameLayout titleBar;
    public final ImageView ivEdit;
    public final SmartRefreshLayout refreshLayout;
    public final UserHead userHead;
    public final TextView tvNickname;
    public final TextView tvSex;
    public final PrettyNumber prettyNumber;
    public final LinearLayout llFocus;
    public final TextView tvFollowCount;
    public final LinearLayout llFans;
    public final TextView tvFansCount;
    public final LinearLayout llVisitor;
    public final TextView tvIntervieweeCount;
    public final TextView tvUnreadVisitor;
    public final LinearLayout llFoot;
    public final TextView tvVisitCount;
    public final IncludeMeWalletBinding walletLayout;
    public final IncludeMeNobleBinding nobleLayout;
    public final TextView tvBag;
    public final TextView tvShop;
    public final TextView tvNiceNo;
    public final ConvenientBanner banner;
    public final RecyclerView menuList;

    public FrMeBinding(@Nullable DataBindingComponent component, View root) {
        // The third super argument, 0, is the number of observable fields, which matches
        // onFieldChange answering false.
        super(component, root, 0);
        titleBar = root.findViewById(R.id.titleBar);
        ivEdit = root.findViewById(R.id.ivEdit);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        userHead = root.findViewById(R.id.userHead);
        tvNickname = root.findViewById(R.id.tvNickname);
        // The layout id here is tv_sex while the field is tvSex; every other id in this
        // constructor matches its field name.
        tvSex = root.findViewById(R.id.tv_sex);
        prettyNumber = root.findViewById(R.id.prettyNumber);
        llFocus = root.findViewById(R.id.llFocus);
        tvFollowCount = root.findViewById(R.id.tvFollowCount);
        llFans = root.findViewById(R.id.llFans);
        tvFansCount = root.findViewById(R.id.tvFansCount);
        llVisitor = root.findViewById(R.id.llVisitor);
        tvIntervieweeCount = root.findViewById(R.id.tvIntervieweeCount);
        tvUnreadVisitor = root.findViewById(R.id.tvUnreadVisitor);
        llFoot = root.findViewById(R.id.llFoot);
        tvVisitCount = root.findViewById(R.id.tvVisitCount);
        // The include's root view is handed to a nested binding that uses the same component.
        // Those nested bindings declare no view fields, so all they do is wrap that root.
        walletLayout = new IncludeMeWalletBinding(component, root.findViewById(R.id.walletLayout));
        nobleLayout = new IncludeMeNobleBinding(component, root.findViewById(R.id.nobleLayout));
        tvBag = root.findViewById(R.id.tvBag);
        tvShop = root.findViewById(R.id.tvShop);
        tvNiceNo = root.findViewById(R.id.tvNiceNo);
        banner = root.findViewById(R.id.banner);
        // The binding sets no adapter or layout manager on this RecyclerView, so its owner has to
        // set both before any items can show.
        menuList = root.findViewById(R.id.menuList);
    }

    @Override protected void executeBindings() {}

    @Override public void invalidateAll() {}

    @Override public boolean hasPendingBindings() { return false; }

    /**
     * Any variable id is refused with false, since the layout declares no variables.
     */
    @Override public boolean setVariable(int variableId, @Nullable Object value) { return false; }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
