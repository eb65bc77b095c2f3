/*
 * Event payload carrying whether a payment was confirmed, the source page, and optional dialog
 * title, text, button label and button action.
 */
package com.obbevel.mygold.buy;

import androidx.annotation.Keep;

//订单状态
@Keep
public class OrderStateEvent {
    public boolean success;
    public String dialogTitle;
    public String dialogDesc;
    public String dialogButton;

    public String dialogButtonAction;
    public String from;

    public OrderStateEvent() {
    }

    public OrderStateEvent(boolean success, String from) {
        this.success = success;
        this.from = from;
    }
}
