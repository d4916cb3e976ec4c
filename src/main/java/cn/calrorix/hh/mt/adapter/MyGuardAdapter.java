/*
 * Binds GuardEntity rows of item_my_guard. One flag, fixed at construction, decides for the whole
 * list whether rows read as expired or current. convert loads the avatar and name, formats the
 * expiry millis to the minute, picks the matching label, and shows the renew view only for current
 * guards.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import x.lib.utils.XDateUtils;

/** The users I guard, one row each: avatar, name, until when, and renew (current guards only). */
public class MyGuardAdapter extends BaseQuickAdapter<GuardEntity, BaseViewHolder> {
    /**
     * True for a list of expired guards: every row gets the expired label and no renew view.
     */
    private final boolean mExpire;

    public MyGuardAdapter(boolean expire) {
        super(R.layout.item_my_guard);
        mExpire = expire;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GuardEntity entity) {
        ImageLoader.load(entity.getUserAvatar(), (ImageView) holder.getView(R.id.iv_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.tv_name, entity.getUserName());
        holder.setText(R.id.tv_expire, getContext().getString(mExpire ? R.string.guard_expired_at : R.string.guard_until,
                XDateUtils.formatMillisToDate(entity.getExpireTime(), "yyyy-MM-dd HH:mm")));
        holder.getView(R.id.tv_renew).setVisibility(mExpire ? View.GONE : View.VISIBLE);
    }
}
