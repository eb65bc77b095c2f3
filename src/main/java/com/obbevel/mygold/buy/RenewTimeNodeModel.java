/*
 * One timeline node for the renew popup: a date label and a description.
 */
package com.obbevel.mygold.buy;

import androidx.annotation.Keep;

@Keep
public class RenewTimeNodeModel {
    public String date;
    public String desc;
}
