/*
 * Builds a playback-style overlay: a centered "current / total" time readout sits at the top, and
 * a rounded EventSource bar spans the bottom. Callers push the duration and position in
 * milliseconds. Each setter forwards the value to the bar and reformats its own label through one
 * shared mm:ss formatter. Listener registration passes straight through to the bar. The
 * constructor runs initViews, so every child view exists before any setter is called.
 */
package com.baidu.mobads.cpu.internal.progress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.cpu.internal.util.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ProgressTimeView extends RelativeLayout {
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    public RelativeLayout timeContainer;
    public TextView currentTimeView;
    public TextView durationView;
    public EventSource progressBar;

    public ProgressTimeView(Context context) {
        super(context);
        // UTC keeps a millisecond count from being shifted by the local offset; under a UTC+5:30
        // zone, 0 ms would display as 30:00.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        initViews(context);
    }

    public final void initViews(Context context) {
        // This 8dp value also serves as the bar's corner radius further down.
        int margin = DisplayUtils.dpToPx(context, 8.0F);
        int height = DisplayUtils.dpToPx(context, 24.0F);
        timeContainer = new RelativeLayout(context);

        LayoutParams timeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeLayoutParams.addRule(ALIGN_PARENT_TOP);
        timeLayoutParams.addRule(CENTER_HORIZONTAL);

        addView(timeContainer, timeLayoutParams);

        currentTimeView = new TextView(context);
        // Explicit ids are required because the RIGHT_OF rules below chain the slash to this view
        // and the duration to the slash.
        currentTimeView.setId(0x0f01);
        currentTimeView.setTextSize(24);
        currentTimeView.setTypeface(Typeface.DEFAULT_BOLD);
        currentTimeView.setTextColor(Color.WHITE);
        currentTimeView.setGravity(Gravity.CENTER);
        LayoutParams currentTimeParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        timeContainer.addView(currentTimeView, currentTimeParams);

        TextView lineView = new TextView(context);
        lineView.setText("/");
        lineView.setId(0x0f02);
        lineView.setTextSize(24);
        lineView.setTypeface(Typeface.DEFAULT_BOLD);
        lineView.setTextColor(Color.parseColor("#7FFFFFFF"));
        lineView.setGravity(Gravity.CENTER);
        LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lineParams.addRule(RIGHT_OF, currentTimeView.getId());
        lineParams.setMargins(margin, 0, margin, 0);

        timeContainer.addView(lineView, lineParams);

        durationView = new TextView(context);
        durationView.setTextSize(24);
        durationView.setTypeface(Typeface.DEFAULT_BOLD);
        durationView.setTextColor(Color.parseColor("#7FFFFFFF"));
        durationView.setGravity(Gravity.CENTER);
        LayoutParams durationParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        durationParams.addRule(RIGHT_OF, lineView.getId());
        timeContainer.addView(durationView, durationParams);

        progressBar = new EventSource(context);
        progressBar.setCornerRadius(margin);

        LayoutParams progressLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        progressLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressBar, progressLayoutParams);
    }

    /**
     * The bar gets the raw value and the duration label gets the formatted text; for example,
     * 125000 shows as 02:05.
     */
    public void setDuration(int duration) {
        progressBar.setDuration(duration);
        setTimeText(durationView, duration);
    }

    public void setOnEventListener(EventSource.EventCallback listener) {
        progressBar.setEventListener(listener);
    }

    /**
     * The position updates the current-time label, not the duration label.
     */
    public void setPosition(int position) {
        progressBar.setPosition(position);
        setTimeText(currentTimeView, position);
    }

    /**
     * This hides or shows only the time readout; the progress bar stays visible.
     */
    public void setTextVisibility(int visibility) {
        timeContainer.setVisibility(visibility);
    }

    // Formats a millisecond value as mm:ss
    public final void setTimeText(TextView textView, long time) {
        // The int arguments widen to long here, and Date interprets them as milliseconds from the
        // epoch.
        Date date = new Date(time);
        textView.setText(timeFormat.format(date));
    }
}
