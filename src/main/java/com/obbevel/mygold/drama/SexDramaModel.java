/*
 * Model for the gender choice dialog: a title, an optional skip text, and options each with a
 * submitted value and two texts.
 */
package com.obbevel.mygold.drama;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SexDramaModel {
    public String title;
    public String jumpText;
    public List<Option> options;


    @Keep
    public class Option {
        public String value;
        public String desc;
        public String subDesc;
    }
}
