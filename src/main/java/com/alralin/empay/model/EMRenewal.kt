/*
 * Mutable holder for one renewal; fields stay zero or null until a caller sets them, and success
 * is derived from status alone.
 */
package com.alralin.empay.model

/**
 * 续订详细信息类
 */
class EMRenewal {
    /**
     * 续订Id
     */
    var renewalId: Long = 0

    /**
     * 续费的套餐名称
     */
    var comboName: String? = null

    /**
     * 续订结果状态，3 表示续订成功
     */
    var status: Int = 0

    /**
     * 续订结果
     *
     * @return 表示是否续订成功的布尔值
     */
    val isRenewalSuccess: Boolean
        get() = status == 3

    /**
     * A null comboName prints as null, e.g. EMRenewal(renewalId=0, comboName=null, status=0).
     */
    override fun toString(): String {
        return "EMRenewal(renewalId=" + this.renewalId + ", comboName=" + this.comboName + ", status=" + this.status + ")"
    }
}
