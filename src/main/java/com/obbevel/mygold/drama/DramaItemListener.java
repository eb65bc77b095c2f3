/*
 * Callback that reports which drama item was chosen and its position.
 */
package com.obbevel.mygold.drama;

public interface DramaItemListener {
	void onItemSelected(DramaItem item, int position);
}
