/*
 * Fills one page of a skill banner. createView inflates the page layout and keeps its four child
 * views in fields, and UpdateUI writes a SkillAuthEntity's icon, name, tag name and price into
 * them. Since the fields point at the views from the latest createView, UpdateUI has to be called
 * on the same instance after it.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;

import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;

import config.AppConfig2;

public class SkillHolderView implements Holder<SkillAuthEntity> {
    private ImageView mIv;
    private TextView mTvSkillName;
    private TextView mTvSkillGrade;
    private TextView mTvPlacePrice;
    //创建View 加载布局
    @Override
    public View createView(Context context) {
        // Inflating with a null parent means the layout_ attributes on the item's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_skill,null,false);

        mIv = view.findViewById(R.id.iv);
        mTvSkillName = view.findViewById(R.id.skill_name);
        mTvSkillGrade = view.findViewById(R.id.tv_skill_grade);
        mTvPlacePrice = view.findViewById(R.id.tv_place_price);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, SkillAuthEntity skillAuthEntity) {
        //绑定数据，对组件赋值

        ImageLoader.load(skillAuthEntity.getSkillIcon(),mIv, ImageLoader.placeholder(R.mipmap.ic_logo));
        mTvSkillName.setText(skillAuthEntity.getSkillName());
        mTvSkillGrade.setText(skillAuthEntity.getSkillTagName());
        // The price line joins the order price, AppConfig2.currencyUnit, a slash and the value of
        // the SkillUnit matched from getUnit, in that order.
        mTvPlacePrice.setText(skillAuthEntity.getOrderPrice()+ AppConfig2.currencyUnit+"/"+ SkillUnit.toEnum(skillAuthEntity.getUnit()).getValue());

    }
}
