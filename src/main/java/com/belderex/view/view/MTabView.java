package com.belderex.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belderex.view.R;

/**
 * Bottom tab item: an icon above a label, each with an unchecked and a checked look (attributes
 * mtab_text, mtab_icon, mtab_icon_checked, mtab_text_color, mtab_text_color_checked).
 * A click asks the listener's isNeedLogin (true lets the tab open) and then checks the tab;
 * checking tells the listener through cancelBefore.
 */
public class MTabView extends LinearLayout implements View.OnClickListener {
    private ImageView icon;
    private TextView label;
    private int iconRes;
    private int iconCheckedRes;
    /**
     * These defaults stay in use when attrs is null or the colour attributes are missing.
     */
    private int textColor = Color.parseColor("#999999");
    private int textColorChecked = Color.parseColor("#333333");
    private boolean checked;
    private OnChecked onChecked;

    public MTabView(Context context) {
        this(context, null);
    }

    public MTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // attrs is null when the view is built in code. The tab then has no label or icon and
        // keeps the default colours.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MTabView);
            label.setText(a.getString(R.styleable.MTabView_mtab_text));
            iconRes = a.getResourceId(R.styleable.MTabView_mtab_icon, 0);
            iconCheckedRes = a.getResourceId(R.styleable.MTabView_mtab_icon_checked, 0);
            textColor = a.getColor(R.styleable.MTabView_mtab_text_color, textColor);
            textColorChecked = a.getColor(R.styleable.MTabView_mtab_text_color_checked, textColorChecked);
            // Every value is read before recycle, which hands the TypedArray back to the system.
            a.recycle();
        }
        // Applies the unchecked look. setTabChecked(false) would return early here because checked
        // already starts false.
        showState();
        setOnClickListener(this);
    }

    public void setOnChecked(OnChecked onChecked) {
        this.onChecked = onChecked;
    }

    /**
     * Checking an unchecked tab calls cancelBefore; unchecking only changes the look. Setting the
     * state it already has does nothing.
     */
    public void setTabChecked(boolean checked) {
        // This early return stops cancelBefore from firing twice for a tab that is already
        // checked.
        if (this.checked == checked) return;
        this.checked = checked;
        showState();
        // The look changes before the listener runs. The listener therefore sees this tab already
        // checked when it unchecks the previous one.
        if (checked && onChecked != null) {
            onChecked.cancelBefore(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the checked tab does nothing and never calls isNeedLogin.
        if (checked) return;
        // Without a listener, every click checks the tab.
        if (onChecked == null || onChecked.isNeedLogin(this)) {
            setTabChecked(true);
        }
    }

    private void showState() {
        int res = checked ? iconCheckedRes : iconRes;
        // 0 means the attribute was missing. The icon then keeps whatever image it already shows.
        if (res != 0) {
            icon.setImageResource(res);
        }
        label.setTextColor(checked ? textColorChecked : textColor);
    }

    public interface OnChecked {
        /** Called when this tab becomes checked; the listener unchecks the tab checked before. */
        void cancelBefore(MTabView tab);

        /** Returns true when the tab may open now. */
        boolean isNeedLogin(MTabView tab);
    }
}
