package app.cjpay.event

import eventbus.BaseEvent

/**
 * 一些标记的事件
 */
class FlagEvent : BaseEvent(){
    /**
     * 标记
     */
    var flag = false
}
