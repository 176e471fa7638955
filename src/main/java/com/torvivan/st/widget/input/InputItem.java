/*
 * A labelled input row inflated from a layout and set up from XML attributes for label, hint, an
 * editable flag and a bottom line. When the row is not editable, it takes every touch itself, so
 * the whole row becomes one click target for the listener passed to setForwardEvent, and the
 * forward icon stays visible. Text goes in and out through the inner EditText. setMaxInputLength
 * limits input by GB18030 byte count rather than by character count.
 */
package com.torvivan.st.widget.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.st.R;

/**
 * Description: 输入框
 */
public class InputItem extends LinearLayout {
    ImageView mIvForward;
    EditText mEtInput;
    boolean mEditable;
    private Context mContext;

    /**
     * Neither inflates the layout nor reads attributes, so the input, the icon and the editable
     * flag stay unset; most methods rely on fields that only the other two constructors set.
     */
    public InputItem(Context context) {
        super(context);
        mContext = context;
    }

    public InputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context, attrs);
    }

    public InputItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.TorvivanCustomView);
        String textLeft = typedArray.getString(R.styleable.TorvivanCustomView_itemName);
        String hint = typedArray.getString(R.styleable.TorvivanCustomView_itemHint);
        // When the attributes are absent, editable defaults to true and the bottom line defaults
        // to shown. The array is recycled before inflating, since only these four values are
        // needed.
        this.mEditable = typedArray.getBoolean(R.styleable.TorvivanCustomView_itemEditable, true);
        boolean showBottomLine = typedArray.getBoolean(R.styleable.TorvivanCustomView_itemShowLine, true);
        typedArray.recycle();

        View view = LayoutInflater.from(this.mContext).inflate(R.layout.view_input_common, this);
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_item_input_name);
        mEtInput = (EditText) view.findViewById(R.id.et_item_input_content);
        mIvForward = (ImageView) view.findViewById(R.id.iv_item_input_forward);
        View line = view.findViewById(R.id.line_bottom);

        line.setVisibility(showBottomLine ? View.VISIBLE : View.GONE);
        tvLeft.setText(textLeft);
        mEtInput.setHint(hint);
        // A non-focusable EditText cannot take the keyboard. INVISIBLE keeps the icon's space in
        // the layout instead of removing it.
        mEtInput.setFocusable(mEditable);
        if (mEditable) {
            mIvForward.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for read-only rows routes every touch to this layout, so the children
        // never see it and the click listener set through setForwardEvent fires instead.
        return !this.mEditable;
    }

    public CharSequence getInputText() {
        // Yields an empty string in place of null or an empty Editable.
        return TextUtils.isEmpty(mEtInput.getText()) ? "" : mEtInput.getText();
    }

    public void setInputText(String text) {
        mEtInput.setText(text);
    }

    public EditText getEditText() {
        return mEtInput;
    }

    /**
     * Replaces any existing filters on the input. An insertion is rejected by returning an empty
     * string when the GB18030 byte length of the current text plus the inserted text exceeds
     * count. For example, with count 10, current text of 8 ASCII bytes plus one Chinese character
     * of 2 bytes gives 10 and is accepted, while one more character is rejected.
     */
    public void setMaxInputLength(final int count) {
        mEtInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //输入之前已输入的字符串长度
                int previousLength = 0;
                //输入之后将要输入的字符串长度
                int afterLength = 0;
                try {
                    // The existing length counts the whole current text, including any range that
                    // this edit is replacing.
                    previousLength = dest.toString().getBytes("GB18030").length;
                    afterLength = source.toString().getBytes("GB18030").length;
                    if (previousLength + afterLength > count) {
                        source = "";
                    } else if (source.length() < 1 && dend - dstart >= 1) {
                        //删除逻辑
                        source = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An encoding failure also rejects the insertion.
                    source = "";
                }
                return source;
            }
        }});
    }

    public void setError(String message) {
        mEtInput.setError(message);
    }

    public void setForwardEvent(OnClickListener listener) {
        this.setOnClickListener(listener);
    }

}
