/*
 * Click listener that does nothing when a view is clicked.
 */
package com.obbevel.mygold.drama;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {

	}
}
