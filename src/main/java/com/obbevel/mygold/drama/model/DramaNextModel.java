/*
 * A drama's next step, of which DramaHistory.handleNext reads action and param.
 */
package com.obbevel.mygold.drama.model;

import androidx.annotation.Keep;

@Keep
public class DramaNextModel {
	public String btn;
	public String action;
	public String param;
}
