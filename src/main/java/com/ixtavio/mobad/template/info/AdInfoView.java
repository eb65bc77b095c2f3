/*
 * Builds a single horizontal row of small translucent white labels for an ad: privacy, permissions
 * and introduction links, then a version label and a name label, separated by thin vertical bars
 * and centered in this view. The constructor builds the whole row at once, so setInfo and
 * setListener can be called any time afterwards. Each link's handler forwards its click to
 * whatever InfoClickListener is set at the moment of the click. The version string is shortened by
 * abbreviateName before it is shown.
 */
package com.ixtavio.mobad.template.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.tools.display.DisplayUtil;
import com.ixtavio.mobad.template.cmn.ClickTouchListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseView;
import com.ixtavio.mobad.template.listener.InfoClickListener;

public class AdInfoView extends BaseView {
    /**
     * Read by each link's handler at click time; while it is null, clicks are dropped.
     */
    private InfoClickListener listener;
    /**
     * Filled by setInfo; both are single-line and cut with an ellipsis at the end.
     */
    private TextView nameView, versionView;
    private LinearLayout container;
    public AdInfoView(Context context) {
        super(context);
        // Builds the row here so the label fields are non-null before setInfo can be called.
        initViews();
    }

    // Keeps the dotted name up to three characters in total and appends "..." where it is cut.
    private String abbreviateName(String sourceName) {
        // The input must not be null. split drops trailing empty segments and the loop skips any
        // other empty ones, so leading or doubled dots add nothing.
        String[] nameSplit = sourceName.split("\\.");
        // Counts only segment characters, never the dots.
        int currentLength = 0;
        StringBuilder nameSplitSB = new StringBuilder("");
        for (int i = 0; i < nameSplit.length; i++) {
            if(!nameSplit[i].isEmpty()) {
                currentLength += nameSplit[i].length();
                // Past the limit, only as many characters of this segment as remain are kept; for
                // a first segment that is 3, so "1234.5" gives "123...". For "1.2345", one
                // character is already used, the total becomes 6, and 3 - 6 + 5 = 2 characters are
                // kept, giving "1.23...".
                if (currentLength > 3) {
                    nameSplitSB.append((i == 0 ? nameSplit[i].substring(0, 3) : nameSplit[i].substring(0, 3 - currentLength + nameSplit[i].length()))).append("...");
                    break;
                }
                // Exactly at the limit, a later segment closes the result with "..." and stops, so
                // "10.2.5" gives "10.2...". A first segment is kept without a dot and the loop
                // goes on, so "abc.d" reaches the branch above with zero characters left and gives
                // "abc...".
                if (currentLength == 3) {
                    nameSplitSB.append(i != 0 ? nameSplit[i] + "..." : nameSplit[i]);
                    if (i != 0) {
                        break;
                    }
                } else {
                    // Still under the limit, so the whole segment and a separating dot are kept.
                    nameSplitSB.append(nameSplit[i]).append(".");
                }
            }
        }
        return nameSplitSB.toString();
    }

    /**
     * Adds the children in a fixed left-to-right order. Each text is 10dip in the #66FFFFFF color,
     * 14dip high and vertically centered, and every child after the first gets a 4dip left margin.
     */
    private void initViews() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        TextView privacyView = new TextView(getContext());
        privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        privacyView.setTextColor(Color.parseColor("#66FFFFFF"));
        privacyView.setText(R.string.mobad_privacy);
        privacyView.setGravity(Gravity.CENTER);
        // The same object is registered as both touch and click listener, so it receives the touch
        // events as well as the click. It then passes the view and eventDetails on to the listener
        // that is set at that moment.
        ClickTouchListener privacyListener = new ClickTouchListener() {
            @Override
            public void onClicked(View view, int[] eventDetails) {
                if (listener != null) {
                    listener.onPrivacyClick(view, eventDetails);
                }
            }
        };
        privacyView.setOnTouchListener(privacyListener);
        privacyView.setOnClickListener(privacyListener);
        LinearLayout.LayoutParams privacyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dipToPx(getContext(), 14));
        privacyParams.gravity = Gravity.CENTER_VERTICAL;
        container.addView(privacyView, privacyParams);

        // A solid 1dip by 8dip bar used as a separator; the same shape repeats between each pair
        // of items.
        TextView divider_1 = new TextView(getContext());
        divider_1.setBackgroundColor(Color.parseColor("#66FFFFFF"));
        LinearLayout.LayoutParams divider_1_params = new LinearLayout.LayoutParams(DisplayUtil.dipToPx(getContext(),1),DisplayUtil.dipToPx(getContext(),8) );
        divider_1_params.gravity = Gravity.CENTER_VERTICAL;
        divider_1_params.leftMargin = DisplayUtil.dipToPx(getContext(),4);
        container.addView(divider_1,divider_1_params);

        TextView permissionView = new TextView(getContext());
        permissionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        permissionView.setTextColor(Color.parseColor("#66FFFFFF"));
        permissionView.setGravity(Gravity.CENTER);
        permissionView.setText(R.string.mobad_permissions);
        // Same pattern as the privacy link, forwarding to onPermissionClick.
        ClickTouchListener permissionListener = new ClickTouchListener() {
            @Override
            public void onClicked(View view, int[] eventDetails) {
                if (listener != null) {
                    listener.onPermissionClick(view, eventDetails);
                }
            }
        };
        permissionView.setOnTouchListener(permissionListener);
        permissionView.setOnClickListener(permissionListener);
        LinearLayout.LayoutParams permissionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dipToPx(getContext(), 14));
        permissionParams.gravity = Gravity.CENTER_VERTICAL;
        permissionParams.leftMargin = DisplayUtil.dipToPx(getContext(),4);
        container.addView(permissionView, permissionParams);

        TextView divider_2 = new TextView(getContext());
        divider_2.setBackgroundColor(Color.parseColor("#66FFFFFF"));
        LinearLayout.LayoutParams divider_2_params = new LinearLayout.LayoutParams(DisplayUtil.dipToPx(getContext(),1),DisplayUtil.dipToPx(getContext(),8) );
        divider_2_params.gravity = Gravity.CENTER_VERTICAL;
        divider_2_params.leftMargin = DisplayUtil.dipToPx(getContext(),4);
        container.addView(divider_2,divider_2_params);

        TextView introduceView = new TextView(getContext());
        introduceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        introduceView.setTextColor(Color.parseColor("#66FFFFFF"));
        introduceView.setText(R.string.mobad_introduce);
        introduceView.setGravity(Gravity.CENTER);
        ClickTouchListener introduceListener = new ClickTouchListener() {
            @Override
            public void onClicked(View view, int[] eventDetails) {
                if (listener != null) {
                    listener.onIntroduceClick(view, eventDetails);
                }
            }
        };
        introduceView.setOnTouchListener(introduceListener);
        introduceView.setOnClickListener(introduceListener);
        LinearLayout.LayoutParams introduceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dipToPx(getContext(), 14));
        introduceParams.gravity = Gravity.CENTER_VERTICAL;
        introduceParams.leftMargin = DisplayUtil.dipToPx(getContext(),4);
        container.addView(introduceView, introduceParams);

        TextView divider_3 = new TextView(getContext());
        divider_3.setBackgroundColor(Color.parseColor("#66FFFFFF"));
        LinearLayout.LayoutParams divider_3_params = new LinearLayout.LayoutParams(DisplayUtil.dipToPx(getContext(),1),DisplayUtil.dipToPx(getContext(),8) );
        divider_3_params.gravity = Gravity.CENTER_VERTICAL;
        divider_3_params.leftMargin = DisplayUtil.dipToPx(getContext(),4);
        container.addView(divider_3,divider_3_params);

        // A single line with an end ellipsis keeps a long version from wrapping inside the fixed
        // 14dip height.
        versionView = new TextView(getContext());
        versionView.setId(View.generateViewId());
        versionView.setTextColor(Color.parseColor("#66FFFFFF"));
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        versionView.setSingleLine();
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dipToPx(getContext(), 14));
        versionParams.gravity = Gravity.CENTER_VERTICAL;
        versionParams.leftMargin = DisplayUtil.dipToPx(getContext(),4);
        container.addView(versionView, versionParams);

        TextView divider_4 = new TextView(getContext());
        divider_4.setBackgroundColor(Color.parseColor("#66FFFFFF"));
        LinearLayout.LayoutParams divider_4_params = new LinearLayout.LayoutParams(DisplayUtil.dipToPx(getContext(),1),DisplayUtil.dipToPx(getContext(),8) );
        divider_4_params.gravity = Gravity.CENTER_VERTICAL;
        divider_4_params.leftMargin = DisplayUtil.dipToPx(getContext(),4);
        container.addView(divider_4,divider_4_params);

        nameView = new TextView(getContext());
        nameView.setTextColor(Color.parseColor("#66FFFFFF"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dipToPx(getContext(),14));
        nameParams.gravity = Gravity.CENTER_VERTICAL;
        nameParams.leftMargin = DisplayUtil.dipToPx(getContext(),4);
        container.addView(nameView, nameParams);
        // Centers the row horizontally and vertically in this view, with a wrapped width and a
        // 14dip height.
        RelativeLayout.LayoutParams containerLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dipToPx(getContext(),14));
        containerLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container,containerLP);
    }

    /**
     * Only nameType 0 caps the name at 8 ems; other types leave any earlier width setting in
     * place. The version is shortened and prefixed with "V", so "10.2.5" shows as "V10.2...",
     * while nameStr is shown as given.
     */
    public void setInfo(int nameType, String nameVersion, String nameStr) {
        if(nameType == 0){
            nameView.setMaxEms(8);
        }
        String version = abbreviateName(nameVersion);
        versionView.setText("V" + version);
        nameView.setText(nameStr);
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setListener(InfoClickListener listener) {
        this.listener = listener;
    }
}
