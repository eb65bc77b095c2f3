/*
 * A plain RelativeLayout with only the code constructor, so it cannot be inflated from XML.
 */
package com.ixtavio.mobad.template.cmn.baseview;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Root of the ad template views: a RelativeLayout its subclasses fill in code.
 */
public class BaseView extends RelativeLayout {
    public BaseView(Context context) {
        super(context);
    }
}
