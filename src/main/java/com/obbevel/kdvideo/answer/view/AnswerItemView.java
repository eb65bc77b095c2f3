/*
 * A custom answer-option row that shows an option's text, colours it and its background for an
 * unanswered, correct or wrong answer, and shows or hides a result image and an ad icon. The two
 * shorter constructors chain to the three-argument one, which inflates the layout, finds the child
 * views and puts the row in the unanswered look.
 */
package com.obbevel.kdvideo.answer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

public class AnswerItemView extends ConstraintLayout {
    public LoadImageView adIcon;
    public LoadImageView resultImage;
    public AppCompatTextView selectText;
    public AnswerItemView(Context context) {
        this(context, null);
    }

    public void setAdVideoVisibility(int visibility) {
        adIcon.setVisibility(visibility);
    }

    // 0 = unanswered, 1 = correct, 2 = wrong
    public void setState(int state) {
        // Both ids start at 0 and are set only inside the switch, so callers are expected to pass
        // 0, 1 or 2.
        int backgroundId = 0;
        int textColor = 0;
        switch (state) {
            case 0:
                backgroundId = R.drawable.shape_answer_normal;
                textColor = com.alralin.empay.R.color.white;
                resultImage.setVisibility(View.GONE);
                break;
            case 1:
                backgroundId = R.drawable.shape_answer_success;
                textColor = R.color.color_1AD46D;
                // The same result image serves both outcomes: it is selected for a correct answer
                // and unselected for a wrong one, and it is hidden while unanswered.
                resultImage.setSelected(true);
                resultImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                backgroundId = R.drawable.shape_answer_error;
                textColor = R.color.color_FF4964;
                resultImage.setSelected(false);
                resultImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Drawable and colour are looked up by resource id on every call, so the row can be
        // switched between states any number of times.
        this.setBackground(getResources().getDrawable(backgroundId));
        selectText.setTextColor(getResources().getColor(textColor));
    }

    public void setText(String title) {
        selectText.setText(title);
    }

    public AnswerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.item_answer_view, this);
        selectText = view.findViewById(R.id.tv_select);
        // Uniform auto-sizing shrinks long option text to fit, stepping 1 dp at a time between 9
        // and 18 dp.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(selectText, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(selectText, 9, 18, 1, TypedValue.COMPLEX_UNIT_DIP);
        resultImage = view.findViewById(R.id.img_result);
        adIcon = view.findViewById(R.id.img_ad_icon);

        // Every new row starts unanswered, with the normal background, white text and no result
        // image.
        setState(0);
    }
}
