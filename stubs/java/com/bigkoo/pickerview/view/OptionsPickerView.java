// Stand-in for Android-PickerView's view.OptionsPickerView: a wheel of the options (their toString()); confirm reports the picked index.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private NumberPicker mWheel;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder);
        mListener = builder.listener;
    }

    /** Only the first level is shown: the app never passes a second or third. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        wheels.removeAllViews();
        mWheel = null;
        if (options1Items == null || options1Items.isEmpty()) return;
        String[] labels = new String[options1Items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(options1Items.get(i));
        mWheel = addWheel(0, labels.length - 1, 0, labels);
    }

    @Override
    protected void onSubmit(View v) {
        if (mWheel != null && mListener != null) mListener.onOptionsSelect(mWheel.getValue(), 0, 0, v);
    }
}
