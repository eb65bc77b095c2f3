/*
 * One base interface and six empty subinterfaces, so each style is its own class key while sharing
 * the four getters.
 */
package com.android.ttcjpaysdk.base.service

import android.content.Context
import android.view.View

/**
 * A counter style the host registers (normal, full screen, game, lite, Douyin IM, Douyin pay): the
 * confirm and method pages over a view (a PayResultPageView, a PayResultMethodBase) and their
 * lists' row delegates (a MethodListDelegate, a NormalMethodDelegate); null where it has none.
 */
interface ICJPayIntegratedStyleService {
    /**
     * Results are typed Any?, so callers cast them to the wrapper or delegate they expect.
     */
    fun getConfirmWrapper(view: View?): Any?
    fun getConfirmAdapter(context: Context?): Any?
    fun getMethodWrapper(view: View?): Any?
    fun getMethodAdapter(context: Context?): Any?
}

/**
 * Adds nothing, like the five below; only the type tells the styles apart.
 */
interface ICJPayIntegratedNormalService : ICJPayIntegratedStyleService

interface ICJPayIntegratedFullScreenService : ICJPayIntegratedStyleService

interface ICJPayIntegratedGameService : ICJPayIntegratedStyleService

interface ICJPayIntegratedLiteService : ICJPayIntegratedStyleService

interface ICJPayIntegratedDyImService : ICJPayIntegratedStyleService

interface ICJPayIntegratedDyPayService : ICJPayIntegratedStyleService
