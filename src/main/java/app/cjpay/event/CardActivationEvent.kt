/*
 * Event bundling six mutable strings: code, amount, success and activation-failure descriptions,
 * style, payToken.
 */
package app.cjpay.event

import eventbus.BaseEvent

class CardActivationEvent(var code: String, var amount: String, var successDesc: String,
                          var activateFailDesc: String, var style: String,
                          var payToken: String): BaseEvent()
