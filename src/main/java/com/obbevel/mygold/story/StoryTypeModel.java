/*
 * Holds a type label and its selection flag, set by StoryHomeTypeAdapter.selectItem.
 */
package com.obbevel.mygold.story;

import androidx.annotation.Keep;

@Keep
public class StoryTypeModel {
    public String type;
    public boolean isSelected;
}
