/*
 * Event holding a mutable integer showToast value and a toast message string.
 */
package app.cjpay.event

import eventbus.BaseEvent

class ShowToastEvent(var showToast: Int, var toastMsg: String) : BaseEvent()
