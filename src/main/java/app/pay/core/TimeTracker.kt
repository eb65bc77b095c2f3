/*
 * Measures elapsed time for named scenarios and reports each segment and the total as events.
 * startSection opens a list for a key with a start marker. Each markLapWithParams reports the time
 * since the previous mark and appends it. finishSection removes the list and reports the sum under
 * the sub-section "总和". The map is shared state, guarded by synchronized methods on a single
 * lazily created instance. Calls for a key that was never started are ignored, and exceptions are
 * swallowed.
 */
package app.pay.core

import com.bytedance.sdk.empay.proguard.ui.JsonFactory

/**
 * 耗时详细分段上报类
 */
class TimeTracker private constructor() {

  /**
   * timestamp is when the mark was taken and delta is the gap from the previous mark. The start
   * marker's delta is 0.
   */
  private class Section internal constructor(
    var name: String?,
    var timestamp: Long,
    var delta: Long
  )

  //启动过程阶段耗时定义
  enum class StartStage(val label: String) {
    START_INTEGRATED_COUNTER("聚合支付收银台启动耗时"),
    START_FRONT_COUNTER("前置收银台启动耗时"),
    START_RECHARGE_COUNTER("充值收银台启动耗时"),
    START_WITHDRAW_COUNTER("提现收银台启动耗时"),
    START_MY_CARD("我的银行卡启动耗时"),
    START_CARD_BIN("绑卡首页启动耗时"),
    START_PAY_PROCESS("支付流程")
  }

  /**
   * Maps a scenario key (null is allowed) to its marks. Each list begins with the start marker.
   */
  private val sections: HashMap<String?, ArrayList<Section>> = HashMap()

  /**
   * 开始计时
   */
  @Synchronized fun startSection(key: String?) {
    try {
      // Restarting a key throws away its earlier laps without reporting them.
      sections.remove(key)
      val sectionArrayList = ArrayList<Section>()
      sectionArrayList.add(
        Section(
          "TIME_TRACK_START_SECTION", System.currentTimeMillis(), 0
        )
      )
      sections[key] = sectionArrayList
    } catch (e: Exception) {
    }
  }

  /**
   * 清理段落
   * @param key 计时总key
   * @param salesCode 营销信息
   */
  @Synchronized fun endSection(key: String?, salesCode: String? = "") {
    // Passes no extra params. salesCode becomes the type label of the total event.
    finishSection(key, salesCode, null)
  }

  /**
   * 计算按key一组的时间差
   * @param lapTimeKey 计时总key的子集
   * @param lapTimeDes 标记描述，比如：请求head接口，获取按钮信息
   */
  fun markLap(key: String?, lapTimeKey: String?, lapTimeDes: String? = "") {
    markLapWithParams(key, lapTimeKey, lapTimeDes, null)
  }

  /**
   * 上报打点信息
   * @param key 计时总key
   * @param section 本次打点占用时长计时key
   * @param totalDur 总时长
   * @param labelType 打点标志，有标准时传标准value，没有：“自定义”
   * @param params 添加埋点相关参数
   */
  fun reportSectionTime(
    key: String?,
    section: String?,
    labelType: String?,
    totalDur: Long,
    params: HashMap<String, String>?
  ) {
    try {
      val jsonObject = JsonFactory.getCommonLogParams("", "")
      jsonObject.put("scenes_name", key)
      jsonObject.put("sub_section", section)
      jsonObject.put("type", labelType)
      jsonObject.put("time", totalDur)
      // Params are put after the fixed fields, so a param named "time" or "type" overwrites that
      // field.
      if (params != null && params.isNotEmpty()) {
        for (param in params.entries) {
          jsonObject.put(param.key, param.value)
        }
      }
      CJPayCallBackCenter.getInstance().sendEvent("wallet_rd_custom_scenes_time",
        jsonObject)
    } catch (e: Exception) {
      //ignore
    }
  }

  /**
   * 计算按key一组的时间差
   * @param lapTimeKey 计时总key的子集
   * @param labelType 打点标志，有标准时传标准value，没有：“自定义”
   * @param params 添加埋点相关参数
   */
  @Synchronized fun markLapWithParams(
    key: String?,
    lapTimeKey: String?,
    labelType: String?,
    params: HashMap<String, String>?
  ) {
    try {
      // Laps for keys that were never started, or were already finished, are dropped silently.
      if (sections.containsKey(key)) {
        val sectionArrayList = sections[key]
        if (null != sectionArrayList) {
          val currentTimeStamp = System.currentTimeMillis()
          // This subtracts the last entry, not the start. For example, a start at 1000 and a lap
          // at 1250 gives 250; a next lap at 1400 gives 150.
          val delta = currentTimeStamp - sectionArrayList[sectionArrayList.size - 1].timestamp
          //每踩一个点都记录下来
          reportSectionTime(key, lapTimeKey, labelType, delta, params)
          sectionArrayList.add(Section(key, currentTimeStamp, delta))
        }
      }
    } catch (e: Exception) {
    }
  }

  /**
   * 计算时间戳的总时长
   * @param key 计时总key
   * @param salesCode 营销信息 场景key
   * @param params 需要添加上报的参数
   */
  @Synchronized fun finishSection(key: String?, salesCode: String?, params: HashMap<String, String>?) {
    try {
      if (sections.containsKey(key)) {
        val sectionArrayList = sections.remove(key)
        var totalDelta: Long = 0
        if (null != sectionArrayList) {
          for (section in sectionArrayList) {
            // This skips the start marker. With laps of 250 and 150 the total is 400, so time
            // after the last lap is not counted.
            if ("TIME_TRACK_START_SECTION" != section.name) {
              val delta: Long = section.delta
              totalDelta += delta
            }
          }
        }
        // A key with no laps sums to 0, so it is removed without sending any event.
        if (totalDelta > 0) {
          reportSectionTime(key, "总和", salesCode, totalDelta, params)
        }
      }
    } catch (e: Exception) {
    }
  }

  companion object {
    /**
     * The lazy SYNCHRONIZED delegate creates one tracker that all threads share.
     */
    val SINGLE_INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TimeTracker() }

    @JvmStatic fun getInstance(): TimeTracker {
      return SINGLE_INSTANCE
    }
  }
}
