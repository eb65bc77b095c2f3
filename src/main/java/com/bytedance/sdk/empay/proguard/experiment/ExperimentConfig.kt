/*
 * Declares a fixed set of experiments, each an ExperimentValue pairing a string key with the
 * String type and a fallback, and builds a snapshot map of some of them. Each field is built when
 * the object is first touched. At that moment its constructor replaces the literal fallback with
 * the settings JSON value for the same key, if one exists, so the effective fallback is frozen
 * from then on. getExperimentValues asks each listed experiment for its live value. That value
 * falls back to the frozen one when the experiment platform is absent or the lookup fails.
 */
package com.bytedance.sdk.empay.proguard.experiment

object ExperimentConfig {
    @JvmField
    val bindCardNativeOrLynx = ExperimentValue("galtanor_ab_bindcard_native_or_lynx_6.4.9", String::class.java, "0")

    @JvmField
    val inpayNoPwdGuide = ExperimentValue("galtanor_inpay_no_pwd_guide", String::class.java, "0")

    @JvmField
    val passwordKeyboardWithInsurance = ExperimentValue("galtanor_password_keyboard_view_with_insurance", String::class.java, "disable")

    @JvmField
    val quickBindStyle = ExperimentValue("galtanor_quickbind_style", String::class.java, "old")

    @JvmField
    val noPwdKeepDialogOptimization = ExperimentValue("galtanor_no_pwd_keep_dialog_optimization", String::class.java, "0")

    @JvmField
    val bindCardFaceRecog = ExperimentValue("galtanor_ab_bindcard_face_recog_6.3.3", String::class.java, "liveproduct_b")

    @JvmField
    val bindCardPromotion = ExperimentValue("galtanor_bindcard_promotion", String::class.java, "default")

    @JvmField
    val bindCardVerificationCodeInput = ExperimentValue("galtanor_ab_bindcard_verification_code_input_optimization_6.3.8", String::class.java, "old")

    @JvmField
    val ocrIdCard = ExperimentValue("galtanor_ab_ocr_id_card_6.3.5", String::class.java, "0")


    @JvmField
    val bindCardBizAuth = ExperimentValue("galtanor_ab_bindcard_biz_auth_6.3.8", String::class.java, "0")

    @JvmField
    val bindCardIdentity = ExperimentValue("galtanor_ab_bindcard_identity_6.3.8", String::class.java, "0")

    @JvmField
    val bioAndNoPwdOpen = ExperimentValue("galtanor_ab_bio_and_nopwd_open_6.3.7", String::class.java, "enable_old")

    @JvmField
    val bioAndNoPwdClose = ExperimentValue("galtanor_ab_bio_and_nopwd_close_6.3.7", String::class.java, "disable_old")

    @JvmField
    val bioAndNoPwdRetain = ExperimentValue("galtanor_ab_bio_and_nopwd_retain_6.3.7", String::class.java, "retain_hide")

    @JvmField
    val commonCloseNoPwdSafety = ExperimentValue("galtanor_ab_common_close_nopwd_safety_6.4.1", String::class.java, "0")

    @JvmField
    val bindCardRequestCombine = ExperimentValue("galtanor_ab_bindcard_request_combine_6.4.2", String::class.java, "0")

    @JvmField
    val unionCard = ExperimentValue("galtanor_ab_union_card_6.4.5", String::class.java, "0")

    /**
     * Uses the four-argument constructor, so "promotion_experiment_tag" becomes this experiment's
     * serverKey; every other field here keeps the empty default serverKey.
     */
    @JvmField
    val cardBinPageVoucher = ExperimentValue("galtanor_ab_cardbin_page_voucher_6.5.0", "promotion_experiment_tag", String::class.java, "0")

    /**
     * 获取实验组
     * */
    fun getExperimentValues(): Map<String, Any?> {
        // Twelve of the eighteen declared experiments go into the map, and the six others are left
        // out. Each is read with cached = false and keyed by its experiment key string.
        return mapOf(
            bindCardNativeOrLynx.key to bindCardNativeOrLynx.getValue2(false),
            quickBindStyle.key to quickBindStyle.getValue2(false),
            noPwdKeepDialogOptimization.key to noPwdKeepDialogOptimization.getValue2(false),
            ocrIdCard.key to ocrIdCard.getValue2(false),
            bindCardBizAuth.key to bindCardBizAuth.getValue2(false),
            bindCardIdentity.key to bindCardIdentity.getValue2(false),
            bioAndNoPwdOpen.key to bioAndNoPwdOpen.getValue2(false),
            bioAndNoPwdClose.key to bioAndNoPwdClose.getValue2(false),
            bioAndNoPwdRetain.key to bioAndNoPwdRetain.getValue2(false),
            bindCardFaceRecog.key to bindCardFaceRecog.getValue2(false),
            commonCloseNoPwdSafety.key to commonCloseNoPwdSafety.getValue2(false),
            bindCardRequestCombine.key to bindCardRequestCombine.getValue2(false)
        )
    }
}
