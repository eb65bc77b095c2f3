/*
 * Payload-free BaseEvent subclass; only its type carries meaning to receivers.
 */
package app.cjpay.event

import eventbus.BaseEvent

class  ElectronicSignatureSwitchEvent: BaseEvent()
