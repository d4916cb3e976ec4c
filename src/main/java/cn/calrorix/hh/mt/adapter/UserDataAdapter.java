/*
 * Binds profile data groups and picks how to draw each group's children. Q&A groups get a vertical
 * QaAdapter list, with items whose value is empty removed. A group whose single child has the
 * group's own name becomes a wrapping tag list built from that child's comma-separated value. All
 * other groups get a vertical MultOptionAdapter list with 12dp spacing. The nested RecyclerView is
 * reused across rows, so each branch sets its own adapter.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.UserDataListEntity;
import cn.calrorix.hh.mt.widget.asymmetricgridview.SpacesItemDecoration;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;

public class UserDataAdapter extends BaseQuickAdapter<UserDataListEntity, BaseViewHolder> {

    public UserDataAdapter() {
        super(R.layout.item_user_data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, UserDataListEntity item) {
        helper.setText(R.id.tv_group_name, item.getGroupName());
        RecyclerView recyclerView = helper.getView(x.lib.R.id.recycler_view);
        List<UserDataListEntity.ChildItemsBean> childItems = item.getChildItems();
        // A null child list returns after only the group name is set.
        if (null == childItems) {
            return;
        }

        if (item.isQa()){
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            BaseQuickAdapter mAdapter = new QaAdapter();
            recyclerView.setAdapter(mAdapter);
            // Removing empty-value items changes the entity's own list, so the filtering stays in
            // place on later binds.
            Iterator<UserDataListEntity.ChildItemsBean> iterator = childItems.iterator();
            while (iterator.hasNext()){
                if (TextUtils.isEmpty(iterator.next().getItemValue())){
                    iterator.remove();
                }
            }

            mAdapter.setNewInstance(childItems);
            return;
        }

        //标签选择多个
        if (childItems.size() == 1 && item.getGroupName().equals(childItems.get(0).getItemName())) {
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            // Flexbox layout settings for the label list
            layoutManager.setFlexWrap(1);
            layoutManager.setFlexDirection(0);
            layoutManager.setAlignItems(4);
            layoutManager.setJustifyContent(0);


            UserDataListEntity.ChildItemsBean childItemsBean = childItems.get(0);
            BaseQuickAdapter childAdapter = new DataLabelAdapter(childItemsBean.getTextColor(), childItemsBean.getTagColor());
            recyclerView.setAdapter(childAdapter);

            String items = childItemsBean.getItemValue();

            // An empty value attaches the tag adapter with no data, so no tags appear.
            if (!TextUtils.isEmpty(items)) {
                try {
                    // String.split keeps empty middle entries and drops trailing ones: "a,,b"
                    // gives three tags, the middle one empty, and "a,b," gives two. If anything
                    // here throws, the whole group is hidden with GONE.
                    List<String> split = Arrays.asList(items.split(","));
                    recyclerView.setLayoutManager(layoutManager);
                    childAdapter.setNewInstance(split);

                } catch (Exception e) {
                    helper.setGone(R.id.ll_parent, true);
                }
            }
        } else {

            BaseQuickAdapter mAdapter = new MultOptionAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            SpacesItemDecoration mItemDecoration = new SpacesItemDecoration(AutoSizeUtils.dp2px(BaseApp.getInstance(),12));
            // Only the first decoration is removed before adding a new one. Rebinding a recycled
            // row therefore keeps a single spacing decoration instead of stacking them.
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }

            recyclerView.addItemDecoration(mItemDecoration);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setNewInstance(childItems);
        }


    }
}
