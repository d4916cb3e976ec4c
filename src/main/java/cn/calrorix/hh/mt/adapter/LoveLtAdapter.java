/*
 * Shows marriage relation requests (UserMarryRelation) in item_love_lt rows: the sender's avatar
 * outlined by sex, the sender's name bolded inside a formatted line, the ring image, the intimacy
 * value, the request time and a status area. convert fills the fixed fields and then calls
 * bindRelationStatus. That method maps the numeric status to which of the relation text, the
 * status button and the reject and agree buttons are visible, and to how they read.
 * bindRelationStatus is public and final, so it can also be called alone to refresh only the
 * status views of a holder.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.calrorix.hh.base.net.model.UserMarryRelation;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

import x.lib.utils.XDateUtils;

public class LoveLtAdapter extends BaseQuickAdapter<UserMarryRelation, BaseViewHolder> {
    public LoveLtAdapter() {
        super(R.layout.item_love_lt);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, UserMarryRelation entity) {
        ShapeableImageView ivAvatar = holder.getView(R.id.iv_avatar);
        // Sender sex 1 gets the c_57C6FF outline; any other value gets c_FF7DA7.
        ivAvatar.setStrokeColor(ContextCompat.getColorStateList(getContext(), entity.getSendUserSex() == 1 ? R.color.c_57C6FF : R.color.c_FF7DA7));

        String userName = getContext().getString(R.string.format_marry_format, entity.getSenderUserName());
        SpannableStringBuilder ssb = new SpannableStringBuilder(userName);
        // The bold span covers the first occurrence of the sender name within the formatted text;
        // for example, a 4-character name starting at index 3 is bolded over 3..7.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), userName.indexOf(entity.getSenderUserName()), userName.indexOf(entity.getSenderUserName()) + entity.getSenderUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_name, ssb);
        ImageLoader.load(entity.getSenderUserAvatar(), ivAvatar);
        ImageLoader.load(entity.getRingImg(), (ImageView) holder.getView(R.id.iv_gift));
        // getWatchValue is concatenated with an empty string so it is passed to the format as
        // text.
        holder.setText(R.id.tv_intimac, getContext().getString(R.string.intimacy_value_format, entity.getWatchValue() + ""));
        holder.setText(R.id.tv_time, getContext().getString(R.string.apply_time_format, XDateUtils.formatMillisToDate(entity.getCreateTime(), "yyyy-MM-dd HH:mm")));

        bindRelationStatus(holder, entity);
    }

    /**
     * Each handled case sets the visibility of all four views, because rows are recycled and could
     * still show another request's buttons. A status outside the five cases changes none of them.
     */
    public final void bindRelationStatus(BaseViewHolder holder, UserMarryRelation entity) {
        TextView tvRelation = holder.getView(R.id.tv_relation);
        TextView btStatus = holder.getView(R.id.tv_go_couple);
        View tvReject = holder.getView(R.id.tv_reject);
        View tvAgree = holder.getView(R.id.tv_agree);
        //0:申请中 1:已缔结关系 2:拒绝关系 4:到期分手关系 5:申请到期失效
        switch (entity.getStatus()) {
            // Pending: only the reject and agree buttons are offered, and the relation line shows,
            // in black, the time left as computed from getExpire.
            case 0:
                btStatus.setVisibility(View.GONE);
                tvReject.setVisibility(View.VISIBLE);
                tvAgree.setVisibility(View.VISIBLE);

                tvRelation.setVisibility(View.VISIBLE);
                tvRelation.setText(getContext().getString(R.string.remain_marry_time_formt, XDateUtils.formatRemainSecond(entity.getExpire())));
                tvRelation.setTextColor(ResourceUtils.getColor(R.color.txt_black));
                break;
            // Expired, rejected and separated requests share the gray button style and text color,
            // and differ only in the button text.
            case 5:
                //过期失效
                btStatus.setVisibility(View.VISIBLE);
                tvReject.setVisibility(View.GONE);
                tvRelation.setVisibility(View.GONE);
                tvAgree.setVisibility(View.GONE);
                btStatus.setBackgroundResource(R.drawable.shape_c24_gray);
                btStatus.setTextColor(ResourceUtils.getColor(R.color.c_661D1C1F));
                btStatus.setText(getContext().getString(R.string.application_has_expired));
                break;
            case 2:
                //已拒绝
                btStatus.setVisibility(View.VISIBLE);
                tvReject.setVisibility(View.GONE);
                tvAgree.setVisibility(View.GONE);
                tvRelation.setVisibility(View.GONE);
                btStatus.setBackgroundResource(R.drawable.shape_c24_gray);
                btStatus.setTextColor(ResourceUtils.getColor(R.color.c_661D1C1F));
                btStatus.setText(getContext().getString(R.string.has_reject_marray));
                break;
            // Separated: the button text includes getUpdateTime formatted as yyyy-MM-dd HH:mm.
            case 4:
                //到期分手
                btStatus.setVisibility(View.VISIBLE);
                tvReject.setVisibility(View.GONE);
                tvAgree.setVisibility(View.GONE);
                tvRelation.setVisibility(View.GONE);
                btStatus.setBackgroundResource(R.drawable.shape_c24_gray);
                btStatus.setTextColor(ResourceUtils.getColor(R.color.c_661D1C1F));
                btStatus.setText(getContext().getString(R.string.on_time_separate_format, XDateUtils.formatMillisToDate(entity.getUpdateTime(), "yyyy-MM-dd HH:mm")));
                break;
            // Married: the relation line shows the married text in c_FE5183, and the button
            // switches to the love background with white text.
            case 1:
                //已结婚
                btStatus.setVisibility(View.VISIBLE);
                tvReject.setVisibility(View.GONE);
                tvAgree.setVisibility(View.GONE);
                tvRelation.setVisibility(View.VISIBLE);
                tvRelation.setText(getContext().getString(R.string.marray_in));
                tvRelation.setTextColor(ResourceUtils.getColor(R.color.c_FE5183));
                btStatus.setBackgroundResource(R.drawable.shape_c24_love);
                btStatus.setTextColor(ResourceUtils.getColor(R.color.txt_white));
                btStatus.setText(getContext().getString(R.string.go_couple_nest_tips));
                break;
        }
    }
}
