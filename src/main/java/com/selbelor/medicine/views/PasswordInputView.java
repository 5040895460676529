/*
 * Digit-box input built on AppCompatEditText. The EditText still owns the text, keyboard and input
 * connection, while init sets the filters, input type and paints. onDraw paints the boxes from the
 * current text and never calls the normal text drawing. onTextChanged redraws and fires the
 * listener when the text reaches full length, onSelectionChanged pins the caret to the end, and
 * onFocusChanged redraws so that the highlighted box follows focus. isMasked reads the input type
 * on every draw, so a later setInputType switches between dots and digits with no other step.
 */
package com.selbelor.medicine.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.selbelor.medicine.R;

/**
 * 验证码 / 支付密码输入框
 *
 * An EditText drawn as a row of {@link #BOX_COUNT} boxes, one digit per box. Only digits are
 * accepted, at most BOX_COUNT of them, and the caret always stays at the end, so typing fills the
 * boxes left to right and delete empties them right to left. Filled boxes show a dot; when the
 * layout gives a non-password android:inputType (e.g. "number") they show the digit instead.
 * Once the last box is filled, by typing, pasting or setText, the InputListener gets the whole
 * text.
 */
public class PasswordInputView extends AppCompatEditText {

    /**
     * Length of an SMS code, and of a payment password.
     */
    public static final int BOX_COUNT = 6;

    /**
     * Namespace for reading android:inputType raw from the layout attributes, to tell whether the
     * layout set one.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every box on each draw rather than allocated inside onDraw.
     */
    private final RectF boxRect = new RectF();

    private float boxGap;
    private float boxCorner;
    private int borderColor;
    /**
     * Border colour of the box that takes the next digit while the view has focus.
     */
    private int activeBorderColor;

    /**
     * Null until set, and then completed input is not reported.
     */
    private InputListener inputListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        // Passing editTextStyle, as EditText itself does, keeps the standard edit-text style as
        // the base.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without an inputType from the layout the content is a numeric password: digit keyboard,
        // dots on screen.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "inputType") == null) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        // The filters run in array order, so non-digits are stripped before LengthFilter cuts to
        // BOX_COUNT: pasting "12a34567" keeps "123456". setFilters also replaces any length limit
        // given in the layout.
        setFilters(new InputFilter[]{new DigitsFilter(), new InputFilter.LengthFilter(BOX_COUNT)});
        setMaxLines(1);
        // The boxes are the whole look: no underline, no padding, no caret.
        setBackground(null);
        setPadding(0, 0, 0, 0);
        setCursorVisible(false);
        // Selecting part of text that is never drawn makes no sense; pasting stays possible.
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false stops the selection toolbar from opening at all.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        float density = getResources().getDisplayMetrics().density;
        // Gap of 8 dp and corner radius of 4 dp, converted to pixels with the screen density.
        boxGap = 8 * density;
        boxCorner = 4 * density;
        borderColor = ContextCompat.getColor(context, R.color.passwordBoxBorder);
        activeBorderColor = ContextCompat.getColor(context, R.color.mainColor);

        borderPaint.setStyle(Paint.Style.STROKE);
        // Borders are 1 dp wide, but never under 1 px on low-density screens.
        borderPaint.setStrokeWidth(Math.max(1f, density));
        contentPaint.setStyle(Paint.Style.FILL);
        contentPaint.setColor(ContextCompat.getColor(context, R.color.textColor));
        contentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from TextView's constructor, before this class's fields are set, hence the
        // null check on the listener and no use of the paints here.
        invalidate();
        // Fires for any change that adds characters and leaves exactly BOX_COUNT of them, so
        // replacing a full text with another full one calls the listener again.
        if (inputListener != null && lengthAfter > 0 && text != null && text.length() == BOX_COUNT) {
            inputListener.onInputFinish(text.toString());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Keep the caret after the last digit, so input always goes to the next empty box.
        CharSequence text = getText();
        if (text == null) return;
        int end = text.length();
        if (selStart != end || selEnd != end) {
            // setSelection calls this method again with the end position, which then passes the
            // check, so there is no loop.
            setSelection(end);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout gives the view a size.
        if (width <= 0 || height <= 0) return;

        float stroke = borderPaint.getStrokeWidth();
        // Square boxes as large as the height allows, shrunk when the row would not fit the width;
        // the row is centred.
        float boxSize = Math.min(height - stroke, (width - stroke - boxGap * (BOX_COUNT - 1)) / BOX_COUNT);
        // A view too narrow for the gaps gives a non-positive size, and then no boxes are drawn.
        if (boxSize <= 0) return;
        float rowWidth = boxSize * BOX_COUNT + boxGap * (BOX_COUNT - 1);
        float left = (width - rowWidth) / 2f;
        float top = (height - boxSize) / 2f;

        CharSequence text = getText();
        // Clamped so that drawing never indexes more than BOX_COUNT characters.
        int length = text == null ? 0 : Math.min(text.length(), BOX_COUNT);
        boolean masked = isMasked();
        contentPaint.setTextSize(boxSize * 0.5f);
        Paint.FontMetrics fm = contentPaint.getFontMetrics();
        // Moves the baseline so that the middle between ascent and descent sits on the box centre,
        // centring the digit vertically.
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;

        for (int i = 0; i < BOX_COUNT; i++) {
            float boxLeft = left + i * (boxSize + boxGap);
            boxRect.set(boxLeft, top, boxLeft + boxSize, top + boxSize);
            // The box the next digit goes into is highlighted while the view has focus.
            boolean active = isFocused() && i == Math.min(length, BOX_COUNT - 1);
            borderPaint.setColor(active ? activeBorderColor : borderColor);
            canvas.drawRoundRect(boxRect, boxCorner, boxCorner, borderPaint);

            if (i < length) {
                if (masked) {
                    // The dot's radius is an eighth of the box size.
                    canvas.drawCircle(boxRect.centerX(), boxRect.centerY(), boxSize / 8f, contentPaint);
                } else {
                    canvas.drawText(String.valueOf(text.charAt(i)), boxRect.centerX(),
                            boxRect.centerY() + baselineOffset, contentPaint);
                }
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Needed because onDraw picks the active border from isFocused.
        invalidate();
    }

    /**
     * Dots are drawn for any password variation of the input type except a visible password.
     */
    private boolean isMasked() {
        int type = getInputType();
        int cls = type & InputType.TYPE_MASK_CLASS;
        int variation = type & InputType.TYPE_MASK_VARIATION;
        // For example the default TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD gives dots,
        // while a plain "number" from the layout shows digits.
        if (cls == InputType.TYPE_CLASS_NUMBER) {
            return variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        }
        if (cls == InputType.TYPE_CLASS_TEXT) {
            return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        }
        // Other classes, such as phone, always show the digits.
        return false;
    }

    /**
     * Drops every character that is not a digit, whether typed, pasted or set in code.
     */
    private static class DigitsFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Stays null until the first non-digit. It then starts with the digits before it, and
            // later digits are appended: "1a2" gives "1" at 'a', then "12".
            StringBuilder digits = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c >= '0' && c <= '9') {
                    if (digits != null) digits.append(c);
                } else if (digits == null) {
                    digits = new StringBuilder(source.subSequence(start, i));
                }
            }
            // null keeps the source unchanged when it was all digits.
            return digits == null ? null : digits.toString();
        }
    }

    /**
     * Called with the full text once all BOX_COUNT boxes are filled.
     */
    public interface InputListener {
        /**
         * Called from inside onTextChanged, while the text change is still being handled, with the
         * text as a String.
         */
        void onInputFinish(String text);
    }
}
