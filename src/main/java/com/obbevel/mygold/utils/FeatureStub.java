package com.obbevel.mygold.utils;

import android.content.Context;

public class FeatureStub {
    public static boolean isEnabled(Context context) {
        return false;
    }

    public static void prepare(Context context) {
    }
}
