// Stand-in for com.maning.pswedittextlibrary.MNPasswordEditText (MNPasswordEditText, not served): the password field.
package com.maning.pswedittextlibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MNPasswordEditText extends AppCompatEditText {
    public MNPasswordEditText(Context context) {
        this(context, null);
    }

    public MNPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text, boolean isComplete);
    }

    /** Told of each change; complete once the text has the field's maxLength (6 without one). */
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int total = 6;
                for (InputFilter filter : getFilters()) {
                    if (filter instanceof InputFilter.LengthFilter) total = ((InputFilter.LengthFilter) filter).getMax();
                }
                listener.onTextChange(s.toString(), s.length() == total);
            }
        });
    }
}
