// Stand-in for Android-PickerView's BasePickerView: the sheet with cancel, title and confirm above the wheels, shown as a dialog or at the bottom of the activity.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.BasePickerBuilder;

public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout wheels;
    private final LinearLayout mRoot;
    private final Dialog mDialog;
    private final int mTextColorCenter;
    private final int mContentTextSize;

    protected BasePickerView(BasePickerBuilder<?> builder) {
        context = builder.context;
        mTextColorCenter = builder.textColorCenter;
        mContentTextSize = builder.contentTextSize;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(builder.bgColor);
        mRoot.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.addView(button("取消", builder.cancelColor, v -> dismiss()));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setTextSize(builder.titleSize);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(button("确定", builder.submitColor, v -> {
            onSubmit(v);
            dismiss();
        }));
        mRoot.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        mRoot.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        mRoot.addView(wheels);
        mDialog = builder.isDialog ? new Dialog(context) : null;
        if (mDialog != null) mDialog.setContentView(mRoot);
    }

    private TextView button(String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(listener);
        return button;
    }

    /** Adds a wheel of the values min..max (shown as labels when given) with value selected. */
    protected NumberPicker addWheel(int min, int max, int value, String[] labels) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(labels);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Text colour and size reach the wheels only on API 29 and above, because NumberPicker has
        // no setter for them below that; Android-PickerView draws its own wheels and applies both
        // on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mTextColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContentTextSize, context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    protected abstract void onSubmit(View v);

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (mRoot.getParent() == null) {
            // Without a dialog the sheet goes into the content view with no dimmed backdrop, and a
            // tap outside it does not close it, unlike the library's default.
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(mRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
        else if (mRoot.getParent() != null) ((ViewGroup) mRoot.getParent()).removeView(mRoot);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mRoot;
    }
}
