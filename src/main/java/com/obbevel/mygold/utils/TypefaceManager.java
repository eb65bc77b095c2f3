package com.obbevel.mygold.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

/**
 * The typefaces amounts and counters are drawn in (system faces; the app ships no font files).
 */
public class TypefaceManager {
    private static volatile TypefaceManager instance;
    private final Typeface numberTypeface;
    private final Typeface numberTypefaceSecond;

    private TypefaceManager() {
        numberTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        numberTypefaceSecond = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }

    public static TypefaceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TypefaceManager.class) {
                if (instance == null) {
                    instance = new TypefaceManager();
                }
            }
        }
        return instance;
    }

    public Typeface getNumberTypeface() {
        return numberTypeface;
    }

    public Typeface getNumberTypefaceSecond() {
        return numberTypefaceSecond;
    }

    public TypefaceSpan createSpan() {
        return new TypefaceSpan(numberTypeface);
    }

    public TypefaceSpan createSecondSpan() {
        return new TypefaceSpan(numberTypefaceSecond);
    }
}
