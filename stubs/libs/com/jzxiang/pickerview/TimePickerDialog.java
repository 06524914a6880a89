// Stand-in for the date-time picker (com.jzxiang.pickerview): a small working support
// DialogFragment with wheels for year, month, day, hour and minute that returns the chosen millis.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A bar with cancel, title and sure over five wheels. Sure reports the chosen time (never earlier
 * than the minimum) to the callback and closes the dialog; cancel only closes it.
 */
public class TimePickerDialog extends DialogFragment {

    private static final int YEARS = 10;

    private Builder config;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(config.themeColor);
        bar.addView(barText(config.cancelString, Gravity.CENTER), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(barText(config.titleString, Gravity.CENTER), new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(barText(config.sureString, Gravity.CENTER), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bar.getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(Math.max(System.currentTimeMillis(), config.minMillseconds));
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(config.minMillseconds);

        LinearLayout wheels = new LinearLayout(getContext());
        year = wheel(wheels, min.get(Calendar.YEAR), min.get(Calendar.YEAR) + YEARS, start.get(Calendar.YEAR));
        month = wheel(wheels, 1, 12, start.get(Calendar.MONTH) + 1);
        day = wheel(wheels, 1, start.getActualMaximum(Calendar.DAY_OF_MONTH), start.get(Calendar.DAY_OF_MONTH));
        hour = wheel(wheels, 0, 23, start.get(Calendar.HOUR_OF_DAY));
        minute = wheel(wheels, 0, 59, start.get(Calendar.MINUTE));
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                day.setWrapSelectorWheel(config.cyclic);
            }
        };
        year.setOnValueChangedListener(monthChanged);
        month.setOnValueChangedListener(monthChanged);
        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView barText(String text, int gravity) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(gravity);
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    private NumberPicker wheel(LinearLayout parent, int from, int to, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setValue(value);
        picker.setWrapSelectorWheel(config.cyclic);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                config.wheelItemTextSize, getResources().getDisplayMetrics()));
        picker.setTextColor(config.wheelItemTextNormalColor);
        // The middle row is the picker's own text field: it shows the selected colour.
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                ((EditText) picker.getChildAt(i)).setTextColor(config.wheelItemTextSelectorColor);
            }
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void sure() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
        // Unlike the library, whose wheels offer no time before the minimum, these wheels can be
        // turned to an earlier day, hour or minute. Such a choice is raised to the minimum here,
        // when sure is pressed.
        long millseconds = Math.max(calendar.getTimeInMillis(), config.minMillseconds);
        if (config.callBack != null) {
            config.callBack.onDateSet(this, millseconds);
        }
        dismiss();
    }

    public static class Builder {

        private OnDateSetListener callBack;
        private String cancelString;
        private String sureString;
        private String titleString;
        private boolean cyclic;
        private long minMillseconds;
        private int themeColor;
        private int wheelItemTextNormalColor;
        private int wheelItemTextSelectorColor;
        private int wheelItemTextSize;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancelString) {
            this.cancelString = cancelString;
            return this;
        }

        public Builder setSureStringId(String sureString) {
            this.sureString = sureString;
            return this;
        }

        public Builder setTitleStringId(String titleString) {
            this.titleString = titleString;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long minMillseconds) {
            this.minMillseconds = minMillseconds;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /**
         * Only Type.ALL exists, so the dialog always shows all five wheels.
         */
        public Builder setType(Type type) {
            // The argument is dropped in this stub. The library's builder keeps the type and shows
            // only the wheels that type names.
            return this;
        }

        public Builder setWheelItemTextNormalColorId(int color) {
            this.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColorId(int color) {
            this.wheelItemTextSelectorColor = color;
            return this;
        }

        /**
         * In sp.
         */
        public Builder setWheelItemTextSize(int size) {
            this.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
