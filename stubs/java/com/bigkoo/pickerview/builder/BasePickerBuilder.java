// Stand-in for Android-PickerView: the looks both of its builders (OptionsPickerBuilder, TimePickerBuilder) set.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    public final Context context;
    public String titleText = "";
    public int titleColor = Color.BLACK;
    public int titleBgColor = 0xFFF5F5F5;
    public int bgColor = Color.WHITE;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int titleSize = 18;
    public int contentTextSize = 18;
    public boolean isDialog;

    BasePickerBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitleText(String titleText) {
        this.titleText = titleText;
        return self();
    }

    public B setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return self();
    }

    public B setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return self();
    }

    public B setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return self();
    }

    public B setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return self();
    }

    public B setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return self();
    }

    public B setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return self();
    }

    public B setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return self();
    }

    public B setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return self();
    }

    public B setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return self();
    }

    public B isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return self();
    }
}
