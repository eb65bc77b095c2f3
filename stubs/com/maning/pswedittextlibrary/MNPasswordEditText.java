// Stand-in for com.maning.pswedittextlibrary.MNPasswordEditText (MNPasswordEditText, not served): the password field.
package com.maning.pswedittextlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MNPasswordEditText extends AppCompatEditText {
    public MNPasswordEditText(Context context) {
        this(context, null);
    }

    public MNPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
