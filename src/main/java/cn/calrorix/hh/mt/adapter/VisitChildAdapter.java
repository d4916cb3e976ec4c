/*
 * Binds visitor rows: avatar, name, gender icon, a visit-count sentence with the count coloured,
 * an online marker and a status area. visitType picks one of two sentence formats. userState
 * drives the status area: states 3 and 4 hide the status image and show a follow-related text.
 * States 1 and 2 show an animated icon through Glide, with a live or party label.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.VisitorEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;

import com.bumptech.glide.Glide;

import x.lib.viewtext.XTextViewSetSpan;

public class VisitChildAdapter extends BaseQuickAdapter<VisitorEntity, BaseViewHolder> {


    /**
     * 0 selects the visit_me format, and any other value selects the visit_ta format.
     */
    public int visitType;

    public VisitChildAdapter(int visitType) {
        super(R.layout.item_child_visitor);
        this.visitType = visitType;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VisitorEntity item) {
        ImageLoader.load(item.getUserAvatar(), helper.getView(R.id.item_visitor_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        helper.setText(R.id.item_visitor_name, item.getUserName());
        TextView mSex = helper.getView(R.id.me_sex);
        // Sex 1 gets the male icon, and any other value gets the female one, drawn at the start
        // edge of the text.
        mSex.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(item.getUserSex() == 1 ? R.drawable.ic_me_male : R.drawable.ic_me_female), null, null, null);
        String visitTimeStr;
        if (visitType == 0) {
            visitTimeStr = getContext().getString(R.string.visit_me_time_format, item.getHisTimes() + "");
        } else {
            visitTimeStr = getContext().getString(R.string.visit_ta_time_format, item.getHisTimes() + "");
        }
        // The range to colour is found by searching the formatted sentence for the count's text.
        // With count 12, the span runs from where "12" first appears to two characters later.
        int start = visitTimeStr.indexOf(item.getHisTimes() + "");

        // If the count text is not found, the sentence is set as plain text with no colour.
        if (start != -1) {
            XTextViewSetSpan xTextViewSetSpan = new XTextViewSetSpan((TextView) helper.getView(R.id.item_visitor_time), visitTimeStr);
            xTextViewSetSpan
                    .setForegroundColorSpan(start, start + (item.getHisTimes() + "").length(), ResourceUtils.getColor(R.color.c_404BDC))
                    .show();
        } else {
            helper.setText(R.id.item_visitor_time, visitTimeStr);
        }


        ImageView imageStatus = helper.getView(R.id.iv_status);
        // The online marker is VISIBLE only when isOnline is 1; otherwise it is INVISIBLE and
        // keeps its space.
        helper.setVisible(R.id.iv_online, item.getIsOnline() == 1);
        switch (item.getUserState()) {
            case 3:
                // States 3 and 4 both hide the status image with GONE; they differ only in the
                // text shown.
                imageStatus.setVisibility(View.GONE);
                imageStatus.setImageResource(R.drawable.icon_add_focus);
                helper.setText(R.id.tv_status, getContext().getString(R.string.focus));
                break;
            case 4:
                imageStatus.setVisibility(View.GONE);
                helper.setText(R.id.tv_status, getContext().getString(R.string.chat_focus));
                break;
            case 1:
            case 2:
                imageStatus.setVisibility(View.VISIBLE);
                // State 1 shows the live text, and state 2 shows the party text.
                helper.setText(R.id.tv_status, getContext().getString(item.getUserState() == 1 ? R.string.live : R.string.from_party));
                // The listener only adjusts the drawable once it is ready. Both callbacks return
                // false, so Glide still places the result into the view itself.
                Glide.with(helper.getView(R.id.iv_status)).load(R.drawable.icon_visit_living_white).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // APNG and animated WebP drawables get a loop limit of 0 and then reset,
                        // so playback starts again from the first frame under that limit.
                        if (resource instanceof APNGDrawable) {
                            APNGDrawable apngDrawable = (APNGDrawable) resource;
                            apngDrawable.setLoopLimit(0);
                            apngDrawable.reset();
                        } else if (resource instanceof WebPDrawable) {
                            WebPDrawable apngDrawable = (WebPDrawable) resource;
                            apngDrawable.setLoopLimit(0);
                            apngDrawable.reset();
                        }
                        return false;
                    }
                }).into((ImageView) helper.getView(R.id.iv_status));
                break;
            default:
                break;
        }


    }
}
