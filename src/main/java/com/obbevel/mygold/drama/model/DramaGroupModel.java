/*
 * Data holder for a titled, styled group of drama items, which @Keep preserves through code
 * shrinking.
 */
package com.obbevel.mygold.drama.model;

import androidx.annotation.Keep;

import com.obbevel.mygold.drama.DramaItem;

import java.util.List;

@Keep
public class DramaGroupModel {
	public String title;
	public List<DramaItem> list;

	public String style;
}
