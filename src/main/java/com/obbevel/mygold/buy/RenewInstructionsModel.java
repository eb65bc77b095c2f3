/*
 * Gson-kept data for the renew popup: HTML title, button and tips text, an agreement link and the
 * timeline nodes.
 */
package com.obbevel.mygold.buy;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class RenewInstructionsModel {
    public String title;
    public String button;
    public String tips;
    public String agreement_url;
    public ArrayList<RenewTimeNodeModel> items;
}
