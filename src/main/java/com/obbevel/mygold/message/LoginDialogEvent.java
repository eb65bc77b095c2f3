/*
 * EventBus message whose only value, dismiss, is fixed at construction.
 */
package com.obbevel.mygold.message;

/**
 * EventBus notice from the login dialog; dismiss is set when it closed without logging in.
 */
public class LoginDialogEvent {
    public final boolean dismiss;

    public LoginDialogEvent(boolean dismiss) {
        this.dismiss = dismiss;
    }
}
