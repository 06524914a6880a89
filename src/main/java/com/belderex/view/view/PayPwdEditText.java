package com.belderex.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Digit password field drawn as a row of boxes, one digit per box. initStyle sets the look and
 * the length; setShowPwd(true) shows the digits, false shows a dot for each.
 */
public class PayPwdEditText extends EditText {
    /**
     * Stays 6 until initStyle sets the length.
     */
    private int pwdLength = 6;
    private boolean showPwd;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pwdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PayPwdEditText(Context context) {
        super(context);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param bgDrawableRes     background of the whole row
     * @param pwdLength         number of digits
     * @param splitLineWidth    width of the lines between boxes, in dp
     * @param splitLineColorRes colour resource of those lines
     * @param pwdColorRes       colour resource of the digits or dots
     * @param pwdTextSize       digit size, in sp
     */
    public void initStyle(int bgDrawableRes, int pwdLength, float splitLineWidth, int splitLineColorRes, int pwdColorRes, int pwdTextSize) {
        this.pwdLength = pwdLength;
        setBackgroundResource(bgDrawableRes);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits typed input to pwdLength digits, so every digit has a box.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // onDraw does not call super, so the text and cursor are never drawn. Hiding the cursor
        // also stops its blink redraws.
        setCursorVisible(false);
        // Converts dp to pixels. For example, 1dp becomes 3px at density 3.
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth, getResources().getDisplayMetrics()));
        linePaint.setColor(ContextCompat.getColor(getContext(), splitLineColorRes));
        pwdPaint.setColor(ContextCompat.getColor(getContext(), pwdColorRes));
        pwdPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pwdTextSize, getResources().getDisplayMetrics()));
        pwdPaint.setTextAlign(Paint.Align.CENTER);
        invalidate();
    }

    public void setShowPwd(boolean showPwd) {
        this.showPwd = showPwd;
        invalidate();
    }

    public String getPwdText() {
        return getText().toString();
    }

    /**
     * Draws the split lines and the digits in place of the text and cursor (the background is
     * drawn before this).
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Width of one box. For example, 720px over 6 digits gives 120px per box.
        float box = width / pwdLength;
        // Draws pwdLength - 1 lines, between boxes only, with none at the outer edges.
        for (int i = 1; i < pwdLength; i++) {
            canvas.drawLine(box * i, 0, box * i, height, linePaint);
        }
        String pwd = getPwdText();
        Paint.FontMetrics fm = pwdPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent + descent moves the baseline down
        // until the glyphs sit centred vertically.
        float baseline = height / 2 - (fm.ascent + fm.descent) / 2;
        // Text longer than pwdLength is cut off at the last box.
        for (int i = 0; i < pwd.length() && i < pwdLength; i++) {
            float centerX = box * i + box / 2;
            if (showPwd) {
                canvas.drawText(pwd.substring(i, i + 1), centerX, baseline, pwdPaint);
            } else {
                // The dot radius is a quarter of the text size. For example, 60px text gives a
                // 15px dot.
                canvas.drawCircle(centerX, height / 2, pwdPaint.getTextSize() / 4, pwdPaint);
            }
        }
    }
}
