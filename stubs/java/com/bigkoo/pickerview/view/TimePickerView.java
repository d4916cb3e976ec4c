// Stand-in for Android-PickerView's view.TimePickerView: wheels for the chosen date fields within the range; confirm reports the date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final long mStart;
    private final long mEnd;
    private final Calendar mDate = Calendar.getInstance();
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    public TimePickerView(TimePickerBuilder builder) {
        super(builder);
        mListener = builder.listener;
        mType = builder.type;
        Calendar start = Calendar.getInstance();
        start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        mStart = (builder.startDate != null ? builder.startDate : start).getTimeInMillis();
        mEnd = (builder.endDate != null ? builder.endDate : end).getTimeInMillis();
        setDate(Calendar.getInstance());
    }

    private long clamp(long time) {
        return Math.max(mStart, Math.min(mEnd, time));
    }

    public void setDate(Calendar date) {
        mDate.setTimeInMillis(clamp(date.getTimeInMillis()));
        wheels.removeAllViews();
        Calendar bound = Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            mWheels[i] = null;
            if (!mType[i]) continue;
            final int field = FIELDS[i];
            final int offset = field == Calendar.MONTH ? 1 : 0;
            bound.setTimeInMillis(mStart);
            // Only the year wheel is bounded by the start and end dates; the other wheels span the
            // whole field, and an out-of-range pick is clamped only on confirm, whereas
            // Android-PickerView narrows the months and days in the boundary years.
            int min = field == Calendar.YEAR ? bound.get(field) : mDate.getActualMinimum(field) + offset;
            bound.setTimeInMillis(mEnd);
            int max = field == Calendar.YEAR ? bound.get(field) : mDate.getActualMaximum(field) + offset;
            final String label = LABELS[i];
            mWheels[i] = addWheel(min, max, mDate.get(field) + offset, null);
            mWheels[i].setFormatter(value -> value + label);
            mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> set(field, newVal - offset));
        }
    }

    /** Sets one field, keeping the day within the month, and updates the day wheel. */
    private void set(int field, int value) {
        int day = mDate.get(Calendar.DAY_OF_MONTH);
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        mDate.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        NumberPicker dayWheel = mWheels[2];
        if (dayWheel != null) {
            dayWheel.setMaxValue(mDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            dayWheel.setValue(mDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mListener != null) mListener.onTimeSelect(new Date(clamp(mDate.getTimeInMillis())), v);
    }
}
