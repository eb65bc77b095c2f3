/*
 * Event carrying one flag, isDoAnim, which defaults to false when omitted.
 */
package app.cjpay.event

import eventbus.BaseEvent

class AnimEvent(val isDoAnim: Boolean = false): BaseEvent()
