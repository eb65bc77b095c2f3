/*
 * Event recording its origin in from, empty by default; two predicates compare it against the
 * companion constants.
 */
package app.cjpay.event

import eventbus.BaseEvent

/**
 * facePlus的事件类
 */
class FacePlusEvent(val from: String = ""): BaseEvent(){

    /**
     * The empty default matches neither constant, so both predicates return false.
     */
    fun isFromH5(): Boolean = FACEPLUS_FROM_H5.equals(from)

    fun isFromBullet(): Boolean = FACEPLUS_FROM_BULLET.equals(from)

    companion object{

        const val FACEPLUS_FROM_H5 = "face_plus_from_h5"

        const val FACEPLUS_FROM_BULLET = "face_plus_from_bullet"
    }
}
