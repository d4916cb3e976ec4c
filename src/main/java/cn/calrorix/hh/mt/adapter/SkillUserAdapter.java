/*
 * Abstract adapter for item_skill_user rows listing users who offer a skill; subclasses supply the
 * click reactions through onCardClick and onVoiceClick. The tagStyle flag, fixed at construction,
 * switches the tag area between two layouts. When true, a 128dp background shows the skill name
 * plus a level label with the skill tag name. When false, a 68dp background shows only the skill
 * tag name. Each bind fills online or party status, avatar, name, a sex-colored age badge, intro,
 * price with unit and an optional voice clip, and registers both click listeners again.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.base.net.model.SkillUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import config.AppConfig2;

import com.bumptech.glide.Glide;

import me.jessyan.autosize.utils.AutoSizeUtils;

import x.lib.utils.XDateUtils;
import x.lib.utils.XOnClickListener;

public abstract class SkillUserAdapter extends BaseQuickAdapter<SkillUserEntity, BaseViewHolder> {

    // true 标签  false  等级
    public boolean tagStyle;
    public Drawable maleIcon, femaleIcon;

    public SkillUserAdapter(boolean tagStyle) {
        super(R.layout.item_skill_user, null);
        this.tagStyle = tagStyle;
        // The sex icons are bounded once here because setCompoundDrawables draws only within
        // bounds already set on the drawable.
        maleIcon = ResourceUtils.getDrawable(R.drawable.icon_male_skill);
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());

        femaleIcon = ResourceUtils.getDrawable(R.drawable.icon_female_skill);
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
    }

    @Override
    public void convert(BaseViewHolder holder, SkillUserEntity item) {
        // The party state needs getIsOnline equal to 1 and a non-empty room id. Otherwise the text
        // is the online string, or the natureTime form of getUserUpdateTime passed through
        // Long.valueOf, and the gif view is GONE.
        if (item.getIsOnline() == 1 && !TextUtils.isEmpty(item.getRoomId())) {
            holder.setText(R.id.item_skill_user_status, ResourceUtils.getString(R.string.in_party));
            holder.setTextColor(R.id.item_skill_user_status, ResourceUtils.getColor(R.color.txt_red));
            Glide.with(getContext())
                    .asGif()
                    .load(R.drawable.playing_w)
                    .into((ImageView) holder.getView(R.id.item_skill_user_status_icon));
            holder.setGone(R.id.item_skill_user_status_icon, false);
        } else {
            holder.setText(R.id.item_skill_user_status, item.getIsOnline() == 1 ? ResourceUtils.getString(R.string.online) : XDateUtils.natureTime(Long.valueOf(item.getUserUpdateTime())));
            holder.setTextColor(R.id.item_skill_user_status, ResourceUtils.getColor(R.color.txt_909));
            holder.setGone(R.id.item_skill_user_status_icon, true);
        }

        ImageLoader.load(item.getUserAvatar(), holder.getView(R.id.item_skill_user_icon), ImageLoader.placeholder(R.mipmap.ic_logo));

        holder.setText(R.id.item_skill_user_name, item.getUserName());

        // 设置年龄
        TextView ageTv = holder.getView(R.id.item_skill_user_age);
        // Ages of zero or below show empty text. getUserSex equal to 1 selects the male icon,
        // color and background, and any other value selects the female set.
        ageTv.setText(item.getUserAge() > 0 ? String.valueOf(item.getUserAge()) : "");
        ageTv.setTextColor(ResourceUtils.getColor(item.getUserSex() == 1 ? R.color.txt_349 : R.color.txt_f77));
        ageTv.setCompoundDrawables(item.getUserSex() == 1 ? maleIcon : femaleIcon, null, null, null);
        ageTv.setBackgroundResource(item.getUserSex() == 1 ? R.drawable.shape_dce_c7 : R.drawable.shape_ffe_c7);

        View tagBg = holder.getView(R.id.item_skill_tag_bg);
        ConstraintLayout.LayoutParams bgLayoutParams = (ConstraintLayout.LayoutParams) tagBg.getLayoutParams();
        // E.g. tagStyle true gives a 128dp background with the level label visible; false gives
        // 68dp with the level label GONE.
        bgLayoutParams.width = AutoSizeUtils.dp2px(BaseApp.getInstance(), tagStyle ? 128 : 68);
        tagBg.setLayoutParams(bgLayoutParams);
        tagBg.setBackgroundResource(tagStyle?R.drawable.icon_skill_tag:R.drawable.icon_skill_tag_level);
        holder.setGone(R.id.item_skill_user_tag_level, !tagStyle);

        // 设置标签
        holder.setText(R.id.item_skill_user_tag, tagStyle?item.getSkillName():item.getSkillTagName());
        holder.setTextColor(R.id.item_skill_user_tag, ResourceUtils.getColor(tagStyle?R.color.white:R.color.txt_606));

        holder.setText(R.id.item_skill_user_tag_level, item.getSkillTagName());

        // 设置介绍
        holder.setText(R.id.item_skill_user_intro, item.getSkillIntro());

        // 设置价格
        holder.setText(R.id.item_skill_user_price, String.valueOf(item.getOrderPrice()));
        // The unit text is the configured currency unit, a slash, and the value of the SkillUnit
        // mapped from getUnit.
        holder.setText(R.id.item_skill_user_price_unit, AppConfig2.currencyUnit + "/" + SkillUnit.toEnum(item.getUnit()).getValue());

        // 设置语音
        holder.setVisible(R.id.item_skill_user_voice_group, !TextUtils.isEmpty(item.getVoice()));
        // The voice group above becomes INVISIBLE, not GONE, when getVoice is null or empty, so
        // its space stays; the duration still gets an "s" suffix either way.
        holder.setText(R.id.item_skill_user_voice_time, item.getDuration() + "s");

        // 点击事件
        holder.getView(R.id.item_cl_parent).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                // The position is read from the holder when the click happens, not at bind time.
                // The item is the one captured by this bind, and setting the listener again on
                // each bind keeps it matched to the current row.
                onCardClick(holder.getLayoutPosition(), item);
            }
        });

        // 播放语音
        holder.getView(R.id.item_skill_user_voice).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                // Passes the subclass this row's player view together with the click-time position
                // and the bound item.
                onVoiceClick(holder.getLayoutPosition(), holder.getView(R.id.item_skill_user_player), item);
            }
        });
    }

    /**
     * Receives the holder's layout position at click time and the item bound to that row.
     */
    public abstract void onCardClick(int position, SkillUserEntity item);

    /**
     * view is the row's item_skill_user_player view.
     */
    public abstract void onVoiceClick(int position, View view, SkillUserEntity item);


}
